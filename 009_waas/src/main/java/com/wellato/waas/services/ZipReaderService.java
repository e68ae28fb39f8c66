/*
 * Reads an uploaded application archive whose entries sit under a top-level "Apps" folder, and
 * answers two kinds of questions about it. loadZipEntries turns the entry names into a
 * FilePathTree. The listing methods (app name, jar names, artifact, scope, object and operation
 * names) walk that tree. The fetch methods build an entry path the same way and read that entry
 * from the ZipFile, either as raw bytes or as JSON mapped by Jackson. Callers typically get the
 * tree first, then the app name from getAppName, then feed listed names back into the fetch
 * methods. No state is kept between calls; each method opens its own mapper, and a missing entry
 * yields null, an empty list or an exception depending on the method.
 */
package com.wellato.waas.services;

import com.wellato.sd.entity.CustomException;
import com.wellato.sd.entity.VerbDefinition;
import com.wellato.waas.entity.meta.AppMeta;
import com.wellato.waas.entity.meta.ClientBinaryMeta;
import com.wellato.waas.entity.meta.IdentityProviderMeta;
import com.wellato.waas.entity.meta.MessagingMeta;
import com.wellato.waas.entity.meta.ObjectServiceMeta;
import com.wellato.waas.entity.meta.ServiceMeta;
import com.wellato.waas.entity.meta.SyncConfigMeta;
import com.wellato.waas.entity.meta.SyncScopeMeta;
import com.wellato.waas.util.ClientPlatform;
import com.wellato.waas.util.FileNode;
import com.wellato.waas.util.FilePathTree;
import com.wellato.waas.util.SyncConfigurationHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.stereotype.Component;

/**
 * A stateless Spring component: it holds no fields, so one shared instance can serve many uploads,
 * each passing its own ZipFile and tree.
 */
@Component
public class ZipReaderService implements IZipReaderService {


