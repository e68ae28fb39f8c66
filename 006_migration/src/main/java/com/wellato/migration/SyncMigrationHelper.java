/*
 * Converts an application's sync definition into migration output entries written to a shared
 * ZipOutputStream. migrateSyncServices finds the active sync definition through sync.properties
 * and sync_config.xml and hands it to migrateSyncConfig. migrateSyncConfig resolves every data
 * source to an integration service, an orchestration service or a copied data-source file. It then
 * writes one folder per sync scope and a top-level Meta.json. Shared state comes from static maps
 * and counters on MigrationHelper and IntegrationMigrationHelper, and the caller's
 * operation-to-service map is read but never changed here.
 */
package com.wellato.migration;

import com.wellato.sd.entity.ConfigParam;
import com.wellato.sd.entity.CustomException;
import com.wellato.sd.entity.Header;
import com.wellato.sd.entity.OperationSerializer;
import com.wellato.sd.entity.Param;
import com.wellato.sd.entity.ServiceOutput;
import com.wellato.sd.entity.TemplateParam;
import com.wellato.sync.syncconfig.ConflictPolicyEnumType;
import com.wellato.sync.syncconfig.DataSource;
import com.wellato.sync.syncconfig.Dataset;
import com.wellato.sync.syncconfig.DatasourceEnumType;
import com.wellato.sync.syncconfig.Operation;
import com.wellato.sync.syncconfig.ParentElement;
import com.wellato.sync.syncconfig.Record;
import com.wellato.sync.syncconfig.Service;
import com.wellato.sync.syncconfig.Services;
import com.wellato.sync.syncconfig.SyncConfiguration;
import com.wellato.sync.syncconfig.SyncObject;
import com.wellato.sync.syncconfig.SyncScope;
import com.wellato.waas.ProjectType;
import com.wellato.waas.entity.meta.AppMeta;
import com.wellato.waas.entity.meta.SyncConfigMeta;
import com.wellato.waas.entity.meta.SyncScopeMeta;
import com.wellato.waas.util.SyncConfigurationHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

public class SyncMigrationHelper {
	
	/**
	 * Reads the sync folder of an unpacked app, picks the definition named by the current_sync
	 * property, and delegates all conversion to migrateSyncConfig. It returns silently when the
	 * app has no sync setup, but throws once sync is switched on and a required file is absent.
	 */
	public static void migrateSyncServices(String inputAppFolderPath, ZipOutputStream zos,AppMeta appMeta, Map<String, String> operationToServiceNameMap) throws Exception {
		
		// Every input file is resolved under "<app folder>/sync/", for example
		// "/work/Shop/sync/sync.properties".
		String inputSyncFolder = inputAppFolderPath + File.separator + "sync" + File.separator;
		
		File syncPropertiesFile = new File(inputSyncFolder +"sync.properties");
		
		// A missing sync.properties or an empty current_sync value means the app has no sync, so
		// nothing is written to the zip.
		if(!syncPropertiesFile.exists())
		    return;
		
		Properties props = new Properties();
		FileInputStream propStream = new FileInputStream(syncPropertiesFile.getAbsolutePath());
		props.load(propStream);
		propStream.close();
		
		if(StringUtils.isEmpty(props.getProperty("current_sync")))
		    return;
		
		// From here on sync is known to be active, so a missing sync_config.xml is treated as an
		// error rather than a skip.
		File syncConfigFile = new File(inputSyncFolder + "sync_config.xml");
		
		if(!syncConfigFile.exists())
		    throw new Exception("Unexpected error: sync_config.xml file not found");
		
		FileInputStream configStream = new FileInputStream(syncConfigFile.getAbsolutePath());
		
		// The XML is turned into JSON with org.json, so the entries are read as
		// properties.entry[*] objects with "key" and "content" fields.
		JSONObject configProperties = XML.toJSONObject(IOUtils.toString(configStream));
		configStream.close();
		// A single entry is read as an object, several as an array.
		Object entries = configProperties.getJSONObject("properties").get("entry");
		JSONArray entryList = entries instanceof JSONArray ? (JSONArray) entries : new JSONArray().put(entries);
		
		// The first entry whose key equals current_sync wins; for example current_sync=prod and an
		// entry with key prod and content syncdef.xml resolves to sync/syncdef.xml.
		String syncDefFileName=null;
		for(int index=0;index<entryList.length();index++) {
		    
		    JSONObject entry = entryList.getJSONObject(index);
		    
		    if(entry.getString("key").equals(props.getProperty("current_sync"))) {
		          syncDefFileName=entry.getString("content");
		          break;
		    }
		}

		
		// The chosen file name is relative to the same sync folder that holds sync.properties.
		File syncDefFile = new File(inputSyncFolder + syncDefFileName);
		
		if(!syncDefFile.exists())
		    throw new Exception("Unexpected error: sync definition file not found: "+syncDefFile.getAbsolutePath());
		    
		migrateSyncConfig(syncDefFile.getAbsolutePath(), inputAppFolderPath, zos, appMeta,operationToServiceNameMap);
	}
	
