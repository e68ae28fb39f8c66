package com.wellato.migration;

import com.wellato.sd.entity.Application;
import com.wellato.sd.entity.ConfigParam;
import com.wellato.sd.entity.CustomException;
import com.wellato.sd.entity.Endpoint;
import com.wellato.sd.entity.EndpointSerializer;
import com.wellato.sd.entity.EndpointType;
import com.wellato.sd.entity.Header;
import com.wellato.sd.entity.OperationSerializer;
import com.wellato.sd.entity.Param;
import com.wellato.sd.entity.Service;
import com.wellato.sd.entity.ServiceDefinitionDeserializer;
import com.wellato.sd.entity.TemplateParam;
import com.wellato.waas.ProjectType;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.entity.meta.AppMeta;
import com.wellato.waas.entity.meta.JARMeta;
import com.wellato.waas.entity.meta.JarInfo;
import com.wellato.waas.entity.meta.ServiceMeta;
import com.mysql.jdbc.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.validator.UrlValidator;
import org.apache.http.client.utils.URIBuilder;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Class containing helper methods for the Integration module of the migration utility
 */

public class IntegrationMigrationHelper {

	/**
	 * This counter is shared by every call in the JVM and is never reset here. Both
	 * getServiceCount and createEndpoint advance it, so service numbers keep rising across
	 * migrations run in one process.
	 */
	private static long serviceCount = 0;

	public static long getServiceCount() {
		// Returns the current value and then advances it, so consecutive calls hand out 0, 1, 2
		// and so on.
		return serviceCount++;
	}

	/**
	 * This map is static and survives between migrations in the same JVM. Later puts for an
	 * operation name overwrite earlier ones.
	 */
	private static Map<String, String> soapOperationNameToWSDLUrlMap = new HashMap<String, String>();