    /**
     * Builds the path tree from every entry name in the archive, folders and files alike, so later
     * lookups can list a folder's contents without scanning the zip again.
     */
    @Override
    public FilePathTree loadZipEntries(ZipFile zipFile) throws Exception {

        // Every tree lookup in this class starts its path with "Apps", matching the name given to
        // this root node.
        FilePathTree filePathTree = new FilePathTree(new FileNode("Apps", "Apps"));

        try {

            Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry zipEntry = zipEntries.nextElement();
                filePathTree.addElement(zipEntry.getName());
            }

            return filePathTree;

        } catch (Exception ec) {
            // Any failure while enumerating the entries is rethrown with a single message, and the
            // original cause is kept for logging.
            throw new Exception("Uploaded invalid zip", ec);
        }
    }

    /**
     * Returns the first child of "Apps" that is not a reserved section folder. For example, with
     * children "_JARs" and "Orders" the result is "Orders". It returns null when every child is
     * reserved, and if several non-reserved folders exist, the tree's child order decides which
     * one is picked.
     */
    @Override
    public String getAppName(FilePathTree filePathTree) {

        FileNode appNode = filePathTree.getNode("Apps");

        for (FileNode fileNode : appNode.getChildren()) {

            if (isAppName(fileNode.getData())) {
                return fileNode.getData();
            }
        }

        return null;
    }

    @Override
    public AppMeta getAppMeta(String appName, ZipFile zipFile) throws JsonParseException, JsonMappingException,
            IOException, Exception {

        // The app's own metadata lives at "Apps/<app>/Meta.json", for example
        // "Apps/Orders/Meta.json". ZipFile.getEntry needs this exact, case-sensitive name.
        String metaFilePath =
                new StringBuilder().append("Apps/").append(appName).append("/").append("Meta.json")
                        .toString();

        ZipEntry zipEntry = zipFile.getEntry(metaFilePath);

        // App metadata is required, so its absence aborts with an exception, whereas a missing
        // service meta only yields null.
        if (zipEntry == null) {
            throw new Exception("Failed to find meta file of app in uploaded zip");
        }

        ObjectMapper objMapper = new ObjectMapper();

        // Jackson maps the JSON fields onto AppMeta. Malformed JSON raises JsonParseException, and
        // JSON that cannot be bound raises JsonMappingException.
        AppMeta deserializedMeta = objMapper.readValue(zipFile.getInputStream(zipEntry), AppMeta.class);

        return deserializedMeta;
    }

    @Override
    public byte[] getAppIcon(String appName, String iconFileName, ZipFile zipFile) throws IOException {

        String appIconPath = "Apps/" + appName + "/" + iconFileName;

        ZipEntry zipEntry = zipFile.getEntry(appIconPath);

        // The icon is optional, so a null return means the app ships no icon; it does not mean an
        // error.
        if (zipEntry == null) {
            return null;
        }

        return readEntry(zipFile, zipEntry);
    }

    @Override
    public ServiceMeta getServiceMeta(String serviceName, String serviceType, ZipFile zipFile)
            throws JsonParseException, JsonMappingException, IOException, Exception {


        // The service type is the folder directly under "Apps", so type "_Integration" with name
        // "Pay" gives "Apps/_Integration/Pay/Meta.json".
        String metaFilePath =
                new StringBuilder().append("Apps/").append(serviceType).append("/").append(serviceName).append("/")
                        .append("Meta.json").toString();

        ZipEntry zipEntry = zipFile.getEntry(metaFilePath);

        // A service without a Meta.json is reported as null so the caller can decide whether that
        // matters.
        if (zipEntry == null) {
            return null;
        }

        ObjectMapper objMapper = new ObjectMapper();

        ServiceMeta deserializedMeta = objMapper.readValue(zipFile.getInputStream(zipEntry), ServiceMeta.class);

        return deserializedMeta;
    }


    @Override
    public ArrayList<String> getJarNames(FilePathTree filePathTree) {

        // Returns null when there is no "_JARs" folder at all, but an empty list when the folder
        // exists with no matching files. Callers can use this to tell the two cases apart.
        FileNode jarsNode = filePathTree.getNode("Apps/" + "_JARs");

        if (jarsNode == null) {
            return null;
        }

        ArrayList<String> jarNames = new ArrayList<>();

        for (FileNode jarLeaf : jarsNode.getLeafs()) {

            String leafContent = jarLeaf.getData();

            // The suffix check is case-sensitive, so "lib.JAR" is left out.
            if (leafContent.endsWith(".jar")) {
                jarNames.add(leafContent);
            }
        }

        return jarNames;
    }

    @Override
    public ArrayList<String> getFileNameList(FilePathTree filePathTree, String serviceName, String fileType) {

        // Always looks under the fixed "_IDEServices" section, whatever kind of service the name
        // belongs to.
        FileNode servicesFolderNode =
                filePathTree.getNode("Apps/" + "_IDEServices" + "/" + serviceName);

        ArrayList<String> fileNameList = new ArrayList<>();

        // A missing service folder yields an empty list rather than null or an exception.
        if (servicesFolderNode != null) {

            for (FileNode jarLeaf : servicesFolderNode.getLeafs()) {

                String leafContent = jarLeaf.getData();

                // The dot is added here, so fileType is passed without one. For example, "xml"
                // matches "a.xml" but not "axml".
                if (leafContent.endsWith("." + fileType)) {
                    fileNameList.add(leafContent);
                }
            }
        }

        return fileNameList;
    }

    @Override
    public byte[] getJarContent(String jarName, ZipFile appZip) throws IOException, Exception {

        // Jar names returned by getJarNames fit this path directly, since both use the
        // "Apps/_JARs" folder.
        String jarPath = "Apps" + "/" + "_JARs" + "/" + jarName;
        ZipEntry jarEntry = appZip.getEntry(jarPath);

        if (jarEntry == null) {
            throw new Exception("Failed to fetch content of jar " + jarName + " from the uploaded zip");
        }

        return readEntry(appZip, jarEntry);
    }

    @Override
    public ArrayList<String> getSvcArtifactNamesBySvcTypeAndArtifactType(String serviceName, String serviceType,
            String artifactType, FilePathTree filePathTree) throws Exception {

        // A blank artifact type means the service folder itself is listed. For example, "Pay",
        // "_Integration" and "Operations" give "Apps/_Integration/Pay/Operations", while a blank
        // type gives "Apps/_Integration/Pay".
        FileNode artifactNode =
                filePathTree.getNode("Apps/" + serviceType + "/" + serviceName
                        + (StringUtils.isNotBlank(artifactType) ? "/" + artifactType : ""));

        if (artifactNode == null) {

            // Only two cases may lack the folder and still return null: any orchestration service,
            // and an integration service's "Operations" folder. Every other missing folder is
            // treated as a broken upload.
            if (serviceType.equals("_Orchestration")
                    || (serviceType.equals("_Integration") && "Operations"
                            .equals(artifactType))) {
                return null;
            }

            // With a blank artifact type, the message names the missing part as "operations".
            throw new Exception("Found a service " + serviceName + " without "
                    + (StringUtils.isNotBlank(artifactType) ? artifactType : "operations")
                    + " in the uploaded zip");
        }

        ArrayList<String> artifactNames = new ArrayList<>();

        // Every leaf is returned with no extension filter, so each name can be passed unchanged as
        // artifactName to the content method below.
        for (FileNode artifactLeaf : artifactNode.getLeafs()) {
            artifactNames.add(artifactLeaf.getData());
        }

        return artifactNames;
    }

    @Override
    public byte[] getSvcArtifactContentBySvcTypeAndArtifactType(String serviceName, String serviceType,
            String artifactType, String artifactName, ZipFile appZip) throws IOException, Exception {

        // Uses the same blank-type rule as the listing method plus the artifact name, so a listed
        // name resolves to the same folder.
        String artifactPath =
                "Apps" + "/" + serviceType + "/" + serviceName
                        + (StringUtils.isNotBlank(artifactType) ? "/" + artifactType : "") + "/" + artifactName;
        ZipEntry artifactEntry = appZip.getEntry(artifactPath);

        if (artifactEntry == null) {
            throw new Exception("Failed to fetch content of " + artifactName + " from the uploaded zip");
        }

        return readEntry(appZip, artifactEntry);
    }

    @Override
    public byte[] getFileContent(String serviceName, String parentFolderName, String fileName, ZipFile appZip)
            throws IOException, CustomException {

        // Apps/<parentFolderName>/<serviceName>/<fileName>
        String artifactPath =
                "Apps" + "/" + parentFolderName + "/" + serviceName + "/" + fileName;
        ZipEntry artifactEntry = appZip.getEntry(artifactPath);

        if (artifactEntry == null) {
            // The message includes the file's extension as given by FilenameUtils; for example,
            // "svc.wsdl" produces "wsdl file svc.wsdl".
            throw new CustomException("Failed to fetch content of "
                    + FilenameUtils.getExtension(fileName) + " file " + fileName + " from the uploaded zip");
        }

        return readEntry(appZip, artifactEntry);
    }

    /**
     * These top-level folders under "Apps" hold shared sections rather than an app, so isAppName
     * skips them. The per-app sections such as "_Sync", "_Messaging", "_DataSource" and
     * "_Clientbins" sit inside the app folder and are never siblings of it.
     */
    private static final String[] reservedNames = {"_Identity",
        "_Integration", "_Orchestration", "_JARs",
        "_ObjectServices", "_IDEServices"};

    /** Reads one entry of the zip whole, closing the entry's stream. */
    private static byte[] readEntry(ZipFile zip, ZipEntry entry) throws IOException {
        // Try-with-resources closes the entry stream even when reading fails partway. IOUtils
        // reads the stream to its end, so the whole entry is held in memory.
        try (InputStream in = zip.getInputStream(entry)) {
            return IOUtils.toByteArray(in);
        }
    }

    private boolean isAppName(String folderName) {

        // The comparison is exact and case-sensitive, so a folder named "_jars" would count as an
        // app name.
        for (String reservedFolderName : reservedNames) {

            if (reservedFolderName.equals(folderName)) {
                return false;
            }

        }

        return true;
    }

    @Override
    public MessagingMeta getMessagingMeta(String appName, ZipFile zipFile) throws IOException {

        // Messaging is optional. Its meta lives at "Apps/<app>/_Messaging/Meta.json", and null is
        // returned when the entry is absent.
        String messagingMetaPath =
                new StringBuilder().append("Apps").append("/")
                        .append(appName).append("/").append("_Messaging")
                        .append("/").append("Meta.json").toString();

        ZipEntry zipEntry = zipFile.getEntry(messagingMetaPath);

        if (zipEntry == null) {
            return null;
        }

        ObjectMapper objMapper = new ObjectMapper();

        MessagingMeta messagingMeta = objMapper.readValue(zipFile.getInputStream(zipEntry), MessagingMeta.class);

        return messagingMeta;
    }

    @Override
    public byte[] getCertificateContent(String appName, String certFileName, ZipFile appZip) throws IOException,
            Exception {

        // Certificates sit in the same "_Messaging" folder as the messaging meta, but unlike that
        // meta a missing certificate is an error.
        String certificatePath =
                new StringBuilder().append("Apps").append("/")
                        .append(appName).append("/").append("_Messaging")
                        .append("/").append(certFileName).toString();

        ZipEntry artifactEntry = appZip.getEntry(certificatePath);

        if (artifactEntry == null) {
            throw new Exception("Failed to fetch content of " + certFileName + " from the zip");
        }

        return readEntry(appZip, artifactEntry);
    }

    @Override
    public ArrayList<String> getSyncScopeNames(String appName, FilePathTree appFilePathTree) {

        FileNode syncNode =
                appFilePathTree.getNode(new StringBuilder().append("Apps")
                        .append("/").append(appName).append("/")
                        .append("_Sync").toString());

        // Returns null when the app has no "_Sync" folder; otherwise it returns the name of each
        // child node of that folder.
        if (syncNode == null) {
            return null;
        }

        ArrayList<String> scopeNames = new ArrayList<String>();

        for (FileNode scopeNode : syncNode.getChildren()) {
            scopeNames.add(scopeNode.getData());
        }

        return scopeNames;
    }

    @Override
    public SyncConfigMeta getSyncConfigMeta(String appName, ZipFile zipFile) throws Exception {

        String metaFilePath =
                new StringBuilder().append("Apps").append("/")
                        .append(appName).append("/")
                        .append("_Sync").append("/")
                        .append("Meta.json").toString();

        ZipEntry zipEntry = zipFile.getEntry(metaFilePath);

        // Sync configuration meta is required once sync is read, so its absence throws instead of
        // returning null.
        if (zipEntry == null) {
            throw new Exception("Failed to find sync configuration meta file in zip");
        }

        ObjectMapper objMapper = new ObjectMapper();

        SyncConfigMeta syncConfigMeta =
                objMapper.readValue(zipFile.getInputStream(zipEntry), SyncConfigMeta.class);

        return syncConfigMeta;
    }

    @Override
    public SyncScopeMeta getSyncScopeMeta(String appName, String lScope, ZipFile appZip) throws Exception {

        String metaFilePath =
                new StringBuilder().append("Apps").append("/")
                        .append(appName).append("/")
                        .append("_Sync").append("/").append(lScope)
                        .append("/").append("Meta.json").toString();

        ZipEntry zipEntry = appZip.getEntry(metaFilePath);

        if (zipEntry == null) {
            throw new Exception("Failed to find meta file of sync scope " + lScope + " in zip");
        }

        // The scope meta is parsed with the mapper from SyncConfigurationHelper rather than a
        // plain one, so any settings that helper applies govern how SyncScopeMeta binds.
        ObjectMapper objMapper = SyncConfigurationHelper.objectMapper();

        SyncScopeMeta deserializedScope = objMapper.readValue(appZip.getInputStream(zipEntry), SyncScopeMeta.class);

        return deserializedScope;
    }

    @Override
    public ArrayList<String> getSyncScopeObjectNames(String appName, String scopeName, FilePathTree appFilePathTree)
            throws Exception {

        FileNode syncScopeNode =
                appFilePathTree.getNode(new StringBuilder().append("Apps")
                        .append("/").append(appName).append("/")
                        .append("_Sync").append("/").append(scopeName)
                        .toString());

        // Unlike getSyncScopeNames, a missing scope folder here is an error, since the scope name
        // is expected to come from that listing.
        if (syncScopeNode == null) {
            throw new Exception("Failed to fetch sync scope object names of " + scopeName
                    + " from the uploaded zip");
        }

        ArrayList<String> scopeObjectNames = new ArrayList<String>();

        for (FileNode scopeContentNode : syncScopeNode.getLeafs()) {

            String scopeContentName = scopeContentNode.getData();

            // Only ".xml" leaves count as scope objects, compared case-sensitively. Each name
            // returned can be passed as scopeFileName to getSyncScopeObjectXML.
            if (scopeContentName.endsWith(".xml")) {
                scopeObjectNames.add(scopeContentName);
            }
        }

        return scopeObjectNames;
    }

    @Override
    public byte[] getSyncScopeObjectXML(String appName, String scopeName, String scopeFileName, ZipFile appZip)
            throws Exception {
        String scopeFilePath =
                new StringBuilder().append("Apps").append("/")
                        .append(appName).append("/")
                        .append("_Sync").append("/").append(scopeName)
                        .append("/").append(scopeFileName).toString();

        ZipEntry artifactEntry = appZip.getEntry(scopeFilePath);

        if (artifactEntry == null) {
            throw new Exception("Failed to fetch " + scopeFileName + " from zip");
        }

        return readEntry(appZip, artifactEntry);
    }

    @Override
    public byte[] getSyncScopeDataSourceXML(String appName, String scopeDataSourceName, ZipFile appZip)
            throws Exception {

        // Data sources sit in the app's "_DataSource" folder, not inside a sync scope. The name is
        // given without its extension and ".xml" is appended, so "Customers" under app "Orders"
        // becomes "Apps/Orders/_DataSource/Customers.xml".
        String datasourceFilePath =
                new StringBuilder().append("Apps").append("/")
                        .append(appName).append("/")
                        .append("_DataSource").append("/")
                        .append(scopeDataSourceName).append(".xml").toString();

        ZipEntry artifactEntry = appZip.getEntry(datasourceFilePath);

        if (artifactEntry == null) {
            throw new Exception("Failed to fetch " + scopeDataSourceName + " datasource from zip");
        }

        return readEntry(appZip, artifactEntry);
    }

    @Override
    public IdentityProviderMeta getIdentityProviderMeta(String provider, ZipFile appZip) throws Exception {

        // Identity providers are read from the shared "Apps/_Identity/<provider>" section, not
        // from under the app folder.
        String metaFilePath =
                new StringBuilder().append("Apps").append("/")
                        .append("_Identity").append("/").append(provider)
                        .append("/").append("Meta.json").toString();


        ZipEntry zipEntry = appZip.getEntry(metaFilePath);

        if (zipEntry == null) {
            throw new Exception("Failed to fetch meta file of provider " + provider + " in zip");
        }

        ObjectMapper objMapper = new ObjectMapper();

        IdentityProviderMeta deserializedMeta =
                objMapper.readValue(appZip.getInputStream(zipEntry), IdentityProviderMeta.class);

        return deserializedMeta;
    }

    @Override
    public List<ClientBinaryMeta> getClientBinaries(ZipFile appZip, String appName, FilePathTree appFilePathTree)
            throws Exception {

        List<ClientBinaryMeta> binaries = new ArrayList<ClientBinaryMeta>();
        List<FileNode> platformNodes = new ArrayList<FileNode>();

        // First pass: each ClientPlatform constant is tried as a lowercased folder name, so a
        // constant named ABC is looked up as "_Clientbins/abc". Platforms without a folder are
        // skipped, and the enum's declaration order sets the output order.
        for (ClientPlatform clientPlatform : ClientPlatform.values()) {

            String platformNodeName = StringUtils.lowerCase(clientPlatform.name());

            FileNode platformNode =
                    appFilePathTree.getNode(new StringBuilder().append("Apps")
                            .append("/").append(appName).append("/")
                            .append("_Clientbins").append("/")
                            .append(platformNodeName).toString());

            if (platformNode != null) {
                platformNodes.add(platformNode);
            }
        }

        // Second pass: each child of a platform folder is treated as one version, and each version
        // must hold a Meta.json plus the binary that meta names.
        for (FileNode fileNode : platformNodes) {

            String platform = fileNode.getAbsolutePath();
            List<FileNode> platformVersionList = fileNode.getChildren();

            for (FileNode versionNode : platformVersionList) {

                String version = versionNode.getAbsolutePath();

                // The version node's incremental path is the zip folder prefix for its files, so
                // both Meta.json and the binary are looked up inside that folder.
                ZipEntry metaFileEntry =
                        appZip.getEntry(new StringBuilder().append(versionNode.getIncrementalPath())
                                .append("/").append("Meta.json").toString());

                // One incomplete version aborts the whole call, so the caller never receives a
                // partial list of binaries.
                if (metaFileEntry == null) {
                    throw new Exception("Unable to find Meta.json for Platform [" + platform + "] , Version ["
                            + version + "]");
                }

                String fileContent;
                try (InputStream metaIn = appZip.getInputStream(metaFileEntry)) {
                    // IOUtils.toString without a charset decodes with the platform default
                    // encoding.
                    fileContent = IOUtils.toString(metaIn);
                }
                // The meta is read as a generic map, so only the "filename" and "description" keys
                // are used. A non-string value under either key fails the cast with
                // ClassCastException.
                HashMap<String, Object> metaContentMap =
                        new ObjectMapper().readValue(fileContent, new TypeReference<HashMap<String, Object>>() {});

                String fileName = (String) metaContentMap.get("filename");
                if (fileName == null) {
                    throw new Exception("Unable to find File Name of Binary for Platform [" + platform
                            + "] , Version [" + version + "] in Meta.json");
                }

                String description = (String) metaContentMap.get("description");
                if (description == null) {
                    throw new Exception("Unable to find Description of Binary for Platform [" + platform
                            + "] , Version [" + version + "] in Meta.json");
                }

                // The binary sits beside its Meta.json, under the file name that meta declares.
                ZipEntry binEntry = appZip.getEntry(versionNode.getIncrementalPath() + "/" + fileName);

                if (binEntry == null) {
                    throw new Exception("Unable to Binary File for Platform [" + platform + "] , Version ["
                            + version + "]");
                }

                // Each binary is read whole into memory and kept in the returned list, so memory
                // grows with the total size of all client binaries.
                byte[] binFileContent = readEntry(appZip, binEntry);

                ClientBinaryMeta clientBinMeta = new ClientBinaryMeta();
                clientBinMeta.setDescription(description);
                clientBinMeta.setPlatformName(platform);
                clientBinMeta.setVersion(version);
                clientBinMeta.setFileName(fileName);
                clientBinMeta.setFileContent(binFileContent);

                binaries.add(clientBinMeta);
            }

        }

        return binaries;
    }

    // Object service related

    @Override
    public ObjectServiceMeta getObjectServiceMeta(String objSvcName, ZipFile appZip) throws Exception {

        // Object service meta lives at "Apps/_ObjectServices/<service>/Meta.json" and is required,
        // so a missing entry throws.
        String metaFilePath =
                new StringBuilder().append("Apps").append("/")
                        .append("_ObjectServices").append("/")
                        .append(objSvcName).append("/").append("Meta.json")
                        .toString();

        ZipEntry zipEntry = appZip.getEntry(metaFilePath);

        if (zipEntry == null) {
            throw new Exception("Failed to find meta file of object service  " + objSvcName + " in zip");
        }

        ObjectMapper objMapper = new ObjectMapper();

        return objMapper.readValue(appZip.getInputStream(zipEntry), ObjectServiceMeta.class);
    }

    @Override
    public ArrayList<String> getObjectNamesByObjectSvcName(String objSvcName, FilePathTree appFilePathTree)
            throws Exception {

        // A missing service folder throws. Each other child of the folder is taken as an object
        // name.
        FileNode objectSvcNode =
                appFilePathTree.getNode("Apps" + "/"
                        + "_ObjectServices" + "/" + objSvcName);

        if (objectSvcNode == null) {
            throw new Exception("Failed to fetch object names of " + objSvcName + " from the uploaded zip");
        }

        ArrayList<String> objectNames = new ArrayList<String>();

        for (FileNode objNode : objectSvcNode.getChildren()) {

            // the endpoints folder is not an object
            if (!objNode.getData().equalsIgnoreCase("_Endpoints")) {
                objectNames.add(objNode.getData());
            }
        }

        return objectNames;
    }

    /**
     * The artifact name is given without ".json", so "Fields" resolves to
     * ".../<object>/Fields.json". The TypeReference lets the caller choose the target type, for
     * example a list or a map.
     */
    @Override
    public <T> T getObjectArtifactsBySvcAndObjectName(String objSvcName, String objectName, String artifactName,
            TypeReference<T> artifactContentRef, ZipFile appZip) throws Exception {

        String artifactPath =
                "Apps" + "/"
                        + "_ObjectServices" + "/" + objSvcName
                        + "/" + objectName + "/" + artifactName + ".json";

        ZipEntry zipEntry = appZip.getEntry(artifactPath);

        if (zipEntry == null) {
            throw new Exception("Failed to find " + artifactName + ".json file of object service  " + objSvcName
                    + " in zip");
        }

        ObjectMapper objMapper = new ObjectMapper();

        T deserializedArtifact =
                objMapper.readValue(appZip.getInputStream(zipEntry), artifactContentRef);

        return deserializedArtifact;
    }

    @Override
    public ArrayList<String> getOperationNamesBySvcAndObjectName(String objSvcName, String objectName,
            FilePathTree appFilePathTree) throws Exception {

        FileNode operationNamesNode =
                appFilePathTree.getNode("Apps" + "/"
                        + "_ObjectServices" + "/" + objSvcName
                        + "/" + objectName + "/"
                        + "Operations");

        ArrayList<String> operationNames = new ArrayList<String>();

        // A missing "Operations" folder means the object has no operations, so an empty list is
        // returned rather than an exception.
        if (operationNamesNode == null) {
            return operationNames;
        }

        // Leaf names are returned as they are, extension included, ready to pass as operationName
        // below.
        for (FileNode objNode : operationNamesNode.getLeafs()) {
            operationNames.add(objNode.getData());
        }

        return operationNames;
    }

    @Override
    public VerbDefinition getOperationContentBySvcObjectAndOperationName(String objSvcName, String objectName,
            String operationName, ZipFile appZip) throws Exception {

        // Apps/_ObjectServices/<service>/<object>/Operations/<operation>

        String opPath =
                "Apps" + "/"
                        + "_ObjectServices" + "/" + objSvcName
                        + "/" + objectName + "/"
                        + "Operations" + "/" + operationName;

        // Nothing is appended to the operation name, so it must be the full leaf name, including
        // any extension, that getOperationNamesBySvcAndObjectName returned.
        ZipEntry zipEntry = appZip.getEntry(opPath);

        if (zipEntry == null) {
            throw new Exception("Failed to fetch content of operation " + operationName + " of object "
                    + objectName + " in zip");
        }

        ObjectMapper objMapper = new ObjectMapper();

        // The operation file is mapped onto VerbDefinition, so its JSON must match that type or a
        // Jackson exception is thrown.
        VerbDefinition verbDefinition =
                objMapper.readValue(appZip.getInputStream(zipEntry), VerbDefinition.class);

        return verbDefinition;
    }
}
