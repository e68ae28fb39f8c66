/*
 * Converts an app's orchestration services (the composite and looping-connector folders) into zip
 * entries, and records each one in the app meta and in a shared operation-to-service mapping.
 * First, every operation in both servicedef.xml files gets a generated service name. Then each
 * operation's config is rewritten and stored in static maps keyed by that name, along with the
 * links between services. Finally, IDE status is spread along those links, and each service's
 * Meta.json and operation XML are written. The static maps are shared by all methods, so
 * migrateOrchestrationServices must start the run, because it clears them.
 */
package com.wellato.migration;

import com.wellato.sd.entity.Application;
import com.wellato.sd.entity.ConfigParam;
import com.wellato.sd.entity.CustomException;
import com.wellato.sd.entity.OperationSerializer;
import com.wellato.sd.entity.Service;
import com.wellato.sd.entity.ServiceDefinitionDeserializer;
import com.wellato.waas.ProjectType;
import com.wellato.waas.entity.meta.AppMeta;
import com.wellato.waas.entity.meta.JarInfo;
import com.wellato.waas.entity.meta.ServiceMeta;
import com.mysql.jdbc.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/**
 * All working state is held in static fields, so results from one run stay in place until the next
 * run of migrateOrchestrationServices clears them.
 */
public class OrchestrationMigrationHelper
{
    /**
     * These static collections are emptied at the start of each migrateOrchestrationServices run,
     * so an earlier app's services are not written again into the next app's zip.
     */
    private static Set<String> ideOrchSvcNameset = new HashSet<>();

    /**
     * Maps each generated service name to the names of the services its "service" config params
     * point at; its key set also decides which services populateAppMetaLinks writes out.
     */
    private static Map<String, Set<String>> orchSvcToLinkedSvcMap = new HashMap<>();

    /**
     * Holds per-service meta with its jar list; the service type is set only later, in
     * populateAppMetaLinks.
     */
    private static Map<String, ServiceMeta> serviceMetaMap = new HashMap<>();

    /**
     * Maps a generated service name to its operation after config rewriting; populateAppMetaLinks
     * serializes it from here.
     */
    private static Map<String, Service> serviceToOperationMap = new HashMap<>();

    public static void migrateOrchestrationServices(ServiceDefinitionDeserializer svcDefDeserializer,
            String inputAppFolderPath, ZipOutputStream zos, AppMeta appMeta,
            Map<String, String> operationToServiceNameMap, Map<String, String> appConfigParamMap) throws IOException, Exception
    {
        ideOrchSvcNameset.clear();
        orchSvcToLinkedSvcMap.clear();
        serviceMetaMap.clear();
        serviceToOperationMap.clear();
        String orchDirPathInOutputZip = "Apps/_Orchestration/";
        // The app name is the last path segment, e.g. "/work/Bank" gives "Bank", and it becomes
        // the prefix of every generated service name.
        final String appName = inputAppFolderPath.substring(inputAppFolderPath.lastIndexOf(File.separator) + 1);
        final String compositeServicesDirPath = inputAppFolderPath + File.separator + "services" + File.separator + "composite";

        // Names for both folders are mapped before any operation is migrated, because
        // populateConfigParams resolves "service" params against this map and a composite
        // operation may refer to a looping-connector one.
        populateOrchOperationNamesToServiceMap(compositeServicesDirPath, svcDefDeserializer, operationToServiceNameMap, appName);

        final String loopingServicesDirPath = inputAppFolderPath + File.separator + "services" + File.separator + "looping-connector";

        // appending the looping connector services as well to 'operationToServiceNameMap'
        populateOrchOperationNamesToServiceMap(loopingServicesDirPath, svcDefDeserializer, operationToServiceNameMap, appName);

        // Migrating composite services
        migrateOrchServices(svcDefDeserializer, orchDirPathInOutputZip, inputAppFolderPath, zos, appMeta, compositeServicesDirPath,
                "composite", operationToServiceNameMap, appConfigParamMap);
        // Migrate looping-connector services
        migrateOrchServices(svcDefDeserializer, orchDirPathInOutputZip, inputAppFolderPath, zos, appMeta, loopingServicesDirPath,
                "looping-connector", operationToServiceNameMap, appConfigParamMap);

        // Runs last because IDE status depends on links recorded from both folders.
        populateAppMetaLinks(appMeta, zos);
    }

