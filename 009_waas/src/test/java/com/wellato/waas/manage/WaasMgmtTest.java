/*
 * Drives the management API end to end against the database through the shared IWaasMgmt bean.
 * Each test makes its own workspace through WaasContext, then runs create, query, update, move and
 * delete calls and asserts what comes back. Updates and deletes must pass the etag of the latest
 * DTO returned for that row, and an older etag is expected to raise EtagNoMatchException, so tests
 * keep the newest DTO for later calls. Random ids keep the tests apart from each other and from
 * earlier runs on the same database, so they may run in any order.
 */
package com.wellato.waas.manage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wellato.waas.ArtifactType;
import com.wellato.waas.ProjectType;
import com.wellato.waas.PublishStatusState;
import com.wellato.waas.PublishStatusType;
import com.wellato.waas.manage.dto.ArtifactBlobDTO;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.ConfigurationDTO;
import com.wellato.waas.manage.dto.ConfigurationProfileDTO;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.dto.PropertyDTO;
import com.wellato.waas.manage.dto.PublishStatusDTO;
import com.wellato.waas.manage.dto.TenantEncKeysDTO;
import com.wellato.waas.manage.dto.TenantMetadataDTO;
import com.wellato.waas.manage.dto.WorkspaceDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.security.TenantKeyCacheHelper;
import com.wellato.waas.security.TenantKeyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The management API's jobs through the shipped Spring context on the local MariaDB. Every test
 * works in a workspace of its own.
 */
public class WaasMgmtTest {

	/**
	 * Set once in boot and used by every test, so all tests go through the same beans and
	 * database.
	 */
	private static IWaasMgmt waas;

	@BeforeClass
	public static void boot() {
		// WaasContext builds the Spring context on first use and keeps it, so this class and the
		// other test classes share one context.
		waas = WaasContext.waas();
	}

	private static String newId() {
		// A fresh UUID on each call keeps names from clashing across repeated runs on the same
		// database.
		return "t-" + UUID.randomUUID();
	}

	private static ProjectDTO app(WorkspaceDTO ws) throws Exception {
		// A null name asks the service for a default App N name, which
		// projectsGetDefaultNamesAndMove checks. Every app is created at version 1.0, which the
		// version-filtered queries rely on.
		return waas.createProject(ws.getId(), null, null, "1.0", null, ProjectType.KONY_MBAAS_APP_SERVICE, 7L);
	}

	private static ArtifactDTO artifact(ProjectDTO p, String key, String value, String version) {
		// A null id lets createArtifact assign one, and the workspace id is copied from the
		// project. A null version is filled in on create, as 1.0.0 in
		// artifactsQueriesMoveAndDelete.
		return new ArtifactDTO(null, p.getId(), key, value, ArtifactType.KONY_ARTIFACT_STRING, null, version, null,
				null, 7L, null, 7L, p.getWorkspaceId(), null);
	}

