/*
 * A process-wide string configuration store, filled once when the class loads from properties
 * resources, with static get, put and clear that delegate to a single ConfigImpl. Later loads
 * overwrite earlier keys. With no waas.home system property, JVM properties go in first, so every
 * file below overrides them. The four bundled files come next, then the service properties file
 * and the key file from the classpath. With waas.home set, those last two come from that
 * directory, and JVM properties are applied last so they win. A load failure is printed and never
 * thrown, so the store can be left only partly filled.
 */
package com.wellato.waas.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class SystemConfig {

    /**
     * Created during class initialisation, so any config I/O happens the first time SystemConfig
     * is touched.
     */
    public static final ConfigImpl SINGLETON = new ConfigImpl();

    public static String get(final String key) {
        // Returns null for an absent key.
        return SINGLETON.get(key);
    }

    public static void put(final String key, final String value) {
        // Changes only the in-memory view, never the files; Properties rejects a null key or value
        // with NullPointerException.
        SINGLETON.put(key, value);
    }

    public static void clear(final String key) {
        SINGLETON.clear(key);
    }

    private SystemConfig() {}

    static class ConfigImpl {

        /**
         * Properties is Hashtable-based, so single get, put and remove calls are synchronized.
         */
        private final Properties properties = new Properties();

        private ConfigImpl() {
            InputStream inStream = null;
            try {
                String waasHome = System.getProperty(SystemConfigConstants.waasHome);
                if (StringUtils.isBlank(waasHome)) {
                    Properties systemProperties = System.getProperties();
                    properties.putAll(systemProperties);
                }

                inStream = getClass().getClassLoader().getResourceAsStream(SystemConfigConstants.defaultworkspaceFile);
                if (inStream == null) {
                    // This exception is caught by the outer catch, so a missing resource stops
                    // every later file from loading.
                    throw new FileNotFoundException(String.format(SystemConfigConstants.fileNotFoundException,
                        SystemConfigConstants.defaultworkspaceFile));
                }
                properties.load(inStream);
                // Each stream is closed before the variable is reused, because the finally block
                // can close only the last one assigned.
                inStream.close();

                inStream = getClass().getClassLoader().getResourceAsStream(SystemConfigConstants.workspaceServiceInternalFile);
                if (inStream == null) {
                    throw new FileNotFoundException(String.format(SystemConfigConstants.fileNotFoundException,
                        SystemConfigConstants.workspaceServiceInternalFile));
                }
                properties.load(inStream);
                inStream.close();

                inStream = getClass().getClassLoader().getResourceAsStream(SystemConfigConstants.containerInternalFile);
                if (inStream == null) {
                    throw new FileNotFoundException(String.format(SystemConfigConstants.fileNotFoundException,
                        SystemConfigConstants.containerInternalFile));
                }
                properties.load(inStream);
                inStream.close();

                inStream = getClass().getClassLoader().getResourceAsStream(SystemConfigConstants.databaseInternalFile);
                if (inStream == null) {
                    throw new FileNotFoundException(String.format(SystemConfigConstants.fileNotFoundException,
                        SystemConfigConstants.databaseInternalFile));
                }
                properties.load(inStream);
                inStream.close();

                if (StringUtils.isBlank(waasHome)) {
                    inStream = getClass().getClassLoader().getResourceAsStream(SystemConfigConstants.workspaceServiceFile);
                    if (inStream == null) {
                        throw new FileNotFoundException(String.format(SystemConfigConstants.fileNotFoundException,
                            SystemConfigConstants.workspaceServiceFile));
                    }
                    properties.load(inStream);
                    inStream.close();

                    inStream = getClass().getClassLoader().getResourceAsStream(SystemConfigConstants.workspaceServiceKeyFile);
                    if (inStream == null) {
                        throw new FileNotFoundException(String.format(SystemConfigConstants.fileNotFoundException,
                            SystemConfigConstants.workspaceServiceKeyFile));
                    }
                    properties.load(inStream);
                    inStream.close();
                } else {
                    try {
                        // The home value is joined directly to the file name, so for example
                        // "/opt/waas/" gives "/opt/waas/workspaceService.properties".
                        inStream = new FileInputStream(new File(waasHome + SystemConfigConstants.workspaceServiceFile));
                        properties.load(inStream);
                        inStream.close();
                    } catch (IOException e) {
                        // Rethrown as FileNotFoundException naming the full path, then caught by
                        // the outer catch, so the key file is not loaded after this failure.
                        throw new FileNotFoundException(String.format(SystemConfigConstants.fileNotFoundException, waasHome + SystemConfigConstants.workspaceServiceFile));
                    }

                    try {
                        inStream = new FileInputStream(new File(waasHome + SystemConfigConstants.workspaceServiceKeyFile));
                        properties.load(inStream);
                        inStream.close();
                    } catch (IOException e) {
                        throw new FileNotFoundException(String.format(SystemConfigConstants.fileNotFoundException, waasHome + SystemConfigConstants.workspaceServiceKeyFile));
                    }

                    // JVM system properties override the values loaded from files
                    Properties systemProperties = System.getProperties();
                    properties.putAll(systemProperties);
                }
            } catch (IOException e) {
                // The constructor still completes, leaving whatever keys were loaded before the
                // failure.
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(inStream);
            }
        }

        String get(final String key) {
            return properties.getProperty(key);
        }

        void put(final String key, final String value) {
            properties.put(key, value);
        }

        void clear(final String key) {
            // A null key is ignored, because Hashtable.remove would throw on it.
            if (key != null) {
                properties.remove(key);
            }
        }
    }
}