    /**
     * Populates the app meta links and writes each orchestration service's meta and operation to the output zip
     * @throws Exception
     */
    public static void populateAppMetaLinks(AppMeta appMeta, ZipOutputStream zos) throws Exception
    {
        boolean breakWhileLoop;
        // iterate until all the services which are linked to an IDE service are identified as IDE services or no further loop iteration is
        // required
        do
        {
            // Each pass assumes it is the last; any newly marked service forces another pass,
            // since services linking to it may now qualify. Example: A links B, B links C, C is
            // IDE; depending on iteration order, A is marked in the first or second pass. The loop
            // ends because the set only grows.
            breakWhileLoop = true;
            for (Map.Entry<String, Set<String>> entry : orchSvcToLinkedSvcMap.entrySet())
            {
                Set<String> svcNameSet = entry.getValue();
                for (String svcName : svcNameSet)
                {
                    if (ideOrchSvcNameset.contains(svcName) && !ideOrchSvcNameset.contains(entry.getKey()))
                    {
                        ideOrchSvcNameset.add(entry.getKey());
                        breakWhileLoop = false;
                    }
                }
            }
        } while (!breakWhileLoop);

        // Reassigned for each service, so IDE and non-IDE services go to different zip folders.
        String orchDirPathInOutputZip = null;
        for (Map.Entry<String, Set<String>> entry : orchSvcToLinkedSvcMap.entrySet())
        {

            // Filled by createOrchestrationOperation under the same service name as this map key.
            ServiceMeta serviceMeta = serviceMetaMap.get(entry.getKey());
            if (ideOrchSvcNameset.contains(entry.getKey()))
            {
                serviceMeta.setServiceType(ProjectType.KONY_IDE_ORCHESTRATION_SERVICE.toString());
                orchDirPathInOutputZip = "Apps/_IDEServices/";
                appMeta.getIdeSvcList().add(entry.getKey());
            }
            else
            {
                serviceMeta.setServiceType(ProjectType.KONY_ORCHESTRATION_SERVICE.toString());
                orchDirPathInOutputZip = "Apps/_Orchestration/";
                appMeta.getOrchestration().add(entry.getKey());
            }
            // create svc meta entry in output zip
            MigrationUtils.createZipEntry(zos, new StringBuilder().append(orchDirPathInOutputZip).append(entry.getKey()).append("/")
                    .append("Meta.json").toString(), new ObjectMapper().writeValueAsString(serviceMeta).getBytes(
                    EncodingConstants.UTF_8));

            Service operation = serviceToOperationMap.get(entry.getKey());
            ByteArrayOutputStream opStream = OperationSerializer.serialize(operation);
            String operationFolderPath = orchDirPathInOutputZip + entry.getKey() + "/";
            // The operation file is named by operation id, e.g.
            // "Apps/_Orchestration/BankService3/getAccounts.xml".
            MigrationUtils.createZipEntry(zos, operationFolderPath + operation.getId() + ".xml", opStream.toByteArray());
            opStream.close();
        }
    }

    private static void migrateOrchServices(ServiceDefinitionDeserializer svcDefDeserializer, String orchDirPathInOutputZip,
            String inputAppFolderPath, ZipOutputStream zos, AppMeta appMeta, String serviceDefDirPath, String orchType,
            Map<String, String> operationToServiceNameMap, Map<String, String> appConfigParamMap) throws IOException, Exception
    {
        final String serviceDefFilePath = serviceDefDirPath + File.separator + "servicedef.xml";
        File f = new File(serviceDefFilePath);
        // A folder with no servicedef.xml is skipped without error.
        if (f.exists())
        {
            // read service definition xml and convert it to object of Application class
            Application app;
            // The stream is closed once the bytes are read, before any operation is processed.
            try (FileInputStream fis = new FileInputStream(serviceDefFilePath))
            {
                app = svcDefDeserializer.deserialize(IOUtils.toByteArray(fis));
            }

            List<Service> serviceList = app.getServices().getService();
            final int servicesLength = serviceList.size();
            for (int index = 0; index < servicesLength; ++index)
            {
                Service operation = serviceList.get(index);
                // Each operation in the file is processed in list order; this only fills the
                // static maps, and zip writing happens later.
                createOrchestrationOperation(operation, operationToServiceNameMap, zos, appMeta, orchDirPathInOutputZip, orchType,
                        appConfigParamMap);
            }
        }
    }

