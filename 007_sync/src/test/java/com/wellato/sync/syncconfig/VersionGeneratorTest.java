/*
 * Tests that VersionGenerator gives a sample sync configuration a 64-character lowercase hex
 * version, and that the version is the same whether read from the file path or from the
 * unmarshalled SyncConfiguration. The version changes when an attribute's type changes, but stays
 * the same when only the updatedAt attribute's type changes. It also checks that GeneralUtil and
 * VersionGenerator return the same hex digest, and that SyncConfigUtil finds a persistent scope in
 * both the raw XML and the parsed configuration.
 */
package com.wellato.sync.syncconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VersionGeneratorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void versionIsStableAndFollowsAttributeTypes() throws Exception {
        File file = SyncConfigFixture.write(tmp.getRoot());
        String version = new VersionGenerator().getVersion(file.getPath());
        assertTrue(version, version.matches("[0-9a-f]{64}"));
        SyncConfiguration config = new SchemaValidation().unmarshallSyncConfigWithoutXsd(file.getPath());
        assertEquals(version, new VersionGenerator().getVersion(config));

        // The fixture throws IllegalArgumentException when the "from" text is not in the sample,
        // so an edit to orders-sync.xml that drops it fails here before any assertion.
        File changed = SyncConfigFixture.write(tmp.getRoot(),
                "GlobalName=\"quantity\" Type=\"int\"", "GlobalName=\"quantity\" Type=\"long\"");
        assertNotEquals(version, new VersionGenerator().getVersion(changed.getPath()));
    }

    @Test
    public void changeTrackingAttributeIsLeftOut() throws Exception {
        String version = new VersionGenerator().getVersion(SyncConfigFixture.write(tmp.getRoot()).getPath());
        File changed = SyncConfigFixture.write(tmp.getRoot(),
                "GlobalName=\"updatedAt\" Type=\"timestamp\"", "GlobalName=\"updatedAt\" Type=\"date\"");
        // The version is unchanged despite the timestamp-to-date edit, so this attribute's type
        // does not count toward the version.
        assertEquals(version, new VersionGenerator().getVersion(changed.getPath()));
    }

    @Test
    public void digestIsSha256Hex() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", GeneralUtil.digest("abc"));
        assertEquals(GeneralUtil.digest("abc"), VersionGenerator.digest("abc"));
    }

    @Test
    public void persistentScopeIsFound() throws Exception {
        String xml = SyncConfigFixture.xml();
        assertTrue(SyncConfigUtil.hasPersistentScope(xml));
        assertTrue(SyncConfigUtil.hasPersistentScope(SchemaValidation.getSyncConfigWithNoValidation(xml)));

        // String.replace turns every PersistentSync strategy into OTASync, so neither the raw text
        // nor the parsed form should still report a persistent scope.
        String otaOnly = xml.replace("Strategy=\"PersistentSync\"", "Strategy=\"OTASync\"");
        assertEquals(false, SyncConfigUtil.hasPersistentScope(otaOnly));
        assertEquals(false, SyncConfigUtil.hasPersistentScope(SchemaValidation.getSyncConfigWithNoValidation(otaOnly)));
    }
}