	/**
	 * Deserializes one sync definition and maps each of its data sources to a service. It writes
	 * data-source XMLs, per-scope folders and a config-level Meta.json under "Apps/<app>/". New
	 * integration and orchestration services are also written to the same zip, and orchestration
	 * names are appended to appMeta.
	 */
	public static void migrateSyncConfig(String syncDefFilePath, String inputAppFolderPath, ZipOutputStream zos, 
	                                    AppMeta appMeta, Map<String, String> operationToServiceNameMap) throws IOException, Exception {
		
		// The app name is the last path segment of the input folder, so "/work/Shop" gives "Shop"
		// and output goes under "Apps/Shop/_Sync/".
		String appName = inputAppFolderPath.substring(inputAppFolderPath.lastIndexOf(File.separator) + 1);
		String outputSyncFolderPath = "Apps/" + appName + "/" + "_Sync" + "/"; 
		FileInputStream fis = new FileInputStream(syncDefFilePath);
		
		// The whole file is buffered first and the stream closed before deserializing from memory.
		byte[] syncDefBytes = IOUtils.toByteArray(fis);
		fis.close();
		SyncConfiguration syncConfig = SyncConfigurationHelper.deserializeSyncConfig(new ByteArrayInputStream(syncDefBytes));
		// Collects every distinct service name per data source ID; the HashSet keeps duplicates
		// from several sync services mapped to one service from counting twice.
		Map<String, Set<String>> dataSrcIdToSvcNameList = new HashMap<String, Set<String>>();
		
		List<DataSource> dataSourceList= syncConfig.getDataSources().getDataSource();
		Map<String,String> endpointMap = new HashMap<String, String>();

		// Holds the data sources that are copied as-is into _DataSource, which are database
		// sources and those whose type has no connector mapping.
		Map<String, DataSource> dataSourceMap = new HashMap<String,DataSource>();
		// Final data source ID to service name lookup used by the scopes; filled directly for
		// unsupported types and later from dataSrcIdToSvcNameList.
		Map<String, String> dataSrcIdToSvcName = new HashMap<String, String>();
		// Data source ID to the project type string that each scope's Meta.json records as its
		// data source type.
		Map<String, String> dataSrcToTypeMap = new HashMap<String, String>();
		
		for(DataSource dataSrc : dataSourceList) {
		    
		    System.out.println("Converting datasource :" + dataSrc.getID());
		    
		    // Database sources get no service and no entry in dataSrcIdToSvcName, so
		    // setSyncScopeDetails later falls back to the data source ID for them.
		    if(dataSrc.getType() == DatasourceEnumType.DATABASE) {
		          dataSourceMap.put(dataSrc.getID(), dataSrc);
		          continue;
		    }
		    
		    // The call is used only as a probe: its CustomException marks a type with no connector
		    // mapping. Such a source is copied as-is and named after its own ID as an IDE
		    // integration service.
		    try {
		        getServiceTypeFromDataSourceType(dataSrc.getType().toString());
		    }catch(CustomException ex) {
		        
		        dataSourceMap.put(dataSrc.getID(), dataSrc);
		        dataSrcIdToSvcName.put(dataSrc.getID(), dataSrc.getID());
		        dataSrcToTypeMap.put(dataSrc.getID(), ProjectType.KONY_IDE_INTEGRATION_SERVICE.toString());
		        
		        continue;
		    }
		    
		    Services serviceList = dataSrc.getServices();
		    
		    if(serviceList != null) {
		        
		        for(Service syncService: serviceList.getService()) {
		                
		            // The sync service ID is looked up as an operation name in the caller's map to
		            // find an already migrated service to reuse.
		            final String svcOperationName = syncService.getID();
		            String newSvcName = operationToServiceNameMap.get(svcOperationName);
		                
		            // Reuse happens only when a mapped service exists and its endpoint type
		            // matches the one this sync service needs; otherwise a new service is
		            // generated.
		            boolean createOperation = false;
		            
		            String serviceType = syncService.getType();
		            
		            // A service without its own type inherits the connector type derived from its
		            // data source type, for example "json" gives jsonConnector.
		            if(StringUtils.isBlank(serviceType))
		                serviceType = getServiceTypeFromDataSourceType(dataSrc.getType().toString());
		                
		            if(StringUtils.isBlank(newSvcName)) {
		                createOperation = true;
		            }
		            else {
		                
		                // The endpoint type of the existing service comes from the global map
		                // MigrationHelper keeps for services it has already migrated.
		                String endpointTypeOfExistingSvc = (String) MigrationHelper.getServiceNameToEndpointTypeMap().get(newSvcName);
		                if(!endpointTypeOfExistingSvc.equals(MigrationUtils.getEndpointTypeFromServiceType(serviceType).toString())) {
		                    createOperation = true;
		                }
		            }
		                
		            if(createOperation) {
		            
		                System.out.println("Creating service for sync config:" + syncService.getID());
		                	                    
		                com.wellato.sd.entity.Service operation = convertSyncserviceToMFServiceOperation(syncService,serviceType);
		                    
		                // The name returned by the service creation replaces the mapped name, so
		                // the data source is tied to the newly written service.
		                newSvcName = IntegrationMigrationHelper.createServiceFromOperationContent(operation,false, inputAppFolderPath, "Apps/_Integration/", null, zos,
		                             MigrationUtils.getEndpointTypeFromServiceType(serviceType), endpointMap,
		                             MigrationHelper.getGlobalClassFileToJarMap(), appMeta, MigrationHelper.getGlobalJarNameSet(), new HashMap<>(), true);
		            }
		                
		            // Creates the set lazily on the first service of each data source.
		            Set<String> serviceNameSet = dataSrcIdToSvcNameList.get(dataSrc.getID());
		            if(serviceNameSet == null) {
		                dataSrcIdToSvcNameList.put(dataSrc.getID(), new HashSet<String>());
		            }
		                
		            dataSrcIdToSvcNameList.get(dataSrc.getID()).add(newSvcName);
		            // Overwritten with the same value for every service of the data source; it is
		            // replaced again below if the source ends up with an orchestration.
		            dataSrcToTypeMap.put(dataSrc.getID(),ProjectType.KONY_INTEGRATION_SERVICE.toString());
		        }
		    }
		}
		
		// A data source that resolved to exactly one service is bound to it directly. One with
		// several distinct services gets a generated orchestration service that fronts them all.
		for (Map.Entry<String, Set<String>> entry : dataSrcIdToSvcNameList.entrySet())
		{
		    String key = entry.getKey();
		    Set<String> nameSet = entry.getValue();
		        
		    if(nameSet.size() == 1) {
		        
		        Iterator<String> iter = nameSet.iterator();
		        dataSrcIdToSvcName.put(key,iter.next());
		    }
		    else {
		        
		        // The orchestration name is registered in appMeta and overrides the type to an IDE
		        // orchestration service for this data source.
		        String orchSvcName = createOrchestrationServiceForSync(appName, nameSet, zos, operationToServiceNameMap);
		        
		        appMeta.getOrchestration().add(orchSvcName);
		        dataSrcIdToSvcName.put(key, orchSvcName);
		        dataSrcToTypeMap.put(key, ProjectType.KONY_IDE_ORCHESTRATION_SERVICE.toString());
		    }
		}
		 
		// Only the config-wide identity and persistent DB type are stored here; scope details go
		// into each scope's own Meta.json.
		SyncConfigMeta syncConfigMeta = new SyncConfigMeta();
		syncConfigMeta.setPersistentDBType(syncConfig.getPersistentDBType());
		syncConfigMeta.setSyncAppId(syncConfig.getAppID());
		syncConfigMeta.setSyncAppName(syncConfig.getName());
		
		// Each source kept in dataSourceMap is serialized to "Apps/<app>/_DataSource/<ID>.xml".
		for(Map.Entry<String, DataSource> entry : dataSourceMap.entrySet()) {
		    
		    DataSource dataSource = entry.getValue();
		    String outputDataSrcFolderPath = "Apps/" + appName + "/" + "_DataSource" + "/"; 
		    
		    MigrationUtils.createZipEntry(zos, outputDataSrcFolderPath + dataSource.getID() + ".xml", SyncConfigurationHelper.serializeSyncDataSource(dataSource).toByteArray());
		}
		
		// A blank config namespace is passed as "" so that setSyncScopeDetails can concatenate it
		// without producing a null prefix.
		for(SyncScope syncScope: syncConfig.getSyncScopes().getSyncScope()) {
	        
		    setSyncScopeDetails(syncScope,zos,outputSyncFolderPath,dataSrcIdToSvcName,dataSourceMap,dataSrcToTypeMap, appName, StringUtils.isNotBlank(syncConfig.getNamespace()) ? syncConfig.getNamespace() : "");
		}
	        
		ObjectMapper objectMapper = new ObjectMapper();
		// The config-level Meta.json is written last, after all scope folders.
		MigrationUtils.createZipEntry(zos, outputSyncFolderPath + "Meta.json", objectMapper.writeValueAsString(syncConfigMeta).getBytes(EncodingConstants.UTF_8));
	}
	
