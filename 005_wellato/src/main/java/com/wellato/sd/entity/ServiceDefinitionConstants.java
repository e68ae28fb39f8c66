/*
 * Gathers string keys and fixed values as public static final String fields, with no methods or
 * instance state. Each is a compile-time constant, so Java copies the literal into every class
 * that reads it, and a changed value only takes effect once those classes are recompiled.
 */
package com.wellato.sd.entity;

public class ServiceDefinitionConstants
{
	/**
	 * Spellings differ across this class (camelCase here, all lower case in USER_ID and PASSWORD),
	 * and a string compared with equals matches only the exact spelling.
	 */
	public static final String ENDPOINT_URL = "endpointUrl";

	public static final String USER_ID = "userid";
	
	public static final String PASSWORD = "pwd";
	
	/**
	 * These three keys and HTTP_METHOD use dot-separated lower-case names, unlike the camelCase
	 * keys around them.
	 */
	public static final String SERVER_AUTH_MODE 		= "server.auth.mode";
	
	public static final String SERVER_AUTH_HOST 		= "server.auth.host";
	
	public static final String SERVER_AUTH_NTLM_DOMAIN 		= "server.auth.ntlm.domain"; 
	
	public static final String CLIENT_AUTH_MODE = "clientAuthMode";

	public static final String POST_PROCESSOR_NAME = "postprocessorname";

	public static final String PRE_PROCESSOR_NAME = "preprocessorname";

	public static final String SOCKET_TIMEOUT = "sockettimeout";

	public static final String RESPONSE_ENCODING = "responseEncoding";

	public static final String IS_EMBED_XML_PRESENT = "isembedxmlpresent";

	public static final String HTTP_METHOD				= "http.method";

	public static final String MESSAGE				= "message";

	public static final String SOAP_ACTION			= "soapAction";

	/**
	 * The only key in this class joined by a hyphen.
	 */
	public static final String SOAP_VERSION			= "soap-version";

	public static final String PRE_PROCESSOR_JS = "preprocessorJS";

	public static final String POST_PROCESSOR_JS = "postprocessorJS";

	public static final String DATA_OBJECT_NAME = "dataObjectName";

	public static final String LIBRARY_NAME = "libraryName";

	public static final String VERSION = "version";
	
	public static final String WSDL_URL = "wsdlurl";
	
	/**
	 * EXEC_TYPE and the dependent and loop keys below use underscores, while SEQUENTIAL and
	 * CONCURRENT begin with a capital letter, so a case-sensitive equals against all-lower-case
	 * text will not match them.
	 */
	public static final String EXEC_TYPE	= "exec_type";

	public static final String SERVICE	= "service";
	
	public static final String SEQUENTIAL = "Sequential";

	public static final String CONCURRENT = "Concurrent";

	public static final String DEPENDENT_TAG	= "dependent_tag";

	public static final String DEPENDENT_VALUE	= "dependent_value";

	public static final String LOOP_COUNT	= "loop_count";

	public static final String LOOP_SEPARATOR	= "loop_separator";

	public static final String IDENTITY_PROVIDER = "identityProvider";
	
	public static final String SALESFORCE = "Salesforce";
	
	public static final String SKY = "sky";
	
	public static final String IDENTITY_PROVIDER_TYPE = "identityProviderType";
	
	public static final String LOGIN_URL = "loginUrl";

	public static final String CLASS_NAME = "className";
	
	public static final String METHOD_NAME = "methodName";
	
	public static final String JS_FUNCTION = "javascript";
	
	public static final String IGNORE_HTTP_PROXY = "ignorehttpproxy";
	
	public static final String RAML_FILENAME = "ramlFileName"; 
	
	public static final String API_DISCOVERY_TYPE = "apiDiscoveryType";
	
	/**
	 * Connector identifiers mix casing: most begin lower case, while COMPOSITE_SERVICE_CONNECTOR,
	 * LOOPING_SERVICE_CONNECTOR and API_PROXY_CONNECTOR begin with a capital.
	 */
	public static final String PLAIN_XML_SERVICE_CONNECTOR = "plainxmlserviceConnector";
	
	public static final String SOAP_SERVICE_CONNECTOR = "soapserviceConnector";
	
	public static final String JSON_SERVICE_CONNECTOR = "jsonConnector";
	
	public static final String COMPOSITE_SERVICE_CONNECTOR = "CompositeConnector";

	public static final String LOOPING_SERVICE_CONNECTOR = "LoopingConnector";
	
	public static final String JAVA_SERVICE_CONNECTOR = "javaConnector";
	
	public static final String JS_SERVICE_CONNECTOR = "javaScriptConnector";
	
	public static final String API_PROXY_CONNECTOR = "APIProxyConnector";
	
	/**
	 * The value is spelled scraperConnector although the constant is named
	 * SCRAPPER_SERVICE_CONNECTOR, so referring to the constant avoids retyping a mismatched
	 * string.
	 */
	public static final String SCRAPPER_SERVICE_CONNECTOR = "scraperConnector";
	
	public static final String SAP_SERVICE_CONNECTOR = "sapConnector";
	
	public static final String JAR_NAME = "jarName";
	
	public static final String DEFAULT_ENDPOINT_NAME = "default";
	
	public static final String DATA_ADAPTER_SERVICE_CONNECTOR = "dataAdapterConnector";
	
	public static final String STORAGE_CONNECTOR = "storageConnector";
	
	public static final String OP_CODE = "opcode";
	
	public static final String DATA_ADAPTER_TYPE = "adaptertype";
	
	public static final String ENTITY_META_DATA = "entitymetadata";
	
	public static final String FULL_ENTITY_META_DATA = "fullEntitymetadata";
	
	public static final String SCHEMA_NAME = "schemaName";
	
	public static final String TABLE_NAME = "tableName";

	public static final String FIELD_META_DATA = "fieldmetadata";
	/**
	 * JDBC keys use underscores; the database user and password keys below are plain lower-case
	 * words.
	 */
	public static final String JDBC_DRIVER = "jdbc_driver";

	public static final String JDBC_ADDRESS = "jdbc_address";

	public static final String DB_USER = "user";

	public static final String DB_PASSWORD = "password";

	public static final String RDBMS_USER_ID = "rdbmsUserId";

	/**
	 * RDBMS_PASSWORD and DB_PASSWORD differ only in the case of their first letter, so a
	 * case-sensitive map or equals check treats them as two distinct keys.
	 */
	public static final String RDBMS_PASSWORD = "Password";
	
	//API gateway
	public static final String AWSAPI_GATEWAY_ACCESS_KEY_ID = "AWSAPIGatewayAccessKeyId";
	
	public static final String AWSAPI_GATEWAY_SECRET_KEY = "AWSAPIGatewaySecretKey";
	
	public static final String OBJECT_NAME = "objectname";
	public static final String IDENTITY_SCOPE = "identity";
	/**
	 * ODATA_FILTER begins with a dollar sign, which is part of the stored text.
	 */
	public static final String ODATA_FILTER = "$filter";
}
