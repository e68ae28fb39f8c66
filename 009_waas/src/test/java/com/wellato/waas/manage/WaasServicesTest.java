/*
 * Covers services, operations and apps: integration, object and orchestration services with their
 * endpoint, jar, config and operation artifacts, and their updates, renames and clones. Results
 * are checked through the artifacts stored under each project, mostly counted by key with count.
 * WaasLibHelper finds the workspace's jar project and decrypts endpoint data. Jars are blob
 * artifacts in that jar project; services refer to them through a JSON list of id and type entries
 * built with jars, and an empty list on update drops the links.
 */
package com.wellato.waas.manage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wellato.sd.entity.Endpoint;
import com.wellato.sd.entity.EndpointType;
import com.wellato.waas.ArtifactType;
import com.wellato.waas.ProjectType;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.entity.meta.AppMeta;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.dto.WorkspaceDTO;
import com.wellato.waas.manage.util.WaasLibHelper;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.hibernate.exception.ConstraintViolationException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** Services, operations and apps through IWaasMgmt on the local MariaDB. */
public class WaasServicesTest {

	/**
	 * Set once in boot from the shared context and used by every test.
	 */
	private static IWaasMgmt waas;

	@BeforeClass
	public static void boot() {
		waas = WaasContext.waas();
	}

	private static ArtifactDTO jar(WorkspaceDTO ws, String name) throws Exception {
		// Jars are stored in a separate project per workspace that WaasLibHelper looks up; no test
		// reads the jar's bytes back.
		String jarProject = WaasLibHelper.getJarProjectId(waas, ws.getId());
		return waas.createArtifact(new ArtifactDTO(null, jarProject, name, null, ArtifactType.KONY_ARTIFACT_BLOB_REF,
				null, null, null, null, 7L, null, 7L, ws.getId(), "JAR".getBytes()));
	}

	private static JSONArray jars(ArtifactDTO... jars) {
		JSONArray list = new JSONArray();
		for (ArtifactDTO jar : jars) {
			// Each entry gives the jar artifact's id with the JAR key as its type.
			list.put(new JSONObject().put("id", jar.getId()).put("type", ArtifactKeys.JAR.toString()));
		}
		return list;
	}

	private static int count(WorkspaceDTO ws, ProjectDTO p, ArtifactKeys key) {
		// Counts the artifacts in the project stored under that key.
		return waas.getArtifactsByKey(ws.getId(), p.getId(), key.toString()).size();
	}

	private static Endpoint endpoint(String id, String name, String url) {
		// A null id marks a new endpoint; an existing endpoint artifact's id, as text, marks one
		// to update.
		Endpoint endpoint = new Endpoint();
		endpoint.setId(id);
		endpoint.setName(name);
		endpoint.setType(EndpointType.XML);
		endpoint.setUrl(url);
		return endpoint;
	}

