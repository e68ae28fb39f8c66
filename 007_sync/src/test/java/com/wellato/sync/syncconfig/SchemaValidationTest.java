/*
 * Exercises SchemaValidation against configurations written by SyncConfigFixture, where each test
 * passes from/to text pairs that edit the fixture's default XML. Valid input must load through the
 * path constructor and pass the XSD and rule checks with an empty error buffer. Edited input must
 * fail with messages naming the broken rule. The tests cover the path, stream and buffer
 * overloads, the Ant variant that throws, and a round trip that reads without the schema, writes
 * back to text and parses again.
 */
package com.wellato.sync.syncconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SchemaValidationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void validConfigurationPassesSchemaAndRules() throws Exception {
        // The default fixture holds app OrdersApp, two scopes, and a MYSQL database as the first
        // data source.
        File file = SyncConfigFixture.write(tmp.getRoot());
        SchemaValidation validation = new SchemaValidation(file.getPath());
        assertEquals("OrdersApp", validation.getConfig().getAppID());
        assertEquals(2, validation.getConfig().getSyncScopes().getSyncScope().size());
        assertEquals("MYSQL", validation.getConfig().getDataSources().getDataSource().get(0).getDatabase().getType());

        StringBuffer errors = new StringBuffer();
        assertTrue(new SchemaValidation().ValidSyncConfigwithXsd(file.getPath(), errors));
        // A passing check must add nothing to the error buffer.
        assertEquals("", errors.toString());
    }

    @Test
    public void nonAsciiNamesAreReadAsUtf8() throws Exception {
        // The new name contains non-ASCII letters, which only compare equal if the file is decoded
        // with the charset it was written in.
        File file = SyncConfigFixture.write(tmp.getRoot(), "Name=\"Orders\"", "Name=\"Bestellungen Gr\u00f6\u00dfe\"");
        SchemaValidation validation = new SchemaValidation(file.getPath());
        assertEquals("Bestellungen Gr\u00f6\u00dfe", validation.getConfig().getName());
    }

    @Test
    public void schemaErrorIsReported() throws Exception {
        // Deleting the UpdatedDateTime attribute breaks the schema, and the report must carry the
        // schema message marker and name that attribute.
        File file = SyncConfigFixture.write(tmp.getRoot(), "UpdatedDateTime=\"2026-12-17T10:00:00\" ", "");
        StringBuffer errors = new StringBuffer();
        // The test opens the stream and closes it in finally, whatever the outcome of the check.
        InputStream in = new FileInputStream(file);
        try {
            assertFalse(new SchemaValidation().ValidSyncConfigwithXsd(in, errors));
        } finally {
            in.close();
        }
        assertTrue(errors.toString(), errors.toString().contains("Error Message is:"));
        assertTrue(errors.toString(), errors.toString().contains("UpdatedDateTime"));
    }

    @Test
    public void duplicateScopeNameIgnoringCase() throws Exception {
        // Renaming CatalogScope to orderscope must still be caught as a duplicate, so the name
        // comparison ignores case; the message quotes the name as written.
        String errors = ruleErrors("Name=\"CatalogScope\"", "Name=\"orderscope\"");
        assertTrue(errors, errors.contains("SyncScope with Duplicate Name \"orderscope\" Detected"));
    }

    @Test
    public void reservedGlobalNamePrefix() throws Exception {
        // The reserved prefix is read by reflection, so the test follows any change to that
        // constant.
        Field field = SchemaValidation.class.getDeclaredField("RESERVED_GLOBAL_NAME_PREFIX");
        field.setAccessible(true);
        String prefix = (String) field.get(null);
        // Two edits: one GlobalName gains the prefix as is, and the other gains it upper-cased.
        // Both must be rejected, so the prefix match ignores case.
        String errors = ruleErrors("GlobalName=\"Product\"", "GlobalName=\"" + prefix + "Product\"",
                "GlobalName=\"price\"", "GlobalName=\"" + prefix.toUpperCase() + "price\"");
        assertTrue(errors, errors.contains("NOT ALLOWED-" + prefix + "Product starts with Reserved GlobalName prefix"));
        assertTrue(errors, errors.contains("has SyncAttribute " + prefix.toUpperCase() + "price which starts with"));
    }

    @Test
    public void customConflictPolicyNeedsInterceptor() throws Exception {
        // Removing CatalogScope's ConflictInterceptor leaves a scope whose conflict policy needs
        // an interceptor without one.
        String errors = ruleErrors(
                "<ConflictInterceptor ClassName=\"com.example.sync.CatalogConflictInterceptor\"/>", "");
        assertTrue(errors, errors.contains("No conflictInterceptor is defined for scope CatalogScope"));
    }

    @Test
    public void unknownDatabaseType() throws Exception {
        // Database type matching is case-sensitive, and the message lists all five accepted
        // values.
        String errors = ruleErrors("Type=\"MYSQL\" DriverName", "Type=\"mysql\" DriverName");
        assertTrue(errors, errors.contains("Invalid database type [mysql], It must be one of [MSSQLSERVER,ORACLE,MYSQL,POSTGRESQL,DB2]"));
    }

    @Test
    public void lengthLimitsFollowEachConfigurationsDatabaseType() throws Exception {
        // OrdersApplication12 has 19 characters. It is accepted while PersistentDBType is MYSQL,
        // but it is one over the 18 allowed once the same edit is paired with ORACLE.
        File mysql = SyncConfigFixture.write(tmp.getRoot(), "AppID=\"OrdersApp\"", "AppID=\"OrdersApplication12\"");
        StringBuffer errors = new StringBuffer();
        assertTrue(errors.toString(), new SchemaValidation().ValidSyncConfigwithXsd(mysql.getPath(), errors));

        String oracle = ruleErrors("AppID=\"OrdersApp\"", "AppID=\"OrdersApplication12\"",
                "PersistentDBType=\"MYSQL\"", "PersistentDBType=\"ORACLE\"");
        assertTrue(oracle, oracle.contains("Given AppID length exceeds the maximum allowed length of 18"));
    }

    @Test
    public void antTaskVariantThrowsOnRuleError() throws Exception {
        File file = SyncConfigFixture.write(tmp.getRoot(), "Name=\"CatalogScope\"", "Name=\"OrderScope\"");
        StringBuffer errors = new StringBuffer();
        try {
            // Instead of returning false, this variant throws with a fixed message; the details
            // still land in the buffer.
            new SchemaValidation().ValidSyncConfigwithXsdForAntTask(file.getPath(), errors);
            fail("no exception");
        } catch (Exception e) {
            assertEquals("SyncConfiguration XML is not valid", e.getMessage());
        }
        assertTrue(errors.toString(), errors.toString().contains("Validation Error : "));
    }

    @Test
    public void loadWithoutSchemaAndWriteBack() throws Exception {
        File file = SyncConfigFixture.write(tmp.getRoot());
        SchemaValidation validation = new SchemaValidation();
        // Reads the file without the schema, writes the object back to XML text, then validates
        // and reparses that text to prove the nested content survives the round trip.
        SyncConfiguration config = validation.unmarshallSyncConfigWithoutXsd(file.getPath());

        String written = validation.convertSyncObjectToString(config);
        StringBuffer errors = new StringBuffer();
        assertTrue(errors.toString(), validation.ValidSyncConfigwithXsd(new StringBuffer(written), errors));

        SyncConfiguration again = SchemaValidation.getSyncConfigWithNoValidation(written);
        SyncObject order = again.getSyncScopes().getSyncScope().get(0).getSyncObject().get(0);
        assertEquals("Item", order.getRelationships().getOneToMany().get(0).getTargetObject());
        assertEquals("id", order.getSyncAttributes().getKey().getAttribute().get(0).getGlobalName());
        assertEquals(1, order.getFieldMappings().getField().size());
        Service service = again.getDataSources().getDataSource().get(1).getServices().getService().get(0);
        // Service output children are typed as ParentElement, so entries are cast. Document order
        // decides that index 0 is the Dataset and index 1 inside it is a Param.
        Dataset products = (Dataset) service.getServiceOutput().getParamOrRecordOrDataset().get(0);
        assertEquals("$.products", products.getExpression());
        assertEquals("number", ((Param) products.getParamOrRecordOrDataset().get(1)).getDatatype());
        assertEquals(1, service.getServiceMappings().getServiceMappingsOutput().getMapper().getElements().size());
        assertEquals("toUpper", again.getFunctions().getFunction().get(0).getName());
    }

    /**
     * Applies the edits and requires the full check to fail. It also requires the errors to start
     * with "Validation Error : ", unlike the schema test, which looks for "Error Message is:". It
     * then returns the text for the message assertions.
     */
    private String ruleErrors(String... fromTo) throws Exception {
        File file = SyncConfigFixture.write(tmp.getRoot(), fromTo);
        StringBuffer errors = new StringBuffer();
        assertFalse(new SchemaValidation().ValidSyncConfigwithXsd(file.getPath(), errors));
        assertTrue(errors.toString(), errors.toString().startsWith("Validation Error : "));
        return errors.toString();
    }
}