	@Test
	public void workspaceLifecycle() throws Exception {
		// A new workspace already holds exactly one custom code project and a tenant key row,
		// which the next two assertions check.
		WorkspaceDTO ws = WaasContext.workspace();
		assertEquals(1, waas.getProjectsByTypeInWorkspace(ws.getId(), ProjectType.KONY_CUSTOM_CODE).size());
		assertEquals(ws.getId(), waas.getTenantEncKeyByWorkspaceId(ws.getId()).getWorkspaceId());
		// creating again reuses the workspace, its custom code project and its keys
		assertEquals(ws.getEtag(), waas.createWorkspace(ws.getId(), ws.getId(), "x", "x", "x", 7L).getEtag());
		// Still one project after the second create, so the custom code project was reused rather
		// than duplicated.
		assertEquals(1, waas.getAllProjectsByWorkspace(ws.getId()).size());
		// The account guid and tenant name both embed the random id, so each of these lookups can
		// only find this workspace.
		assertEquals(1, waas.getAllWorkspacesByAccountGuid(ws.getAccountGuid()).size());
		assertEquals(1, waas.getAllWorkspacesByTenantName(ws.getTenantName()).size());

		// A null description keeps the stored one, as the assertion on renamed.getDescription
		// shows.
		WorkspaceDTO renamed = waas.updateWorkspace(ws.getEtag(), ws.getId(), "renamed", null, 8L);
		assertEquals("renamed", waas.getWorkspaceById(ws.getId()).getName());
		assertEquals("test workspace", renamed.getDescription());
		try {
			// ws still holds the etag from before the rename, so this update must be refused.
			waas.updateWorkspace(ws.getEtag(), ws.getId(), "again", null, 8L);
			fail("stale etag accepted");
		} catch (EtagNoMatchException expected) {
		}

		// Uses renamed's etag, which is the current one after the update.
		waas.deleteWorkspace(renamed.getEtag(), ws.getId());
		try {
			waas.getWorkspaceById(ws.getId());
			fail("deleted workspace found");
		} catch (ResourceNotFoundException expected) {
			// The exception reports which id was missing.
			assertEquals(ws.getId(), expected.getResourceId());
		}
		// Deleting the workspace removes its projects too, including the custom code one.
		assertTrue(waas.getAllProjectsByWorkspace(ws.getId()).isEmpty());
	}

	@Test
	public void projectsGetDefaultNamesAndMove() throws Exception {
		WorkspaceDTO ws = WaasContext.workspace();
		ProjectDTO first = app(ws);
		ProjectDTO second = app(ws);
		// Default names count up within the workspace: first App 1, then App 2.
		assertEquals("App 1", first.getName());
		assertEquals("App 2", second.getName());
		waas.deleteProject(first.getEtag(), ws.getId(), first.getId());
		// Once App 1 is deleted its number is free again, so the next default is App 1 rather than
		// App 3.
		assertEquals("App 1", app(ws).getName());

		assertEquals(second.getId(), waas.getProjectById(ws.getId(), second.getId()).getId());
		assertEquals(second.getId(), waas.getProjectByNameAndVersion(ws.getId(), "App 2", "1.0").getId());
		assertEquals(second.getId(), waas.getProjectByNameVersionAndType(ws.getId(), "App 2", "1.0",
				ProjectType.KONY_MBAAS_APP_SERVICE).getId());
		// A missing name and version pair gives null here, whereas getProjectById throws
		// ResourceNotFoundException.
		assertNull(waas.getProjectByNameAndVersion(ws.getId(), "App 2", "2.0"));
		// Two apps at 1.0: second, and the App 1 created after the delete.
		assertEquals(2, waas.getProjectsByVersionAndTypeInWorkspace(ws.getId(), ProjectType.KONY_MBAAS_APP_SERVICE,
				"1.0").size());

		WorkspaceDTO other = WaasContext.workspace();
		// The move takes the project's current etag; afterwards the lookup without a workspace
		// shows the new owner while the scoped lookup in the old workspace fails.
		waas.changeProjectWorkspace(second.getEtag(), second.getId(), other.getId(), 8L);
		assertEquals(other.getId(), waas.getProjectById(second.getId()).getWorkspaceId());
		try {
			waas.getProjectById(ws.getId(), second.getId());
			fail("moved project still in the old workspace");
		} catch (ResourceNotFoundException expected) {
		}

		// a default name skips numbers any version uses, and "App 0"
		waas.createProject(ws.getId(), "App 1", null, "2.0", null, ProjectType.KONY_MBAAS_APP_SERVICE, 7L);
		waas.createProject(ws.getId(), "App 0", null, "1.0", null, ProjectType.KONY_MBAAS_APP_SERVICE, 7L);
		// second was moved out, so App 2 is free; App 1 is taken at 1.0 and 2.0, and App 0 is not
		// counted, so the first free number is 2.
		assertEquals("App 2", app(ws).getName());
	}