	@Test
	public void serviceWithDefaultEndpointCreateUpdateClone() throws Exception {
		WorkspaceDTO ws = WaasContext.workspace();
		ArtifactDTO jar = jar(ws, "util.jar");
		byte[] endpointXml = "<endpoint type=\"xml\"/>".getBytes();
		// The endpoint XML, a JSON string and one jar link go in on create; the checks below read
		// each of them back.
		ProjectDTO svc = waas.createServiceWithDefaultEndpoint(ws.getId(), ProjectType.KONY_INTEGRATION_SERVICE,
				"Weather", null, "1.0", "weather service", endpointXml, "{\"type\":\"xml\"}", jars(jar), 7L);

		ArtifactDTO endpoint = waas.getArtifactsByKey(ws.getId(), svc.getId(), ArtifactKeys.ENDPOINT.toString()).get(0);
		// The endpoint is flagged as tenant-key encrypted, named default in its meta, and decrypts
		// back to the exact XML.
		assertTrue(endpoint.getTenantKeyEncrypted());
		assertEquals("default", new JSONObject(endpoint.getMeta()).getString("name"));
		assertEquals(new String(endpointXml), WaasLibHelper.decryptArtifactData(waas, endpoint));
		assertEquals(1, count(ws, svc, ArtifactKeys.JAR));
		try {
			// The same name at another version is still refused, with a Hibernate constraint
			// violation.
			waas.createServiceWithDefaultEndpoint(ws.getId(), ProjectType.KONY_INTEGRATION_SERVICE, "Weather", null,
					"2.0", null, endpointXml, null, null, 7L);
			fail("second service of the same name created");
		} catch (ConstraintViolationException expected) {
		}

		byte[] changedXml = "<endpoint type=\"xml\" url=\"x\"/>".getBytes();
		// An empty jar list removes the service's jar link, so the count below drops to 0.
		ProjectDTO renamed = waas.updateServiceWithDefaultEndpoint(svc.getEtag(), ws.getId(), "Forecast", "changed",
				svc.getId(), changedXml, null, new JSONArray(), ProjectType.KONY_INTEGRATION_SERVICE, 8L);
		assertEquals("Forecast", waas.getProjectById(svc.getId()).getName());
		assertEquals("changed", renamed.getDescription());
		endpoint = waas.getArtifactsByKey(ws.getId(), svc.getId(), ArtifactKeys.ENDPOINT.toString()).get(0);
		assertEquals(new String(changedXml), WaasLibHelper.decryptArtifactData(waas, endpoint));
		assertEquals(0, count(ws, svc, ArtifactKeys.JAR));

		// The clone copies the endpoint, which decrypts to the same changed XML.
		ProjectDTO clone = waas.cloneService(ws.getId(), svc.getId(), "ForecastCopy", null, "1.0", "copy",
				ProjectType.KONY_INTEGRATION_SERVICE, 9L);
		assertEquals("ForecastCopy", waas.getProjectById(clone.getId()).getName());
		endpoint = waas.getArtifactsByKey(ws.getId(), clone.getId(), ArtifactKeys.ENDPOINT.toString()).get(0);
		assertEquals(new String(changedXml), WaasLibHelper.decryptArtifactData(waas, endpoint));
	}

	@Test
	public void objectServiceWithSeveralEndpoints() throws Exception {
		WorkspaceDTO ws = WaasContext.workspace();
		HashMap<String, Object> config = new HashMap<String, Object>();
		config.put("timeout", "30");
		// The description is null, and the assertion below expects the service name in its place.
		ProjectDTO svc = waas.createServiceWithEndpoints(ws.getId(), ProjectType.KONY_OBJECT_SERVICE, "Accounts",
				null, "1.0", null, Arrays.asList(endpoint(null, "db", "http://127.0.0.1/db"),
						endpoint(null, "crm", "http://127.0.0.1/crm")), config, null, 7L);
		assertEquals("Accounts", svc.getDescription());
		List<ArtifactDTO> endpoints = waas.getArtifactsByKey(ws.getId(), svc.getId(), ArtifactKeys.ENDPOINT.toString());
		assertEquals(2, endpoints.size());
		ArtifactDTO serviceConfig = waas.getArtifactsByKey(ws.getId(), svc.getId(),
				ArtifactKeys.SERVICE_CONFIG.toString()).get(0);
		// The config map is stored as JSON in the value of the service config artifact.
		assertEquals("30", new JSONObject(serviceConfig.getArtifactValue()).getString("timeout"));

		config.put("timeout", "60");
		ArtifactDTO db = endpoints.get(0);
		// db keeps its artifact id and gets a new URL, erp has no id and is added, and crm is not
		// passed but stays, giving 3 endpoints.
		waas.updateServiceWithEndpoints(svc.getEtag(), ws.getId(), null, ProjectType.KONY_OBJECT_SERVICE, null,
				svc.getId(), Arrays.asList(endpoint(db.getId().toString(), "db", "http://127.0.0.1/db2"),
						endpoint(null, "erp", "http://127.0.0.1/erp")), config, null, 8L);
		endpoints = waas.getArtifactsByKey(ws.getId(), svc.getId(), ArtifactKeys.ENDPOINT.toString());
		assertEquals(3, endpoints.size());
		String dbMeta = waas.getArtifactById(ws.getId(), svc.getId(), db.getId()).getMeta();
		assertEquals("http://127.0.0.1/db2", new JSONObject(dbMeta).getString("url"));
		serviceConfig = waas.getArtifactsByKey(ws.getId(), svc.getId(), ArtifactKeys.SERVICE_CONFIG.toString()).get(0);
		assertEquals("60", new JSONObject(serviceConfig.getArtifactValue()).getString("timeout"));
	}

