/*
 * Declares the steps that import an application from a zip archive into a workspace: creating or
 * updating the app, removing its links to services, and building its jars and its identity,
 * integration, orchestration, object, messaging, sync and client-binary pieces. Every method
 * except deleteLinksBTWServicesAndApp takes the ZipFile and an owner id. Results chain from one
 * step to the next: createJars returns the String-to-Integer map that the service creators take as
 * jarArtifactIds. The String-to-String maps from the integration creators feed
 * createOrchestrationServices.
 */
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

public interface IAppImportService {
  /**
   * Returns the created application as a ProjectDTO and declares both CustomException and the
   * general Exception.
   */
  ProjectDTO createApp(String workspaceId, ZipFile zipFile, FilePathTree filePathTree, Long owner) throws CustomException, Exception;
  /**
   * Takes updatingAppName in addition to the archive, which names the existing application to
   * update.
   */
  ProjectDTO updateApp(String workspaceId,String updatingAppName, ZipFile zipFile, FilePathTree filePathTree, Long owner) throws CustomException, Exception;
  
  /**
   * This is the only method that takes neither the archive nor an owner. It works on the
   * ProjectDTO and the overWrite flag.
   */
  void deleteLinksBTWServicesAndApp(String workspaceId,ProjectDTO project, boolean overWrite) throws Exception;

  /**
   * The returned map has the same type as the jarArtifactIds parameter of the integration, IDE
   * integration, orchestration, object and sync creators.
   */
  HashMap<String, Integer> createJars(String workspaceId,ZipFile zipFile, FilePathTree filePathTree, String customCodeProjectId, Long owner) throws IOException , HibernateException, ResourceNotFoundException, EtagNoMatchException, Exception ; 

  /**
   * suppressWarnings is a boxed Boolean and can be null, unlike the primitive overwrite flag.
   */
  void createIdentityServices(String workspaceId,String accountsToken, ProjectDTO project, ArrayList<String> identityNames,
      ZipFile zipFile, FilePathTree filePathTree, Boolean suppressWarnings, ArrayList<String> createdProvidersSelfLinks,
      boolean overwrite, String authBaseURL, Long owner) throws Exception;

  /**
   * Takes the services as AppServiceMeta entries, whereas the object and IDE integration creators
   * take plain String names.
   */
  HashMap<String, String> createIntegrationServices(String workspaceId,ProjectDTO appObj, ArrayList<AppServiceMeta> services,
      HashMap<String, Integer> jarArtifactIds, ZipFile zipFile, FilePathTree filePathTree, String customCodeProjectId, boolean overwrite, Long owner) throws IOException, Exception;

  /**
   * integrationServiceMap and ideIntegrationServiceMap are the String-to-String maps returned by
   * createIntegrationServices and createIdeIntegrationServices.
   */
  Map<String, ProjectDTO> createOrchestrationServices(String workspaceId,ProjectDTO appObj, ArrayList<String> referencedOrchestrationSvcs,
      ArrayList<String> referencedIdeOrchSvcs, HashMap<String, String> integrationServiceMap, HashMap<String, String> ideIntegrationServiceMap,
      HashMap<String, Integer> jarArtifactIds, Map<String,ServiceMeta> servicesMeta, ZipFile zipFile, FilePathTree filePathTree, String customCodeProjectId,
      boolean overwrite, Long owner) throws IOException, Exception;
  
  /**
   * The returned String-to-String map has the same type as the objectSvcMap parameter of
   * createSyncArtifacts.
   */
  HashMap<String, String> createObjectServices(String workspaceId,ProjectDTO appObj, ArrayList<String> services,
      HashMap<String, Integer> jarArtifactIds, ZipFile zipFile, FilePathTree filePathTree, String customCodeProjectId,
      boolean overwrite, Long owner) throws Exception;

  /**
   * Takes a MessagingMeta and the archive but no FilePathTree, jar artifact ids or overwrite flag.
   */
  void createMessagingArtifacts(String workspaceId,ProjectDTO appObj, String appName, MessagingMeta messagingMeta, ZipFile zipFile,
      Long owner) throws HibernateException, ResourceNotFoundException, Exception;

  /**
   * serviceMap and objectSvcMap have the String-to-String type returned by the integration and
   * object service creators.
   */
  void createSyncArtifacts(String workspaceId,ProjectDTO appObj, String appName, String customCodeProjectId,
      HashMap<String, String> serviceMap, HashMap<String, String> objectSvcMap,
      HashMap<String, Integer> jarArtifactIds, FilePathTree filePathTree, ZipFile zipFile, Long owner)
          throws Exception;

  /**
   * Needs no jar artifact ids or custom code project id, only the archive, its FilePathTree and an
   * overwrite flag.
   */
  void createClientBinaries(String workspaceId, ProjectDTO appObj, ZipFile zipFile, boolean overwrite, FilePathTree filePathTree, Long owner)
      throws Exception;

  /**
   * Takes service names plus a servicesMeta map of the same type that createOrchestrationServices
   * receives.
   */
  HashMap<String, String> createIdeIntegrationServices(String workspaceId,ProjectDTO appObj, ArrayList<String> services,
      Map<String,ServiceMeta> servicesMeta, HashMap<String, Integer> jarArtifactIds, ZipFile zipFile, FilePathTree filePathTree, String customCodeProjectId,
      boolean overwrite, Long owner)  throws IOException, Exception;
}