	/**
	 * Builds one orchestration service with a composite operation per sync operation served by the
	 * given services, writes each operation to "Apps/_Orchestration/<name>/<operation>.xml", and
	 * returns the generated name.
	 */
	private static String createOrchestrationServiceForSync(String appName, Set<String> serviceNameSet, ZipOutputStream zos,
	                                                 Map<String, String> operationToServiceNameMap) throws Exception {

		// Remembers which integration service owns each operation; when an operation is found
		// under more than one service, the last one put wins.
		Map<String, String> syncOperationToSvcNameMap = new HashMap<String, String>();
		
		List<String> intgSvcOperationList = new ArrayList<String>();
		
	    Iterator<String> iter = serviceNameSet.iterator();
	    
	    while(iter.hasNext()) {
	        
	          final String intgSvcName = iter.next();
	          
	          // A reverse lookup over the caller's map: every operation whose value is one of the
	          // services in the set is collected.
	          for(Map.Entry<String, String> mapEntry : operationToServiceNameMap.entrySet()) {
	              if(mapEntry.getValue().equals(intgSvcName)) {
	                  intgSvcOperationList.add(mapEntry.getKey());
	                  syncOperationToSvcNameMap.put(mapEntry.getKey(), intgSvcName);
	              }
	          }
	    }
	    
	    // A second pass adds the sync operations MigrationHelper recorded per service; these may
	    // repeat operations from the first pass and overwrite their owner.
	    iter = serviceNameSet.iterator();
	    
	    while(iter.hasNext()) {
	        
	          final String intgSvcName = iter.next();
	          
	          if(MigrationHelper.getServiceToSyncOperationSetMap().containsKey(intgSvcName)) {
	              intgSvcOperationList.addAll((Collection) MigrationHelper.getServiceToSyncOperationSetMap().get(intgSvcName));
	              
	              Iterator<String> operationNameIter = ((Set) MigrationHelper.getServiceToSyncOperationSetMap().get(intgSvcName)).iterator();
	              
	              while(operationNameIter.hasNext()) {
	                  syncOperationToSvcNameMap.put(operationNameIter.next(), intgSvcName);
	              }
	          }
	    }
	    
	    // The name is the app name plus a counter from IntegrationMigrationHelper, for example
	    // "ShopService3" when the counter returns 3.
	    String orchSvcName = appName + "Service" + IntegrationMigrationHelper.getServiceCount();
	    String orchDirPathInOutputZip = "Apps/_Orchestration/";
	    
	    // The LinkedHashSet drops repeated operation names while keeping the order in which they
	    // were first collected, so each operation file is written once.
	    for(String operationName : new LinkedHashSet<String>(intgSvcOperationList)) {
	        
	          com.wellato.sd.entity.Service orchOperation = new com.wellato.sd.entity.Service();
	          orchOperation.setSecurity("public");
	          orchOperation.setId(operationName);
	          orchOperation.setServiceType("CompositeConnector");
	          
	          // Params are added to the list returned by the new operation's service config, which
	          // is how they end up in the serialized XML.
	          ArrayList<ConfigParam> paramList = orchOperation.getServiceConfig().getServiceConfig();
	          
	          ConfigParam param = new ConfigParam();
	          param.setName("service");
	          param.setValue(operationName);
	          // The appid points the composite step at the integration service that owns the
	          // operation, and the value names the operation inside it.
	          param.setAppid(syncOperationToSvcNameMap.get(operationName));
	          
	          paramList.add(param);
	          
	          // Steps are set to run in sequence, and the postprocessor param is added with only a
	          // name and no value.
	          ConfigParam execTypeParam = new ConfigParam();
	          execTypeParam.setName("exec_type");
	          execTypeParam.setValue("Sequential");
	          
	          paramList.add(execTypeParam);
	          
	          ConfigParam postProcParam = new ConfigParam();
	          postProcParam.setName("postprocessorname");
	          
	          paramList.add(postProcParam);
		      // The serialized bytes are copied into the zip entry before the stream is closed.
		      ByteArrayOutputStream opStream = OperationSerializer.serialize(orchOperation);
		      String operationFolderPath = orchDirPathInOutputZip + orchSvcName + "/";
		      MigrationUtils.createZipEntry(zos, operationFolderPath + operationName + ".xml", opStream.toByteArray());
		      opStream.close();
	    }
	    
	    return orchSvcName;
	}