	@Test
	public void operationsKeepJarLinksAndReferences() throws Exception {
		WorkspaceDTO ws = WaasContext.workspace();
		ArtifactDTO jar = jar(ws, "ops.jar");
		ProjectDTO svc = waas.createServiceWithDefaultEndpoint(ws.getId(), ProjectType.KONY_INTEGRATION_SERVICE,
				"Rates", null, "1.0", null, "<endpoint/>".getBytes(), null, null, 7L);
		// An operation refers to a jar through jarId in its meta; two operations sharing one jar
		// give a single jar link.
		String jarMeta = new JSONObject().put("jarId", jar.getId()).toString();
		ArtifactDTO first = waas.createOperation(ws.getId(), svc.getId(), "getRates",
				new ByteArrayInputStream("<service id=\"getRates\"/>".getBytes()), jarMeta, "integration", 7L);
		ArtifactDTO second = waas.createOperation(ws.getId(), svc.getId(), "getRate",
				new ByteArrayInputStream("<service/>".getBytes()), jarMeta, "integration", 7L);
		assertEquals(1, count(ws, svc, ArtifactKeys.JAR));
		try {
			// Names are compared without case, so GETRATES clashes with getRates.
			waas.createOperation(ws.getId(), svc.getId(), "GETRATES", new ByteArrayInputStream(new byte[0]), null,
					"integration", 7L);
			fail("operation name taken twice");
		} catch (com.wellato.waas.manage.exceptions.ResourceExistsException expected) {
		}

		// the jar stays linked while another operation uses it
		ArtifactDTO renamed = waas.updateOperation(first.getEtag(), ws.getId(), svc.getId(), first.getId().toString(),
				"listRates", new ByteArrayInputStream("<service id=\"listRates\"/>".getBytes()), null, "integration", 8L);
		// The returned meta carries the new name and the blob holds the new XML; the jar stays
		// because second still uses it.
		assertEquals("listRates", new JSONObject(renamed.getMeta()).getString("name"));
		assertArrayEquals("<service id=\"listRates\"/>".getBytes(), waas.fetchArtifactBlob(renamed));
		assertEquals(1, count(ws, svc, ArtifactKeys.JAR));
		// Removing the last operation that uses the jar drops the link, leaving one operation.
		waas.deleteOperation(second.getEtag(), ws.getId(), svc.getId(), second.getId(), "integration", 8L);
		assertEquals(0, count(ws, svc, ArtifactKeys.JAR));
		assertEquals(1, count(ws, svc, ArtifactKeys.OPERATION));

		// an orchestration operation references the services it calls
		ProjectDTO orch = waas.createOrchestrationService(ws.getId(), "RatesOrch", null, "1.0", jars(jar),
				ProjectType.KONY_ORCHESTRATION_SERVICE, 7L);
		assertEquals(1, count(ws, orch, ArtifactKeys.JAR));
		// The calls JSON maps a service type to project ids; each becomes an artifact keyed
		// integration whose value is that project's path.
		String calls = new JSONObject().put("integration", new JSONArray().put(svc.getId())).toString();
		ArtifactDTO op = waas.createOperation(ws.getId(), orch.getId(), "all", new ByteArrayInputStream(new byte[0]),
				calls, "orchestration", 7L);
		assertEquals("/workspaces/" + ws.getId() + "/projects/" + svc.getId(),
				waas.getArtifactsByKey(ws.getId(), orch.getId(), "integration").get(0).getArtifactValue());
		// Updating with {} clears the references the operation held.
		waas.updateOperation(op.getEtag(), ws.getId(), orch.getId(), op.getId().toString(), "all",
				new ByteArrayInputStream(new byte[0]), "{}", "orchestration", 8L);
		assertTrue(waas.getArtifactsByKey(ws.getId(), orch.getId(), "integration").isEmpty());

		ProjectDTO orchRenamed = waas.updateOrchestrationService(orch.getEtag(), ws.getId(), "RatesFlow", orch.getId(),
				new JSONArray(), ProjectType.KONY_ORCHESTRATION_SERVICE, 8L);
		assertEquals("RatesFlow", orchRenamed.getName());
		assertEquals(0, count(ws, orch, ArtifactKeys.JAR));
		// The clone keeps the orchestration type and copies its one operation.
		ProjectDTO copy = waas.cloneOrchService(ws.getId(), null, orch.getId(), "RatesFlow2", "1.0", "copy", 9L);
		assertEquals(ProjectType.KONY_ORCHESTRATION_SERVICE, copy.getProjectType());
		assertEquals(1, count(ws, copy, ArtifactKeys.OPERATION));
	}

