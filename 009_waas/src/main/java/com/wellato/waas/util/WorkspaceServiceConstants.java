/*
 * Holds shared string and numeric constants for the workspace service: URL path segments for its
 * REST routes, request and field keys, and validation limits for client binaries, object-service
 * names and icons. The class keeps no state and has no methods; other code reads these values
 * directly. Several names share one value, so a lookup keyed by value alone cannot tell them
 * apart.
 */
package com.wellato.waas.util;

public class WorkspaceServiceConstants {

	/**
	 * Path segment for workspaces; WORKSPACE_ID_PREFIX below repeats it after the API and version
	 * segments.
	 */
	public static final String ROUTE_WORKSPACES = "ws";
    public static final String WORKSPACE_SERVICE_CONTEXT_HOME = "workspaceService";


	public static final String ROUTE_ICON = "icon";
	/**
	 * Icon size limit in kilobytes, boxed as Integer unlike the int limits below, so comparisons
	 * against it unbox.
	 */
	public static final Integer MAX_SIZE_ICON_IN_KB = 20;

	public final static String ROUTE_APPS = "apps";
	public static final String ROUTE_APP_STATUS = "status";
	public static final String ROUTE_APP_EXPORT = "export";
	public static final String ROUTE_APP_IMPORT = "import";
	public static final String ROUTE_APP_VALIDATE = "validate";


	public static final String ROUTE_ID_PROVIDERS = "idproviders";

	public static final String ROUTE_SYNC = "sync";
	public static final String ROUTE_SYNC_SCOPE = "syncscopes";
	public static final String ROUTE_SYNC_CLIENT_CODE = "client_code";
	public static final String ROUTE_SERVICE = "service";
	public static final String ROUTE_INTEGRATION = "integration";
	public static final String ROUTE_CLONE = "clone";
	public static final String ROUTE_UPGRADE = "upgrade";
	public static final String ROUTE_SERVICE_DEFINITION_XML = "servicedefn";
	
	public static final String ROUTE_CUSTOM_JARS = "jars";
	public static final String ROUTE_ENDPOINTS = "endpoints";
	public static final String ROUTE_OPERATIONS = "operations";
	public static final String ROUTE_ORCHESTRATION = "orchestration";
	public static final String ROUTE_SETTINGS = "settings";

	public static final String ROUTE_CLIENTS = "clientbins";

	public static final String CLIENT_BIN_DESCRIPTION = "description";

	public static final String CLIENT_BUNDLE_ID = "bundleid";
	public static final String CLIENT_BIN_FILE_NAME = "filename";
	public static final String CLIENT_BIN_ARTIFACT_KEY = "bin";
	public static final String CLIENT_BIN_VERSION = "version";
	public static final String CLIENT_BIN_PLATFORM = "platform";
	public static final String ASCENDING = "asc";
	public static final String DESCENDING = "desc";
	public static final String DEFAULT_PROJECT_VERSION = "1.0";

	/**
	 * Client binary versions start with a nonzero digit, then digits, a dot, one or two digits,
	 * and an optional dot with one to three digits: "1.2" and "10.05.123" match, while "0.1" fails
	 * on the leading zero.
	 */
	public static final String CLIENT_BIN_VERSION_REGEX = "^([1-9]{1}\\d*\\.)(\\d{1,2})(\\.\\d{1,3})?";
	/**
	 * An order-by value is a field name, one space, and a direction, so "platform asc" matches but
	 * "platform" alone or "Version desc" does not.
	 */
	public static final String CLIENT_BIN_ORDER_BY_FILTER_REGEX = "(platform|version) (asc|desc)";
	/**
	 * This default fits the order-by pattern above, so it passes the same check as a caller's
	 * value.
	 */
	public static final String CLIENT_BIN_ORDER_BY_DEFAULT= "version desc";

	/**
	 * The limit is in kilobytes: 1048576 KB is 1024 × 1024 KB, that is 1 GiB.
	 */
	public static final int CLIENT_BIN_MAX_SIZE_KB = 1048576;
	/**
	 * The description limit counts bytes, not characters, so multibyte text reaches it with fewer
	 * than 1024 characters.
	 */
	public static final int CLIENT_BIN_DESCRIPTION_MAX_SIZE_BYTES = 1024;
	public static final int CLIENT_BIN_DESCRIPTION_FOLDED_LIMIT = 15;


