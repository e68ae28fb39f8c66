package com.solvavo.middleware.utilities;

import java.util.ResourceBundle;

/**
 * Reads the middleware settings from middleware.properties on the classpath.
 */
public class ConfigUtility {

	private static final String bundleName = "middleware";

	private static ResourceBundle resbundle = ResourceBundle.getBundle(bundleName);

	/**
	 * Returns the value of the key, or null when middleware.properties does not hold it.
	 */
	public static String getProperty(String key) {
		return resbundle.containsKey(key) ? resbundle.getString(key) : null;
	}
}