	/**
	 * Writes one sync scope folder with a file per sync object and a Meta.json. The folder takes
	 * the scope's data source resolved to a service name or database ID, a combined namespace and,
	 * for custom conflict policies, the jar holding the interceptor class.
	 */
	private static void setSyncScopeDetails(SyncScope syncScope, ZipOutputStream zos, String syncFolderPath,
	                                 Map<String, String> dataSrcIdToSvcName, Map<String, DataSource> dataSourceMap,
	                                 Map<String, String> dataSrcToTypeMap, String appName, String configLevelNamespace) throws Exception {
	    
		// Characters the scope folder cannot hold are encoded through the SyncScopeMeta list
		// before the name is used as a zip path.
		String syncScopeFolderPath = syncFolderPath + MigrationUtils.encodeArtifactName(SyncScopeMeta.UNSUPPORTED_SYNCSCOPE_CHARS, syncScope.getName()) + "/";
	    SyncScopeMeta syncScopeMeta = new SyncScopeMeta(syncScope);
	    
	    String scopeLevelNameSpace = "";
	    if(StringUtils.isNotBlank(syncScopeMeta.getNameSpace())) {
	        scopeLevelNameSpace = syncScopeMeta.getNameSpace();
	    }
	    
	    // Namespaces are dotted only when both levels exist: config "com.shop" and scope "orders"
	    // give "com.shop.orders". If one is blank the other is used alone, and "" results when
	    // both are blank.
	    if(StringUtils.isNotBlank(configLevelNamespace) && StringUtils.isNotBlank(scopeLevelNameSpace))
	    {	
	        syncScopeMeta.setNameSpace(configLevelNamespace + "." + scopeLevelNameSpace);
	    }
	    else {
	        syncScopeMeta.setNameSpace(configLevelNamespace + scopeLevelNameSpace);
	    }
	    
	    /* setting data source */
	    
	    if(dataSrcIdToSvcName.get(syncScope.getDatasource()) == null && !dataSourceMap.containsKey(syncScope.getDatasource())) {
	        // Reached only when the scope's data source ID is in neither the service lookup nor
	        // the copied data-source map.
	        throw new Exception("Data source " + syncScope.getDatasource() + "linked to sync scope " + syncScope.getName() + " not found");
	    }
	    
	    final String svcName = dataSrcIdToSvcName.get(syncScope.getDatasource());
	    
	    // Service-backed sources record the service name and its project type; otherwise the
	    // source is a copied data source and its own ID is recorded with the DATABASE type.
	    if(StringUtils.isNotBlank(svcName)) {
	        syncScopeMeta.setDataSource(svcName);
	        syncScopeMeta.setDataSourceType(dataSrcToTypeMap.get(syncScope.getDatasource()));
	    }
	    else {
	        DataSource dataSource = dataSourceMap.get(syncScope.getDatasource());
	        syncScopeMeta.setDataSource(dataSource.getID());
	        syncScopeMeta.setDataSourceType(DatasourceEnumType.DATABASE.value());
	    }
	    
	    // Scope-level operations are pointed at the resolved service name; for a scope backed only
	    // by dataSourceMap that name is null.
	    if(syncScopeMeta.getOperations() != null) {
	        for(Operation operation : syncScopeMeta.getOperations().getOperation()) {
	            operation.setDataSource(svcName);
	        }
	    }
	    
	    /* setting jar */
	    if(syncScope.getConflictPolicy().getType()==ConflictPolicyEnumType.CUSTOM) {
	        
	        // The interceptor's class name is looked up in the global class-to-jar map gathered
	        // during migration.
	        final String jarFileName = (String) MigrationHelper.getGlobalClassFileToJarMap().get(syncScope.getConflictPolicy().getConflictInterceptor().getClassName());
	        syncScopeMeta.setSyncJar(jarFileName);
	    }
	    
	    // Each sync object's operations get the same service name before the object is serialized
	    // to "<scope folder>/<encoded global name>.xml".
	    for(SyncObject syncObject : syncScope.getSyncObject()) {
	        
	        List<Operation> operations = syncObject.getOperations().getOperation();
	        
	        for(Operation operation : operations) {
	            operation.setDataSource(svcName);
	        }
	        MigrationUtils.createZipEntry(zos, syncScopeFolderPath + MigrationUtils.encodeArtifactName(SyncScopeMeta.UNSUPPORTED_SYNCOBJECT_CHARS, syncObject.getGlobalName()) + ".xml",
	            SyncConfigurationHelper.serializeSyncObject(syncObject).toByteArray() );
	    }
	    
	    MigrationUtils.createZipEntry(zos, syncScopeFolderPath + "Meta.json",SyncConfigurationHelper.objectMapper().writeValueAsString(syncScopeMeta).getBytes(EncodingConstants.UTF_8));
	}