	@Test
	public void artifactsQueriesMoveAndDelete() throws Exception {
		WorkspaceDTO ws = WaasContext.workspace();
		ProjectDTO p = app(ws);
		ArtifactDTO encrypted = artifact(p, "cfg/a", "one", "2.0");
		// The encryption flag and version 2.0 are set only here; the update below supplies
		// neither.
		encrypted.setTenantKeyEncrypted(true);
		ArtifactDTO a = waas.createArtifact(encrypted);
		ArtifactDTO b = waas.createArtifact(artifact(p, "cfg/b", "two", null));
		// A null version on create is stored as 1.0.0.
		assertEquals("1.0.0", b.getVersion());
		ArtifactDTO noVersion = artifact(p, "cfg/a", "one", null);
		noVersion.setId(a.getId());
		// The update DTO has a null version and no encryption flag set, yet 2.0 and the flag
		// survive, so update keeps those stored values.
		a = waas.updateArtifact(noVersion);
		assertEquals("2.0", a.getVersion());
		assertTrue(a.getTenantKeyEncrypted());

		b.setArtifactValue("two-changed");
		// b has an id and is updated, while the new other artifact has none and is created; the
		// test reads b's result at index 0, so results follow input order.
		List<ArtifactDTO> batch = waas.createOrUpdateArtifacts(
				new ArrayList<ArtifactDTO>(Arrays.asList(b, artifact(p, "other", "three", null))));
		assertEquals("two-changed", batch.get(0).getArtifactValue());
		// Every write issues a new etag, which leaves the b held here stale for the delete check
		// below.
		assertNotEquals(b.getEtag(), batch.get(0).getEtag());

		assertEquals(1, waas.getArtifactsByKey(ws.getId(), p.getId(), "cfg/a").size());
		assertEquals(1, waas.getArtifactsByKey(ws.getId(), p.getId(), "cfg/a", "2.0").size());
		// The prefix cfg/ matches cfg/a and cfg/b but not other, while all three are string
		// artifacts.
		assertEquals(2, waas.getArtifactsByKeyStartsWith(ws.getId(), p.getId(), "cfg/").size());
		assertEquals(3, waas.getArtifactsByTypeInProject(p.getId(), ArtifactType.KONY_ARTIFACT_STRING).size());
		// This lookup names the type as the text string rather than the enum constant.
		assertEquals(a.getId(), waas.getArtifactsByTypeAndValue(ws.getId(), "string", "one").get(0).getId());
		assertEquals(p.getId(), waas.getProjectByArtifactId(ws.getId(), a.getId()).getId());

		ProjectDTO q = app(ws);
		// a's etag here comes from the updateArtifact call above, so it is current.
		waas.changeArtifactProject(a.getEtag(), a.getId(), q.getId(), 8L);
		assertEquals(q.getId(), waas.getArtifactById(ws.getId(), q.getId(), a.getId()).getProjectId());

		try {
			// b's etag predates the batch update, so the delete must be refused.
			waas.deleteArtifact(b.getEtag(), b.getId());
			fail("stale etag accepted");
		} catch (EtagNoMatchException expected) {
		}
		// deleteArtifacts returns how many rows it removed: one for cfg/b plus one for other gives
		// 2.
		assertEquals(2, waas.deleteArtifacts(ws.getId(), p.getId(), ArtifactType.KONY_ARTIFACT_STRING, "cfg/b")
				+ waas.deleteArtifacts(ws.getId(), p.getId(), ArtifactType.KONY_ARTIFACT_STRING, "other"));
		// cfg/a was moved to q, so p is left empty.
		assertTrue(waas.getAllArtifactsByProject(ws.getId(), p.getId()).isEmpty());
	}

