/*
 * Turns connector operations into IDE integration services, each written as its own folder under
 * Apps/_IDEServices/ in the output zip. There are two entry points. One reads a servicedef.xml
 * from each fixed connector subfolder under services. The other takes a single connector type and
 * its operations, as grouped by populateConnectorTypeToServiceListMap. Both end in
 * migrateScraperServices, which copies .dsl files, or migrateIdeServices, which copies .properties
 * files. Each writes servicedef.xml, Meta.json and dependentJars.json, then records the service in
 * appMeta and in the static lists and maps of MigrationHelper. MigrationHelper's operation name
 * set is shared by every call, so an operation name reused in any case across the run aborts with
 * an Exception.
 */
package com.wellato.migration;

import com.wellato.sd.entity.AppConfig;
import com.wellato.sd.entity.Application;
import com.wellato.sd.entity.Service;
import com.wellato.sd.entity.ServiceDefinitionDeserializer;
import com.wellato.sd.entity.ServiceDefinitionSerializer;
import com.wellato.waas.ProjectType;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.entity.meta.AppMeta;
import com.wellato.waas.entity.meta.JARMeta;
import com.wellato.waas.entity.meta.JarInfo;
import com.wellato.waas.entity.meta.ServiceMeta;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/***************************************************************************
 *
 * This is migration helper class for IDE Integration services. IDE Integration applications include: 
 *  1. SAP JCO connector(sap-connector) 
 *  2. Scraper connector(webconnector) 
 *  3. Siebel connector(siebel) 
 *  4. Java Connector
 *  5. Other legacy IDE Integration services
 *  
 ***************************************************************************/
public class IdeIntegrationMigrationHelper
{
	/**
	 * Handles the three folders in the order sap-connector, siebel, webconnector. A folder without
	 * servicedef.xml is skipped without an error message. Jar names come from MigrationHelper's
	 * global set, not from this app alone.
	 */
	public static void migrateServices(ServiceDefinitionDeserializer svcDefDeserializer,
			String inputAppFolderPath, ZipOutputStream zos, AppMeta appMeta,
			AppConfig globalAppConfig) throws Exception
	{
		String integrationDirPathInOutputZip = "Apps/_IDEServices/";

		System.out.println("Converting SAP JCO services..");
		String sapServicesDirPath = inputAppFolderPath + File.separator + "services"
				+ File.separator + "sap-connector";
		migrateIdeServices(svcDefDeserializer, integrationDirPathInOutputZip, inputAppFolderPath, zos, sapServicesDirPath, 
				"sap-connector", appMeta, MigrationHelper.getGlobalJarNameSet(), MigrationHelper.getGlobalClassFileToJarMap(), globalAppConfig);
		
		System.out.println("Converting Siebel services..");
		String siebelServicesDirPath = inputAppFolderPath + File.separator + "services"
				+ File.separator + "siebel";
		migrateIdeServices(svcDefDeserializer, integrationDirPathInOutputZip, inputAppFolderPath, zos, siebelServicesDirPath, 
				"siebel", appMeta, MigrationHelper.getGlobalJarNameSet(), MigrationHelper.getGlobalClassFileToJarMap(), globalAppConfig);

		System.out.println("Converting Scraper services..");
		String scraperServicesDirPath = inputAppFolderPath + File.separator + "services"
							+ File.separator + "webconnector";
		
		migrateScraperServices(integrationDirPathInOutputZip, inputAppFolderPath, zos, 
				scraperServicesDirPath, appMeta, MigrationHelper.getGlobalJarNameSet(),
				globalAppConfig, svcDefDeserializer);
	}
	
	private static void migrateScraperServices(String dirPathInOutputZip,
			String inputAppFolderPath, ZipOutputStream zos,
			String serviceDefDirPath, AppMeta appMeta, Set<String> jarNameSet, AppConfig globalAppConfig,
			ServiceDefinitionDeserializer svcDefDeserializer) throws Exception
	{
		// Reads the webconnector folder's own servicedef.xml, not the app-level one.
		String serviceDefFilePath = serviceDefDirPath + File.separator + "servicedef.xml";
		File serviceDefFile = new File(serviceDefFilePath);
		if (serviceDefFile.exists())
		{
			FileInputStream fis = new FileInputStream(serviceDefFilePath);
			Application app;
			try
			{
				app = svcDefDeserializer.deserialize(IOUtils.toByteArray(fis));
			}
			finally
			{
				fis.close();
			}
			
			List<Service> serviceList = app.getServices().getService(); 
			
			// Ends with a separator, so an operation id can be appended directly to name its .dsl
			// file.
			String dslFilesFolderPath = serviceDefDirPath + File.separator + "dsl" + File.separator;
			
			migrateScraperServices(serviceList, inputAppFolderPath, dirPathInOutputZip, dslFilesFolderPath, zos, appMeta, jarNameSet, 
					globalAppConfig);
		}
	}

