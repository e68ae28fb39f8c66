package com.wellato.tool.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Utility class which handles reading of properties from configuration files.
 */
public class ConfigUtility {

    /**
     * Name of the configuration file
     */
    private static final String bundleName = "com.wellato.tool.resources.tool";

    /**
     * ResourceBundle object
     */
    private static ResourceBundle resbundle = ResourceBundle.getBundle(bundleName);

    /**
     * Return the property value of a <code>key</code>
     * @param key property key
     * @return property value
     */
    public static String getProperty(String key) throws MissingResourceException{
        // Throws MissingResourceException when the key is absent. The bundle is loaded once, at
        // class initialization, so a missing bundle makes this class fail to load.
        return resbundle.getString(key);
    }
}