	public static final String ROUTE_OBJECT_SERVICES = "objectsvcs";
	public static final String ROUTE_OBJECTS = "objects";
	public static final String ROUTE_FIELDS = "fields";
	public static final String ROUTE_COMMON_MAPPINGS = "commonmappings";
	public static final String ROUTE_RELATIONSHIPS = "relationships";
	public static final String ROUTE_VERBS = "verbs";
	public static final String LOB = "lob";
	public static final String SVC_DRIVEN = "svcdriven";
	public static final String APP_MODEL = "appmodel";
	public static final String SOURCE_TABLE_NAME = "sourceTableName";
	public static final String BACKEND_META = "backendMeta";
	/**
	 * Entity and field names may have at most 50 characters here, while relationship names allow
	 * 256.
	 */
	public static final int VALID_ENTITY_NAME_LENGTH = 50;
    public static final int VALID_FIELD_NAME_LENGTH = 50;
    public static final int VALID_FIELD_DESCRIPTION_LENGTH = 1024;
    public final static int VALID_RELATIONSHIP_NAME_LENGTH = 256;
    public static final String SOFT_DELETE_FLAG_FIELD = "SoftDeleteFlagField";
    public static final String UPDATE_TIME_STAMP_FIELD = "UpdateTimeStampField";


	public static final String ROUTE_MSG = "messaging";
	public static final String ROUTE_MSG_IPADCERTDEV = "ipadcertdev";
	public static final String ROUTE_MSG_IPADCERTPROD = "ipadcertprod";
	public static final String ROUTE_MSG_IPHONECERTDEV = "iphonecertdev";
	public static final String ROUTE_MSG_IPHONECERTPROD  = "iphonecertprod";
	public static final String ROUTE_MSG_BB = "bb";
	public static final String ROUTE_MSG_ANDROID = "android";
	public static final String ROUTE_MSG_WINDOWS  = "windows";
	public static final String ROUTE_MSG_JPUSH = "jpush";

	public static final String ROUTE_HEALTH_CHECK = "healthcheck";
	public static final String ROUTE_CHECK_HEALTH = "checkhealth";
	public static final String API = "api";

	public static final String API_VERSION = "v1";

	public static final String ROUTE_TENANTS = "tenants";
	public static final String ROUTE_SETUP = "setup";
	public static final String ROUTE_PROPERTIES = "properties";

	/**
	 * Has the same value as ROUTE_APP_IMPORT, so both resolve to the same path segment.
	 */
	public static final String ROUTE_BULK_IMPORT = "import";
	public static final String ROUTE_CONTENT = "content";
	public static final String ROUTE_META = "meta";
	
	public static final String DEFAULT_ARTIFACT_VERSION = "1.0.0";
	public static final String SETUP_AUTH_ENABLED = "SETUP_AUTH_ENABLED";
	/**
	 * Tenant name under which global properties are grouped, kept apart from names of real
	 * tenants.
	 */
	public static final String GLOBAL_PROPERTY_TENANT_NAME = "__global";
	public static final String PROPERTY_NAME = "name"; 
	public static final String ROUTE_WSDL_FILE = "wsdlfile";
	public static final String ROUTE_RAML_FILE = "ramlfile";
	public static final String JAR_ID = "jarId";

    /**
     * Equals API, API_VERSION and ROUTE_WORKSPACES joined with slashes and ending in a slash, so a
     * workspace identifier is appended straight after it.
     */
    public static final String WORKSPACE_ID_PREFIX = "api/v1/ws/";
    public static final String ROUTE_CHECK = "check";
    public static final String ROUTE_PROFILES = "profiles";
    public static final String TENANT_KEY = "tenant";
    public static final String MASTER_KEY = "master";
    /**
     * Shares its value with ROUTE_PROPERTIES, and NAME below shares its value with PROPERTY_NAME.
     */
    public static final String FILETYPE_PROPERTIES = "properties";
    public static final String FILETYPE_DSL = "dsl";
    public static final String ROUTE_FILES = "files";
    public static final String APP_ID = "id";
    public static final String NAME = "name";
}
