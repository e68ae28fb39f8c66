/*
 * Builds object-service models from the sd entity classes and checks how IWaasMgmt stores them.
 * One path stores entity types with fields and relationships. The other imports object artifacts
 * whose verbs, fields, relationships, common mappings and blobs sit under keys starting with
 * objects/ and the object id. Helpers build an Account and Order pair linked one-to-many on id to
 * accountId, verbs tied to an endpoint artifact id, and a service with one XML endpoint. Later
 * steps in a test reuse ids and etags returned by earlier calls, so those steps must stay in
 * order.
 */
package com.wellato.waas.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wellato.sd.entity.Endpoint;
import com.wellato.sd.entity.EndpointType;
import com.wellato.sd.entity.Entity;
import com.wellato.sd.entity.Field;
import com.wellato.sd.entity.OperationConfig;
import com.wellato.sd.entity.RelationKeys;
import com.wellato.sd.entity.Relationship;
import com.wellato.sd.entity.VerbDefinition;
import com.wellato.waas.ArtifactType;
import com.wellato.waas.ProjectType;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.CommonMappingDTO;
import com.wellato.waas.manage.dto.EntityRelationshipDTO;
import com.wellato.waas.manage.dto.EntityTypeDTO;
import com.wellato.waas.manage.dto.FieldMappingDTO;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.dto.WorkspaceDTO;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** The object-service model (entities, fields, relationships, verbs, common mappings) on MariaDB. */
public class WaasObjectsTest {

	/**
	 * Set once in boot from the shared context and used by every test.
	 */
	private static IWaasMgmt waas;

	@BeforeClass
	public static void boot() {
		waas = WaasContext.waas();
	}

	static Field field(String name, boolean primaryKey) {
		// Each field uses its name as the source field name and has the string data type.
		Field field = new Field();
		field.setName(name);
		field.setSourceFieldname(name);
		field.setDataType("string");
		field.setPrimarykey(primaryKey);
		return field;
	}

	/** Account (id, name) with a one-to-many relationship to Order (id, accountId). */
	static List<Entity> accountAndOrder(String endpointId) {
		Entity account = new Entity();
		account.setName("Account");
		account.setType("table");
		account.setSourceEntityname("accounts");
		account.getFields().addAll(Arrays.asList(field("id", true), field("name", false)));
		Relationship orders = new Relationship();
		orders.setName("orders");
		orders.setType("OneToMany");
		orders.setTargetObject("Order");
		RelationKeys keys = new RelationKeys();
		keys.setSourceField("id");
		keys.setTargetField("accountId");
		orders.getRelationshipKeys().add(keys);
		account.getRelationships().add(orders);
		// Verbs are added only when an endpoint id is given: createEntities gets null, while
		// importObjectsToObjectService gets the id of a real endpoint artifact.
		if (endpointId != null) {
			account.getVerbs().put("get", verb("getAccount", endpointId));
		}

		Entity order = new Entity();
		order.setName("Order");
		order.setType("table");
		order.setSourceEntityname("orders");
		order.getFields().addAll(Arrays.asList(field("id", true), field("accountId", false)));
		// Account comes first, Order second.
		return Arrays.asList(account, order);
	}

	static VerbDefinition verb(String operation, String endpointId) {
		// A verb holds only an operation config: the operation name and the endpoint artifact id
		// it refers to.
		OperationConfig config = new OperationConfig();
		config.setName(operation);
		config.setReferencingEndpoint(endpointId);
		VerbDefinition verb = new VerbDefinition();
		verb.setOperationConfig(config);
		return verb;
	}

	private static ProjectDTO objectService(WorkspaceDTO ws, String name) throws Exception {
		// The service gets a single XML endpoint named db, whose artifact
		// objectsWithVerbsAndCommonMappings looks up to get an endpoint id.
		Endpoint endpoint = new Endpoint();
		endpoint.setName("db");
		endpoint.setType(EndpointType.XML);
		endpoint.setUrl("http://127.0.0.1/db");
		return waas.createServiceWithEndpoints(ws.getId(), ProjectType.KONY_OBJECT_SERVICE, name, null, "1.0", null,
				Arrays.asList(endpoint), null, null, 7L);
	}

