/*
 * Exercises the two DAO classes against live databases. setUp builds one Hibernate SessionFactory
 * per database from the listed mapping files and writes it into each DAO's sessionFactory field by
 * reflection. GlobalGenricDAOImpl gets the workspaces factory and WaasGlobalGenericDao the global
 * one. Each test begins a transaction on one factory's thread-bound session, creates rows through
 * the helper builders with random ids, and checks query, update, bulk delete and cascading delete
 * forms.
 */
package com.wellato.waas.db.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellato.waas.db.entity.autogen.Artifacts;
import com.wellato.waas.db.entity.autogen.EntityRelationship;
import com.wellato.waas.db.entity.autogen.EntityType;
import com.wellato.waas.db.entity.autogen.FieldMapping;
import com.wellato.waas.db.entity.autogen.Projects;
import com.wellato.waas.db.entity.autogen.Property;
import com.wellato.waas.db.entity.autogen.PropertyId;
import com.wellato.waas.db.entity.autogen.RelationshipKeys;
import com.wellato.waas.db.entity.autogen.TenantMetadata;
import com.wellato.waas.db.entity.autogen.Workspaces;
import com.wellato.waas.util.SystemConfig;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The DAO forms the services use, run against the shipped mapping files on the databases the
 * settings files name (workspacesdb and waasglobaldb on the local MariaDB). Each test runs in a
 * transaction that is rolled back.
 */
public class GenericDAOTest {

	/**
	 * Each name becomes an hbm.xml resource path in build; an entity has to be listed here for its
	 * name to be usable in the queries below.
	 */
	private static final String[] WORKSPACES_MAPPINGS = { "Workspaces", "Projects", "Artifacts", "ArtifactsBlobs",
			"Configurations", "ConfigurationProfiles", "PublishStatus", "TenantEncKeys", "EntityType",
			"EntityRelationship", "FieldMapping", "RelationshipKeys" };
	private static final String[] GLOBAL_MAPPINGS = { "TenantMetadata", "Property" };

	private static SessionFactory workspacesFactory;
	private static SessionFactory globalFactory;
	private static GlobalGenricDAOImpl dao;
	private static WaasGlobalGenericDao globalDao;

	/** A factory on the database that the settings key urlKey names, as waas-context.xml builds it. */
	static SessionFactory build(String urlKey, String[] mappings) {
		Configuration cfg = new Configuration();
		for (String m : mappings) {
			cfg.addResource("com/wellato/waas/db/entity/autogen/" + m + ".hbm.xml");
		}
		cfg.setProperty("hibernate.connection.driver_class", SystemConfig.get("DB_DRIVER"));
		cfg.setProperty("hibernate.connection.url", SystemConfig.get(urlKey));
		cfg.setProperty("hibernate.connection.username", SystemConfig.get("RDS_USERNAME"));
		cfg.setProperty("hibernate.connection.password", SystemConfig.get("RDS_PASSWORD"));
		cfg.setProperty("hibernate.dialect", SystemConfig.get("hibernate.dialect"));
		// update makes Hibernate add missing tables and columns when the factory is built, so a
		// fresh database needs no separate schema script.
		cfg.setProperty("hibernate.hbm2ddl.auto", "update");
		// With the thread context, getCurrentSession on one thread keeps returning the same
		// session until its transaction ends, which lets a test's beginTransaction and the later
		// rollback reach the same transaction.
		cfg.setProperty("hibernate.current_session_context_class", "thread");
		return cfg.buildSessionFactory();
	}

	static void inject(Object target, SessionFactory factory) throws Exception {
		// getDeclaredField looks only at the target's own class, so a sessionFactory field
		// inherited from a superclass would throw NoSuchFieldException here.
		Field f = target.getClass().getDeclaredField("sessionFactory");
		f.setAccessible(true);
		f.set(target, factory);
	}

	@BeforeClass
	public static void setUp() throws Exception {
		// A connection or mapping error in either build fails every test in the class.
		workspacesFactory = build("WORKSPACESDB_URL", WORKSPACES_MAPPINGS);
		globalFactory = build("WAASGLOBALDB_URL", GLOBAL_MAPPINGS);
		dao = new GlobalGenricDAOImpl();
		inject(dao, workspacesFactory);
		globalDao = new WaasGlobalGenericDao();
		inject(globalDao, globalFactory);
	}

	@AfterClass
	public static void tearDown() {
		workspacesFactory.close();
		globalFactory.close();
	}