	/**
	 * This method passes the services in services directory for migration
	 * 
	 * @param svcDefDeserializer
	 *            ServiceDefinitionDeserializer
	 * @param inputAppFolderPath
	 *            Path of application folder in C1 build generated code
	 * @param zos
	 *            ZipOutputStream for Kony converted data
	 * @param appMeta
	 *            AppMeta object
	 * @throws IOException
	 *             Exception during IO operation
	 * @throws Exception
	 */
	public static void migrateIntegrationServices(ServiceDefinitionDeserializer svcDefDeserializer, String inputAppFolderPath, ZipOutputStream zos, AppMeta appMeta, String repositoryFile, Map<String, String> appConfigParamMap) throws IOException, Exception {
		// Migration integration folder
		String integrationDirPathInOutputZip = "Apps/_Integration/";
		String servicesFolderPath = inputAppFolderPath + File.separator + "services" + File.separator;

		// The class-to-jar map is built once, before any service type is migrated, because XML,
		// JSON, SOAP and Java operations all resolve provider and service classes through it.
		Map<String, String> classFiletoJarMap = populateJarMap(servicesFolderPath, zos);

		String xmlServicesDirPath = inputAppFolderPath + File.separator + "services" + File.separator + "xml";
		System.out.println("Migrating xml services");
		migrateServices(svcDefDeserializer, integrationDirPathInOutputZip, inputAppFolderPath, zos, appMeta, xmlServicesDirPath, EndpointType.XML, appConfigParamMap, classFiletoJarMap);

		System.out.println("Converting json services");
		String jsonServicesDirPath = inputAppFolderPath + File.separator + "services" + File.separator + "json";
		migrateServices(svcDefDeserializer, integrationDirPathInOutputZip, inputAppFolderPath, zos, appMeta, jsonServicesDirPath, EndpointType.JSON, appConfigParamMap, classFiletoJarMap);

		// SOAP lookups must be loaded before the SOAP services are migrated, because
		// fetchWsdlUrlFromSplitFile falls back to this map. repository.xml is read after
		// mapping.json, so for an operation listed in both, the repository.xml URL wins.
		System.out.println("Converting SOAP services");
		// reading mapping.json for soap
		String wsdlMappingFilePath = inputAppFolderPath + File.separator + "wsdl" + File.separator + "mapping.json";
		File wsdlMappingFile = new File(wsdlMappingFilePath);
		if (wsdlMappingFile.exists()) {
			populateWsdlMapping(wsdlMappingFilePath);
		}

		// reading repository.xml file for soap
		File inputFile = new File(repositoryFile);
		if (inputFile.exists()) {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are not loaded and entity references are not
			// expanded when reading repository.xml.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(inputFile);
			doc.getDocumentElement().normalize();
			XPath xPath = XPathFactory.newInstance().newXPath();
			String expression = "/eExplorerRoot/wsdlRoot/wsdltree/wsdlservice/soapservice";
			NodeList nodeList = (NodeList) xPath.compile(expression).evaluate(doc, XPathConstants.NODESET);
			if (nodeList != null) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					Node nNode = nodeList.item(i);
					if (nNode.getNodeType() == Node.ELEMENT_NODE) {
						Element eElement = (Element) nNode;
						// getElementsByTagName searches all descendants, and only the first "id"
						// and the first "wsdlurl" are used. Entries with a blank id are skipped.
						NodeList opNameElementList = eElement.getElementsByTagName("id");
						if (opNameElementList != null && opNameElementList.getLength() != 0) {
							String opName = opNameElementList.item(0).getTextContent();

							if (!StringUtils.isNullOrEmpty(opName)) {
								NodeList wsdlUrlElementList = eElement.getElementsByTagName("wsdlurl");
								if (wsdlUrlElementList != null && wsdlUrlElementList.getLength() != 0) {
									String wsdlUrl = wsdlUrlElementList.item(0).getTextContent();
									soapOperationNameToWSDLUrlMap.put(opName, wsdlUrl);
								}
							}
						}
					}
				}
			}
		}

		String soapServicesDirPath = inputAppFolderPath + File.separator + "services" + File.separator + "webservice-soap";
		migrateServices(svcDefDeserializer, integrationDirPathInOutputZip, inputAppFolderPath, zos, appMeta, soapServicesDirPath, EndpointType.SOAP, appConfigParamMap, classFiletoJarMap);

		System.out.println("Converting Java services");
		String javaServicesDirPath = inputAppFolderPath + File.separator + "services" + File.separator + "java";
		migrateServices(svcDefDeserializer, integrationDirPathInOutputZip, inputAppFolderPath, zos, appMeta, javaServicesDirPath, EndpointType.Java, appConfigParamMap, classFiletoJarMap);

	}

	/**
	 * This method extracts the jar folders and adds in the integration
	 * folder and create mapping between class and jar
	 * 
	 * @param servicesFolderPath
	 *            Path of services folder in C1 Build generated code path
	 * @param zos
	 *            ZipOutputStream for Kony converted data
	 * @return mapping between class name and name of the jar containing it
	 * @throws Exception
	 */
	private static Map<String, String> populateJarMap(String servicesFolderPath, ZipOutputStream zos) throws Exception {

		Map<String, String> classFiletoJarMap = new HashMap<String, String>();

		// jars present for XML Service
		String xmlLibFolderPath = servicesFolderPath + "xml" + File.separator + "lib" + File.separator;
		MigrationUtils.addJarsToZip(xmlLibFolderPath, zos, classFiletoJarMap);

		// jars present for json service
		String jsonLibFolderPath = servicesFolderPath + "json" + File.separator + "lib" + File.separator;
		MigrationUtils.addJarsToZip(jsonLibFolderPath, zos, classFiletoJarMap);

		// jars present for Java service
		String javaLibFolderPath = servicesFolderPath + "java" + File.separator + "lib" + File.separator;
		MigrationUtils.addJarsToZip(javaLibFolderPath, zos, classFiletoJarMap);

		// jars present for SOAP service
		String soapLibFolderPath = servicesFolderPath + "webservice-soap" + File.separator + "lib" + File.separator;
		MigrationUtils.addJarsToZip(soapLibFolderPath, zos, classFiletoJarMap);

		// jars present for SAP service
		String sapJcoLibFolderPath = servicesFolderPath + "sap-connector" + File.separator + "lib" + File.separator;
		MigrationUtils.addJarsToZip(sapJcoLibFolderPath, zos, classFiletoJarMap);

		// jars present for Siebel service
		String siebelLibFolderPath = servicesFolderPath + "siebel" + File.separator + "lib" + File.separator;
		MigrationUtils.addJarsToZip(siebelLibFolderPath, zos, classFiletoJarMap);

		// jars present for Screen scraper service
		String scraperLibFolderPath = servicesFolderPath + "webconnector" + File.separator + "lib" + File.separator;
		MigrationUtils.addJarsToZip(scraperLibFolderPath, zos, classFiletoJarMap);

		return classFiletoJarMap;
	}

	/**
	 * This method iterates through each service and calls method to
	 * create/migrate service along with operations( and endpoints if needed)
	 * 
	 * @param svcDefDeserializer
	 *            ServiceDefinitionDeserializer
	 * @param integrationDirPathInOutputZip
	 *            path of Integration directory in Kony converted zip file
	 * @param inputAppFolderPath
	 *            Path of application folder in C1 build generated code
	 * @param zos
	 *            ZipOutputStream for kony converted data
	 * @throws IOException
	 *             Exception during IO operation
	 * @throws Exception
	 */
	private static void migrateServices(ServiceDefinitionDeserializer svcDefDeserializer, String integrationDirPathInOutputZip, String inputAppFolderPath, ZipOutputStream zos, AppMeta appMeta, String serviceDefDirPath, EndpointType endpointType, Map<String, String> appConfigParamMap,
			Map<String, String> classFiletoJarMap) throws IOException, Exception {

		Map<String, String> endpointMap = new HashMap<String, String>();

		// get file servicedef.xml
		String serviceDefFilePath = serviceDefDirPath + File.separator + "servicedef.xml";
		// A missing servicedef.xml means this endpoint type has no services, and it is skipped
		// without a message.
		File f = new File(serviceDefFilePath);
		if (f.exists()) {
			FileInputStream fis = new FileInputStream(serviceDefFilePath);
			Application app;
			try {
				app = svcDefDeserializer.deserialize(IOUtils.toByteArray(fis));
			} finally {
				fis.close();
			}

			List<Service> serviceList = app.getServices().getService();
			int servicesLength = serviceList.size();
			for (int index = 0; index < servicesLength; index++) {
				// Each Service entry in servicedef.xml is one operation. The service it belongs to
				// is decided by createEndpoint.
				Service operation = serviceList.get(index);
				System.out.println("Converting operation: " + operation.getId());
				// Test values are populated, and the operation is treated as non-sync, so
				// duplicate names are rejected.
				createServiceFromOperationContent(operation, true, inputAppFolderPath, integrationDirPathInOutputZip, serviceDefDirPath, zos, endpointType, endpointMap, classFiletoJarMap, appMeta, MigrationHelper.getGlobalJarNameSet(), appConfigParamMap, false);

			}
		}

	}

	public static String createServiceFromOperationContent(Service operation, boolean bPopulateTestValues, String inputAppFolderPath, String integrationDirPathInOutputZip, String serviceDefDirPath, ZipOutputStream zos, EndpointType endpointType, Map<String, String> endpointMap,
			Map<String, String> classFiletoJarMap, AppMeta appMeta, Set<String> jarNameSet, Map<String, String> appConfigParamMap, boolean isSyncOperation) throws CustomException, Exception {
		String operationName = operation.getId();

		if (!isSyncOperation) {
			// Duplicates are detected case-insensitively, so "GetUser" and "getuser" clash. Sync
			// operations skip this check and may reuse names.
			if (MigrationHelper.getOperationNameSet().contains(operationName.toLowerCase())) {
				throw new CustomException("Unsupported app definition: More than one operation exists with name: " + operationName);
			} else {
				MigrationHelper.getOperationNameSet().add(operationName.toLowerCase());
			}
		}

		// Takes the text after the last separator. For example, "/in/Bank" gives "Bank". A path
		// ending in a separator gives an empty name.
		String appName = inputAppFolderPath.substring(inputAppFolderPath.lastIndexOf(File.separator) + 1);

		String serviceName = createEndpoint(endpointType, operation, integrationDirPathInOutputZip, zos, endpointMap, appName, classFiletoJarMap, appMeta, serviceDefDirPath, jarNameSet, appConfigParamMap);

		if (isSyncOperation) {
			// Sync operations are grouped per service, and the set is created on first use. Other
			// operations get a one-to-one operation-to-service entry instead.
			Set<String> operationNameSet = MigrationHelper.getServiceToSyncOperationSetMap().get(serviceName);
			if (operationNameSet == null) {
				MigrationHelper.getServiceToSyncOperationSetMap().put(serviceName, new HashSet<String>());
			}
			MigrationHelper.getServiceToSyncOperationSetMap().get(serviceName).add(operationName);
		} else {
			MigrationHelper.getOperationToServiceNameMap().put(operationName, serviceName);
		}
		MigrationUtils.populateJarNameParamForOperation(operation, classFiletoJarMap, appConfigParamMap);

		MigrationUtils.updateOperationConfigbasedonAppConfig(operation, appConfigParamMap);

		// Only XML, JSON, SOAP and Java have a known root node in the split file. Other types keep
		// their test values unchanged.
		if (bPopulateTestValues) {
			if (endpointType == EndpointType.XML || endpointType == EndpointType.JSON) {
				populateTestValuesForParams(operation, serviceDefDirPath, "/pxsObject/plainxmlservice", endpointType);
			} else if (endpointType == EndpointType.SOAP) {
				populateTestValuesForParams(operation, serviceDefDirPath, "/xsObject/soapservice", endpointType);
			} else if (endpointType == EndpointType.Java) {
				populateTestValuesForParams(operation, serviceDefDirPath, "/jServiceRoot/javaservice", endpointType);
			}
		}

		// Every operation points at the endpoint named "default", matching the name set in
		// createEndpoint.
		operation.setSecurity("public");
		operation.setEndpoint("default");
		operation.setPasswordencrypted("false");

		ByteArrayOutputStream opStream = OperationSerializer.serialize(operation);
		String operationFolderPath = integrationDirPathInOutputZip + serviceName + "/" + "Operations" + "/";
		// The operation file lands at Apps/_Integration/<service>/Operations/<operation>.xml.
		MigrationUtils.createZipEntry(zos, operationFolderPath + operationName + ".xml", opStream.toByteArray());

		opStream.close();

		if (!isSyncOperation) {
			JSONObject operationToServiceMapEntry = new JSONObject();
			JSONObject serviceInfo = new JSONObject();
			serviceInfo.put("name", serviceName);
			serviceInfo.put("type", endpointType.toString());
			operationToServiceMapEntry.put(operation.getId(), serviceInfo);
			MigrationHelper.getOperationToServiceMapping().put(operationToServiceMapEntry);
		}
		return serviceName;
	}

	/**
	 * Method to update soap operation name to WSDL Url mapping based on wsdl
	 * mapping file
	 * 
	 * @param wsdlMappingFilePath
	 *            Path of wsdl mapping file , extracted from C1 Build
	 * @throws JSONException
	 * @throws IOException
	 */
	public static void populateWsdlMapping(String wsdlMappingFilePath) throws JSONException, IOException {

		FileInputStream wsdlStream = new FileInputStream(wsdlMappingFilePath);
		JSONObject wsdlMappingJson;
		try {
			wsdlMappingJson = new JSONObject(IOUtils.toString(wsdlStream));
		} finally {
			wsdlStream.close();
		}

		Iterator<String> keys = wsdlMappingJson.keys();
		while (keys.hasNext()) {
			String wsdlSource = keys.next();
			JSONArray operationNames = wsdlMappingJson.getJSONArray(wsdlSource);
			UrlValidator urlValidator = new UrlValidator();
			// Keys that are not valid URLs are treated as paths relative to the mapping file's
			// directory. For example, key "a.wsdl" in "/in/wsdl/mapping.json" becomes
			// "/in/wsdl/a.wsdl", since getFullPath keeps the trailing separator.
			if (!urlValidator.isValid(wsdlSource)) {
				String dirPath = FilenameUtils.getFullPath(wsdlMappingFilePath);
				wsdlSource = dirPath + wsdlSource;
			}
			for (int i = 0; i < operationNames.length(); i++) {
				soapOperationNameToWSDLUrlMap.put(operationNames.getString(i), wsdlSource);
			}
		}
	}

	/**
	 * This method creates end point file and returns service name
	 * 
	 * @param endpointType
	 *            EndpointType
	 * @param operation
	 *            Service Object
	 * @param integrationDirPathInOutputZip
	 *            path of Integration directory in Kony converted zip file
	 * @param zos
	 *            ZipOutputStream for Kony converted data
	 * @param endpointMap
	 *            Map of serialized endpoint definition to the service name
	 *            using it
	 * @param appName
	 *            Name of the application
	 * @param classFiletoJarMap
	 *            Mapping between class name and name jar containing that
	 *            class
	 * @param appMeta
	 *            AppMeta object
	 * @return service name for operation
	 * @throws Exception
	 */
	private static String createEndpoint(EndpointType endpointType, Service operation, String integrationDirPathInOutputZip, ZipOutputStream zos, Map<String, String> endpointMap, String appName, Map<String, String> classFiletoJarMap, AppMeta appMeta, String serviceDefDirPath,
			Set<String> jarNameSet, Map<String, String> appConfigParamMap) throws Exception {

		Endpoint endpoint = new Endpoint();
		endpoint.setType(endpointType);
		endpoint.setEncryptSecureInfo(false);
		endpoint.setName("default");
		endpoint.setService(null);

		ConfigParam endpointUrlParam = operation.getConfigParam("endpointUrl");
		if (endpointUrlParam != null) {
			String endpointUrl = endpointUrlParam.getValue();
			if (endpointType == EndpointType.JSON || endpointType == EndpointType.XML) {
				// Removing unwanted paths from url
				UrlValidator urlValidator = new UrlValidator();
				if (urlValidator.isValid(endpointUrl)) {
					URL url = new URL(endpointUrl);
					URIBuilder uriBuilder = new URIBuilder();
					uriBuilder.setScheme(url.getProtocol());
					uriBuilder.setHost(url.getHost());
					uriBuilder.setPort(url.getPort());
					endpointUrl = uriBuilder.build().toString();
				}

			}
			endpoint.setUrl(endpointUrl);
		}
		ServiceMeta serviceMeta = new ServiceMeta();
		serviceMeta.setServiceType(ProjectType.KONY_INTEGRATION_SERVICE.toString());
		ArrayList<JarInfo> serviceJarInfoList = serviceMeta.getJars();
		Map<String, String> configParamMap = new HashMap<String, String>();

		// Non-Java endpoints list every jar from jarNameSet and carry auth and provider params.
		// Java endpoints instead get their service jar and dependent jars from
		// populateJavaServiceConfigParams.
		if (endpointType != EndpointType.Java) {
			for (String jarName : jarNameSet) {
				JarInfo jarInfo = new JarInfo();
				jarInfo.setName(jarName);
				jarInfo.setType(ArtifactKeys.JAR.toString());
				serviceJarInfoList.add(jarInfo);
			}

			populateAuthParams(operation, configParamMap, appConfigParamMap);

			populateDataAndUrlProviderParams(operation, configParamMap, appConfigParamMap, classFiletoJarMap, serviceJarInfoList);
		}

		String wsdlResourceUrl;
		File wsdlFile = null;
		if (endpointType == EndpointType.SOAP) {
			wsdlResourceUrl = fetchWsdlUrlFromSplitFile(operation.getId(), serviceDefDirPath);
			boolean isSoapSourceValid = false;

			if (!StringUtils.isEmptyOrWhitespaceOnly(wsdlResourceUrl)) {
				UrlValidator urlValidator = new UrlValidator();
				// A value that passes URL validation is stored as a URL. Anything else is tried as
				// a local file path, and its file name is stored.
				if (urlValidator.isValid(wsdlResourceUrl)) {
					configParamMap.put("wsdlurl", wsdlResourceUrl);
					configParamMap.put("wsdlType", "url");
					isSoapSourceValid = true;
				} else {
					wsdlFile = new File(wsdlResourceUrl);
					if (wsdlFile.exists()) {
						configParamMap.put("wsdlFileName", wsdlFile.getName());
						configParamMap.put("wsdlType", "file");
						isSoapSourceValid = true;
					}
				}
			}

			// wsdl not found, giving migration warning and continuing with
			// other service or operation migration
			if (!isSoapSourceValid) {
				MigrationHelper.getMigrationWarningMsgList().add("Wsdl file not found for service: " + operation.getId() + ", Wsdl file : " + wsdlResourceUrl);
			}
		}
		if (endpointType == EndpointType.Java) {
			populateJavaServiceConfigParams(zos, operation, configParamMap, appConfigParamMap, classFiletoJarMap, serviceJarInfoList);
		}

		endpoint.setConfig(configParamMap);

		ByteArrayOutputStream endpointStream = EndpointSerializer.serialize(endpoint);
		// The serialized text is compared as a string, so serialization must stay deterministic
		// for reuse to work.
		String endpointSvcDef = new String(endpointStream.toByteArray(), EncodingConstants.UTF_8);
		endpointStream.close();

		String serviceName = null;
		// Operations whose serialized endpoint text is identical share one service, so the whole
		// UTF-8 XML string is the map key. Any difference in URL, config params or type yields a
		// new service.
		if (endpointMap != null && endpointMap.containsKey(endpointSvcDef)) {
			serviceName = endpointMap.get(endpointSvcDef);
		} else {

			// Names come from the shared static counter, so they stay distinct across all endpoint
			// types in one run. For example, app "Bank" with counter 3 gives "BankService3", and
			// the counter moves to 4.
			serviceName = appName + "Service" + Long.toString(serviceCount++);
			String endpointFolderPath = integrationDirPathInOutputZip + serviceName + "/" + "Endpoints" + "/";

			MigrationUtils.createZipEntry(zos, endpointFolderPath + "default.xml", endpointSvcDef.getBytes(EncodingConstants.UTF_8));
			// Later operations with the same endpoint text now resolve to this service.
			endpointMap.put(endpointSvcDef, serviceName);
			appMeta.getIntegration().add(serviceName);

			// The WSDL file is copied only when a new service folder is created. A reused service
			// already holds the copy from the first operation.
			if (wsdlFile != null && wsdlFile.exists()) {
				MigrationUtils.addFiletoZip(zos, integrationDirPathInOutputZip + serviceName + "/", wsdlFile);
			}
			// Meta.json records the service type and the jar list gathered above, so all jar
			// additions must happen before this point.
			MigrationUtils.createZipEntry(zos, integrationDirPathInOutputZip + serviceName + "/" + "Meta.json", new ObjectMapper().writeValueAsString(serviceMeta).getBytes(EncodingConstants.UTF_8));
			MigrationHelper.getServiceNameToEndpointTypeMap().put(serviceName, endpointType.toString());
		}

		return serviceName;
	}

	/**
	 * Method to populate JAR name and dependent JAR names in configParamMap
	 * 
	 * @param zos
	 *            ZipOutputStream for C9 data
	 * @param operation
	 *            Service Object
	 * @param configParamMap
	 *            Map of config parameters for operation
	 * @param appConfigParamMap
	 *            Map of app level config parameters
	 * @param classFiletoJarMap
	 *            Map of class to jar mapping
	 * @param serviceJarInfoList
	 *            List of service jars
	 * @throws JsonGenerationException
	 * @throws JsonMappingException
	 * @throws IOException
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private static void populateJavaServiceConfigParams(ZipOutputStream zos, Service operation, Map<String, String> configParamMap, Map<String, String> appConfigParamMap, Map<String, String> classFiletoJarMap, ArrayList<JarInfo> serviceJarInfoList)
			throws JsonGenerationException, JsonMappingException,
			IOException, Exception {
		ConfigParam classNameParam = operation.getConfigParam("className");
		// Java operations are expected to carry a "className" param. A class found in no jar
		// records an error but still produces the endpoint.
		String serviceJarName = classFiletoJarMap.get(classNameParam.getValue());
		if (serviceJarName == null) {
			MigrationHelper.getMigrationErrorMsgList().add("Service jar not found for : " + operation.getId());
		} else {
			configParamMap.put("jarName", serviceJarName);
			JarInfo svcJarInfo = new JarInfo();
			svcJarInfo.setName(serviceJarName);
			svcJarInfo.setType(ArtifactKeys.SERVICE_JAR.toString());
			serviceJarInfoList.add(svcJarInfo);
		}

		JARMeta jarMeta = new JARMeta();
		ArrayList<String> dependentJars = jarMeta.getDependentJars();
		JSONArray dependentJarList = new JSONArray();
		Set<String> dependentJarNameSet = new HashSet<String>();

		// Every other jar collected from the lib folders becomes a dependent jar. The set keeps
		// each name once, even when many classes map to the same jar.
		for (String jarFileName : classFiletoJarMap.values()) {
			if (!jarFileName.equals(serviceJarName)) {
				if (!dependentJarNameSet.contains(jarFileName)) {
					dependentJarNameSet.add(jarFileName);
					JSONObject jarInfo = new JSONObject();
					jarInfo.put("name", jarFileName);
					dependentJarList.put(jarInfo);
					dependentJars.add(jarFileName);

					JarInfo svcJarInfo = new JarInfo();
					svcJarInfo.setName(jarFileName);
					svcJarInfo.setType(ArtifactKeys.DEPENDENT_JAR.toString());
					serviceJarInfoList.add(svcJarInfo);
				}
			}
		}
		configParamMap.put("dependentJar", String.valueOf(dependentJarList));
		if (serviceJarName != null) {
			// Drops the last four characters, the ".jar" extension. For example, "util.jar" gives
			// "util.meta.json".
			String jarName = serviceJarName.substring(0, serviceJarName.length() - 4);
			try {
				MigrationUtils.createZipEntry(zos, "Apps/_JARs/" + jarName + ".meta.json", new ObjectMapper().writeValueAsString(jarMeta).getBytes(EncodingConstants.UTF_8));
			} catch (ZipException ex) {
				// ignore duplicate Meta json for the Jar(s)
			}
		}

	}

	/**
	 * Method to populate dataProvider and urlProvider param for operation in
	 * configParamMap
	 * 
	 * @param operation
	 *            Service Object
	 * @param configParamMap
	 *            Map of configuration parameters
	 * @param appConfigParamMap
	 *            Map of app level configuration parameters
	 * @param classFiletoJarMap
	 *            Map of class to jar mapping
	 * @param serviceJarInfoList
	 *            List for storing jars
	 */
	@SuppressWarnings("unchecked")
	private static void populateDataAndUrlProviderParams(Service operation, Map<String, String> configParamMap, Map<String, String> appConfigParamMap, Map<String, String> classFiletoJarMap, ArrayList<JarInfo> serviceJarInfoList) {
		JSONArray dependentJarList = new JSONArray();
		// The operation's own value takes precedence, and the app-level value is used only when it
		// is blank.
		String urlProvider = (operation.getConfigParam("urlprovider") == null) ? null : operation.getConfigParam("urlprovider").getValue();
		if (StringUtils.isEmptyOrWhitespaceOnly(urlProvider)) {
			urlProvider = appConfigParamMap.get("urlprovider");
		}
		String urlProviderJarName = null;
		if (!StringUtils.isEmptyOrWhitespaceOnly(urlProvider) && classFiletoJarMap != null) {
			configParamMap.put("urlprovider", urlProvider);
			urlProviderJarName = classFiletoJarMap.get(urlProvider);
			// A missing jar for urlprovider is recorded as an error, while a missing dataprovider
			// jar at line 583 is only a warning.
			if (StringUtils.isEmptyOrWhitespaceOnly(urlProviderJarName)) {
				MigrationHelper.getMigrationErrorMsgList().add("Jar file containining class name used for urlProvider not present for operation : " + operation.getId());
			} else {

				JSONObject jarInfo = new JSONObject();
				jarInfo.put("name", urlProviderJarName);
				dependentJarList.put(jarInfo);

				JarInfo svcJarInfo = new JarInfo();
				svcJarInfo.setName(urlProviderJarName);
				svcJarInfo.setType(ArtifactKeys.DEPENDENT_JAR.toString());
				serviceJarInfoList.add(svcJarInfo);

			}
		}

		String dataProvider = (operation.getConfigParam("dataprovider") == null) ? null : operation.getConfigParam("dataprovider").getValue();
		if (StringUtils.isEmptyOrWhitespaceOnly(dataProvider)) {
			dataProvider = appConfigParamMap.get("dataprovider");
		}
		if (!StringUtils.isEmptyOrWhitespaceOnly(dataProvider) && classFiletoJarMap != null) {
			configParamMap.put("dataprovider", dataProvider);
			String jarName = classFiletoJarMap.get(dataProvider);

			if (StringUtils.isEmptyOrWhitespaceOnly(jarName)) {
				MigrationHelper.getMigrationWarningMsgList().add("Jar file containining class name used for dataProvider not present for operation : " + operation.getId());
			} else {
				// This avoids listing the same jar twice when both providers live in one jar.
				if (!jarName.equals(urlProviderJarName)) {
					JSONObject jarInfo = new JSONObject();
					jarInfo.put("name", jarName);
					dependentJarList.put(jarInfo);

					JarInfo svcJarInfo = new JarInfo();
					svcJarInfo.setName(jarName);
					svcJarInfo.setType(ArtifactKeys.DEPENDENT_JAR.toString());
					serviceJarInfoList.add(svcJarInfo);
				}

			}
		}
		// "dependentJar" is set only when at least one provider jar was found, so the key is
		// absent otherwise.
		if (dependentJarList.length() > 0) {
			configParamMap.put("dependentJar", String.valueOf(dependentJarList));
		}
	}

	/**
	 * Method to populate authentication parameters for operation, in
	 * configParamMap
	 * 
	 * @param operation
	 *            Service object
	 * @param configParamMap
	 *            Map of configuration parameters
	 * @param appConfigParamMap
	 *            Map of app config parameters
	 */
	private static void populateAuthParams(Service operation, Map<String, String> configParamMap, Map<String, String> appConfigParamMap) {

		// parseBoolean yields true only for "true", ignoring case. null and any other text give
		// false.
		Boolean encryptionFlag = Boolean.parseBoolean(operation.getPasswordencrypted());
		ConfigParam ignoreProxyParam = operation.getConfigParam("ignorehttpproxy");
		if (ignoreProxyParam != null) {
			configParamMap.put("ignorehttpproxy", ignoreProxyParam.getValue().toString());
		}
		String authMode = null;
		ConfigParam authModeParam = operation.getConfigParam("server.auth.mode");
		if (authModeParam != null) {
			authMode = authModeParam.getValue();
		}
		boolean useAppConfigForAuthCreds = false;
		String userId = null;
		ConfigParam userIdConfigParam = operation.getConfigParam("userid");
		if (userIdConfigParam != null) {
			userId = userIdConfigParam.getValue();
		}
		// App-level credentials apply only when the operation has no userid. In that case, the
		// encryption flag and auth mode also come from app config, replacing the operation's own
		// auth mode.
		if (StringUtils.isEmptyOrWhitespaceOnly(userId)) {
			userId = appConfigParamMap.get("userid");
			if (!StringUtils.isEmptyOrWhitespaceOnly(userId)) {
				encryptionFlag = Boolean.parseBoolean(appConfigParamMap.get("ispasswordencrypted"));
				authMode = appConfigParamMap.get("server.auth.mode");
				useAppConfigForAuthCreds = true;
			}
		}
		// Auth params are written only when both auth mode and user id are non-blank.
		if (!StringUtils.isEmptyOrWhitespaceOnly(authMode) && !StringUtils.isEmptyOrWhitespaceOnly(userId)) {
			configParamMap.put("server.auth.mode", authMode);
			configParamMap.put("userid", userId);

			String password = useAppConfigForAuthCreds ? appConfigParamMap.get("pwd") : (operation.getConfigParam("pwd") == null ? "" : operation.getConfigParam("pwd").getValue());
			// Decryption runs only when the flag is set. On failure an error is recorded, and the
			// stored value is written unchanged.
			if (!StringUtils.isEmptyOrWhitespaceOnly(password) && encryptionFlag) {
				try {
					password = EncryptDecryptText.decryptText(password);
					ConfigParam passwordParam = operation.getConfigParam("pwd");
					// The decrypted text is also written back into the operation's "pwd" param, if it
					// has one (app-level credentials leave it without), so the serialized operation
					// carries it.
					if (passwordParam != null) {
						passwordParam.setValue(password);
					}
				} catch (Exception e) {
					MigrationHelper.getMigrationErrorMsgList().add("Password decryption failed for " + operation.getId() + ". Please check the password. Also verify encrypted password value is set correctly.");
				}

			}

			configParamMap.put("pwd", password);
			// NTLM additionally needs host and domain, taken from the same source as the
			// credentials.
			if (authMode.equals("ntlm")) {
				String authHost = useAppConfigForAuthCreds ? appConfigParamMap.get("server.auth.host") : operation.getConfigParam("server.auth.host").getValue();
				configParamMap.put("server.auth.host", authHost);
				String authDomain = useAppConfigForAuthCreds ? appConfigParamMap.get("server.auth.ntlm.domain") : operation.getConfigParam("server.auth.ntlm.domain").getValue();
				configParamMap.put("server.auth.ntlm.domain", authDomain);
			}
		}
	}

	/**
	 * Fetches the wsdl url from the split file of operation or from the wsdl
	 * mapping collected earlier
	 * 
	 * @param operationName
	 *            Operation Name
	 * @param serviceDefDirPath
	 *            Directory containing servicedef.xml
	 * @return wsdl url or file path for the operation
	 * @throws SAXException
	 *             Exception during parsing xml
	 * @throws IOException
	 *             Exception during IO operation
	 * @throws ParserConfigurationException
	 *             Exception during parser configuration
	 * @throws XPathExpressionException
	 *             XML path expression
	 * @throws CustomException
	 *             Custom Exception class
	 */
	private static String fetchWsdlUrlFromSplitFile(String operationName, String serviceDefDirPath) throws SAXException, IOException, ParserConfigurationException, XPathExpressionException, CustomException {
		String splitFilePath = serviceDefDirPath + File.separator + "split_services" + File.separator + operationName + ".split";
		File inputFile = new File(splitFilePath);

		if (inputFile.exists()) {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setExpandEntityReferences(false);

			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

			Document doc = dBuilder.parse(inputFile);
			doc.getDocumentElement().normalize();
			XPath xPath = XPathFactory.newInstance().newXPath();
			String expression = "/xsObject/soapservice/wsdlurl";

			NodeList nodeList = (NodeList) xPath.compile(expression).evaluate(doc, XPathConstants.NODESET);

			// The split file must hold exactly one wsdlurl. Zero or several abort this operation's
			// migration with CustomException.
			if (nodeList.getLength() != 1) {
				throw new CustomException("Could not find wsdl url for this soap service :" + operationName);
			}

			Node nNode = nodeList.item(0);
			return nNode.getTextContent();
		}
		// Used only when no split file exists. Returns null when the operation appears in neither
		// mapping.json nor repository.xml.
		return soapOperationNameToWSDLUrlMap.get(operationName);
	}

	/**
	 * Method used to populate the test values for input params of operation
	 * 
	 * @param operation
	 *            Service object
	 * @param serviceDefDirPath
	 *            Directory containing servicedef.xml
	 * @param rootnodeInSplitXml
	 *            root node of split service xml
	 * @param endpointType
	 *            EndpointType
	 * @throws Exception
	 */
	private static void populateTestValuesForParams(Service operation, String serviceDefDirPath, String rootnodeInSplitXml, EndpointType endpointType) throws Exception {

		Map<String, String> paramToTestValueMap = new HashMap<String, String>();
		String splitFilePath = serviceDefDirPath + File.separator + "split_services" + File.separator + operation.getId() + ".split";
		File inputFile = new File(splitFilePath);

		// update test values for body params
		if (inputFile.exists()) {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setExpandEntityReferences(false);

			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(inputFile);
			doc.getDocumentElement().normalize();
			XPath xPath = XPathFactory.newInstance().newXPath();
			String expression = rootnodeInSplitXml + "/inparam";

			NodeList nodeList = (NodeList) xPath.compile(expression).evaluate(doc, XPathConstants.NODESET);

			for (int i = 0; i < nodeList.getLength(); i++) {
				Node nNode = nodeList.item(i);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					// Each inparam element is expected to have both an "id" and a "testvalue"
					// child. Only the first of each is read.
					String paramName = eElement.getElementsByTagName("id").item(0).getTextContent();
					String testValue = eElement.getElementsByTagName("testvalue").item(0).getTextContent();
					paramToTestValueMap.put(paramName, testValue);
				}

			}

			ArrayList<Param> inputParamList = new ArrayList<Param>(operation.getServiceInput().getParams());

			// adding template params for soap
			if (endpointType == EndpointType.SOAP) {
				// SOAP template params are appended to a copy of the input list so they also receive
				// test values from the split file.
				for (TemplateParam tParam : operation.getServiceInput().getTparams()) {
					inputParamList.addAll(tParam.getParam());
				}
			}

			for (Param inParam : inputParamList) {
				// Blank test values never overwrite an existing test value.
				if (!StringUtils.isEmptyOrWhitespaceOnly(paramToTestValueMap.get(inParam.getName()))) {
					inParam.setTestValue(paramToTestValueMap.get(inParam.getName()));
				}

			}
			// The map is cleared so header lookups match only headerparam entries, not body params
			// with the same name.
			paramToTestValueMap.clear();

			// update test values for header params
			expression = rootnodeInSplitXml + "/headerparam";

			nodeList = (NodeList) xPath.compile(expression).evaluate(doc, XPathConstants.NODESET);

			for (int i = 0; i < nodeList.getLength(); i++) {
				Node nNode = nodeList.item(i);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;
					String paramName = eElement.getElementsByTagName("id").item(0).getTextContent();
					String testValue = eElement.getElementsByTagName("testvalue").item(0).getTextContent();
					paramToTestValueMap.put(paramName, testValue);
				}
			}

			ArrayList<Header> headerParamList = operation.getServiceInput().getHeaders();

			for (Header headerParam : headerParamList) {
				for (Param param : headerParam.getParam()) {
					if (!StringUtils.isEmptyOrWhitespaceOnly(paramToTestValueMap.get(param.getName()))) {
						param.setTestValue(paramToTestValueMap.get(param.getName()));
					}
				}
			}

		}

	}

}
