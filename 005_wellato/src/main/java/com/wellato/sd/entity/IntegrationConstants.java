/*
 * Defines string constants, nearly all short key names, that other code can share so that whoever
 * writes a key and whoever reads it use identical text. The class has no state and no methods.
 */
package com.wellato.sd.entity;

public class IntegrationConstants {
    /**
     * The values mix styles: snake_case such as "http_auth_mode", "self_link" and "updated_at",
     * camelCase such as "operationId" and "cacheDuration", and run-together lowercase such as
     * "authservicetype" and "sockettimeout". Because key matching is case-sensitive, use the
     * constant rather than retyping the text.
     */
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String URL = "url";
    public static final String CONFIG = "config";
    public static final String ETAG = "etag";
    public static final String HTTP_AUTH_MODE = "http_auth_mode";
    public static final String HTTP_NTLM_HOST = "http_ntlm_host";
    public static final String HTTP_NTLM_DOMAIN = "http_ntlm_domain";
    public static final String AUTH_SERVICETYPE = "authservicetype";
    public static final String IDENTITY_PROVIDER_NAME = "identityProvider";
    public static final String USE_PROXY = "use_proxy";
    public static final String SELF_LINK = "self_link";
    public static final String OPERATIONS = "operations";
    /**
     * Has the same value as NAME, so a map that stores an entity name and an operation name under
     * these two constants keeps only one of them.
     */
    public static final String OPERATION_NAME = "name";
    public static final String OPERATION_ID = "operationId";
    public static final String OPERATION_META = "meta";
    public static final String CACHABLE = "cachable";
    public static final String CACHE_DURATION = "cacheDuration";
    public static final String SMS_CODE = "smsCode";
    public static final String SMS_ENABLED = "smsEnabled";
    public static final String OPERATION_CONFIG = "operationconfig";
    public static final String JAR_ID = "jarId";
    public static final String PRE_PROCESSOR_NAME = "preprocessorname";
    public static final String POST_PROCESSOR_NAME = "postprocessorname";
    public static final String SECURITY = "security";
    public static final String ENDPOINT_URL = "endpointUrl";
    public static final String SERVER_AUTH_MODE = "serverAuthMode";
    public static final String USER_ID = "userid";
    /**
     * The constant is named PASSWORD but its text is "pwd", just as USER_ID is "userid". Code
     * reading these keys must match these exact short forms.
     */
    public static final String PASSWORD = "pwd";
    public static final String SERVER_AUTH_HOST = "serverAuthHost";
    public static final String SERVER_AUTH_NTLM_DOMAIN = "serverAuthNtlmDomain";
    public static final String SOCKET_TIME_OUT = "sockettimeout";
    public static final String RESPONSE_ENCODING = "responseEncoding";
    public static final String HTTP_METHOD = "httpMethod";
    public static final String SOAP_ACTION = "soapAction";
    public static final String SOAP_VERSION = "soapVersion";
    public static final String DATA_OBJECT_NAME = "dataObjectName";
    public static final String LIBRARY_NAME = "libraryName";
    public static final String BUSINESS_OBJECT_NAME = "businessObjectName";
    public static final String VERSION = "version";
    public static final String MESSAGE = "message";
    public static final String DECODE_RESPONSE_BODY = "decodeResponseBody";
    public static final String OPERATION_PATH = "operationPath";
    public static final String CONTENT_LINK = "content_link";
    public static final String OPERATION_LIST = "operation_list";
    public static final String INPUTS = "inputs";
    public static final String OUTPUTS = "outputs";
    public static final String HEADERS = "headers";
    public static final String ID = "id";
    public static final String TEST_VALUE = "testValue";
    public static final String DEFAULT_VALUE = "defaultValue";
    public static final String SOURCE_VALUE = "sourceValue";
    public static final String SCOPE = "scope";
    public static final String DATA_TYPE = "dataType";
    public static final String ENCODE = "encode";
    public static final String PASS_NULL = "passNull";
    public static final String DESCRIPTION = "description";
    public static final String PATH = "path";
    public static final String COLLECTION_ID = "collectionID";
    public static final String RECORD_ID = "recordID";
    public static final String FORMAT_TYPE = "formatType";
    public static final String FORMAT_VALUE = "formatValue";
    public static final String SERVICE_ID = "serviceId";
    public static final String CURRENT_NAME = "currentName";
    public static final String DEPENDENT_JAR = "dependentJar";
    /**
     * WSDL_FILENAME ("wsdlFileName") and WSDL_FILE ("wsdlfile") differ in case and wording, as do
     * RAML_FILENAME and RAML_FILE, so each pair names two separate keys.
     */
    public static final String WSDL_FILENAME = "wsdlFileName";
    public static final String WSDL_TYPE = "wsdlType";
    public static final String CLONED_SERVICE_ID = "clonedServiceId";
    public static final String RAML_FILENAME = "ramlFileName";
    public static final String API_DISCOVERY_TYPE = "apiDiscoveryType";
    public static final String UPDATED_AT = "updated_at";
    public static final String SERVICE_DEFN = "servicedefn";
    public static final String CONTENT = "content";
    public static final String WSDL_FILE = "wsdlfile";
    public static final String CLONE = "clone";
    public static final String RAML_FILE = "ramlfile";
    public static final String JAR_NAME = "jarName";
    public static final String DEFAULT_ENDPOINT_NAME = "default";
    public static final String ODATA = "odata";
    public static final String IS_DELETABLE = "isDeletable";
    public static final String URL_PROVIDER = "urlprovider";
    public static final String DATA_PROVIDER = "dataprovider";
    /**
     * Here too the constant name and its text differ: ENTERPRISE_COOKIE holds "includecookies".
     */
    public static final String ENTERPRISE_COOKIE = "includecookies";
    /**
     * The three pass-through keys differ only in their suffix (Inputs, Outputs or Headers), and
     * each spells "passThrough" with a capital T.
     */
    public static final String PASSTHROUGH_INPUTS="passThroughForInputs";
    public static final String PASSTHROUGH_OUTPUTS="passThroughForOutputs";
    public static final String PASSTHROUGH_HEADERS="passThroughForHeaders";    
    public static final String LOB = "lob";
    public static final String SVC_DRIVEN = "svcdriven";
    public static final String APP_MODEL = "appmodel";
    public static final String SAAS = "saas";
    public static final String DATA_ADAPTER_ID = "dataAdapterId";
    public static final String QUALIFIED_OBJECT_NAME = "qualifiedObjectName";
    public static final String TEST_SERVICE_URL = "testServiceURL";
    public static final String TEST_OPERATION_NAME = "testOperationName";
    public static final String TEST_QUERY_PARAMS = "testQueryParams";
    public static final String TEST_HEADERS = "testHeaders";
    public static final String TEST_PAY_LOAD = "testPayLoad";
    public static final String TEST_OBJECT_ID = "testObjectId";
    /**
     * Unlike the other entries, this value is a path with a slash at both ends, so an identifier
     * appended directly forms the full path. For example, "/api/v1/test/service/" + "s1" gives
     * "/api/v1/test/service/s1".
     */
    public static final String TEST_SERVICE_URL_PATH = "/api/v1/test/service/";
    /**
     * "serviceconfig" has no separator and is a different key from CONFIG, which is "config".
     */
    public static final String TEST_SERVICE_FILE_PARAM_NAME = "serviceconfig";
    /**
     * The pair gives two property names, "id" and "value". TEST_HEADER_JSON_KEY has the same text
     * as ID, so either constant yields the same key.
     */
    public static final String TEST_HEADER_JSON_KEY = "id";
    public static final String TEST_HEADER_JSON_VALUE = "value";
}
