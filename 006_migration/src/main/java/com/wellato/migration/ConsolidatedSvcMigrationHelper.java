/*
 * Migrates the services of one app folder into the output zip. It first copies the app's lib jars,
 * and then, only if servicedef.xml exists, sorts each operation by its service type into one of
 * three groups: REST or integration services, orchestration operations, or connector groups. REST
 * and integration services are written at once, each connector group goes to
 * IdeIntegrationMigrationHelper as one service, and orchestration operations are written last,
 * followed by the app meta links. The orchestration and IDE helpers both write to the static
 * operation-to-service-name map in MigrationHelper, and the orchestration operations read that map
 * at the end.
 */
package com.wellato.migration;

import com.wellato.sd.entity.Application;
import com.wellato.sd.entity.ConfigParam;
import com.wellato.sd.entity.Service;
import com.wellato.sd.entity.ServiceDefinitionDeserializer;
import com.wellato.waas.entity.meta.AppMeta;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

public class ConsolidatedSvcMigrationHelper
{
	/**
	 * The method migrates all the services (REST, Integration, IDE Integration and Orchestration) defined in the servicedef.xml of the app folder
	 * @param svcDefDeserializer
	 * @param inputAppFolderPath
	 * @param zos
	 * @param appMeta
	 * @throws Exception
	 */
	public static void migrateServices(ServiceDefinitionDeserializer svcDefDeserializer, String inputAppFolderPath, ZipOutputStream zos, AppMeta appMeta) throws Exception
	{
		String integrationDirPathInOutputZip = "Apps/_Integration/";
		
		Map<String, String> endpointMap = new HashMap<String, String>();
		Map<String, String> classFiletoJarMap = new HashMap<String, String>();
		String jarsFolderPath = inputAppFolderPath + File.separator + "lib" + File.separator;
		// Jars are zipped before servicedef.xml is checked, so they land in the output even for an
		// app without services; the returned name set and classFiletoJarMap are then handed to the
		// service helpers below.
		Set<String> jarNameSet = MigrationUtils.addJarsToZip(jarsFolderPath, zos, classFiletoJarMap);
		
		String serviceDefFilePath = inputAppFolderPath + File.separator + "servicedef.xml";
		File serviceDefFile = new File(serviceDefFilePath);
		if (serviceDefFile.exists())
		{
			FileInputStream fis = new FileInputStream(serviceDefFilePath);
			byte[] serviceDefBytes;
			try
			{
				serviceDefBytes = IOUtils.toByteArray(fis);
			}
			finally
			{
				// Closing in finally releases the file handle even when reading or deserializing
				// would otherwise leave it open.
				fis.close();
			}
			Application app = svcDefDeserializer.deserialize(serviceDefBytes);
			
			Map<String,String> appConfigParamMap = new HashMap<String,String>();
			for(ConfigParam param : app.getAppconfig().getConfigparam())
			{
				// A repeated parameter name keeps only its last value, because HashMap.put
				// replaces the earlier one.
				appConfigParamMap.put(param.getName(), param.getValue());
			}
			
			String wsdlMappingFilePath = inputAppFolderPath + File.separator + "wsdl" + File.separator + "mapping.json";
			File  wsdlMappingFile= new File(wsdlMappingFilePath);
			if(wsdlMappingFile.exists())
			{
				IntegrationMigrationHelper.populateWsdlMapping(wsdlMappingFilePath);
			}
			
			List<Service> orchServiceList = new ArrayList<Service>();
			Map<String, ArrayList<Service>> connectorTypeToServiceListMap = new HashMap<String, ArrayList<Service>>();
			List<Service> serviceList = app.getServices().getService(); 
	        int servicesLength = serviceList.size();
	        // Each operation goes to exactly one group: a type accepted by
	        // getEndpointTypeFromServiceType is REST or integration, else a type accepted by
	        // getOrchTypeFromServiceType is orchestration, and anything else becomes a connector
	        // group keyed by its raw service type.
	        for(int index = 0; index<servicesLength; index++)
	        {
		        Service operation = serviceList.get(index);

		        boolean isSupportedService = true;
		        try
	        	{
	        		MigrationUtils.getEndpointTypeFromServiceType(operation.getServiceType());
	        	}
	        	catch (IllegalArgumentException e)
	        	{
	        		isSupportedService = false;
	        	}
		        
		        if(isSupportedService)
		        {
		        	// This is REST or integration service.
		        	if(MigrationUtils.isJavaScraperService(operation))
		        	{
			        	// Java scraper operations are grouped with connectors even though their
			        	// type passed the endpoint check, so they become IDE services rather than
			        	// integration services.
			        	IdeIntegrationMigrationHelper.populateConnectorTypeToServiceListMap(connectorTypeToServiceListMap, operation);	
		        	}
		        	else
		        	{
		        		IntegrationMigrationHelper.createServiceFromOperationContent(operation, false, inputAppFolderPath, integrationDirPathInOutputZip, inputAppFolderPath, zos, MigrationUtils.getEndpointTypeFromServiceType(operation.getServiceType()), endpointMap, classFiletoJarMap, appMeta, jarNameSet, appConfigParamMap, false);
		        	}
		        
		        }
		        else
		        {
		        	//Check if it is supported for orchestration.
		        	try
		        	{
		        		MigrationUtils.getOrchTypeFromServiceType(operation.getServiceType());
		        		isSupportedService = true;
		        	}
		        	catch(IllegalArgumentException e)
		        	{
		        		//nothing to do. isSupportedService stays false
		        	}
		        	
		        	// Takes the text after the last separator, e.g. "/work/in/Bank" gives "Bank";
		        	// a path ending in a separator would give an empty name.
		        	String appName = inputAppFolderPath.substring(inputAppFolderPath.lastIndexOf(File.separator) + 1);
		        	if(isSupportedService)
		        	{
		        		// The operation's service name is recorded here, before any orchestration
		        		// operation is created, so later operations can resolve references to it.
		        		OrchestrationMigrationHelper.populateOperationToServiceNameMap(operation, appName, MigrationHelper.getOperationToServiceNameMap());
			        	orchServiceList.add(operation);
		        	}
			        
			        if(!isSupportedService)
			        {
			        	//it can be IDE Integration connector or similar others
			        	IdeIntegrationMigrationHelper.populateConnectorTypeToServiceListMap(connectorTypeToServiceListMap, operation);
			        }
		        }
	  
	        }
           
	        if (!connectorTypeToServiceListMap.isEmpty()) 
        	{
			// One IDE service is created per connector type; HashMap iteration order is
			// unspecified, so which type receives which service-count suffix is not fixed.
			for (Map.Entry<String, ArrayList<Service>> entry : connectorTypeToServiceListMap.entrySet())
			{
				IdeIntegrationMigrationHelper.migrateServices(entry,
						inputAppFolderPath, zos, jarNameSet, appMeta, app.getAppconfig());
			}
		}
	        
	        /*
	        Process Orchestration operations of this app.
	        */
	        String orchDirPathInOutputZip = "Apps/_Orchestration/";
	        for (Service operation : orchServiceList)
	        {
	        	// Runs only after the IDE groups are migrated, so the map it reads already holds
	        	// the names those groups recorded.
	        	OrchestrationMigrationHelper.createOrchestrationOperation(operation, MigrationHelper.getOperationToServiceNameMap(),zos, appMeta, orchDirPathInOutputZip, MigrationUtils.getOrchTypeFromServiceType(operation.getServiceType()), appConfigParamMap);
	        }
			
			// Called once, after every orchestration operation has been written.
			OrchestrationMigrationHelper.populateAppMetaLinks(appMeta, zos);
        }
	}
	    
}