	@Test
	public void blobArtifacts() throws Exception {
		WorkspaceDTO ws = WaasContext.workspace();
		ProjectDTO p = app(ws);
		// For a blob reference the bytes are the content and the value is left null; create stores
		// the bytes and puts their reference in artifactValue, which the calls below use as the
		// key.
		ArtifactDTO blob = new ArtifactDTO(null, p.getId(), "icon", null, ArtifactType.KONY_ARTIFACT_BLOB_REF, null,
				null, null, null, 7L, null, 7L, ws.getId(), new byte[] { 1, 2, 3 });
		blob = waas.createArtifact(blob);
		assertArrayEquals(new byte[] { 1, 2, 3 }, waas.fetchArtifactBlob(blob));

		// Only the new bytes and the updater are set; the reference passed with it selects the
		// row.
		ArtifactBlobDTO update = new ArtifactBlobDTO();
		update.setArtifactBlobValue(new byte[] { 9 });
		update.setUpdatedBy(8L);
		waas.updateArtifactBlob(blob.getArtifactValue(), update);
		assertArrayEquals(new byte[] { 9 }, waas.fetchArtifactBlob(blob));

		waas.deleteArtifactBlob(blob.getArtifactValue());
		try {
			waas.getArtifactBlobByRef(blob.getArtifactValue());
			fail("deleted blob found");
		} catch (ResourceNotFoundException expected) {
		}
	}

	@Test
	public void configurationsAndProfiles() throws Exception {
		WorkspaceDTO ws = WaasContext.workspace();
		ProjectDTO p = app(ws);
		ConfigurationDTO c = waas.createConfiguration(p.getId(), "env1", "Dev", "timeout", "30", "d", 7L);
		// Nulls keep the stored fields and only the value changes to 60, so the returned DTO still
		// has the name timeout.
		ConfigurationDTO changed = waas.updateConfiguration(c.getEtag(), c.getId(), null, null, null, "60", null, 8L);
		assertEquals("60", waas.getConfigurationById(c.getId()).getParamvalue());
		assertEquals("timeout", changed.getParamname());
		assertEquals(1, waas.getAllConfigurationsByProject(p.getId()).size());
		// changed holds the etag issued by the update.
		waas.deleteConfiguration(changed.getEtag(), c.getId());
		assertTrue(waas.getAllConfigurationsByProject(p.getId()).isEmpty());

		ConfigurationProfileDTO profile = waas.createConfigurationProfile(p.getId(), "env1", ws.getId(), "prof",
				"{}", "json", 7L);
		// Null filters match anything; a different environment finds nothing even with no project
		// filter.
		assertEquals(1, waas.getConfigurationProfiles(ws.getId(), p.getId(), "env1", null, null).size());
		assertTrue(waas.getConfigurationProfiles(ws.getId(), null, "env2", null, null).isEmpty());
		ConfigurationProfileDTO updated = waas.updateConfigurationProfile(profile.getEtag(), profile.getId(),
				ws.getId(), null, null, "{\"a\":1}", null, 8L);
		assertEquals("{\"a\":1}", waas.getConfigurationProfileById(profile.getId(), ws.getId()).getProfileValue());
		try {
			// profile's etag predates the update, so the delete must be refused.
			waas.deleteConfigurationProfile(profile.getEtag(), profile.getId(), ws.getId());
			fail("stale etag accepted");
		} catch (EtagNoMatchException expected) {
		}
		waas.deleteConfigurationProfile(updated.getEtag(), profile.getId(), ws.getId());
		// All filters null lists every profile in the workspace, which should now be none.
		assertTrue(waas.getConfigurationProfiles(ws.getId(), null, null, null, null).isEmpty());
	}