	/**
	 * Builds a service-definition operation from a sync service with the given connector type. It
	 * copies the ID, cache settings, password flag and config params, then converts the template
	 * params, headers and output tree. Input params default their source to "request".
	 */
	@SuppressWarnings("deprecation")
    public static com.wellato.sd.entity.Service convertSyncserviceToMFServiceOperation(Service syncService, String serviceType) throws Exception {
		
		com.wellato.sd.entity.Service operation = new com.wellato.sd.entity.Service();

		operation.setId(syncService.getID());
		operation.setServiceType(serviceType);

		// Cache duration is copied only together with a non-null cacheable flag.
		if (syncService.isCacheable() != null) {
			operation.setCachable(syncService.isCacheable());
			operation.setCacheduration(syncService.getCacheduration());
		}
		
		operation.setPasswordencrypted(syncService.getPasswordEncrypted());
		
		for(com.wellato.sync.syncconfig.ConfigParam syncConfigParam : syncService.getServiceConfig().getConfigParam()){
			ConfigParam configParam = new ConfigParam();
			configParam.setName(syncConfigParam.getName());
			configParam.setValue(syncConfigParam.getValue());
			operation.getServiceConfig().getServiceConfig().add(configParam);
		}
		
		TemplateParam tparam = new TemplateParam();
		
		// The template param becomes a template entry on the operation. For soapserviceConnector
		// its params are nested inside that entry; other connector types put them straight into
		// the operation's input params.
		if (syncService.getServiceInput().getTemplateParam() != null) {	
			
			TemplateParam templateParamHeader = new TemplateParam();
			operation.getServiceInput().getTparams().add(templateParamHeader);
			templateParamHeader.setName(syncService.getServiceInput().getTemplateParam().getName());
			templateParamHeader.setValue(syncService.getServiceInput().getTemplateParam().getValue());
			
			ArrayList<Param> requestParams = operation.getServiceInput().getParams();
			
			if(serviceType.equals("soapserviceConnector"))
			    requestParams = templateParamHeader.getParam();
					
			populateParams(requestParams, syncService.getServiceInput().getTemplateParam().getParamOrRecordOrDataset(), true);
		}
		
		// A single Header is added and the sync header's params are filled into the first header
		// of the operation's header list.
		if(syncService.getServiceInput().getHeader() !=null){
			Header headerParent = new Header();
			operation.getServiceInput().getHeaders().add(headerParent);
			populateParams(((Header) operation.getServiceInput().getHeaders().get(0)).getParam(), syncService.getServiceInput().getHeader().getParamOrDataset(), true);
		}
		
		// The output tree is converted recursively by the populateOutputParams overloads.
		populateOutputParams(operation.getServiceOutput(), syncService.getServiceOutput().getParamOrRecordOrDataset());
		
		return operation;
		
	}

