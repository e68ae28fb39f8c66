package com.wellato.sync.licensing;

/**
 * The Class SyncLicensingUtil.
 *
 */
public class SyncLicensingUtil {

    /**
     * Check sync license.
     *
     * @param configLocation the server config location
     * @throws SyncLicenseException the sync license exception
     */
    public static void checkSyncLicense(String configLocation)
            throws SyncLicenseException {
        // The location matters only on the first call in the process; after that the shared
        // instance is reused.
        SyncLicenseConfig licenseConfig = SyncLicenseConfig
                .getInstance(configLocation);
        // A false result is turned into a checked exception so callers must handle it.
        if (!licenseConfig.validateLicense()) {
            throw new SyncLicenseException("License validation has failed");
        }
    }

}
