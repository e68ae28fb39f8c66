/*
 * Migrates an app folder into a single zip, run from the command line with "ideapp" or "thinapp"
 * arguments. migrateApp first empties the shared static collections. It then passes one in-memory
 * ZipOutputStream and one AppMeta through the migration helpers: integration, legacy integration,
 * orchestration and sync for an IDE app, or consolidated services and optional sync config for a
 * thin app. It adds Meta.json and writes the zip next to the input folder. Finally it dumps the
 * operation-to-service mapping both as raw JSON text and as a properties file. The helpers report
 * problems through the warning and error lists, which main prints after the run.
 */
package com.wellato.migration;

import com.wellato.sd.entity.Application;
import com.wellato.sd.entity.ConfigParam;
import com.wellato.sd.entity.CustomException;
import com.wellato.sd.entity.ServiceDefinitionDeserializer;
import com.wellato.waas.entity.meta.AppMeta;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Command-line entry point that migrates an app folder into a single zip. All state lives in
 * static collections shared with the other migration helpers, emptied at the start of each run.
 */
public class MigrationHelper {

	/**
	 * Replaced with a new array at the start of each run rather than cleared, so a reference taken
	 * from the getter before migrateApp points to the previous run's array.
	 */
	private static JSONArray operationToServiceMapping = new JSONArray();
	private static Map<String, String> globalClassFileToJarMap = new HashMap<String,String>();
	private static Set<String> globalJarNameSet = new HashSet<String>();
	private static HashSet<String> operationNameSet = new HashSet<String>();
	private static Map<String,String> operationToServiceNameMap = new HashMap<String,String>();
	private static Map<String,Set<String>> serviceToSyncOperationSetMap = new HashMap<String,Set<String>>();

	private static List<String> migrationWarningMsgList=new ArrayList<String>();
	private static List<String> migrationErrorMsgList=new ArrayList<String>();
	private static List<String> ideIntegrationServiceList=new ArrayList<String>();
	private static Map<String,String> serviceNameToEndpointTypeMap=new HashMap<String,String>();
	
	public static void main(String args[]) throws Exception {

		boolean validArgs = true;
		// Two-stage check: first the mode word and at least two arguments, then the mode-specific
		// count. For example, "ideapp /apps/MyApp" fails because an IDE app also needs the
		// repository file, and "thinapp /apps/MyApp extra" fails because a thin app takes exactly
		// two.
		if (args.length < 2 || !(args[0].equals("ideapp") || args[0].equals("thinapp"))) {
			validArgs = false;
		}

		if (validArgs) {

			if (args[0].equals("ideapp") && args.length < 3) {
				validArgs = false;
			}
			if (args[0].equals("thinapp") && args.length != 2) {
				validArgs = false;
			}
		}

		if (!validArgs) {
			System.out.println("Usage: Run the self executable JAR with relevant arguments.");
			System.out.println("Usage : \"ideapp\" <IDE app folder path> <IDE external repository file path>");
			System.out.println("Usage : \"thinapp\" <Thin app folder path>");
			return;
		}

		try {
			migrateApp(args);
		} catch (CustomException ex) {
			// Only CustomException is caught and recorded as an error; any other exception leaves
			// main before the summary and the completion message are printed.
			migrationErrorMsgList.add(ex.getMessage());
		}

		// Warnings are printed before errors, each list preceded by its count; "Migration
		// complete" is printed even when errors were collected.
		if (migrationWarningMsgList.size() > 0) {
			System.out.println("Warning count: " + migrationWarningMsgList.size());
			for (int i = 0; i < migrationWarningMsgList.size(); i++) {
				System.out.println(migrationWarningMsgList.get(i));
			}
		}
		
		if (migrationErrorMsgList.size() > 0) {
			System.out.println("Error count: " + migrationErrorMsgList.size());
			for (int i = 0; i < migrationErrorMsgList.size(); i++) {
				System.out.println(migrationErrorMsgList.get(i));
			}
		}
		
		System.out.println("Migration complete");
		
	}

	/**
	 * The getters return the live collections themselves, so the migration helpers add to them
	 * directly.
	 */
	public static JSONArray getOperationToServiceMapping() {
		return operationToServiceMapping;
	}

	public static Map<String,String> getGlobalClassFileToJarMap() {
		return globalClassFileToJarMap;
	}

	public static Set<String> getGlobalJarNameSet() {
		return globalJarNameSet;
	}

	public static List<String> getMigrationWarningMsgList() {
		return migrationWarningMsgList;
	}


	public static HashSet<String> getOperationNameSet() {
		return operationNameSet;
	}

	public static Map<String,String> getOperationToServiceNameMap() {
		return operationToServiceNameMap;
	}