	/**
	 * This is the util method to convert Scraper services: creates new service definition, service meta and dependent jars entries
	 * @param serviceList
	 * @param inputAppFolderPath
	 * @param dirPathInOutputZip
	 * @param dslFilesFolderPath
	 * @param zos
	 * @param appMeta 
	 * @param jarNameSet 
	 * @throws Exception
	 */
	private static void migrateScraperServices(List<Service> serviceList,
			String inputAppFolderPath, String dirPathInOutputZip,
			String dslFilesFolderPath, ZipOutputStream zos, AppMeta appMeta, Set<String> jarNameSet, 
			AppConfig globalAppConfig)
			throws Exception
	{
		// An empty list returns before a service name is built or any zip entry is written.
		if(serviceList.size()==0)
		{
			return;
		}
		
		File dslFileDir = new File(dslFilesFolderPath);
		// Without the dsl folder the whole group is dropped: the error is recorded and nothing is
		// written.
		if(!dslFileDir.exists())
		{
			MigrationHelper.getMigrationErrorMsgList().add("Invalid App definition. DSL file directory not found.");
			return;
		}
		
		String appName = inputAppFolderPath.substring(inputAppFolderPath.lastIndexOf(File.separator)+1);
		// E.g. app folder "Bank" with getServiceCount() returning 3 gives "BankService3", placed
		// at Apps/_IDEServices/BankService3/.
		String serviceName = appName + "Service" + Long.toString(IntegrationMigrationHelper.getServiceCount());
        // Zip entry paths are joined with "/" rather than File.separator, because zip entry names
        // use forward slashes.
        String outputFolderPath = dirPathInOutputZip + serviceName+ "/" ;
        Application scraperServiceApp = new Application();
		scraperServiceApp.setVersion("2.0");
		scraperServiceApp.setName(serviceName);
		scraperServiceApp.setId(serviceName);
		
		scraperServiceApp.setAppconfig(globalAppConfig);
		
        ServiceMeta serviceMeta = new ServiceMeta();
        serviceMeta.setServiceType(ProjectType.KONY_IDE_INTEGRATION_SERVICE.toString());
        // Every jar in the set is listed as a JAR artifact in Meta.json, whether or not these
        // operations use it.
        for(String jarName: jarNameSet)
        {
        	JarInfo svcJarInfo = new JarInfo();
        	svcJarInfo.setName(jarName);
        	svcJarInfo.setType(ArtifactKeys.JAR.toString());
        	serviceMeta.getJars().add(svcJarInfo);
        }
		
        for(int index = 0; index<serviceList.size(); index++)
        {
	        Service operation = serviceList.get(index);
			System.out.println("Converting operation :" + operation.getId());
			String operationName = operation.getId();
			// The operation itself is changed, so its security is public when it is serialized
			// into the new servicedef.xml.
			operation.setSecurity(IdeIntegrationMigrationHelper.SECURITY_PUBLIC);
			
			// The check lowercases the name, so "GetUser" collides with an earlier "getuser" from
			// any service migrated in this run.
			if (MigrationHelper.getOperationNameSet().contains(operationName.toLowerCase()))
	        {
	        	throw new Exception("Unsupported app defnition: More than one operation exists with name: " + operationName);
	        }
			
			File dslFile = new File(dslFilesFolderPath + operationName + ".dsl");
			// An operation without its .dsl file is logged and left out, and its name is not
			// registered, so a later operation may still use that name.
			if(!dslFile.exists())
			{
				MigrationHelper.getMigrationErrorMsgList().add("DSL file not found for operation : " + operation.getId());
			}
			else
			{
				MigrationUtils.addFiletoZip(zos, outputFolderPath, dslFile);
			
				scraperServiceApp.getServices().getService().add(operation);
				MigrationHelper.getOperationNameSet().add(operationName.toLowerCase());
				// Registered only after its DSL file is copied, so lookups never point at an
				// operation missing from the service.
				MigrationHelper.getOperationToServiceNameMap().put(operationName, serviceName);
				
				JSONObject operationToServiceMapEntry = new JSONObject();
				JSONObject serviceInfo = new JSONObject();
				serviceInfo.put("name", serviceName);
				serviceInfo.put("type", "webconnector");
				operationToServiceMapEntry.put(operation.getId(), serviceInfo);
				// The type is always "webconnector" here, including for the "javaConnector" group
				// routed to this method.
				MigrationHelper.getOperationToServiceMapping().put(operationToServiceMapEntry);
			}
        }
        
//Add the .properties file(s) for the scraper layout in output
		File serviceDefDir = new File(dslFilesFolderPath);
		File[] fileList = serviceDefDir.listFiles(new FilenameFilter()
		{
			public boolean accept(File directory, String pathName)
			{
				// The match is case-sensitive, so a file ending ".PROPERTIES" is not copied.
				if (pathName.endsWith(".properties"))
				{
					return true;
				}
				return false;
			}
		});
		
		// At most one layout file is accepted. With two or more, none is copied and an error is
		// recorded; with none, nothing happens. A single file must be named after the app, e.g.
		// Bank.properties for app Bank, and is stored as BankService3.properties.
		if (fileList.length > 1)
		{
			MigrationHelper.getMigrationErrorMsgList().add("More than one scraper properties file found for app : " + appName);
		}
		else if (fileList.length == 1)
		{
			File propFile = fileList[0];
			String propFileName = FilenameUtils.removeExtension(propFile.getName());
			if (propFileName.equals(appName))
			{
				MigrationUtils.addFiletoZip(zos, outputFolderPath, propFile, serviceName + ".properties");
			}
			else
			{
				MigrationHelper.getMigrationErrorMsgList().add("App name, " + appName
						+ " amd scraper .properties file name, " + propFileName
						+ " not matching.");
			}
		}
		
		ServiceDefinitionSerializer defSerializer = new ServiceDefinitionSerializer();
		// Written even when every operation lacked its DSL file, giving a service with no
		// operations.
		MigrationUtils.createZipEntry(zos, outputFolderPath + "servicedef.xml", defSerializer.serialize(scraperServiceApp));
		
        //create servicemeta json
		MigrationUtils.createZipEntry(zos, outputFolderPath + "Meta.json", new ObjectMapper().writeValueAsString(serviceMeta).getBytes());
        
		// The service is registered only after all its entries have been written to the zip.
		appMeta.getIdeSvcList().add(serviceName);
		MigrationHelper.getIdeIntegrationServiceList().add(serviceName);
		
		JARMeta jarMeta = new JARMeta();
		ArrayList<String> dependentJars = jarMeta.getDependentJars();
		// dependentJars.json lists the same jars as Meta.json, or an empty list when the set is
		// empty.
		if (jarNameSet != null && jarNameSet.size() > 0)
		{
			dependentJars.addAll(jarNameSet);
		}
		MigrationUtils.createZipEntry(zos, outputFolderPath + "dependentJars.json", new ObjectMapper().writeValueAsString(jarMeta)
				.getBytes(EncodingConstants.UTF_8));
	}

