/*
 * Checks that a licence file holding arbitrary text is refused. The test writes the licence
 * properties file and the licence file into a temporary config folder and expects checkSyncLicense
 * to throw.
 */
package com.wellato.sync.licensing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SyncLicensingUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void licenceIsRefused() throws Exception {
        File config = tmp.newFolder("config");
        FileUtils.writeStringToFile(new File(config, "synclicense.properties"),
                "licensefile.location=$sync.home$/sync.lic\nfirstName=Ada\ncompany=Example\n", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(config, "sync.lic"), "licence", StandardCharsets.UTF_8);
        try {
            SyncLicensingUtil.checkSyncLicense(config.getPath());
            fail("licence accepted");
        } catch (SyncLicenseException e) {
            // The failure must also be recorded: afterwards, the config from getInstance(null) has
            // to report the licence as invalid.
            assertFalse(SyncLicenseConfig.getInstance(null).isSyncLicenseValid());
        }
    }
}