	@Test
	public void appsAndServiceLinks() throws Exception {
		WorkspaceDTO ws = WaasContext.workspace();
		AppMeta meta = new AppMeta();
		meta.setDescription("banking");
		// No version is given and the app gets 1.0; the icon bytes 1, 2, 3 come back as their
		// Base64 text AQID.
		ProjectDTO app = waas.createApp(ws.getId(), "Bank", meta, new byte[] { 1, 2, 3 }, 7L);
		assertEquals("1.0", app.getVersion());
		ArtifactDTO icon = waas.getArtifactsByKeyInProject(app.getId(), ArtifactKeys.APP_INFO_ICON.toString()).get(0);
		assertEquals("AQID", new String(waas.fetchArtifactBlob(icon)));
		assertEquals(ProjectType.KONY_MBAAS_APP_SERVICE.toString(), waas.getArtifactsByKeyInProject(app.getId(),
				ArtifactKeys.APP_INFO_TYPE.toString()).get(0).getArtifactValue());
		assertEquals(1, waas.getArtifactsByKeyInProject(app.getId(), ArtifactKeys.APP_INFO_STATUS.toString()).size());

		meta.setDescription("retail banking");
		// A null icon on update removes the icon artifact.
		waas.updateApp(ws.getId(), "Retail", waas.getProjectById(app.getId()), meta, null, 8L);
		ProjectDTO updated = waas.getProjectById(app.getId());
		assertEquals("Retail", updated.getName());
		assertEquals("retail banking", updated.getDescription());
		assertTrue(waas.getArtifactsByKeyInProject(app.getId(), ArtifactKeys.APP_INFO_ICON.toString()).isEmpty());

		ProjectDTO rates = waas.createServiceWithDefaultEndpoint(ws.getId(), ProjectType.KONY_INTEGRATION_SERVICE,
				"Rates", null, "1.0", null, "<endpoint/>".getBytes(), null, null, 7L);
		// Same name and base id at 2.0 make rates2 a second version of Rates.
		ProjectDTO rates2 = waas.createProject(ws.getId(), "Rates", rates.getBaseId(), "2.0", null,
				ProjectType.KONY_INTEGRATION_SERVICE, 7L);
		ProjectDTO orch = waas.createOrchestrationService(ws.getId(), "Flow", null, "1.0", null,
				ProjectType.KONY_ORCHESTRATION_SERVICE, 7L);
		waas.createOperation(ws.getId(), orch.getId(), "run", new ByteArrayInputStream(new byte[0]),
				new JSONObject().put("integration", new JSONArray().put(rates.getId())).toString(), "orchestration", 7L);

		// linking the orchestration links the integration service it calls
		ArtifactDTO link = waas.linkServiceToApp(ws.getId(), app.getId(), orch.getId(),
				ArtifactKeys.ORCHESTRATION_SERVICE_KEY, 7L, true, null, null);
		// The link's value is the orchestration's path, and the integration service it calls is
		// linked as well.
		assertEquals("/workspaces/" + ws.getId() + "/projects/" + orch.getId(), link.getArtifactValue());
		assertEquals(1, waas.getArtifactsByKeyInProject(app.getId(), "integration").size());
		// Linking the same service again returns the existing link rather than a new one.
		assertEquals(link.getId(), waas.linkServiceToApp(ws.getId(), app.getId(), orch.getId(),
				ArtifactKeys.ORCHESTRATION_SERVICE_KEY, 7L, true, null, null).getId());
		try {
			// Rates 1.0 is already linked through the orchestration, so linking 2.0 fails with a
			// message naming version 1.0.
			waas.linkServiceToApp(ws.getId(), app.getId(), rates2.getId(), ArtifactKeys.INTEGRATION_SERVICE_KEY, 7L,
					true, null, null);
			fail("two versions of one service linked");
		} catch (ConstraintViolationException expected) {
			assertTrue(expected.getMessage().contains("'1.0'"));
		}
		// The refused link leaves no artifact behind.
		assertNull(waas.getArtifactByArtifactValueInProject(ws.getId(), app.getId(),
				"/workspaces/" + ws.getId() + "/projects/" + rates2.getId()));
	}
}
