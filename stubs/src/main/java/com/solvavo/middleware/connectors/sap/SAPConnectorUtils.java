/*
 * STAND-IN for the middleware's SAP connector set-up, which talks to an SAP system through SAP's
 * client library (neither can be had here). It keeps only the state the webapp's start and stop
 * drive: the connector of the application APPID is set up at start and shut down at stop, and
 * both steps are logged. No SAP system is contacted.
 */
package com.solvavo.middleware.connectors.sap;

import org.apache.log4j.Logger;

public class SAPConnectorUtils {

	private static final Logger logger = Logger.getLogger(SAPConnectorUtils.class);

	/** The application whose SAP connector is set up. */
	public static String APPID;

	private static boolean initialized;

	/**
	 * Sets up the SAP connector of APPID. An already set-up connector is kept unless reinitialize
	 * is true.
	 */
	public static synchronized void initialize(boolean reinitialize) {
		if (initialized && !reinitialize) {
			return;
		}
		initialized = true;
		logger.info("SAP connector initialised for app " + APPID);
	}

	public static synchronized void shutdown() {
		if (initialized) {
			initialized = false;
			logger.info("SAP connector shut down for app " + APPID);
		}
	}
}