	/**
	 * Walks the top-level output elements: datasets and records become matching entities and are
	 * filled by their own overloads, and plain params are copied with no default source. A null
	 * element list leaves the output empty.
	 */
	private static void populateOutputParams(ServiceOutput outputParamList,
			List<ParentElement> syncOutputParamList) {

		if (syncOutputParamList == null) {
			return;
		}

		for (ParentElement syncParam : syncOutputParamList) {

			// Separate ifs rather than else-if, so an element matching several types would be
			// added under each.
			if (syncParam instanceof Dataset) {

				Dataset datasetParam = (Dataset) syncParam;
				com.wellato.sd.entity.Dataset outputParam = new com.wellato.sd.entity.Dataset();
				outputParam.setId(datasetParam.getID());
				outputParam.setSource(datasetParam.getExpression());

				outputParamList.getDatasets().add(outputParam);
				populateOutputParams(outputParam, datasetParam.getParamOrRecordOrDataset());
			}

			if (syncParam instanceof Record) {

				Record recordParam = (Record) syncParam;
				com.wellato.sd.entity.Record outputParam = new com.wellato.sd.entity.Record();
				outputParam.setId(recordParam.getID());

				outputParamList.getRecords().add(outputParam);
				populateOutputParams(outputParam, recordParam.getParamOrRecordOrDataset());
			}

			if (syncParam instanceof com.wellato.sync.syncconfig.Param) {

				addParamToList(outputParamList.getParams(), (com.wellato.sync.syncconfig.Param) syncParam, false);
			}
		}
	}
	
