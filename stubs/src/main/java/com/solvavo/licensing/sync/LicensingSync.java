/*
 * STAND-IN for the outside licensing library's sync licence client (a licence server that cannot
 * be had here). It grants no licence: every check refuses and says why in the caller's buffer.
 */
package com.solvavo.licensing.sync;

import java.io.File;

import dev.entities.Customer;

public class LicensingSync {

    private static final LicensingSync INSTANCE = new LicensingSync();

    private LicensingSync() {
    }

    public static LicensingSync getInstance() {
        return INSTANCE;
    }

    /** No licence is installed on this client, so the check refuses. */
    public boolean isClientLicensed(StringBuffer errors) {
        errors.append("No sync licence is installed on this client. ");
        return false;
    }

    /** The licence file is never accepted: there is no licence server to confirm it. */
    public boolean useThisLicense(String licenseFile, Customer customer, StringBuffer errors) {
        if (!new File(licenseFile).isFile()) {
            errors.append("Licence file ").append(licenseFile).append(" not found. ");
        } else {
            errors.append("Licence file ").append(licenseFile).append(" refused: no licence server to confirm it. ");
        }
        return false;
    }
}
