/*
 * Declares readers over a ZipFile archive. loadZipEntries is the one method returning a
 * FilePathTree, and the listing methods (jar, file, sync scope, object and operation names) take
 * that tree, while the meta and content readers take the ZipFile and return meta objects or raw
 * bytes. getAppName derives a name from the tree, and several readers pair an appName with the
 * ZipFile.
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
import com.wellato.waas.util.FilePathTree;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.type.TypeReference;

public interface IZipReaderService {
	/**
	 * Declares the general Exception.
	 */
	public FilePathTree loadZipEntries(ZipFile zipFile) throws Exception;

	public String getAppName(FilePathTree filePathTree);

	/**
	 * JsonParseException and JsonMappingException are IOException subclasses, and IOException is
	 * an Exception, so catching Exception covers all four.
	 */
	public AppMeta getAppMeta(String appName, ZipFile zipFile) throws JsonParseException, JsonMappingException, IOException, Exception;

	/**
	 * Returns the icon as raw bytes and declares only IOException.
	 */
	public byte[] getAppIcon(String appName, String iconName, ZipFile zipFile) throws IOException;

	/**
	 * A service is addressed by both its name and its type.
	 */
	public ServiceMeta getServiceMeta(String svcName, String serviceType, ZipFile zipFile) throws JsonParseException, JsonMappingException, IOException, Exception;

	/**
	 * Lists jar names from the tree; getJarContent reads one named jar's bytes from the ZipFile.
	 */
	public ArrayList<String> getJarNames(FilePathTree filePathTree);

	/**
	 * Filters the tree by service name and file extension.
	 */
	public ArrayList<String> getFileNameList(FilePathTree filePathTree, String serviceName, String fileExtension);

	public byte[] getJarContent(String jarName, ZipFile zipFile) throws IOException, Exception;

	/**
	 * Lists names from the tree; the next method reads one named artifact's bytes from the ZipFile
	 * by the same service name, service type and artifact type.
	 */
	public ArrayList<String> getSvcArtifactNamesBySvcTypeAndArtifactType(String svcName, String serviceType, String artifactType, FilePathTree filePathTree) throws Exception;

	public byte[] getSvcArtifactContentBySvcTypeAndArtifactType(String svcName, String serviceType, String artifactType, String artifactName, ZipFile zipFile) throws IOException, Exception;

	/**
	 * The one method here declaring CustomException; parameters run service name, parent folder
	 * name, then file name.
	 */
	public byte[] getFileContent(String serviceName, String parentFolderName, String fileName, ZipFile zipFile) throws IOException, CustomException;

	/**
	 * Declares only IOException, unlike the other meta readers.
	 */
	public MessagingMeta getMessagingMeta(String appName, ZipFile zipFile) throws IOException;

	public byte[] getCertificateContent(String appName, String certificateName, ZipFile zipFile) throws IOException, Exception;

	/**
	 * Returns scope names from the tree and declares no exceptions; the scope meta and object
	 * readers each take a scope name as a String.
	 */
	public ArrayList<String> getSyncScopeNames(String appName, FilePathTree filePathTree);

	public SyncConfigMeta getSyncConfigMeta(String appName, ZipFile zipFile) throws Exception;

	public SyncScopeMeta getSyncScopeMeta(String appName, String scopeName, ZipFile zipFile) throws Exception;

	/**
	 * Lists object names in one scope from the tree; getSyncScopeObjectXML reads one object's XML
	 * bytes from the ZipFile.
	 */
	public ArrayList<String> getSyncScopeObjectNames(String appName, String scopeName, FilePathTree filePathTree) throws Exception;

	public byte[] getSyncScopeObjectXML(String appName, String scopeName, String objectName, ZipFile zipFile) throws Exception;

	/**
	 * Takes the datasource name, while the scope object methods take the scope name.
	 */
	public byte[] getSyncScopeDataSourceXML(String appName, String scopeDataSourceName, ZipFile zipFile) throws Exception;

	/**
	 * Addressed by provider name and the ZipFile, with no app name.
	 */
	public IdentityProviderMeta getIdentityProviderMeta(String provider, ZipFile zipFile) throws Exception;

	/**
	 * Takes both the ZipFile and the tree, with the ZipFile first, whereas the other
	 * multi-parameter readers put the ZipFile last.
	 */
	public List<ClientBinaryMeta> getClientBinaries(ZipFile zipFile, String appName, FilePathTree filePathTree) throws Exception;

	public ObjectServiceMeta getObjectServiceMeta(String objSvcName, ZipFile zipFile) throws Exception;

	/**
	 * Takes the object service name, as getObjectServiceMeta does.
	 */
	public ArrayList<String> getObjectNamesByObjectSvcName(String objSvcName, FilePathTree filePathTree) throws Exception;

	/**
	 * The TypeReference fixes the result type T; for example, TypeReference<List<String>> yields a
	 * List<String>, so one method serves artifacts of differing shapes.
	 */
	public <T> T getObjectArtifactsBySvcAndObjectName(String objSvcName, String objectName, String artifactName, TypeReference<T> valueTypeRef, ZipFile zipFile) throws Exception;

	/**
	 * Lists operation names for one object from the tree; the next method reads one as a
	 * VerbDefinition from the ZipFile.
	 */
	public ArrayList<String> getOperationNamesBySvcAndObjectName(String svcName, String objectName, FilePathTree filePathTree) throws Exception;

	/**
	 * Object-service artifacts are addressed by service name, object name and operation name.
	 */
	public VerbDefinition getOperationContentBySvcObjectAndOperationName(String objSvcName, String objectName, String operationName, ZipFile zipFile) throws Exception;

}