	@After
	public void rollback() {
		for (SessionFactory f : new SessionFactory[] { workspacesFactory, globalFactory }) {
			// Each test begins a transaction on only one factory, so the isActive check skips the
			// factory the test left untouched.
			if (f.getCurrentSession().getTransaction().isActive()) {
				f.getCurrentSession().getTransaction().rollback();
			}
		}
	}

	private static List<Object> params(Object... values) {
		// Arrays.asList gives a fixed-size list; values go in the order of the "?" markers in each
		// query.
		return Arrays.asList(values);
	}

	private Workspaces workspace() {
		Workspaces ws = new Workspaces();
		// A random id keeps rows from different tests and runs apart; the tenant name reuses it so
		// the tenantName = id query below finds this workspace.
		ws.setId("ws-" + UUID.randomUUID());
		ws.setTenantName(ws.getId());
		ws.setName("test");
		ws.setEtag("e1");
		return dao.addUpdateEntity(ws);
	}

	private Projects project(Workspaces ws, String name) {
		Projects p = new Projects();
		p.setId(UUID.randomUUID().toString());
		p.setWorkspaces(ws);
		p.setName(name);
		p.setType("application");
		return dao.addUpdateEntity(p);
	}

	private Artifacts artifact(Projects p, String key) {
		Artifacts a = new Artifacts();
		a.setProjects(p);
		// The artifact stores the workspace id in its own column besides the project link; the
		// bulk delete filters on that column.
		a.setWorkspaceId(p.getWorkspaces().getId());
		a.setArtifactKey(key);
		a.setArtifactType("keyvalue");
		a.setArtifactValue("v");
		return dao.addUpdateEntity(a);
	}

	@Test
	public void queryUpdateAndDeleteFormsOnWorkspacesDb() {
		// Opened before any DAO call, so every row created below falls under the transaction the
		// rollback method undoes.
		workspacesFactory.getCurrentSession().beginTransaction();
		Workspaces ws = workspace();
		Projects p = project(ws, "App 1");
		Artifacts a1 = artifact(p, "k/1");
		artifact(p, "k/2");
		// Keys k/1 and k/2 match the "k/%" pattern of the bulk delete, while "other" does not: 2
		// deleted, 1 left.
		artifact(p, "other");

		assertEquals(ws, dao.getEntity("from Workspaces N WHERE N.id = ?", params(ws.getId())));
		assertNull(dao.getEntity("from Workspaces N WHERE N.id = ?", params("missing")));
		assertTrue(dao.getEntities("from Workspaces W WHERE W.tenantName = W.id", null).contains(ws));
		// A select of one property returns the names themselves; only "App 1" exists in this fresh
		// workspace, so the list has one element.
		assertEquals(Collections.singletonList("App 1"), dao.getEntities(
				"select P.name from Projects P where P.workspaces.id = ? and P.name like ? and P.type = ?",
				params(ws.getId(), "App %", "application")));
		assertEquals(a1, dao.getEntity("from Artifacts N WHERE N.id = ?", params(a1.getId())));

		a1.setArtifactValue("changed");
		dao.updateEntity(a1);
		workspacesFactory.getCurrentSession().flush();
		// Clearing after the flush makes the next getEntity load the row from the database instead
		// of returning the changed a1 from the session cache.
		workspacesFactory.getCurrentSession().clear();
		assertEquals("changed", ((Artifacts) dao.getEntity("from Artifacts N WHERE N.id = ?", params(a1.getId())))
				.getArtifactValue());

		assertEquals(2, dao.deleteEntities(
				"delete from Artifacts A where A.workspaceId = ? and A.projects.id=? and A.artifactType=? and A.artifactKey like ?",
				params(ws.getId(), p.getId(), "keyvalue", "k/%")));
		assertEquals(1, dao.getEntities("from Artifacts N WHERE N.projects.id = ?", params(p.getId())).size());

		// The remaining artifact is gone after this delete and flush, so deleting a project also
		// deletes its artifacts.
		dao.deleteEntity(dao.getEntity("from Projects N WHERE N.id = ?", params(p.getId())));
		workspacesFactory.getCurrentSession().flush();
		assertTrue(dao.getEntities("from Artifacts N WHERE N.projects.id = ?", params(p.getId())).isEmpty());
	}

