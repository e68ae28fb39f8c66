package com.wellato.sync.licensing;

import com.solvavo.licensing.wrapper.LicenseListener;

import org.apache.log4j.Logger;

/**
 * License listener that records the outcome of license checks
 * in the shared SyncLicenseConfig.
 *
 */
public class SyncLicenseListener extends LicenseListener {
    
    /** The Constant logger. */
    private static final Logger logger = Logger
            .getLogger(SyncLicenseListener.class);

    /* (non-Javadoc)
     * @see com.solvavo.licensing.wrapper.LicenseListener#licenseOk()
     */
    @Override
    public void licenseOk() {
        // Returns the shared instance. If none exists yet, this creates one with no properties,
        // and configured calls will then reuse it.
        SyncLicenseConfig.getInstance(null).setSyncLicenseValid(true);
    }

    /* (non-Javadoc)
     * @see com.solvavo.licensing.wrapper.LicenseListener#licenseNotOk()
     */
    @Override
    public void licenseNotOk() {
        // Clears the same flag that validateLicense and licenseOk write.
        SyncLicenseConfig.getInstance(null).setSyncLicenseValid(false);
        logger.fatal("Sync License validation has failed");
    }

}