	private static void migrateIdeServices(ServiceDefinitionDeserializer svcDefDeserializer, String dirPathInOutputZip,
			String inputAppFolderPath, ZipOutputStream zos, String serviceDefDirPath, String connectorType, AppMeta appMeta, Set<String> jarNameSet, 
			Map<String, String> classFiletoJarMap, AppConfig globalAppConfig)
			throws Exception
	{
		String serviceDefFilePath = serviceDefDirPath + File.separator + "servicedef.xml";
		File serviceDefFile = new File(serviceDefFilePath);
		if (serviceDefFile.exists())
		{
			// Reads the servicedef.xml of the connector folder; the same folder supplies the
			// .properties files.
			FileInputStream fis = new FileInputStream(serviceDefFilePath);
			Application app;
			try
			{
				app = svcDefDeserializer.deserialize(IOUtils.toByteArray(fis));
			}
			finally
			{
				fis.close();
			}
			
			List<Service> serviceList = app.getServices().getService(); 
			
			String propFilesFolderPath = serviceDefDirPath + File.separator;
			
			migrateIdeServices(serviceList, inputAppFolderPath, dirPathInOutputZip, 
					propFilesFolderPath, zos, connectorType, appMeta, jarNameSet, globalAppConfig);
		}
	}

	/**
	 * Migrates the operations into one IDE service, copying the .properties files of the folder
	 * @param serviceList
	 * @param inputAppFolderPath
	 * @param dirPathInOutputZip
	 * @param propFilesFolderPath
	 * @param zos
	 * @param connectorType
	 * @param appMeta 
	 * @param jarNameSet 
	 * @throws Exception
	 */
	private static void migrateIdeServices(List<Service> serviceList,
			String inputAppFolderPath, String dirPathInOutputZip,
			String propFilesFolderPath, ZipOutputStream zos, String connectorType, 
			AppMeta appMeta, Set<String> jarNameSet, AppConfig globalAppConfig) throws Exception
	{
		// An empty list returns before anything is written or any service name is built.
		if(serviceList.size()==0)
		{
			return;
		}
		
		ServiceMeta serviceMeta = new ServiceMeta();
		serviceMeta.setServiceType(ProjectType.KONY_IDE_INTEGRATION_SERVICE.toString());
		for(String jarName: jarNameSet)
        {
        	JarInfo svcJarInfo = new JarInfo();
        	svcJarInfo.setName(jarName);
        	svcJarInfo.setType(ArtifactKeys.JAR.toString());
        	serviceMeta.getJars().add(svcJarInfo);
        }
        
        String appName = inputAppFolderPath.substring(inputAppFolderPath.lastIndexOf(File.separator)+1);
        String serviceName = appName + "Service" + Long.toString(IntegrationMigrationHelper.getServiceCount());
        String outputFolderPath = dirPathInOutputZip + serviceName + "/" ;
        Application ideServiceApp = new Application();
        ideServiceApp.setVersion("2.0");
        ideServiceApp.setName(serviceName);
        ideServiceApp.setId(serviceName);
        ideServiceApp.setAppconfig(globalAppConfig);
        
        //Add the *.properties file in output zip
        File serviceDefDir = new File(propFilesFolderPath);
        // listFiles gives null when the path is not a readable directory, and in that case no
        // files are copied.
        File[] fileList = serviceDefDir.listFiles();
        if (fileList != null)
        {
	        for (int i = 0; i < fileList.length; i++)
	        {
	        	if (fileList[i].getName().endsWith(".properties"))
	        	{
	        		// Every .properties file is copied under its own name, unlike the scraper
	        		// path, which takes only one file and renames it.
	        		MigrationUtils.addFiletoZip(zos, outputFolderPath, fileList[i]);
	        	}
	        }
        }
        
		// Unlike the scraper path, every operation is added and registered; problems with missing
		// files only add error messages.
		for (int index = 0; index < serviceList.size(); index++)
		{
			Service operation = serviceList.get(index);
			System.out.println("Converting operation :" + operation.getId());
			String operationName = operation.getId();
			operation.setSecurity(IdeIntegrationMigrationHelper.SECURITY_PUBLIC);
			
			if (MigrationHelper.getOperationNameSet().contains(operationName.toLowerCase()))
			{
				throw new Exception("Unsupported app defnition: More than one operation exists with name: "	+ operationName);
			}
			
			//Only SAP connector operations are checked for their server config file.
			if(connectorType.equals("sap-connector"))
			{
				// The server file name comes from the operation's "sapserverfile" config parameter
				// and is resolved inside the same folder whose .properties files were copied
				// above.
				String sapServerFileName = operation.getConfigParam("sapserverfile").getValue();
				
				File sapServerFile = new File(propFilesFolderPath + sapServerFileName);
				if(!sapServerFile.exists())
				{
					// Only a warning: the operation is still added to the service below.
					MigrationHelper.getMigrationErrorMsgList().add("Sap server config file not found : " + sapServerFileName + ", operation : "+ operation.getId());
				}				
			}
			

			ideServiceApp.getServices().getService().add(operation);
			MigrationHelper.getOperationNameSet().add(operationName.toLowerCase());
			// Later orchestration migration uses this map to find which service holds the
			// operation.
			MigrationHelper.getOperationToServiceNameMap().put(operationName, serviceName);
			
			JSONObject operationToServiceMapEntry = new JSONObject();
			JSONObject serviceInfo = new JSONObject();
			serviceInfo.put("name", serviceName);
			serviceInfo.put("type", connectorType);
			operationToServiceMapEntry.put(operation.getId(), serviceInfo);
			MigrationHelper.getOperationToServiceMapping().put(operationToServiceMapEntry);
		}
		
		ServiceDefinitionSerializer defSerializer = new ServiceDefinitionSerializer();
		MigrationUtils.createZipEntry(zos, outputFolderPath + "servicedef.xml", defSerializer.serialize(ideServiceApp));
        
		//create servicemeta json
		MigrationUtils.createZipEntry(zos, outputFolderPath + "Meta.json", new ObjectMapper().writeValueAsString(serviceMeta).getBytes());
		
		appMeta.getIdeSvcList().add(serviceName);
		MigrationHelper.getIdeIntegrationServiceList().add(serviceName);
		
		JARMeta jarMeta = new JARMeta();
		ArrayList<String> dependentJars = jarMeta.getDependentJars();
		if (jarNameSet != null && jarNameSet.size() > 0)
		{
			dependentJars.addAll(jarNameSet);
		}
		MigrationUtils.createZipEntry(zos, outputFolderPath + "dependentJars.json", new ObjectMapper().writeValueAsString(jarMeta)
				.getBytes(EncodingConstants.UTF_8));
	}

