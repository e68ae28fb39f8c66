package com.wellato.sync.licensing;

import com.solvavo.licensing.sync.LicensingSync;

import dev.entities.Customer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The Class SyncLicenseConfig.
 *
 */
public class SyncLicenseConfig {
	
	/** The Constant logger. */
	private static final Logger logger = Logger.getLogger(SyncLicenseConfig.class);
	
	/** The Constant LICENSE_PROPS_FILE. */
	private static final String LICENSE_PROPS_FILE = "synclicense.properties";
	
	/** The Constant LICENSE_FILE. */
	private static final String LICENSE_FILE = "licensefile.location";
	
	/** The Constant TITLE. */
	private static final String TITLE = "title";
	
	/** The Constant FIRST_NAME. */
	private static final String FIRST_NAME = "firstName";
	
	/** The Constant LAST_NAME. */
	private static final String LAST_NAME = "lastName";
	
	/** The Constant EMAIL. */
	private static final String EMAIL = "email";
	
	/** The Constant COMPANY. */
	private static final String COMPANY = "company";
	
	/** The Constant ADDRESS. */
	private static final String ADDRESS = "address";
	
	/** The Constant COUNTRY. */
	private static final String COUNTRY = "country";
	
	/** The Constant STATE. */
	private static final String STATE = "state";
	
	/** The Constant CITY. */
	private static final String CITY = "city";
	
	/** The Constant ZIPCODE. */
	private static final String ZIPCODE = "zipcode";
	
	/** The Constant SYNC_HOME_VAR. */
	private static final String SYNC_HOME_VAR = "$sync.home$";
	
	/** The config. */
	private static SyncLicenseConfig config = null;
	
	/** The props. */
	private Properties props = new Properties();
	
	/** The license file location. */
	private String licenseFileLocation =  null;
	
	/** The is sync license valid. */
	private boolean isSyncLicenseValid =  false;
	
	/**
	 * Gets the single instance of SyncLicenseConfig.
	 *
	 * @param configLocation server config location
	 * @return the instance
	 */
	public static synchronized SyncLicenseConfig getInstance(String configLocation){
		// Only the first call builds the instance. Later calls return it and ignore their
		// argument, so whichever caller runs first fixes the properties and the sync home for the
		// whole process.
		if(config == null) config = new SyncLicenseConfig(configLocation);
		return config;
	}

	/**
	 * Instantiates a new sync license config.
	 *
	 * @param configLocation server config location
	 */
	private SyncLicenseConfig(String configLocation){
		// A null location leaves the properties empty and the sync home null. A missing or
		// unreadable file is only logged, so construction never fails.
		FileInputStream is = null;
		try{
			if(configLocation != null){
				// Kept as the text substituted for $sync.home$ when the license file path is
				// resolved.
				licenseFileLocation = configLocation;
				File configFile = new File(configLocation,LICENSE_PROPS_FILE);	
				is = new FileInputStream(configFile);
				props.load(is);
			}
		}catch(FileNotFoundException fnf){
			logger.error("Unable to find the " +LICENSE_PROPS_FILE);
		}catch(IOException ie){
			logger.error("Error reading the " +LICENSE_PROPS_FILE,ie);
		}
	}
	
	/**
	 * Validate license.
	 *
	 * @return true, if successful
	 */
	public boolean validateLicense(){
		boolean isLicensed = true;
		LicensingSync licensingSync = LicensingSync.getInstance();
	    // One buffer collects messages from both license calls, so the failure log below shows
	    // both.
	    StringBuffer errorBuffer = new StringBuffer();
	    try {
	    	//do the normal check anyway.
	    	isLicensed = licensingSync.isClientLicensed(errorBuffer);
	    	if(!isLicensed){
	    		logger.warn("License validation check returned false: " + errorBuffer);
	    		Customer customer = new Customer();
	    		customer.setTitle(props.getProperty(SyncLicenseConfig.TITLE));
	    		customer.setFirstName(props.getProperty(SyncLicenseConfig.FIRST_NAME));
	    		customer.setLastName(props.getProperty(SyncLicenseConfig.LAST_NAME));
	    		customer.setEmail(props.getProperty(SyncLicenseConfig.EMAIL));
	    		customer.setCompany(props.getProperty(SyncLicenseConfig.COMPANY));
	    		customer.setAddress(props.getProperty(SyncLicenseConfig.ADDRESS));
	    		customer.setCountry(props.getProperty(SyncLicenseConfig.COUNTRY));
	    		customer.setState(props.getProperty(SyncLicenseConfig.STATE));
	    		customer.setCity(props.getProperty(SyncLicenseConfig.CITY));
	    		customer.setZip(props.getProperty(SyncLicenseConfig.ZIPCODE));
	    		// Customer details and the license path come only from the loaded properties; any
	    		// key that is absent is passed on as null.
	    		String licFileLocation = props.getProperty(SyncLicenseConfig.LICENSE_FILE);
	    		// Only paths that contain the sync home marker are rewritten. For example,
	    		// "$sync.home$/lic.dat" with config location "/srv/sync" becomes
	    		// "/srv/sync/lic.dat".
	    		if(licFileLocation != null && licFileLocation.contains(SYNC_HOME_VAR)){
	    			licFileLocation = licFileLocation.replace(SYNC_HOME_VAR, licenseFileLocation);
	    		}
	    		// Without a license file key, the failed result of the first check stands.
	    		if(licFileLocation !=  null){
	    			// This result replaces the outcome of the first check.
	    			isLicensed = licensingSync.useThisLicense(licFileLocation, customer,
	    	                errorBuffer);
	    		}
	    	}
	    }catch(Exception e){
	    	logger.error("Exception occurred while validating the license", e);
	    }
	    // The flag is overwritten on every call, so it holds the latest result written here or by
	    // the listener.
	    if(isLicensed){
	    	setSyncLicenseValid(true);
	    }else{
	    	setSyncLicenseValid(false);
	    	logger.error("Licensing validation has failed: " + errorBuffer);
	    }
	    return isLicensed;
	}
	
	/**
	 * Checks if is sync license valid.
	 *
	 * @return true, if is sync license valid
	 */
	public boolean isSyncLicenseValid() {
		return isSyncLicenseValid;
	}

	/**
	 * Sets the sync license valid.
	 *
	 * @param isSyncLicenseValid the new sync license valid
	 */
	public void setSyncLicenseValid(boolean isSyncLicenseValid) {
		this.isSyncLicenseValid = isSyncLicenseValid;
	}

	/**
	 * Gets the license file location.
	 *
	 * @return the license file location
	 */
	public String getLicenseFileLocation() {
		return licenseFileLocation;
	}

	/**
	 * Sets the license file location.
	 *
	 * @param licenseFileLocation the new license file location
	 */
	public void setLicenseFileLocation(String licenseFileLocation) {
		this.licenseFileLocation = licenseFileLocation;
	}
	
}