    public static void createOrchestrationOperation(Service operation, Map<String, String> operationToServiceNameMap,
            ZipOutputStream zos, AppMeta appMeta, String orchDirPathInOutputZip, String orchType,
            Map<String, String> appConfigParamMap) throws Exception
    {
        // The service name comes from the mapping pass, which has already processed every
        // operation in the same file.
        String operationName = operation.getId();
        String serviceName = operationToServiceNameMap.get(operationName);

        // Rewrites "service" params to generated names and records links and IDE dependencies
        // before the jar and app-config updates below.
        populateConfigParams(operation, operationToServiceNameMap, appMeta);

        // migrate jar names as per waas
        ArrayList<JarInfo> svcJarInfoList = MigrationUtils.populateJarNameParamForOperation(operation,
                MigrationHelper.getGlobalClassFileToJarMap(), appConfigParamMap);

        // Update the App config to operation config as per waas
        MigrationUtils.updateOperationConfigbasedonAppConfig(operation, appConfigParamMap);
        // Update security to public
        operation.setSecurity("public");

        // Keyed by service name so populateAppMetaLinks can find it from the link map's keys.
        serviceToOperationMap.put(serviceName, operation);

        ServiceMeta serviceMeta = new ServiceMeta();
        serviceMeta.setJars(svcJarInfoList);
        serviceMetaMap.put(serviceName, serviceMeta);

        JSONObject operationToServiceMapEntry = new JSONObject();
        JSONObject serviceInfo = new JSONObject();
        serviceInfo.put("name", serviceName);
        serviceInfo.put("type", orchType);
        operationToServiceMapEntry.put(operation.getId(), serviceInfo);
        // Appends an entry such as {"getAccounts":{"name":"BankService3","type":"composite"}} to a
        // shared list.
        MigrationHelper.getOperationToServiceMapping().put(operationToServiceMapEntry);
    }