	/**
	 * Maps a data source type, ignoring case, to a connector type: restful, json and webservice
	 * are supported. Any other value throws CustomException, which migrateSyncConfig treats as an
	 * unsupported source.
	 */
	private static String getServiceTypeFromDataSourceType(final String type) throws CustomException
	{
	    if ( type.equalsIgnoreCase("restful") ) {
	        
			return "plainxmlserviceConnector";
			
		} else if(type.equalsIgnoreCase("json")) {
			
			return "jsonConnector";
			
		} else if(type.equalsIgnoreCase("webservice")) {
			
			return "soapserviceConnector";
			
		}
		else
		{
		    throw new CustomException("Unsupported endpoint type");
		}
	}

	/**
	 * Same conversion as the top-level overload but attaches children to a dataset; the dataset's
	 * source is taken from the sync dataset's expression.
	 */
	private static void populateOutputParams(com.wellato.sd.entity.Dataset parentDataset, List<ParentElement> syncOutputParamList) {
		
		for (ParentElement syncParam : syncOutputParamList) {

			if (syncParam instanceof Dataset) {

				Dataset datasetParam = (Dataset) syncParam;
				com.wellato.sd.entity.Dataset outputParam = new com.wellato.sd.entity.Dataset();
				outputParam.setId(datasetParam.getID());
				outputParam.setSource(datasetParam.getExpression());

				parentDataset.getDatasets().add(outputParam);
				populateOutputParams(outputParam, datasetParam.getParamOrRecordOrDataset());
			}

			if (syncParam instanceof Record) {

				Record recordParam = (Record) syncParam;
				com.wellato.sd.entity.Record outputParam = new com.wellato.sd.entity.Record();
				outputParam.setId(recordParam.getID());

				parentDataset.getRecords().add(outputParam);
				populateOutputParams(outputParam, recordParam.getParamOrRecordOrDataset());
			}

			if (syncParam instanceof com.wellato.sync.syncconfig.Param) {

				addParamToList(parentDataset.getParams(), (com.wellato.sync.syncconfig.Param) syncParam, false);
			}
		}
	}

