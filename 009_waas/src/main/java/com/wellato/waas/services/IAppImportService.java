package com.wellato.waas.services;

import com.wellato.sd.entity.CustomException;
import com.wellato.waas.entity.meta.AppServiceMeta;
import com.wellato.waas.entity.meta.MessagingMeta;
import com.wellato.waas.entity.meta.ServiceMeta;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.util.FilePathTree;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import org.hibernate.HibernateException;

/**
 * Import operations that build a project and its services from a ZipFile and its FilePathTree.
 * Most methods declare plain Exception, so callers must be ready for any checked exception.
 */
public interface IAppImportService {
  ProjectDTO createApp(String workspaceId, ZipFile zipFile, FilePathTree filePathTree, Long owner) throws CustomException, Exception;
  ProjectDTO updateApp(String workspaceId,String projectId, ZipFile zipFile, FilePathTree filePathTree, Long owner) throws CustomException, Exception;
  
  void deleteLinksBTWServicesAndApp(String workspaceId,ProjectDTO project, boolean overWrite) throws Exception;

  /**
   * The returned map has the same type as the jarArtifactIds argument taken by the
   * service-creating methods below.
   */
  HashMap<String, Integer> createJars(String workspaceId,ZipFile zipFile, FilePathTree filePathTree, String environmentId, Long owner) throws IOException , HibernateException, ResourceNotFoundException, EtagNoMatchException, Exception ; 

  /**
   * keepExistingIdentity is a boxed Boolean and can be null, unlike the primitive overwrite flag.
   */
  void createIdentityServices(String workspaceId,String environmentId, ProjectDTO project, ArrayList<String> identityNames,
      ZipFile zipFile, FilePathTree filePathTree, Boolean keepExistingIdentity, ArrayList<String> isoolids,
      boolean overwrite, String environmentArtifactsBasePath, Long owner) throws Exception;

  HashMap<String, String> createIntegrationServices(String workspaceId,ProjectDTO appObj, ArrayList<AppServiceMeta> services,
      HashMap<String, Integer> jarArtifactIds, ZipFile zipFile, FilePathTree filePathTree, String environmentId, boolean overwrite, Long owner) throws IOException, Exception;

  /**
   * oldIdMapping and newIdMapping are taken both here and by createSyncArtifacts. The
   * String-to-String maps returned by createIntegrationServices and createObjectServices have the
   * same type.
   */
  Map<String, ProjectDTO> createOrchestrationServices(String workspaceId,ProjectDTO appObj, ArrayList<String> services,
      ArrayList<String> isoolids, HashMap<String, String> oldIdMapping, HashMap<String, String> newIdMapping,
      HashMap<String, Integer> jarArtifactIds, Map<String,ServiceMeta> servicesMeta, ZipFile zipFile, FilePathTree filePathTree, String environmentId,
      boolean overwrite, Long owner) throws IOException, Exception;
  
  HashMap<String, String> createObjectServices(String workspaceId,ProjectDTO appObj, ArrayList<String> services,
      HashMap<String, Integer> jarArtifactIds, ZipFile zipFile, FilePathTree filePathTree, String environmentId,
      boolean overwrite, Long owner) throws Exception;

  void createMessagingArtifacts(String workspaceId,ProjectDTO appObj, String environmentId, MessagingMeta messagingMeta, ZipFile zipFile,
      Long owner) throws HibernateException, ResourceNotFoundException, Exception;

  void createSyncArtifacts(String workspaceId,ProjectDTO appObj, String environmentId, String archiveServiceName,
      HashMap<String, String> oldIdMapping, HashMap<String, String> newIdMapping,
      HashMap<String, Integer> jarArtifactIds, FilePathTree filePathTree, ZipFile zipFile, Long owner)
          throws Exception;

  void createClientBinaries(String workspaceId, ProjectDTO appObj, ZipFile zipFile, boolean overwrite, FilePathTree filePathTree, Long owner)
      throws Exception;

  HashMap<String, String> createIdeIntegrationServices(String workspaceId,ProjectDTO appObj, ArrayList<String> services,
      Map<String,ServiceMeta> servicesMeta, HashMap<String, Integer> jarArtifactIds, ZipFile zipFile, FilePathTree filePathTree, String environmentId,
      boolean overwrite, Long owner)  throws IOException, Exception;
}