	@Test
	public void publishStatus() throws Exception {
		WorkspaceDTO ws = WaasContext.workspace();
		ProjectDTO p = app(ws);
		PublishStatusDTO dto = new PublishStatusDTO();
		dto.setProjectId(p.getId());
		dto.setReferenceId("ref-1");
		// Takes whichever type is declared first, so the test does not depend on one constant.
		dto.setType(PublishStatusType.values()[0]);
		dto.setStatus(PublishStatusState.KONY_PUBLISH_STATE_WAITING);
		PublishStatusDTO created = waas.createPublishStatus(dto);
		assertEquals(1, waas.getPublishStatus(p.getId(), "ref-1", PublishStatusType.values()[0]).size());
		// A null type widens the query to every type for that reference.
		assertEquals(1, waas.getPublishStatus(p.getId(), "ref-1", null).size());

		// The update DTO has no reference id, yet the read below still shows ref-1, so unset
		// fields keep their stored values.
		PublishStatusDTO done = new PublishStatusDTO();
		done.setId(created.getId());
		done.setProjectId(p.getId());
		done.setEtag(created.getEtag());
		done.setStatus(PublishStatusState.KONY_PUBLISH_STATE_DONE);
		waas.updatePublishStatus(done);
		PublishStatusDTO read = waas.getPublishStatusById(created.getId());
		assertEquals(PublishStatusState.KONY_PUBLISH_STATE_DONE, read.getStatus());
		assertEquals("ref-1", read.getReferenceId());
		// read carries the etag issued by updatePublishStatus.
		waas.deletePublishStatus(read.getEtag(), created.getId());
		assertTrue(waas.getAllPublishStatusByProject(p.getId()).isEmpty());
	}

	@Test
	public void tenantsAndProperties() throws Exception {
		// Tenants here are not created through a workspace, so a random name keeps runs apart.
		String tenant = newId();
		waas.createTenantMetadata(new TenantMetadataDTO(tenant, "guid", "http://t", null, null, null, 7L));
		TenantMetadataDTO read = waas.getTenantByName(tenant);
		read.setTenantUrl("http://t2");
		// updated's etag is kept for the delete at the end; the test expects the property calls in
		// between to leave it valid.
		TenantMetadataDTO updated = waas.updateTenant(read);
		assertEquals("http://t2", waas.getTenantByName(tenant).getTenantUrl());
		assertFalse(waas.getAllTenants("any").isEmpty());

		PropertyDTO prop = new PropertyDTO();
		prop.setPropertyName("color");
		prop.setTenantName(tenant);
		prop.setPropertyValue("blue");
		waas.createPropertyList(new ArrayList<PropertyDTO>(Arrays.asList(prop)));
		// The property is read back by name and tenant to get the stored row, which updateProperty
		// then writes.
		PropertyDTO stored = waas.getPropertyByName("color", tenant);
		stored.setPropertyValue("red");
		waas.updateProperty(stored);
		assertEquals("red", waas.getTenantProperties(tenant).get(0).getPropertyValue());
		waas.deletePropertyByName(null, "color", tenant);
		// Deleting by name and tenant leaves the tenant with no properties.
		assertTrue(waas.getTenantProperties(tenant).isEmpty());

		waas.deleteTenantByName(updated.getEtag(), tenant);
		try {
			waas.getTenantByName(tenant);
			fail("deleted tenant found");
		} catch (ResourceNotFoundException expected) {
		}
	}

	@Test
	public void tenantKeysEncryptAndDelete() throws Exception {
		WorkspaceDTO ws = WaasContext.workspace();
		// The key manager works from the keys the workspace got when it was created; encrypt must
		// change the text and decrypt must restore it.
		TenantKeyManager manager = TenantKeyCacheHelper.getTenantKeyManager(waas, ws.getId());
		String secret = manager.encrypt("secret");
		assertNotEquals("secret", secret);
		assertEquals("secret", manager.decrypt(secret));

		TenantEncKeysDTO keys = waas.getTenantEncKeyByWorkspaceId(ws.getId());
		// The delete needs the key row's current etag, read just above.
		waas.deleteTenantEncKey(keys.getEtag(), ws.getId());
		try {
			waas.getTenantEncKeyByWorkspaceId(ws.getId());
			fail("deleted keys found");
		} catch (ResourceNotFoundException expected) {
		}
	}
}