	private static FieldMappingDTO byName(List<FieldMappingDTO> fields, String name) {
		// Returns the first field with that name, or null if none matches.
		for (FieldMappingDTO field : fields) {
			if (field.getName().equals(name)) {
				return field;
			}
		}
		return null;
	}

	private static ArtifactDTO objectArtifact(List<ArtifactDTO> objects, String name) {
		for (ArtifactDTO object : objects) {
			// The object's name is kept inside its JSON meta, so each meta is parsed to find the
			// match.
			if (new JSONObject(object.getMeta()).getString("name").equals(name)) {
				return object;
			}
		}
		return null;
	}

	@Test
	public void entitiesWithFieldsAndRelationships() throws Exception {
		WorkspaceDTO ws = WaasContext.workspace();
		ProjectDTO svc = objectService(ws, "Shop");
		// The result maps each input entity to the DTO stored for it.
		Map<Entity, EntityTypeDTO> created = waas.createEntities(ws.getId(), svc.getId(), accountAndOrder(null), 7L);
		assertEquals(2, created.size());
		// creating them again creates nothing
		assertTrue(waas.createEntities(ws.getId(), svc.getId(), accountAndOrder(null), 7L).isEmpty());

		List<EntityTypeDTO> entities = waas.getAllEntities(ws.getId(), svc.getId());
		assertEquals(2, entities.size());
		// The order of getAllEntities is not relied on; Account is picked by name.
		EntityTypeDTO account = entities.get(0).getName().equals("Account") ? entities.get(0) : entities.get(1);
		assertEquals(2, account.getFields().size());
		EntityRelationshipDTO relationship = account.getRelationships().get(0);
		assertEquals("orders", relationship.getRelationshipName());
		assertEquals("Order", relationship.getReferencingEntityName());
		assertEquals("id", relationship.getRelationshipKeys().get(0).getSourceField());
		assertEquals("accountId", relationship.getRelationshipKeys().get(0).getTargetField());
		assertEquals("Account", waas.getEntityById(ws.getId(), svc.getId(), account.getId()).getName());

		// This entity gets only a name and one field, with no type or source name.
		Entity single = new Entity();
		single.setName("Note");
		single.getFields().add(field("text", false));
		EntityTypeDTO note = waas.createEntity(ws.getId(), svc.getId(), single, 7L);
		assertEquals(1, waas.getEntityById(ws.getId(), svc.getId(), note.getId()).getFields().size());
		Relationship notes = new Relationship();
		notes.setName("notes");
		// The source object is named here, while the helper's relationships leave it unset.
		notes.setSourceObject("Account");
		notes.setTargetObject("Note");
		RelationKeys keys = new RelationKeys();
		keys.setSourceField("name");
		keys.setTargetField("text");
		notes.getRelationshipKeys().add(keys);
		EntityRelationshipDTO noteLink = waas.createRelationship(ws.getId(), svc.getId(), account.getId(), notes, 7L);
		assertEquals("text", noteLink.getRelationshipKeys().get(0).getTargetField());
		// Account now has two relationships, orders and notes.
		assertEquals(2, waas.getEntityById(ws.getId(), svc.getId(), account.getId()).getRelationships().size());
		waas.deleteEntity(ws.getId(), svc.getId(), note.getId(), null);
		try {
			waas.getEntityById(ws.getId(), svc.getId(), note.getId());
			fail("deleted entity found");
		} catch (ResourceNotFoundException expected) {
		}
	}