    /**
     * Walks the operation's config params, resolves each "service" reference to its generated
     * service name, records the link and any IDE dependency, renames the misspelled loop param,
     * and adds empty placeholders for required params that are missing.
     */
    private static void populateConfigParams(Service operation, Map<String, String> operationToServiceNameMap, AppMeta appMeta)
    {
        ConfigParam param;
        ArrayList<ConfigParam> paramList = operation.getServiceConfig().getServiceConfig();

        // replace the legacy orchestration operation name with the app id in config params
        for (ConfigParam configParam : paramList)
        {
            param = configParam;
            if (param.getName().equals("service"))
            {
                // The param value is a legacy operation id, looked up in the name map built in the
                // first pass.
                String svcName = operationToServiceNameMap.get(param.getValue());

                if (StringUtils.isEmptyOrWhitespaceOnly(svcName))
                {
                    // An unresolved reference only adds a warning; the param keeps its old value
                    // and no link is recorded.
                    MigrationHelper.getMigrationWarningMsgList().add(
                            "Cannot import orchestration operation " + operation.getId() + " as it is composed using operation : "
                                    + param.getValue() + " which does not exist in app");
                }
                else
                {
                    param.setAppid(svcName);
                    // record the link from this service to the service it is composed of
                    Set<String> linkedServiceNameSet = orchSvcToLinkedSvcMap.get(operationToServiceNameMap.get(operation.getId()));
                    // The set already exists, because populateOperationToServiceNameMap registers
                    // one for each mapped service.
                    linkedServiceNameSet.add(svcName);

                    // check if the current service has a dependency on IDE service, if yes, then also mark this service as IDE
                    // service
                    if (MigrationHelper.getIdeIntegrationServiceList().contains(svcName))
                    {
                        // Marks the current service, not the linked one; populateAppMetaLinks
                        // later spreads this mark to services that depend on it.
                        ideOrchSvcNameset.add(operationToServiceNameMap.get(operation.getId()));
                    }

                }
            }
            // The rename happens inside the loop, so a renamed entry is already present when
            // loop_separator is looked up below.
            if (param.getName().equals("loop_seperator"))
            {
                param.setName("loop_separator");
            }
        }

        param = operation.getConfigParam("postprocessorname");
        if (param == null)
        {
            // The added param has only a name and no value.
            param = new ConfigParam();
            param.setName("postprocessorname");
            paramList.add(param);
        }
        // Only looping-connector operations get the five extra placeholders.
        if (operation.getServiceType().equals("LoopingConnector"))
        {
            param = operation.getConfigParam("preprocessorname");
            if (param == null)
            {
                param = new ConfigParam();
                param.setName("preprocessorname");
                paramList.add(param);
            }
            param = operation.getConfigParam("loop_count");
            if (param == null)
            {
                param = new ConfigParam();
                param.setName("loop_count");
                paramList.add(param);
            }
            param = operation.getConfigParam("loop_separator");
            if (param == null)
            {
                param = new ConfigParam();
                param.setName("loop_separator");
                paramList.add(param);
            }
            param = operation.getConfigParam("dependent_tag");
            if (param == null)
            {
                param = new ConfigParam();
                param.setName("dependent_tag");
                paramList.add(param);
            }
            param = operation.getConfigParam("dependent_value");
            if (param == null)
            {
                param = new ConfigParam();
                param.setName("dependent_value");
                paramList.add(param);
            }
        }
    }

    /**
     * Creates a mapping of operation/service name in servicedef with the new name of the service, this will be used to link different
     * services with each other
     * @param serviceDefDirPath
     * @param svcDefDeserializer
     * @param operationToServiceNameMap
     * @param appName
     * @throws IOException
     * @throws Exception
     */
    private static void populateOrchOperationNamesToServiceMap(String serviceDefDirPath, ServiceDefinitionDeserializer svcDefDeserializer,
            Map<String, String> operationToServiceNameMap, String appName) throws IOException, Exception
    {
        final String serviceDefFilePath = serviceDefDirPath + File.separator + "servicedef.xml";
        File f = new File(serviceDefFilePath);
        if (f.exists())
        {
            // read service definition xml and convert it to object of Application class
            Application app;
            try (FileInputStream fis = new FileInputStream(serviceDefFilePath))
            {
                app = svcDefDeserializer.deserialize(IOUtils.toByteArray(fis));
            }

            List<Service> serviceList = app.getServices().getService();
            final int servicesLength = serviceList.size();
            for (int index = 0; index < servicesLength; ++index)
            {
                Service operation = serviceList.get(index);
                populateOperationToServiceNameMap(operation, appName, operationToServiceNameMap);
            }
        }
    }

    /**
     * Gives an operation a generated service name and registers an empty link set for it,
     * rejecting duplicate operation names.
     */
    public static void populateOperationToServiceNameMap(Service operation, String appName, Map<String, String> operationToServiceNameMap)
            throws CustomException
    {
        String operationName = operation.getId();
        // The check ignores case, so "GetData" and "getdata" collide, and it uses a set held by
        // MigrationHelper.
        if (MigrationHelper.getOperationNameSet().contains(operationName.toLowerCase()))
        {
            throw new CustomException("Unsupported app defnition: More than one operation exists with name: " + operationName);
        }
        MigrationHelper.getOperationNameSet().add(operationName.toLowerCase());

        // For example, app "Bank" with a count of 3 yields "BankService3".
        String serviceName = appName + "Service" + IntegrationMigrationHelper.getServiceCount();
        operationToServiceNameMap.put(operationName, serviceName);

        // This entry both receives links from populateConfigParams and marks the service for
        // output in populateAppMetaLinks.
        orchSvcToLinkedSvcMap.put(serviceName, new HashSet<String>());
    }

}