	/**
	 * Routes one connector group. Types "scraperConnector" and "javaConnector" use the app's dsl
	 * folder. "sapConnector" is passed on as "sap-connector", so the server file check applies,
	 * and it reads the app's files folder. Any other type keeps its own name as the mapping type
	 * and also reads files.
	 */
	public static void migrateServices(
			Map.Entry<String, ArrayList<Service>> entry, String inputAppFolderPath,
			ZipOutputStream zos,  Set<String> jarNameSet, AppMeta appMeta, AppConfig globalAppConfig) throws Exception
	{
		String dirPathInOutputZip = "Apps/_IDEServices/";
		String connectorType = entry.getKey();
		ArrayList<Service> serviceList = entry.getValue();

		/*
		 * Create a new service under Apps/_IDEServices/ for the operations
		 * of this connector type.
		 */
		if (connectorType.equals("scraperConnector")
				|| connectorType.equals("javaConnector"))
		{
			System.out.println("Converting scraper services..");
			String dslFilesFolderPath = inputAppFolderPath + File.separator
					+ "dsl" + File.separator;

			migrateScraperServices(serviceList, inputAppFolderPath,
					dirPathInOutputZip, dslFilesFolderPath, zos, appMeta,
					jarNameSet, globalAppConfig);
		} 
		else if (connectorType.equals("sapConnector"))
		{
			System.out.println("Converting sap jco services..");
			String propFilesFolderPath = inputAppFolderPath + File.separator
					+ "files" + File.separator;
			migrateIdeServices(serviceList, inputAppFolderPath,
					dirPathInOutputZip, propFilesFolderPath, zos, "sap-connector", appMeta, jarNameSet,
					globalAppConfig);
		} 
		else
		{
			System.out.println("Converting other legacy services..");
			String propFilesFolderPath = inputAppFolderPath + File.separator
					+ "files" + File.separator;
			
			migrateIdeServices(serviceList, inputAppFolderPath,
					dirPathInOutputZip, propFilesFolderPath, zos, connectorType, appMeta, jarNameSet, globalAppConfig);
		}
	}
	
	/**
	 * Groups operations by service type, keeping their order within each type; a list is created
	 * the first time a type appears.
	 */
	public static void populateConnectorTypeToServiceListMap(Map<String, ArrayList<Service>> connectorTypeToServiceListMap, Service operation)
	{
		String connectorType = operation.getServiceType();
        ArrayList<Service> serviceList = connectorTypeToServiceListMap.get(connectorType);
        if(serviceList == null)
        {
        	serviceList = new ArrayList<Service>();
        }
        serviceList.add(operation);
        // Putting the same list back is harmless, and it also stores a newly created list the
        // first time a type appears.
        connectorTypeToServiceListMap.put(connectorType, serviceList);
	}
    
	/**
	 * Security level given to every operation these methods migrate.
	 */
	public static final String SECURITY_PUBLIC = "public";
}
