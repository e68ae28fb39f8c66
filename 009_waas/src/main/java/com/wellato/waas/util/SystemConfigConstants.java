/*
 * Holds the resource file names, configuration key names and "${...}" placeholder strings that
 * SystemConfig and the rest of the service look up. It declares constants only.
 */
package com.wellato.waas.util;

public interface SystemConfigConstants {

    /**
     * The six property resources that SystemConfig loads; each later file overrides keys set by
     * earlier ones.
     */
    public static final String defaultworkspaceFile = "workspaceService.default.properties";
    public static final String workspaceServiceFile = "workspaceService.properties";
    public static final String workspaceServiceInternalFile = "workspaceService.internal.properties";
    public static final String containerInternalFile = "container.internal.properties";
    public static final String databaseInternalFile = "database.internal.properties";
    public static final String workspaceServiceKeyFile = "workspaceService.key";

    /**
     * This and the upper-case constants below are property keys, whose values are read through
     * SystemConfig.get.
     */
    public static final String AUTH_SKIP = "AUTH_SKIP";
    // system property naming the configuration directory; its value is prefixed directly to the
    // file names, so it needs a trailing separator
    public static final String waasHome = "waas.home";

    public static final String APPSERVER_TYPE = "APPSERVER_TYPE";
    public static final String APPSERVER_TYPE_TOMCAT = "TOMCAT";
    public static final String APPSERVER_TYPE_JBOSS = "JBOSS";

    public static final String RDS_HOSTNAME = "RDS_HOSTNAME";
    public static final String RDS_USERNAME = "RDS_USERNAME";
    public static final String RDS_PASSWORD = "RDS_PASSWORD";
    public static final String RDS_PORT     = "RDS_PORT";
    public static final String RDS_DB_TYPE  = "RDS_DB_TYPE";
    /**
     * The value strings grouped under RDS_DB_TYPE, each followed by its own driver and
     * connection-string key names.
     */
    public static final String RDS_DB_TYPE_MYSQL = "MYSQL";
    public static final String MYSQL_DRIVER       = "MYSQL_DRIVER";
    public static final String MYSQL_CONNSTR      = "MYSQL_CONNSTR";

    public static final String RDS_DB_TYPE_ORACLE = "ORACLE";
    public static final String ORACLE_DRIVER       = "ORACLE_DRIVER";
    public static final String ORACLE_CONNSTR      = "ORACLE_CONNSTR";
    public static final String ORACLE_SID      = "ORACLE_SID";
    /**
     * Evaluates to "${ORACLE_SID}".
     */
    public static final String ORACLE_SID_TEMPLATE      = "${" + ORACLE_SID + "}";

    public static final String RDS_DB_TYPE_MSSQL = "MSSQL";
    public static final String MSSQL_DRIVER       = "MSSQL_DRIVER";
    public static final String MSSQL_CONNSTR      = "MSSQL_CONNSTR";

    public static final String MAX_ACTIVE_DBC       = "MAX_ACTIVE_DBC";
    public static final String TXN_ISOLATION_LEVEL      = "TXN_ISOLATION_LEVEL";

    public static final String LOG_LEVEL     = "LOG_LEVEL";
    public static final String LOG_OPTION    = "LOG_OPTION";
    public static final String LOG_LOCATION  = "LOG_LOCATION";
    /**
     * The constant name differs from its value, so the key actually read is "WAAS_BASE_URL".
     */
    public static final String WORKSPACE_BASE_URL  = "WAAS_BASE_URL";
    public static final String AUTH_SVC_URL  = "AUTH_SVC_URL";

    public static final String WAAS_PASSWORD  = "WAAS_PASSWORD";
    public static final String WAAS_USERNAME  = "WAAS_USERNAME";
    public static final String WAAS_ENCRYPTION_KEY  = "WAAS_ENCRYPTION_KEY";

    /**
     * Unlike the keys around it, this is already a placeholder string, "${DB_NAME}", not a key
     * name.
     */
    public static final String DB_NAME       = "${DB_NAME}";
    /**
     * Evaluates to "${RDS_HOSTNAME}", and the line below to "${RDS_PORT}".
     */
    public static final String RDS_HOSTNAME_TEMPLATE  = "${" + RDS_HOSTNAME + "}";
    public static final String RDS_PORT_TEMPLATE      = "${" + RDS_PORT + "}";

    public static final String WORKSPACESDB_URL        = "WORKSPACESDB_URL";
    public static final String WAASGLOBALDB_URL        = "WAASGLOBALDB_URL";
    public static final String DB_DRIVER               = "DB_DRIVER";
    /**
     * Uses Hibernate's own dotted property name rather than the upper-case style of the other
     * keys.
     */
    public static final String HIBERNATE_DIALECT       = "hibernate.dialect";

    public static final String WAASGLOBALDB_JNDI_NAME        = "WAASGLOBALDB_JNDI_NAME";
    public static final String WORKSPACESDB_JNDI_NAME        = "WORKSPACESDB_JNDI_NAME";
    public static final String WAASGLOBALDB_NAME       = "WAASGLOBALDB_NAME";
    public static final String WORKSPACESDB_NAME       = "WORKSPACESDB_NAME";

    /**
     * A String.format pattern whose %s receives the file name or path; SystemConfig also uses it
     * for files read from waas.home, not only the classpath.
     */
    public static final String fileNotFoundException = "property file %s not found in the classpath";

    public static final String MASTER_KEY_ALG = "MASTER_KEY_ALG";
    public static final String MASTER_KEY_SIZE = "MASTER_KEY_SIZE";
    /**
     * These two key names are lower-case, unlike the algorithm and size keys next to them, so
     * lookups must match that case exactly.
     */
    public static final String MASTER_KEY_ID = "master_key_id";
    public static final String MASTER_KEY = "master_key";

    public static final String TENANT_KEY_ALG = "TENANT_KEY_ALG";
    public static final String TENANT_KEY_SIZE = "TENANT_KEY_SIZE";
    public static final String TENANT_ENC_HASH_ALGO = "TENANT_ENC_HASH_ALGO";
    /**
     * The unit, minutes, is carried only in the key name.
     */
    public static final String TENANT_CACHE_EXPIRATION_IN_MINUTES = "TENANT_CACHE_EXPIRATION_IN_MINUTES";
}