	public static void migrateApp(String[] args) throws Exception {
		// A second app migrated in the same JVM starts from empty collections.
		operationToServiceMapping = new JSONArray();
		globalClassFileToJarMap.clear();
		globalJarNameSet.clear();
		operationNameSet.clear();
		operationToServiceNameMap.clear();
		serviceToSyncOperationSetMap.clear();
		migrationWarningMsgList.clear();
		migrationErrorMsgList.clear();
		ideIntegrationServiceList.clear();
		serviceNameToEndpointTypeMap.clear();
		String appType = args[0];
		String inputAppFolderPath = args[1];

		ServiceDefinitionDeserializer svcDefDeserializer = new ServiceDefinitionDeserializer();

		// The app name is the last path segment, so the folder path must not end with a separator;
		// "/apps/MyApp/" would give an empty name.
		String appName = inputAppFolderPath.substring(inputAppFolderPath.lastIndexOf(File.separator) + 1);
		appName = MigrationUtils.encodeArtifactName(AppMeta.UNSUPPORTED_APP_CHARS, appName);

		AppMeta appMeta = new AppMeta();
		appMeta.setDescription(appName);

		// The zip is built in memory and copied to disk only after zos.close(), which writes the
		// zip's central directory.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(bos);

		if (appType.equals("ideapp")) {
			String repositoryFile = args[2];

			String appConfigFilePath = inputAppFolderPath + File.separator + "services" + File.separator
					+ "appconfig.xml";
			Map<String, String> appConfigParamMap = new HashMap<String, String>();
			File f = new File(appConfigFilePath);
			Application globalAppConfig = null;
			// appconfig.xml is optional; without it the parameter map stays empty and the legacy
			// integration helper receives a null app config.
			if (f.exists()) {
				FileInputStream fis = new FileInputStream(appConfigFilePath);
				try {

				globalAppConfig = svcDefDeserializer.deserialize(IOUtils.toByteArray(fis));

				for (ConfigParam param : globalAppConfig.getAppconfig().getConfigparam()) {
					appConfigParamMap.put(param.getName(), param.getValue());
				}
				
				} finally {
					fis.close();
				}
			}

			// Integration services.
			System.out.println("Converting integration services..");
			// The helpers share operationToServiceNameMap and appMeta by reference, so anything
			// one step adds is visible to the steps after it; this call order decides what each
			// helper sees.
			IntegrationMigrationHelper.migrateIntegrationServices(svcDefDeserializer, inputAppFolderPath, zos, appMeta, repositoryFile, appConfigParamMap);
			System.out.println("Converting legacy integration services..");
			IdeIntegrationMigrationHelper.migrateServices(svcDefDeserializer, inputAppFolderPath, zos, appMeta, globalAppConfig == null ? null : globalAppConfig.getAppconfig());

			// Orchestration services
			System.out.println("Converting orchestration services..");
			OrchestrationMigrationHelper.migrateOrchestrationServices(svcDefDeserializer, inputAppFolderPath, zos, appMeta, operationToServiceNameMap, appConfigParamMap);

			// Sync-Migration
			System.out.println("Converting sync services..");
			SyncMigrationHelper.migrateSyncServices(inputAppFolderPath, zos, appMeta, operationToServiceNameMap);
		} 
		else {
			// consolidated services.
			ConsolidatedSvcMigrationHelper.migrateServices(svcDefDeserializer, inputAppFolderPath, zos, appMeta);

			// Sync-Migration
			String syncDefFilePath = inputAppFolderPath + File.separator + "syncconfig.xml";
			// A thin app's sync config is optional and is migrated only when syncconfig.xml exists
			// in the folder root.
			File syncDefFile = new File(syncDefFilePath);
			if (syncDefFile.exists()) {
				SyncMigrationHelper.migrateSyncConfig(syncDefFile.getAbsolutePath(), inputAppFolderPath, zos, appMeta, operationToServiceNameMap);
			}
		}

		// Meta.json is written last so it reflects every change the helpers made to appMeta.
		MigrationUtils.createZipEntry(zos, "Apps/" + appName + "/" + "Meta.json", getObjectMapper().writeValueAsString(appMeta).getBytes(EncodingConstants.UTF_8));
		zos.close();

		FileOutputStream fos = new FileOutputStream(new File(inputAppFolderPath + File.separator + appName + ".zip"));
		bos.writeTo(fos);
		fos.close();

		//dump the OperationToServiceMapping file.
		fos = new FileOutputStream(new File(inputAppFolderPath + File.separator + "IDEMF-Mapping"+ ".txt"));
		fos.write(operationToServiceMapping.toString().getBytes(EncodingConstants.UTF_8));
		fos.close();
		
		Properties mw_mappings = new Properties();
		
		// Each array element maps operation names to objects holding the service "name". For
		// example, [{"getUser":{"name":"UserSvc"}}] with app "MyApp" gives the property
		// MyApp/getUser=UserSvc/getUser; a missing "name" makes getString throw.
		for(int i =0; i < operationToServiceMapping.length(); i++)
		{
			JSONObject obj = operationToServiceMapping.getJSONObject(i);
			Iterator<String> keys = obj.keys();
			while(keys.hasNext()) {
				String operationName = keys.next();
				JSONObject serviceInfo = (JSONObject) obj.get(operationName);
				String svcName = serviceInfo.getString("name");
			
				mw_mappings.put(appName +"/"+ operationName, svcName +"/"+ operationName );
				
			}
			
		}
		
		fos = new FileOutputStream(new File(inputAppFolderPath + File.separator + appName + "_MWMappings"+".properties"));
		
		// With a null comment, Properties.store writes only its timestamp header line before the
		// escaped key=value pairs.
		mw_mappings.store(fos,null);
		
		fos.close();
		

	}
	
	public static List<String> getIdeIntegrationServiceList() {
		return ideIntegrationServiceList;
	}

	/**
	 * Builds a fresh mapper on each call so that Meta.json leaves out null and empty properties.
	 */
	private static ObjectMapper getObjectMapper() {
		ObjectMapper objectMapper = new ObjectMapper();
		objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_EMPTY);
		return objectMapper;
	}

	public static List<String> getMigrationErrorMsgList() {
		return migrationErrorMsgList;
	}

	public static Map<String,String> getServiceNameToEndpointTypeMap() {
		return serviceNameToEndpointTypeMap;
	}

	public static Map<String, Set<String>> getServiceToSyncOperationSetMap() {
		return serviceToSyncOperationSetMap;
	}
}