	@Test
	public void objectsWithVerbsAndCommonMappings() throws Exception {
		WorkspaceDTO ws = WaasContext.workspace();
		ProjectDTO svc = objectService(ws, "Bank");
		// The id of the service's endpoint artifact, as text, is what the verbs refer to.
		String endpointId = waas.getArtifactsByKey(ws.getId(), svc.getId(), ArtifactKeys.ENDPOINT.toString()).get(0)
				.getId().toString();
		List<ArtifactDTO> objects = waas.importObjectsToObjectService(ws.getId(), svc.getId(),
				accountAndOrder(endpointId), 7L);
		assertEquals(2, objects.size());
		ArtifactDTO account = objectArtifact(objects, "Account");
		String accountId = account.getId().toString();
		// The source entity name is kept in the meta under sourceTableName.
		assertEquals("accounts", new JSONObject(account.getMeta()).getString("sourceTableName"));

		// default common mappings: every field onto itself
		List<CommonMappingDTO> mappings = waas.getCommonMappings(ws.getId(), svc.getId(), accountId);
		assertEquals(2, mappings.size());
		// relationship key pairs: the request's list replaces the stored one
		EntityRelationshipDTO orders = waas.getRelationships(ws.getId(), svc.getId(), accountId).get(0);
		// A fresh copy of the orders relationship from the helper, given the stored etag and its
		// source field switched from id to name.
		Relationship change = accountAndOrder(null).get(0).getRelationships().get(0);
		change.setSourceObject("Account");
		change.setEtag(orders.getEtag());
		change.getRelationshipKeys().get(0).setSourceField("name");
		// account.getArtifactValue() is passed where the entity id is wanted, as in the
		// getEntityById calls below, while the object calls take the artifact id accountId.
		waas.updateRelationship(ws.getId(), svc.getId(), account.getArtifactValue(), orders.getId(), change, 8L);
		orders = waas.getRelationshipById(ws.getId(), svc.getId(), accountId, orders.getId());
		// One key pair afterwards, so the stored pairs were replaced rather than added to.
		assertEquals(1, orders.getRelationshipKeys().size());
		assertEquals("name", orders.getRelationshipKeys().get(0).getSourceField());
		waas.deleteRelationshipById(ws.getId(), svc.getId(), accountId, orders.getId());
		assertTrue(waas.getRelationships(ws.getId(), svc.getId(), accountId).isEmpty());

		// verbs
		assertEquals("getAccount", waas.getObjectVerbs(ws.getId(), svc.getId(), accountId).get("get")
				.getOperationConfig().getName());
		VerbDefinition get = waas.getObjectVerbByName(ws.getId(), svc.getId(), accountId, "get");
		// The single-verb read returns an input mapping even though verb() set none.
		assertNotNull(get.getOperationConfig().getiMapping());
		Map<String, VerbDefinition> verbs = new HashMap<String, VerbDefinition>();
		verbs.put("create", verb("createAccount", endpointId));
		waas.createOrUpdateObjectVerbs(ws.getId(), svc.getId(), accountId, verbs, 8L);
		// Only create remains after this call, so the map given replaces the object's whole set of
		// verbs and get is gone.
		assertEquals(verbs.keySet(), waas.getObjectVerbs(ws.getId(), svc.getId(), accountId).keySet());
		waas.createOrUpdateObjectVerb(ws.getId(), svc.getId(), accountId, "update", verb("updateAccount", endpointId),
				8L);
		waas.deleteObjectVerbByName(ws.getId(), svc.getId(), accountId, "create");
		assertEquals(1, waas.getObjectVerbs(ws.getId(), svc.getId(), accountId).size());

		// field rename and delete keep the common mappings in step
		List<FieldMappingDTO> fields = waas.getFields(ws.getId(), svc.getId(), accountId);
		FieldMappingDTO name = byName(fields, "name");
		Field renamed = field("fullName", false);
		// Renames name to fullName; the common mapping for that field follows the rename.
		waas.updateField(ws.getId(), svc.getId(), accountId, account.getArtifactValue(), name.getId(), renamed, 8L);
		mappings = waas.getCommonMappings(ws.getId(), svc.getId(), accountId);
		// The order of mappings is not fixed, so either slot may hold it.
		assertTrue(mappings.get(0).getSourceFieldName().equals("fullName")
				|| mappings.get(1).getSourceFieldName().equals("fullName"));
		assertEquals("fullName", waas.getFieldById(ws.getId(), svc.getId(), accountId, name.getId()).getName());
		waas.deleteFieldById(ws.getId(), svc.getId(), accountId, name.getId(), 8L);
		mappings = waas.getCommonMappings(ws.getId(), svc.getId(), accountId);
		// Deleting the field removes its mapping, leaving only the one for id.
		assertEquals(1, mappings.size());
		assertEquals("id", mappings.get(0).getSourceFieldName());

		// fields not passed are deleted with their mappings
		FieldMappingDTO id = byName(waas.getFields(ws.getId(), svc.getId(), accountId), "id");
		// The list given replaces every field: id and fullName go, balance is added, and all
		// mappings go with the removed fields.
		waas.createOrUpdateFields(ws.getId(), svc.getId(), accountId, account.getArtifactValue(),
				Arrays.asList(field("balance", false)), 8L);
		assertEquals("balance", waas.getFields(ws.getId(), svc.getId(), accountId).get(0).getName());
		assertTrue(waas.getCommonMappings(ws.getId(), svc.getId(), accountId).isEmpty());
		try {
			// A mapping to the deleted id field is refused with a Hibernate constraint violation.
			waas.createOrUpdateCommonMappings(ws.getId(), svc.getId(), accountId,
					Arrays.asList(new CommonMappingDTO(id.getId(), "id", "id", "request")), 8L);
			fail("mapping of a deleted field accepted");
		} catch (org.hibernate.exception.ConstraintViolationException expected) {
		}

		// whole objects: update and delete
		Entity update = new Entity();
		// Only the name, source name and the entity's current etag are set; the rename shows in
		// both the object's meta and its entity type.
		update.setName("Customer");
		update.setSourceEntityname("customers");
		update.setEtag(waas.getEntityById(ws.getId(), svc.getId(), account.getArtifactValue()).getEtag());
		waas.updateObjectInObjectService(ws.getId(), svc.getId(), accountId, update, 8L);
		JSONObject meta = new JSONObject(waas.getArtifactById(ws.getId(), svc.getId(), account.getId()).getMeta());
		assertEquals("Customer", meta.getString("name"));
		assertEquals("Customer", waas.getEntityById(ws.getId(), svc.getId(), account.getArtifactValue()).getName());

		// the object's common-mapping blob and its operations' blobs go with it
		List<String> blobRefs = new ArrayList<String>();
		// Blob-reference artifacts hold a blob ref as their value; verb-mapping artifacts hold
		// another artifact's id, whose value is the ref.
		for (ArtifactDTO a : waas.getArtifactsByKeyStartsWith(ws.getId(), svc.getId(), "objects/" + accountId + "/")) {
			if (a.getArtifactType() == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
				blobRefs.add(a.getArtifactValue());
			} else if (a.getArtifactType() == ArtifactType.KONY_VERB_MAPPING) {
				blobRefs.add(waas.getArtifactById(ws.getId(), svc.getId(), Integer.parseInt(a.getArtifactValue()))
						.getArtifactValue());
			}
		}
		// The test expects two blob refs under the object at this point.
		assertEquals(2, blobRefs.size());
		waas.deleteObjectInObjectService(ws.getId(), svc.getId(), accountId);
		// Only Order's object artifact is left.
		assertEquals(1, waas.getArtifactsByKey(ws.getId(), svc.getId(), ArtifactKeys.OBJECT_KEY.toString()).size());
		assertTrue(waas.getArtifactsByKeyStartsWith(ws.getId(), svc.getId(), "objects/" + accountId + "/").isEmpty());
		for (String ref : blobRefs) {
			try {
				// Every collected blob must be gone once the object is deleted.
				waas.getArtifactBlobByRef(ref);
				fail("blob left behind: " + ref);
			} catch (ResourceNotFoundException expected) {
			}
		}
		// Deleting the object also removes its entity type, leaving only Order.
		assertEquals(1, waas.getAllEntities(ws.getId(), svc.getId()).size());
	}
}