	/**
	 * Same conversion for children of a record; records carry only an ID, with no source
	 * expression.
	 */
	private static void populateOutputParams(com.wellato.sd.entity.Record parentRecord, List<ParentElement> syncOutputParamList) {
		
		for (ParentElement syncParam : syncOutputParamList) {

			if (syncParam instanceof Dataset) {

				Dataset datasetParam = (Dataset) syncParam;
				com.wellato.sd.entity.Dataset outputParam = new com.wellato.sd.entity.Dataset();
				outputParam.setId(datasetParam.getID());
				outputParam.setSource(datasetParam.getExpression());

				parentRecord.getDatasets().add(outputParam);
				populateOutputParams(outputParam, datasetParam.getParamOrRecordOrDataset());
			}

			if (syncParam instanceof Record) {

				Record recordParam = (Record) syncParam;
				com.wellato.sd.entity.Record outputParam = new com.wellato.sd.entity.Record();
				outputParam.setId(recordParam.getID());

				parentRecord.getRecords().add(outputParam);
				populateOutputParams(outputParam, recordParam.getParamOrRecordOrDataset());
			}

			if (syncParam instanceof com.wellato.sync.syncconfig.Param) {

				addParamToList(parentRecord.getParams(), (com.wellato.sync.syncconfig.Param) syncParam, false);
			}
		}
	}

	/**
	 * Copies only plain param elements; nested records and datasets in an input list are skipped,
	 * and a null list adds nothing.
	 */
	private static void populateParams(List<Param> outputParamList, List<ParentElement> syncParams, boolean isInputParam){
		
		if (syncParams == null)
			return;
		
		for(ParentElement syncParam: syncParams){
			
			if (syncParam instanceof com.wellato.sync.syncconfig.Param) {
				addParamToList(outputParamList, (com.wellato.sync.syncconfig.Param) syncParam, isInputParam);
			}
		}
	}
	
	/**
	 * Appends one converted param, copying only non-blank fields so defaults from Param are kept.
	 * Params named httpStatusCode, opstatus or errmsg, in any case, are dropped.
	 */
	private static void addParamToList(List<Param> outputParamList, com.wellato.sync.syncconfig.Param inputSyncParam, boolean isInputParam){
		
		if (inputSyncParam.getName().equalsIgnoreCase("httpStatusCode")
				|| inputSyncParam.getName().equalsIgnoreCase("opstatus")
				|| inputSyncParam.getName().equalsIgnoreCase("errmsg"))
			return;
		
		Param outputParam = new Param();
		if(StringUtils.isNotBlank(inputSyncParam.getAccessType())){
			outputParam.setAccessType(inputSyncParam.getAccessType());
		  }
		
		if(StringUtils.isNotBlank(inputSyncParam.getDatatype())){
			outputParam.setDataType(inputSyncParam.getDatatype());
		}
		
		// An input param without an expression gets the source "request"; output params without
		// one keep no source.
		if(StringUtils.isNotBlank(inputSyncParam.getExpression())){
			outputParam.setSource(inputSyncParam.getExpression());
		}else if(isInputParam){
			outputParam.setSource("request");
		}
		
		if(StringUtils.isNotBlank(inputSyncParam.getName())){
			outputParam.setName(inputSyncParam.getName());
		}
		
		if(StringUtils.isNotBlank(inputSyncParam.getValue())){
			outputParam.setDefaultValue(inputSyncParam.getValue());
		}
		
		// The encode flag is parsed with Boolean.parseBoolean, so "TRUE" becomes true and any text
		// other than "true" in some case, such as "yes", becomes false.
		if(StringUtils.isNotBlank(inputSyncParam.getEncode())){
			outputParam.setEncode(Boolean.parseBoolean(inputSyncParam.getEncode()));
		}
		
		outputParamList.add(outputParam);
	}

}