	@Test
	public void deleteFormWithNamedListAndCascadeFromWorkspace() {
		workspacesFactory.getCurrentSession().beginTransaction();
		Workspaces ws = workspace();
		Projects p = project(ws, "Objects");
		EntityType type = new EntityType();
		type.setId(UUID.randomUUID().toString());
		type.setProjects(p);
		type.setName("Customer");
		dao.addUpdateEntity(type);
		// Fields 0 and 1 carry the key pair below; field 2 is the one the delete list spares.
		FieldMapping[] fields = new FieldMapping[3];
		for (int i = 0; i < fields.length; i++) {
			fields[i] = new FieldMapping();
			fields[i].setId(UUID.randomUUID().toString());
			fields[i].setEntityTypeByEntityTypeId(type);
			fields[i].setName("f" + i);
			dao.addUpdateEntity(fields[i]);
		}
		EntityRelationship rel = new EntityRelationship();
		rel.setId(UUID.randomUUID().toString());
		rel.setEntityTypeByReferencedEntityId(type);
		rel.setEntityTypeByReferencingEntityId(type);
		rel.setRelationshipName("self");
		dao.addUpdateEntity(rel);
		RelationshipKeys keys = new RelationshipKeys();
		keys.setId(UUID.randomUUID().toString());
		keys.setEntityRelationship(rel);
		keys.setReferencedFieldId(fields[0]);
		keys.setReferencingFieldId(fields[1]);
		dao.addUpdateEntity(keys);
		// The flush writes all pending inserts so the bulk delete that follows finds the rows in
		// the database.
		workspacesFactory.getCurrentSession().flush();

		// "?" and a named list in one statement; the key pair on field 0 and 1 goes with them.
		Map<String, List<Object>> named = new HashMap<String, List<Object>>();
		named.put("fields", params(fields[2].getId()));
		// The "?" takes the type id and :fields the single id of field 2, so fields 0 and 1 are
		// removed: count 2.
		assertEquals(2, dao.deleteEntities(
				"delete from FieldMapping F WHERE F.entityTypeByEntityTypeId.id = ? AND F.id NOT IN(:fields)",
				params(type.getId()), named));
		assertTrue(dao.getEntities("from RelationshipKeys R WHERE R.entityRelationship.id = ?", params(rel.getId()))
				.isEmpty());

		// The session still holds copies of the two bulk-deleted fields; clearing it makes the
		// workspace load fresh before its delete.
		workspacesFactory.getCurrentSession().clear();
		dao.deleteEntity(dao.getEntity("from Workspaces N WHERE N.id = ?", params(ws.getId())));
		workspacesFactory.getCurrentSession().flush();
		// Projects, the relationship and the spared field f2 are all gone, so the workspace delete
		// reaches down through project and entity type.
		assertTrue(dao.getEntities("from Projects N WHERE N.workspaces.id = ?", params(ws.getId())).isEmpty());
		assertNull(dao.getEntity("from EntityRelationship ER WHERE ER.id = ?", params(rel.getId())));
		assertNull(dao.getEntity("from FieldMapping F WHERE F.name = ? and F.entityTypeByEntityTypeId.id = ?",
				params("f2", type.getId())));
	}

	@Test
	public void compositeIdsOnGlobalDb() {
		globalFactory.getCurrentSession().beginTransaction();
		String tenant = "t-" + UUID.randomUUID();
		TenantMetadata tm = new TenantMetadata();
		tm.setTenantName(tenant);
		// The tenant row is written first; the Property below uses the same tenant name in its
		// composite id.
		globalDao.addUpdateEntity(tm);
		PropertyId id = new PropertyId();
		id.setPropertyName("p1");
		id.setTenantName(tenant);
		Property prop = new Property();
		prop.setId(id);
		prop.setPropertyValue("v1");
		globalDao.addEntity(prop);
		// Flush and clear so the read below comes from the database, not from prop still held in
		// the session.
		globalFactory.getCurrentSession().flush();
		globalFactory.getCurrentSession().clear();

		Property read = (Property) globalDao.getEntity(
				"from Property P WHERE P.id.propertyName = ? and P.id.tenantName = ?", params("p1", tenant));
		assertEquals("v1", read.getPropertyValue());
		assertEquals(1, globalDao.getEntities("from TenantMetadata T WHERE T.tenantName = ?", params(tenant)).size());
		globalDao.deleteEntity(read);
		globalFactory.getCurrentSession().flush();
		assertTrue(globalDao.getEntities("from Property P WHERE P.id.tenantName = ?", params(tenant)).isEmpty());
	}
}
