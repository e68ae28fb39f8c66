package com.wellato.waas.manage;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.wellato.api.auth.exceptions.EncryptionDecryptionException;
import com.wellato.mapper.registry.vo.Mapper;
import com.wellato.sd.entity.CustomException;
import com.wellato.sd.entity.Endpoint;
import com.wellato.sd.entity.Entity;
import com.wellato.sd.entity.Field;
import com.wellato.sd.entity.OperationConfig;
import com.wellato.sd.entity.Relationship;
import com.wellato.sd.entity.VerbDefinition;
import com.wellato.sync.syncconfig.SyncConfiguration;
import com.wellato.sync.syncconfig.SyncScope;
import com.wellato.waas.ArtifactType;
import com.wellato.waas.KonyBlobRef;
import com.wellato.waas.ProjectType;
import com.wellato.waas.PublishStatusType;
import com.wellato.waas.StorageType;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.db.entity.autogen.Artifacts;
import com.wellato.waas.db.entity.autogen.ConfigurationProfiles;
import com.wellato.waas.db.entity.autogen.Configurations;
import com.wellato.waas.db.entity.autogen.EntityRelationship;
import com.wellato.waas.db.entity.autogen.EntityType;
import com.wellato.waas.db.entity.autogen.FieldMapping;
import com.wellato.waas.db.entity.autogen.Projects;
import com.wellato.waas.db.entity.autogen.Property;
import com.wellato.waas.db.entity.autogen.PublishStatus;
import com.wellato.waas.db.entity.autogen.RelationshipKeys;
import com.wellato.waas.db.entity.autogen.TenantEncKeys;
import com.wellato.waas.db.entity.autogen.TenantEncKeysId;
import com.wellato.waas.db.entity.autogen.TenantMetadata;
import com.wellato.waas.db.entity.autogen.Workspaces;
import com.wellato.waas.entity.meta.AppMeta;
import com.wellato.waas.entity.meta.AppServiceMeta;
import com.wellato.waas.entity.meta.MessagingMeta;
import com.wellato.waas.entity.meta.ServiceMeta;
import com.wellato.waas.entity.meta.SyncConfigMeta;
import com.wellato.waas.manage.dto.ArtifactBlobDTO;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.CommonMappingDTO;
import com.wellato.waas.manage.dto.ConfigurationDTO;
import com.wellato.waas.manage.dto.ConfigurationProfileDTO;
import com.wellato.waas.manage.dto.EntityRelationshipDTO;
import com.wellato.waas.manage.dto.EntityTypeDTO;
import com.wellato.waas.manage.dto.FieldMappingDTO;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.dto.PropertyDTO;
import com.wellato.waas.manage.dto.PublishStatusDTO;
import com.wellato.waas.manage.dto.RelationshipKeysDTO;
import com.wellato.waas.manage.dto.TenantEncKeysDTO;
import com.wellato.waas.manage.dto.TenantMetadataDTO;
import com.wellato.waas.manage.dto.WorkspaceDTO;
import com.wellato.waas.manage.exceptions.EncryptionTypeNotSupportedException;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.IllegalOperationException;
import com.wellato.waas.manage.exceptions.ResourceExistsException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.manage.util.CustomTransaction;
import com.wellato.waas.manage.util.WaasLibHelper;
import com.wellato.waas.response.apps.AppPublishStatus;
import com.wellato.waas.security.TenantKeyManager;
import com.wellato.waas.services.IAppImportService;
import com.wellato.waas.services.IArtifactsBlobsService;
import com.wellato.waas.services.IArtifactsService;
import com.wellato.waas.services.IConfigurationProfileService;
import com.wellato.waas.services.IConfigurationService;
import com.wellato.waas.services.IEntityService;
import com.wellato.waas.services.IProjectsService;
import com.wellato.waas.services.IPropertyService;
import com.wellato.waas.services.IPublishStatusService;
import com.wellato.waas.services.ITenantEncKeyService;
import com.wellato.waas.services.ITenantMetadataService;
import com.wellato.waas.services.IWorkspaceService;
import com.wellato.waas.services.IZipReaderService;
import com.wellato.waas.util.BlobRefUtil;
import com.wellato.waas.util.CommonMappingType;
import com.wellato.waas.util.FilePathTree;
import com.wellato.waas.util.SyncConfigurationHelper;
import flexjson.JSONSerializer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipFile;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.hibernate.HibernateException;
import org.hibernate.exception.ConstraintViolationException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring-managed facade over the workspace, project, artifact and blob services. Results are
 * handed out as DTOs rather than entities.
 * <p>
 * Spring component behind IWaasMgmt. Each method hands off to one of the injected services, turns
 * the returned entities into DTOs, and runs under a CustomTransaction naming the database it uses.
 * Artifact, configuration and publish status calls use "workspacesglobaldb"; tenant calls use
 * "waasglobaldb".
 * <p>
 * Spring facade over the service layer. Each public method is annotated with the database it works
 * in: waasglobaldb for tenants and properties, workspacesglobaldb for encryption keys, projects
 * and artifacts.
 * <p>
 * Manages apps, services, operations and their reference artifacts, keeping one version per
 * service name per app and jar links in step with operation meta.
 * <p>
 * Spring component that turns entity-service results into DTOs and keeps each object's
 * common-mapping artifact in step with its fields. The object operations run in a
 * CustomTransaction named workspacesglobaldb, so field, relationship and artifact writes made by
 * one call belong to that one transaction.
 * <p>
 * Spring component that creates object-service entities with their fields and relationships, and
 * builds the artifact DTOs for endpoints, service config, objects and common mappings.
 */
@Component
public class WaasMgmtImpl implements IWaasMgmt {
 /**
  * Workspace persistence; convertDtoToTenantEncKeysObject also reads through it to attach the
  * workspace entity to a newly built encryption-key row.
  */
 @Autowired
 private IWorkspaceService workspaceService;

 /**
  * Project persistence; the service-creation and rename flows also query it directly for every
  * version that shares a name, to enforce name uniqueness.
  */
 @Autowired
 private IProjectsService projectService;

 /**
  * Stores the raw bytes behind blob-reference artifacts, keyed by a generated guid plus the
  * workspace id.
  */
 @Autowired
 private IArtifactsBlobsService artifactBlobService;

 /**
  * Artifact row persistence; the object-verb, operation and sync helpers often call it directly to
  * get Artifacts entities rather than DTOs, for example to read keys and etags before deleting.
  */
 @Autowired
 private IArtifactsService artifactService;

 @Autowired
 private IConfigurationService configurationService;

 @Autowired
 private IPublishStatusService publishStatusService;

 @Autowired
 private ITenantMetadataService tenantMetadataService;

 @Autowired
 private IPropertyService propertyService;

 @Autowired
 private IConfigurationProfileService configurationProfileService;

 /**
  * Carries out the per-part steps of importApp; that method fixes their order.
  */
 @Autowired
 private IAppImportService appImportService;

 /**
  * Reads app, service and messaging meta out of an app zip during importApp.
  */
 @Autowired
 private IZipReaderService zipReaderService;

 /**
  * Tenant encryption key rows per workspace; createWorkspace adds one when a lookup for the
  * workspace finds none.
  */
 @Autowired
 private ITenantEncKeyService tenantEncKeyService;

 /**
  * Entities, fields and relationships behind object-service objects; an object artifact holds its
  * entity id in artifactValue.
  */
 @Autowired
 private IEntityService entityService;

 private static Logger logger = Logger.getLogger(WaasMgmtImpl.class);

 /**
  * Used as both the name and the description of the custom-code project that createWorkspace adds
  * to a workspace lacking a project of that type; it is created at version 1.0.
  */
 private final String CUSTOM_CODE_PROJECT = "CustomCode";

 /**
  * Get-or-create. An existing workspace with this id is returned unchanged, otherwise a new one is
  * inserted. Either way the workspace then gets a custom-code project and a tenant key row if they
  * are missing, so a second call with the same id creates nothing and returns the stored
  * workspace.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public WorkspaceDTO createWorkspace(String id, String tenantName, String accountGuid, String name, String description, Long createdBy)
   throws HibernateException, Exception {
  WorkspaceDTO workspaceDTO;
  try {
   // getWorkspaceById reports absence by throwing ResourceNotFoundException, not by returning
   // null; the catch turns that into null so the insert branch below runs.
   workspaceDTO = getWorkspaceById(id);
  } catch (ResourceNotFoundException ex) {
   workspaceDTO = null;
  }
  if (workspaceDTO == null) {
   Workspaces created = workspaceService.createWorkspace(id, tenantName,
     accountGuid, name, description, createdBy);
   // A null from the service becomes a HibernateException, so the caller never receives a DTO
   // wrapped around nothing.
   if (created == null) {
    throw new HibernateException("Failed to create workspace");
   }
   workspaceDTO = new WorkspaceDTO(created);
  }
  // create Custom Code project if not exist
  if (getProjectsByTypeInWorkspace(id, ProjectType.KONY_CUSTOM_CODE).isEmpty()) {
   // The check above looks only at project type, so a custom-code project of any name counts; no
   // base id is set.
   createProject(id, CUSTOM_CODE_PROJECT, null, "1.0",
     CUSTOM_CODE_PROJECT, ProjectType.KONY_CUSTOM_CODE, createdBy);
  }
  // Create the tenant encryption keys if the workspace has none yet
  try {
   // Called only to probe for an existing key row; the returned DTO is discarded and only the
   // not-found exception matters.
   getTenantEncKeyByWorkspaceId(id);
  } catch (ResourceNotFoundException ex) {
   // TenantKeyManager builds the key material for this workspace id. createTenantEncKeysObject
   // then persists it, merging into a row for the workspace if one exists by then.
   TenantEncKeysDTO tenantEncKeysDTO = TenantKeyManager.getTenantEncKeyDTO(id);
   createTenantEncKeysObject(tenantEncKeysDTO);
  }
  return workspaceDTO;
 }

 /**
  * Same get-or-create flow and custom-code project top-up as the other overload, but the service
  * takes and returns a DTO directly and no tenant encryption keys are created on this path. The
  * creator on the DTO becomes the custom-code project's creator.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public WorkspaceDTO createWorkspace(WorkspaceDTO workspaceDTO) throws HibernateException, Exception {
  WorkspaceDTO workspace;
  try {
   workspace = getWorkspaceById(workspaceDTO.getId());
  } catch (ResourceNotFoundException ex) {
   workspace = null;
  }
  if (workspace == null) {
   workspace = workspaceService.createWorkspace(workspaceDTO);
  }
  // create Custom Code project if not exist
  if (getProjectsByTypeInWorkspace(workspaceDTO.getId(), ProjectType.KONY_CUSTOM_CODE).isEmpty()) {
   createProject(workspaceDTO.getId(), CUSTOM_CODE_PROJECT, null, "1.0",
     CUSTOM_CODE_PROJECT, ProjectType.KONY_CUSTOM_CODE, workspaceDTO.getCreatedBy());
  }
  return workspace;
 }

 /**
  * The etag comparison is done by the service, which declares EtagNoMatchException for a mismatch.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public void deleteWorkspace(String etag, String workspaceId)
   throws EtagNoMatchException, HibernateException {
  workspaceService.deleteWorkspaceById(etag, workspaceId);
 }

 /**
  * Throws ResourceNotFoundException for an unknown id; both get-or-create methods above depend on
  * that exception rather than on a null result.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public WorkspaceDTO getWorkspaceById(String workspaceId)
   throws ResourceNotFoundException, HibernateException {
  return new WorkspaceDTO(workspaceService.getWorkspaceById(workspaceId));
 }

 /**
  * Shared by the three workspace list queries. A null list from the service becomes an empty list,
  * so callers never see null, and the service's ordering is kept.
  */
 private List<WorkspaceDTO> convertToWorkspaceDTOs(List<Workspaces> workSpaceList) {
  List<WorkspaceDTO> workspaceDTOs = new ArrayList<>();
  if (workSpaceList != null) {
   for (Workspaces workspace : workSpaceList) {
    workspaceDTOs.add(new WorkspaceDTO(workspace));
   }
  }
  return workspaceDTOs;
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public List<WorkspaceDTO> getAllWorkspacesByAccountGuid(String accountGuid) throws HibernateException {
  List<Workspaces> workSpaceList = workspaceService.getAllWorkspacesByAccountGuid(accountGuid);
  return convertToWorkspaceDTOs(workSpaceList);
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public List<WorkspaceDTO> getAllWorkspacesByTenantName(String tenantName) throws HibernateException {
  List<Workspaces> workSpaceList = workspaceService.getAllWorkspacesByTenantName(tenantName);
  return convertToWorkspaceDTOs(workSpaceList);
 }

 /**
  * The host argument is not forwarded; the service call takes no filter.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public List<WorkspaceDTO> getAllDefaultWorkspaces(String host) throws HibernateException {
  List<Workspaces> workSpaceList = workspaceService.getAllDefaultWorkspaces();
  return convertToWorkspaceDTOs(workSpaceList);
 }

 /**
  * The service applies the etag check and the field changes; only the returned entity is wrapped
  * here.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public WorkspaceDTO updateWorkspace(String etag, String workspaceId, String workspaceName,
   String description, Long modifiedBy) throws ResourceNotFoundException, EtagNoMatchException {
  return new WorkspaceDTO(
    workspaceService.updateWorkspace(etag, workspaceId, workspaceName, description, modifiedBy));
 }

 /**
  * DTO-in, DTO-out variant; the service returns the DTO itself, so no wrapping happens here.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public WorkspaceDTO updateWorkspace(WorkspaceDTO workspaceDTO)
   throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
  return workspaceService.updateWorkspace(workspaceDTO);
 }

 /**
  * Creates through the service and wraps the returned entity; createWorkspace uses this overload
  * for the custom-code project.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public ProjectDTO createProject(String workspaceId, String projectName, String baseId, String projectVersion,
   String description, ProjectType projectType, Long createdBy)
   throws ResourceNotFoundException, HibernateException {
  return new ProjectDTO(
    projectService.createProject(workspaceId, projectName, baseId, projectVersion, description,
      projectType, createdBy));
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public ProjectDTO createProject(ProjectDTO projectDTO) throws ResourceNotFoundException, HibernateException {
  return projectService.createProject(projectDTO);
 }

 /**
  * Deletes by project id alone; the overload below also takes the workspace id and declares
  * ResourceNotFoundException.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public void deleteProject(String etag, String projectId) throws EtagNoMatchException,
   HibernateException {
  projectService.deleteProjectById(etag, projectId);
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public void deleteProject(String etag, String workspaceId, String projectId)
   throws EtagNoMatchException, HibernateException, ResourceNotFoundException {
  projectService.deleteProjectById(etag, workspaceId, projectId);
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public ProjectDTO getProjectById(String id) throws ResourceNotFoundException, HibernateException {
  return new ProjectDTO(projectService.getProjectById(id));
 }

 /**
  * Workspace-scoped lookup, used by linkServiceToApp, splitSyncService and the sync scope flows.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public ProjectDTO getProjectById(String workspaceId, String id) throws ResourceNotFoundException,
   HibernateException {
  return new ProjectDTO(projectService.getProjectById(workspaceId, id));
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public ProjectDTO getProjectByNameAndVersion(String workspaceId, String projectName, String projectVersion)
   throws HibernateException {
  return projectService.getProjectByNameAndVersion(workspaceId, projectName, projectVersion);
 }

 /**
  * Returns every version sharing the name. The service create and rename flows call the service
  * method directly for their uniqueness checks and treat any hit as a clash.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public List<ProjectDTO> getAllVersionsOfServiceProjectByName(String workspaceId, String projectName)
  throws HibernateException{
  return projectService.getAllVersionsOfServiceProjectByName(workspaceId, projectName);
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public ProjectDTO getProjectByNameVersionAndType(String workspaceId, String projectName, String projectVersion, ProjectType projectType)
   throws HibernateException {
  return projectService.getProjectByNameVersionAndType(workspaceId, projectName, projectVersion, projectType);
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public ProjectDTO getProjectByArtifactId(String workspaceId, int artifactId)
   throws ResourceNotFoundException, HibernateException{
  return new ProjectDTO(projectService.getProjectByArtifactId(workspaceId, artifactId));
 }

 /**
  * A null from the service becomes an empty list; each entity is wrapped in service order.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public List<ProjectDTO> getAllProjectsByWorkspace(String workspaceId) throws HibernateException {
  List<Projects> projectList = projectService.getAllProjectsByWorkspace(workspaceId);
  List<ProjectDTO> projectDtoList = new ArrayList<>();
  if (projectList != null) {
   for (Projects project : projectList) {
    projectDtoList.add(new ProjectDTO(project));
   }
  }
  return projectDtoList;
 }

 /**
  * Filters by type and version; the type-only query below calls the same service method with a
  * null version.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public List<ProjectDTO> getProjectsByVersionAndTypeInWorkspace(String workspaceId, ProjectType projectType,
   String version) throws HibernateException, ResourceNotFoundException {
  List<Projects> projectList = projectService.getProjectsByTypeInWorkspace(workspaceId, projectType, version);
  List<ProjectDTO> projectDtoList = new ArrayList<>();
  if (projectList != null) {
   for (Projects project : projectList) {
    projectDtoList.add(new ProjectDTO(project));
   }
  }
  return projectDtoList;
 }

 /**
  * createWorkspace and importApp call this to find the workspace's custom-code project; importApp
  * takes the first element, so an empty result fails there.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public List<ProjectDTO> getProjectsByTypeInWorkspace(String workspaceId, ProjectType projectType)
   throws HibernateException, ResourceNotFoundException {
  List<Projects> projectList = projectService.getProjectsByTypeInWorkspace(workspaceId, projectType, null);
  List<ProjectDTO> projectDtoList = new ArrayList<>();
  if (projectList != null) {
   for (Projects project : projectList) {
    projectDtoList.add(new ProjectDTO(project));
   }
  }
  return projectDtoList;
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public ProjectDTO updateProject(String etag, String projectId, String projectName, String description,
   ProjectType projectType, Long modifiedBy)
   throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
  return new ProjectDTO(projectService.updateProject(etag, projectId, projectName, description, projectType,
    modifiedBy));
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public ProjectDTO updateProject(ProjectDTO projectDTO)
   throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
  return projectService.updateProject(projectDTO);
 }

 /**
  * Moves a project under another workspace after the service checks the etag; this method does
  * nothing with the project's artifacts.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public void changeProjectWorkspace(String etag, String projectId, String otherWorkspaceId,
   Long modifiedBy) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
  projectService.changeProjectWorkspace(etag, projectId, otherWorkspaceId, modifiedBy);
 }

 /**
  * A random UUID string per blob; together with the workspace id it identifies the blob row.
  */
 private String generateNewBlobGuid() {
  return UUID.randomUUID().toString();
 }

 /**
  * Copies only the workspace id, bytes and creator into a fresh DTO, so any guid or id already on
  * the argument is ignored and a new guid is generated. The returned string is the blob reference,
  * built from guid plus workspace id, that blob-reference artifacts store as artifactValue and
  * that getArtifactBlobByRef parses back.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public String createArtifactBlob(ArtifactBlobDTO artifactBlob) throws ResourceNotFoundException, HibernateException {
  ArtifactBlobDTO artifactBlobDTO = new ArtifactBlobDTO();
  artifactBlobDTO.setGuid(generateNewBlobGuid());
  artifactBlobDTO.setWorkspaceId(artifactBlob.getWorkspaceId());
  artifactBlobDTO.setArtifactBlobValue(artifactBlob.getArtifactBlobValue());
  artifactBlobDTO.setCreatedBy(artifactBlob.getCreatedBy());
  // A new blob starts with updatedBy equal to its creator.
  artifactBlobDTO.setUpdatedBy(artifactBlob.getCreatedBy());
  artifactBlobDTO = artifactBlobService.createArtifactBlob(artifactBlobDTO);
  // The reference uses the guid and workspace id returned by the service, so it names the row that
  // was actually stored.
  KonyBlobRef konyBlobRef = new KonyBlobRef(artifactBlobDTO.getGuid(), artifactBlobDTO.getWorkspaceId());
  String artifactBlobRef = konyBlobRef.toString();
  return artifactBlobRef;
 }

 /**
  * Resolves only references whose storage type BlobRefUtil reports as the database store. Any
  * other reference is logged and reported as ResourceNotFoundException carrying the reference
  * string, the same contract the update and delete methods below keep.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public ArtifactBlobDTO getArtifactBlobByRef(String blobRef) throws ResourceNotFoundException,
   HibernateException {
  if (BlobRefUtil.getStorageType(blobRef) == StorageType.KONY_DB) {
   KonyBlobRef blob = new KonyBlobRef(blobRef);
   return artifactBlobService.getArtifactBlobById(blob.getGuid(), blob.getWorkspaceId());
  }
  logger.error("getArtifactBlobByRef::storage type not found for reference: " + blobRef);
  throw new ResourceNotFoundException(ArtifactBlobDTO.class.getSimpleName(), blobRef);
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public ArtifactBlobDTO updateArtifactBlob(String blobRef,ArtifactBlobDTO artifactBlob)
   throws ResourceNotFoundException, HibernateException {
  // Same storage-type dispatch as getArtifactBlobByRef. The guid and workspace id parsed from the
  // reference select the row, and the DTO argument carries the new content.
  if (BlobRefUtil.getStorageType(blobRef) == StorageType.KONY_DB) {
   KonyBlobRef blob = new KonyBlobRef(blobRef);
   return artifactBlobService.updateArtifactBlob(blob.getGuid(), blob.getWorkspaceId(), artifactBlob);
  }
  logger.error("updateArtifactBlob::storage type not found for reference: " + blobRef);
  throw new ResourceNotFoundException(ArtifactBlobDTO.class.getSimpleName(), blobRef);
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public void deleteArtifactBlob(String blobRef)
   throws HibernateException, ResourceNotFoundException {
  // Returns right after the database delete; falling through to the throw means the reference
  // named an unsupported store.
  if (BlobRefUtil.getStorageType(blobRef) == StorageType.KONY_DB) {
   KonyBlobRef blob = new KonyBlobRef(blobRef);
   artifactBlobService.deleteArtifactBlobById(blob.getGuid(), blob.getWorkspaceId());
   return;
  }
  logger.error("deleteArtifactBlob::storage type not found for reference: " + blobRef);
  throw new ResourceNotFoundException(ArtifactBlobDTO.class.getSimpleName(), blobRef);
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public void deleteArtifactBlobsOrphaned(String reference) throws HibernateException {

 }

 /**
  * Only blob-reference artifacts have separate content; every other type returns null, which lets
  * cloneService copy inline-valued artifacts without a blob. A reference that cannot be resolved
  * surfaces as ResourceNotFoundException from getArtifactBlobByRef.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public byte[] fetchArtifactBlob(ArtifactDTO artifact)
   throws ResourceNotFoundException, HibernateException {
  if (artifact.getArtifactType() == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
   return getArtifactBlobByRef(artifact.getArtifactValue()).getArtifactBlobValue();
  } else {
   return null;
  }
 }

 /**
  * An artifact without an id is created and one with an id is updated, so one list can mix both;
  * results keep input order. An exception part-way leaves the earlier items already handed to the
  * service.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public List<ArtifactDTO> createOrUpdateArtifacts(List<ArtifactDTO> newArtifactList)
   throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
  List<ArtifactDTO> artifactsDTOList = new ArrayList<>();
  for (ArtifactDTO newArtifact : newArtifactList) {
   if (newArtifact.getId() == null) {
    // Create
    artifactsDTOList.add(createArtifact(newArtifact));
   } else {
    // Update
    artifactsDTOList.add(updateArtifact(newArtifact));
   }
  }
  return artifactsDTOList;
 }

 /**
  * For the blob-reference type, the bytes in artifactBlobvalue are first stored as a blob and the
  * resulting reference string replaces artifactValue on the caller's DTO, which is changed in
  * place; only then is the artifact row written. Other types go to the service unchanged.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public ArtifactDTO createArtifact(ArtifactDTO newArtifact)
   throws HibernateException, ResourceNotFoundException {
  if (newArtifact.getArtifactType() == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
   ArtifactBlobDTO artifactBlobDTO = new ArtifactBlobDTO();
   artifactBlobDTO.setArtifactBlobValue(newArtifact.getArtifactBlobvalue());
   artifactBlobDTO.setCreatedBy(newArtifact.getCreatedBy());
   artifactBlobDTO.setUpdatedBy(newArtifact.getUpdatedBy());
   artifactBlobDTO.setWorkspaceId(newArtifact.getWorkspaceId());
   // Any artifactValue the caller set is overwritten here, so a blob-reference artifact points at
   // the blob just created.
   newArtifact.setArtifactValue(createArtifactBlob(artifactBlobDTO));
  }
  return artifactService.createArtifact(newArtifact);
 }

 /**
  * Converts service entities to DTOs; a null from the service yields an empty list. The
  * two-argument overload below also scopes by workspace.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public List<ArtifactDTO> getAllArtifactsByProject(String projectId)
   throws HibernateException, ResourceNotFoundException {
  List<Artifacts> artifactList = artifactService.getAllArtifactsByProject(projectId);
  List<ArtifactDTO> artifactDtoList = new ArrayList<>();
  if (artifactList != null) {
   for (Artifacts artifact : artifactList) {
    artifactDtoList.add(new ArtifactDTO(artifact));
   }
  }
  return artifactDtoList;
 }

 /**
  * Looks artifacts up by key name through the service's two-argument workspace query rather than
  * within one project.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public List<ArtifactDTO> getAllArtifactsByKey(String workspaceId, String keyName)
   throws HibernateException, ResourceNotFoundException {
  List<Artifacts> artifactList = artifactService.getAllArtifactsByWorkspace(workspaceId, keyName);
  List<ArtifactDTO> artifactDtoList = new ArrayList<>();
  if (artifactList != null) {
   for (Artifacts artifact : artifactList) {
    artifactDtoList.add(new ArtifactDTO(artifact));
   }
  }
  return artifactDtoList;
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public List<ArtifactDTO> getAllArtifactsByProject(String workspaceId, String projectId)
   throws HibernateException, ResourceNotFoundException {
  List<Artifacts> artifactList = artifactService.getAllArtifactsByProject(workspaceId, projectId);
  List<ArtifactDTO> artifactDtoList = new ArrayList<>();
  if (artifactList != null) {
   for (Artifacts artifact : artifactList) {
    artifactDtoList.add(new ArtifactDTO(artifact));
   }
  }
  return artifactDtoList;
 }

 /**
  * artifactType must be non-null, since the service receives its string form; key and value are
  * passed through as given.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public List<ArtifactDTO> getArtifacts(String workspaceId, String projectId, ArtifactType artifactType, String artifactKey, String artifactValue)
   throws HibernateException, ResourceNotFoundException {
  List<Artifacts> artifactList = artifactService.getArtifacts(workspaceId, projectId, artifactType.toString(), artifactKey, artifactValue);
  List<ArtifactDTO> artifactDtoList = new ArrayList<>();
  if (artifactList != null) {
   for (Artifacts artifact : artifactList) {
    artifactDtoList.add(new ArtifactDTO(artifact));
   }
  }
  return artifactDtoList;
 }

 /**
  * Workspace-wide counterpart of getArtifacts with no project filter; the type is again sent as
  * its string form.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public List<ArtifactDTO> getAllArtifactsByWorkspace(String workspaceId, ArtifactType artifactType, String artifactKey, String artifactValue)
   throws HibernateException, ResourceNotFoundException {
  List<Artifacts> artifactList = artifactService.getAllArtifactsByWorkspace(workspaceId, artifactType.toString(), artifactKey, artifactValue);
  List<ArtifactDTO> artifactDtoList = new ArrayList<>();
  if (artifactList != null) {
   for (Artifacts artifact : artifactList) {
    artifactDtoList.add(new ArtifactDTO(artifact));
   }
  }
  return artifactDtoList;
 }

	



	/**
	 * gets the Artifacts for the specified Artifact Type from the database
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByTypeInProject(String projectId, ArtifactType artifactType) throws HibernateException, ResourceNotFoundException {
		// Unlike getArtifactsByType, the service here takes the enum itself and a project id
		// without a workspace id.
		List<Artifacts> artifacts = artifactService.getArtifactsByTypeInProject(projectId, artifactType);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifactsDtos != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByType(String workspaceId, String projectId, String artifactType) throws HibernateException, ResourceNotFoundException {
		// The type arrives as a string; linkServiceToApp passes the project-reference type's
		// string to list an app's linked services.
		List<Artifacts> artifacts = artifactService.getArtifactsByType(workspaceId, projectId, artifactType);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}
	
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByKeyInProject(String projectId, String artifactKey) throws HibernateException, ResourceNotFoundException {
		// Project-only key lookup; deleteArtifacts, updateApp and deleteSyncService use it where
		// no workspace id is at hand.
		List<Artifacts> artifacts = artifactService.getArtifactByKeyInProject(projectId, artifactKey);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByKey(String workspaceId, String projectId, String artifactKey) throws HibernateException {
		// The main lookup for one key inside a project: endpoints, operations, jar links, sync
		// scopes and common mappings are all found through it. A project with none yields an empty
		// list, which callers test before taking the first element.
		List<Artifacts> artifacts = artifactService.getArtifactsByKey(workspaceId, projectId, artifactKey);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByKey(String workspaceId, String projectId, String artifactKey, String version) throws HibernateException {
		// Version-qualified variant; the extra argument is passed to the service unchanged.
		List<Artifacts> artifacts = artifactService.getArtifactsByKey(workspaceId, projectId, artifactKey, version);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByTypeAndValue(String workspaceId, String artifactType, String artifactValue) throws HibernateException {
		List<Artifacts> artifacts = artifactService.getArtifactsByTypeAndValue(workspaceId, artifactType, artifactValue);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByTypeAndValueAndPartialKey(String workspaceId, String projectId, String artifactType, String artifactValue, String partialArtifactKey) throws HibernateException, ResourceNotFoundException {
		// Combines type, value and a partial key; how the partial key matches is left to the
		// service.
		List<Artifacts> artifacts = artifactService.getArtifactsByTypeAndValueAndPartialKey(workspaceId, projectId, artifactType, artifactValue, partialArtifactKey);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByKeyStartsWith(String workspaceId, String appId, String artifactKeyStartsWith) throws HibernateException, ResourceNotFoundException {
		// Prefix lookup through the service's key-like query; the exact matching rule belongs to
		// that query.
		List<Artifacts> artifacts = artifactService.getArtifactsByKeyLike(workspaceId, appId, artifactKeyStartsWith);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByKeyStartsWith(String workspaceId, String appId, String artifactKeyStartsWith, String version) throws HibernateException, ResourceNotFoundException {
		List<Artifacts> artifacts = artifactService.getArtifactsByKeyLike(workspaceId, appId, artifactKeyStartsWith, version);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}
	/**
	 * The etag is passed to the service lookup; a null entity yields a null DTO instead of an
	 * exception.
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO getArtifactById(String etag, int artifactId) throws ResourceNotFoundException, HibernateException {
		Artifacts artifact = artifactService.getArtifactById(etag, artifactId);
		return artifact != null ? new ArtifactDTO(artifact) : null;
	}

	/**
	 * Workspace- and project-scoped lookup with no null handling here. An unknown id surfaces
	 * through the service's declared ResourceNotFoundException; the object-service and sync flows
	 * load artifacts by numeric id through it.
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO getArtifactById(String workspaceId, String projectId, int artifactId) throws HibernateException,
			ResourceNotFoundException {
		Artifacts artifact = artifactService.getArtifactById(workspaceId, projectId, artifactId);
		return new ArtifactDTO(artifact);
	}

	/**
	 * Returns null rather than throwing when nothing matches; linkServiceToApp takes that null to
	 * mean the service is not yet linked.
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO getArtifactByArtifactValueInProject(String workspaceId, String appId, String artifactValue)throws HibernateException, ResourceNotFoundException {
		Artifacts artifact = artifactService.getArtifactByArtifactValueInProject(workspaceId, appId, artifactValue);
		if (artifact == null)
			return null;
		return new ArtifactDTO(artifact);
	}

	/**
	 * removes the Artifact from the database
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteArtifact(String etag, int artifactId) throws EtagNoMatchException, HibernateException {
		// The row is fetched so its type and stored etag decide whether a blob must go first. A
		// missing artifact is only logged, and the row delete below still runs so the service can
		// report the outcome. Example: caller etag "a" against stored "b" leaves the blob in place
		// and leaves the mismatch to the service's delete.
		ArtifactDTO artifactDTO;
		try {
			artifactDTO = new ArtifactDTO(artifactService.getArtifactById(etag, artifactId));
			if (etag == null || artifactDTO.getEtag().equals(etag)) {
				// delete associated artifact blob only if the etags match
				if (artifactDTO.getArtifactType() == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
					this.deleteArtifactBlob(artifactDTO.getArtifactValue());
				}
			}
		} catch (ResourceNotFoundException e1) {
			logger.error("deleteArtifact::resource not found, artifactId: " + Integer.toString(artifactId) + "exception: " + e1.toString());
		}
		// Runs even after a not-found or an etag mismatch; the service applies its own etag check
		// to the row.
		artifactService.deleteArtifactById(etag, artifactId);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteArtifact(String etag, String workspaceId, String serviceId, int artifactId) throws EtagNoMatchException, HibernateException, ResourceNotFoundException {
		// Scoped lookup. Unlike the two-argument overload, a missing artifact propagates
		// ResourceNotFoundException instead of being logged, and nothing is deleted.
		Artifacts artifact = artifactService.getArtifactById(workspaceId, serviceId, artifactId);
		ArtifactDTO artifactDTO = new ArtifactDTO(artifact);
		if (etag == null || artifactDTO.getEtag().equals(etag)) {
			// delete associated artifact blob only if the etags match
			if (artifactDTO.getArtifactType() == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
				this.deleteArtifactBlob(artifactDTO.getArtifactValue());
			}
		}
		// Deletes by id alone, after the scoped lookup above confirmed the artifact belongs to
		// this workspace and service.
		artifactService.deleteArtifactById(etag, artifactId);
		
	}
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteArtifact(String etag, String workspaceId, String serviceId, String artifactKey, int artifactId) throws EtagNoMatchException, HibernateException, ResourceNotFoundException {
		// The lookup also requires the artifact key, so deleteOperation can only remove an
		// artifact stored under the operation key.
		Artifacts artifact = artifactService.getArtifactById(workspaceId, serviceId, artifactKey, artifactId);
		ArtifactDTO artifactDTO = new ArtifactDTO(artifact);
		if (etag == null || artifactDTO.getEtag().equals(etag)) {
			// delete associated artifact blob only if the etags match
			if (artifactDTO.getArtifactType() == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
				this.deleteArtifactBlob(artifactDTO.getArtifactValue());
			}
		}
		artifactService.deleteArtifactById(etag, artifactId);
	}
	/**
	 * removes the Artifacts for the specified Artifact Type from the database
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public int deleteArtifactsByType(String workspaceId, String projectId, ArtifactType artifactType) throws HibernateException, Exception {
		// Blobs must be removed while their rows still exist, because the rows hold the
		// references; the bulk delete then returns the number of rows the service removed. A blob
		// failure throws before any row is touched.
		if (artifactType == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
			List<Artifacts> artifacts = artifactService.getArtifactsByType(workspaceId, projectId, artifactType.toString());
			for (Artifacts artifact : artifacts) {
				this.deleteArtifactBlob(artifact.getArtifactValue());
			}
		}
		return artifactService.deleteArtifactsByType(workspaceId, projectId, artifactType);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public int deleteArtifacts(String projectId, ArtifactType artifactType, String artifactKey) throws HibernateException {
		// Blobs are found by key alone within the project. A not-found is logged and the row
		// delete still runs, so the returned count is whatever the service deleted.
		if (artifactType == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
			try {
				List<Artifacts> artifacts = artifactService.getArtifactByKeyInProject(projectId, artifactKey);
				for (Artifacts artifact : artifacts) {
					this.deleteArtifactBlob(artifact.getArtifactValue());
				}
			} catch (ResourceNotFoundException e) {
				logger.error("deleteArtifacts::resource not found, projectId: " + projectId + " artifact Type: " + artifactType
						.toString() + " exception: " + e.toString());
			}
		}
		return artifactService.deleteArtifacts(projectId, artifactType, artifactKey);
	}
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public int deleteArtifacts(String workspaceId, String projectId, ArtifactType artifactType, String artifactKey) throws HibernateException, ResourceNotFoundException, Exception {
		// Same blob-then-rows order with a workspace-scoped lookup; here a missing project
		// propagates instead of being logged.
		if (artifactType == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
			List<Artifacts> artifacts = artifactService.getArtifactsByKey(workspaceId, projectId, artifactKey);
			for (Artifacts artifact : artifacts) {
				deleteArtifactBlob(artifact.getArtifactValue());
			}
		}
		return artifactService.deleteArtifacts(workspaceId, projectId, artifactType, artifactKey);
	}

	/**
	 * updates an existing Artifact record in the database
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO updateArtifact(ArtifactDTO newArtifact) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		// The stored row is loaded without an etag, so the comparison below can raise a specific
		// EtagNoMatchException; newArtifact.getId() must be non-null. Example: stored "e1" with
		// incoming "e2" throws, while an incoming null etag skips the check.
		ArtifactDTO artifactBeingUpdated = new ArtifactDTO(artifactService.getArtifactById(null, newArtifact.getId().intValue()));
		if (newArtifact.getEtag() != null && !artifactBeingUpdated.getEtag().equals(newArtifact.getEtag())) {
			logger.error("updateArtifact::etag not matched while updating, artifactId: " + newArtifact.getId());
			throw new EtagNoMatchException(ArtifactDTO.class.getSimpleName(), Integer.toString(newArtifact.getId().intValue()), newArtifact.getEtag());
		}
		// The artifact type cannot change through this method; a mismatch is reported as
		// ResourceNotFoundException. linkDatasourceToSyncScope writes through the service directly
		// when it needs to switch reference types.
		String expectedArtifactType = artifactBeingUpdated.getArtifactType().toString();
		String actualArtifactType = newArtifact.getArtifactType().toString();
		// check if Artifact Type in updated Artifact is same as the one present in db
		if (!expectedArtifactType.equals(actualArtifactType)) {
			logger.error("Artifact Type Mismatch in Artifact Update. Expected " + expectedArtifactType + ", found " + actualArtifactType + " for Artifact Id: " + artifactBeingUpdated.getId());
			throw new ResourceNotFoundException(ArtifactDTO.class.getSimpleName(), Integer.toString(artifactBeingUpdated.getId().intValue()));
		}
		// if the stored artifact is a blob reference and a blob value is supplied,
		// update the referenced blob as well
		if (artifactBeingUpdated.getArtifactType() == ArtifactType.KONY_ARTIFACT_BLOB_REF && newArtifact.getArtifactBlobvalue() != null) {
			ArtifactBlobDTO artifactBlobDTO = new ArtifactBlobDTO();
			artifactBlobDTO.setArtifactBlobValue(newArtifact.getArtifactBlobvalue());
			artifactBlobDTO.setUpdatedBy(newArtifact.getUpdatedBy());
			// The blob reference comes from the stored row, not the input, so a caller cannot
			// repoint the artifact at another blob; the blob keeps its guid and only its bytes and
			// updater change.
			this.updateArtifactBlob(artifactBeingUpdated.getArtifactValue(), artifactBlobDTO);
		}
		// The row update itself, including the etag check, goes to the service with the caller's
		// DTO as given.
		return artifactService.updateArtifact(newArtifact);
	}
	
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void changeArtifactProject(String etag, int artifactId, String otherProjectId,
		Long owner) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		// Moves one artifact under another project; the etag check is the service's.
		artifactService.changeArtifactProject(etag, artifactId, otherProjectId, owner);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationDTO createConfiguration(String projectId, String envRef, String envName,
			String paramname, String paramvalue, String description,
			Long owner) throws ResourceNotFoundException, HibernateException {
		// Creates one configuration parameter for a project environment and wraps the returned
		// entity.
		return new ConfigurationDTO(configurationService.createConfiguration(projectId, envRef, envName,
				paramname, paramvalue, description, owner));
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationDTO createConfiguration(ConfigurationDTO dto) throws ResourceNotFoundException,
			HibernateException {
		return configurationService.createConfiguration(dto);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ConfigurationDTO> getAllConfigurationsByProject(String projectId) throws HibernateException, ResourceNotFoundException {
		List<Configurations> configurations = configurationService.getAllConfigurationsByProject(projectId);
		List<ConfigurationDTO> configurationsDtos = new ArrayList<ConfigurationDTO>();
		if(configurationsDtos != null){
			for(Configurations configuration : configurations){
				configurationsDtos.add(new ConfigurationDTO(configuration));
			}
		}
		return configurationsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationDTO getConfigurationById(int configurationId) throws ResourceNotFoundException, HibernateException{
		return new ConfigurationDTO(configurationService.getConfigurationById(configurationId));
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteConfiguration(String etag, int id) throws EtagNoMatchException, HibernateException {
		configurationService.deleteConfiguration(etag, id);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationDTO updateConfiguration( String etag, int configurationId,
			String envRef, String envName, String paramname, String paramvalue,
			String description, Long owner) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		return new ConfigurationDTO(configurationService.updateConfiguration(etag, configurationId, envRef, envName,
				paramname, paramvalue, description, owner));
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationDTO updateConfiguration(ConfigurationDTO dto) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		return configurationService.updateConfiguration(dto);
	}
	
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void changeConfigurationProject(String etag, int configurationId, String otherProjectId, Long owner) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		// Reassigns a configuration to another project after the service's etag check.
		configurationService.changeConfigurationProject(etag, configurationId, otherProjectId, owner);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public PublishStatusDTO createPublishStatus(PublishStatusDTO dto) throws ResourceNotFoundException, HibernateException {
		return publishStatusService.createPublishStatus(dto);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<PublishStatusDTO> getAllPublishStatusByProject(String projectId) throws HibernateException, ResourceNotFoundException {
		// Publish statuses of a project, wrapped in service order.
		List<PublishStatus> publishStatuses = publishStatusService.getAllPublishStatusByProject(projectId);
		List<PublishStatusDTO> publishStatusDTO = new ArrayList<PublishStatusDTO>();
		if(publishStatusDTO != null){
			for(PublishStatus configuration : publishStatuses){
				publishStatusDTO.add(new PublishStatusDTO(configuration));
			}
		}
		return publishStatusDTO;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public PublishStatusDTO getPublishStatusById(int publishStatusId) throws ResourceNotFoundException, HibernateException {
		return new PublishStatusDTO(publishStatusService.getPublishStatusById(publishStatusId));
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<PublishStatusDTO> getPublishStatus(String projectId, String referenceId, PublishStatusType type) throws ResourceNotFoundException, HibernateException {
		// The service filters by project, reference id and status type; each match becomes a DTO.
		List<PublishStatus> publishStatuses = publishStatusService.getPublishStatus(projectId, referenceId, type);
		List<PublishStatusDTO> publishStatusDTO = new ArrayList<PublishStatusDTO>();
		if(publishStatusDTO != null){
			for(PublishStatus configuration : publishStatuses){
				publishStatusDTO.add(new PublishStatusDTO(configuration));
			}
		}
		return publishStatusDTO;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deletePublishStatus(String etag, int publishStatusId) throws EtagNoMatchException, HibernateException {
		publishStatusService.deletePublishStatus(etag, publishStatusId);		
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public PublishStatusDTO updatePublishStatus(PublishStatusDTO dto) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		return publishStatusService.updatePublishStatus(dto);
	}
	
	

	/**
	 * Tenant metadata and property calls run under the waasglobaldb transaction name, unlike the
	 * workspace-level calls in this class.
	 */
	@Override
	@CustomTransaction(name = "waasglobaldb")
	public TenantMetadataDTO createTenantMetadata(TenantMetadataDTO dto)
			throws Exception {
		return tenantMetadataService.createTenantMetadata(dto);
	}

	@Override
	@CustomTransaction(name = "waasglobaldb")
	public List<TenantMetadataDTO> getAllTenants(String dummyParam)
			throws HibernateException {
		List<TenantMetadata> tenantList = tenantMetadataService
				.getAllTenants();
		List<TenantMetadataDTO> tenantDTOList = new ArrayList<TenantMetadataDTO>();
		if (tenantList != null) {
			for (TenantMetadata tenant : tenantList) {
				tenantDTOList.add(new TenantMetadataDTO(tenant));
			}
		}
		return tenantDTOList;
	}

	@Override
	@CustomTransaction(name = "waasglobaldb")
	public TenantMetadataDTO getTenantByName(String tenantName)
			throws ResourceNotFoundException, HibernateException {
		return new TenantMetadataDTO(tenantMetadataService.getTenantByName(tenantName));
	}
	
	@Override
	@CustomTransaction(name = "waasglobaldb")
	public TenantMetadataDTO updateTenant(TenantMetadataDTO dto)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException {
		return tenantMetadataService.updateTenant(dto);
	}

    @Override
    @CustomTransaction(name="waasglobaldb")
    public void deleteTenantByName(String etag, String tenantName) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
        tenantMetadataService.deleteTenantByName(etag, tenantName);

    }

    /**
     * The DTO is merged into the workspace's existing key row when one exists, otherwise into a
     * new row with its composite id; the service then stores it and the result is wrapped.
     */
    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public TenantEncKeysDTO createTenantEncKeysObject(TenantEncKeysDTO dto) throws HibernateException, ResourceNotFoundException {
        TenantEncKeys obj = convertDtoToTenantEncKeysObject(dto);
        return new TenantEncKeysDTO(tenantEncKeyService.createTenantEncKey(obj));
    }

    /**
     * Throws ResourceNotFoundException when the workspace has no key row; createWorkspace relies
     * on this to decide whether to create keys.
     */
    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public TenantEncKeysDTO getTenantEncKeyByWorkspaceId(String workspaceId) throws ResourceNotFoundException, HibernateException {
        return new TenantEncKeysDTO(tenantEncKeyService.getTenantEncKeyByWorkspaceId(workspaceId));
    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public void deleteTenantEncKey(String etag, String workspaceId) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
        tenantEncKeyService.deleteTenantEncKey(etag, workspaceId);
    }

    @Override
    @CustomTransaction(name="waasglobaldb")
    public List<PropertyDTO> createPropertyList(List<PropertyDTO> dtoList) throws HibernateException, Exception {
        // properties are created one by one
        List<PropertyDTO> outputList = new ArrayList<>();
        // Properties are created in list order; if one fails the exception propagates and later
        // ones are never attempted.
        for(PropertyDTO propDto : dtoList) {
            PropertyDTO newpropDto = propertyService.createProperty(propDto);
            outputList.add(newpropDto);
        }
        return outputList;
    }

    @Override
    @CustomTransaction(name="waasglobaldb")
    public PropertyDTO createProperty(PropertyDTO dto) throws HibernateException, Exception {
        return propertyService.createProperty(dto);
    }

    @Override
    @CustomTransaction(name="waasglobaldb")
    public PropertyDTO getPropertyByName(String propertyName, String tenantName) throws ResourceNotFoundException, HibernateException {
        return new PropertyDTO(propertyService.getPropertyByName(propertyName, tenantName));
    }

    @Override
    @CustomTransaction(name="waasglobaldb")
    public List<PropertyDTO> getTenantProperties(String tenantName) throws HibernateException {
        // A null from the service becomes an empty list.
        List<Property> propertyList = propertyService.getTenantProperties(tenantName);
        List<PropertyDTO> propertyDTOList = new ArrayList<>();
        if(propertyList!=null) {
            for (Property prop : propertyList) {
                propertyDTOList.add(new PropertyDTO(prop));
            }
        }
        return propertyDTOList;
    }

    @Override
    @CustomTransaction(name="waasglobaldb")
    public PropertyDTO updateProperty(PropertyDTO dto) throws ResourceNotFoundException, EtagNoMatchException, HibernateException, IllegalArgumentException {
        return propertyService.updateProperty(dto);
    }

    @Override
    @CustomTransaction(name="waasglobaldb")
    public void deletePropertyByName(String etag, String propertyName, String tenantName) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
        propertyService.deletePropertyByName(etag, propertyName, tenantName);
    }

    /**
     * Names must be unique across all versions of the workspace's service projects; any existing
     * project with the name is a clash, and that project's own type name goes into the message.
     * The project, one encrypted default endpoint artifact and the jar links are then created in
     * that order.
     */
    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public ProjectDTO createServiceWithDefaultEndpoint(String workspaceId,
                                                       ProjectType serviceProjectType, String serviceName,
                                                       String baseId, String serviceVersion, String description,
                                                       byte[] bytes, String meta, JSONArray referencedJars, Long owner)
            throws Exception {
        // Check if a service with the same name exists
        final List<ProjectDTO> projectsWithSameName = projectService
                .getAllVersionsOfServiceProjectByName(workspaceId, serviceName);
        // Example: creating "Orders" while any version of a service called "Orders" exists fails
        // here, before anything is written.
        if (!projectsWithSameName.isEmpty()) {
            final ProjectType typeOfProjectWithSameName = projectsWithSameName.get(0).getProjectType();
            throw new ConstraintViolationException(typeOfProjectWithSameName.getFriendlyName()
                    + " with name " + serviceName + " already exists. Please specify a different name.", null, null);
        }

        try {
            // create project
            final ProjectDTO project = createProject(workspaceId, serviceName, baseId, serviceVersion, description,
                    serviceProjectType, owner);

            // Create artifact and link with uploaded blob
            ArtifactDTO artifactDTO = new ArtifactDTO();
            artifactDTO.setWorkspaceId(workspaceId);
            artifactDTO.setProjectId(project.getId());

            // Endpoint bytes are encrypted for the workspace before storage; the
            // tenantKeyEncrypted flag set to true below records that the blob holds ciphertext.
            byte[] encryptedContent = WaasLibHelper.encryptData(this, workspaceId, bytes);

            artifactDTO.setArtifactBlobvalue(encryptedContent);
            artifactDTO.setTenantKeyEncrypted(true);

            artifactDTO.setArtifactKey(ArtifactKeys.ENDPOINT.toString());
            artifactDTO.setArtifactType(ArtifactType.KONY_ARTIFACT_BLOB_REF);
            // Any name in the supplied meta is replaced by "default": meta {"url":"u","name":"x"}
            // is stored as {"url":"u","name":"default"}. A null meta yields just the name.
            JSONObject endpointMeta = meta != null ? new JSONObject(meta) : new JSONObject();
            endpointMeta.put("name", "default");
            artifactDTO.setMeta(endpointMeta.toString());
            artifactDTO.setCreatedBy(owner);
            // createArtifact stores the encrypted bytes as a blob and puts the reference in
            // artifactValue before writing the row.
            createArtifact(artifactDTO);

            // store references to the referenced JARs
            updateJarLinksForService(workspaceId, project.getId(), referencedJars, false, owner);

            return project;
        } catch (ConstraintViolationException e) {
            throw new ConstraintViolationException(serviceProjectType.getFriendlyName()
                    + " with name " + serviceName + " already exists. Please specify a different name.", null, null);
        }
    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public void updateServiceWithDefaultEndpoint(ProjectDTO service, ArtifactDTO endpointArtifact, String workspaceId,
                                                 byte[] bytes, String meta, JSONArray referencedJars, Long owner)
            throws Exception {
        // The endpoint is rewritten only for integration and object services, and only when new
        // bytes arrive. Jar links are reconciled for every project type, in update mode so that
        // links no longer requested are removed.
        final ProjectType projType = service.getProjectType();
        final boolean isServiceProject = projType == ProjectType.KONY_INTEGRATION_SERVICE
                || projType == ProjectType.KONY_OBJECT_SERVICE;
        if (bytes != null && isServiceProject) {
            // encrypt endpoint (same as on create)
            byte[] encryptedContent = WaasLibHelper.encryptData(this, workspaceId, bytes);
            endpointArtifact.setArtifactBlobvalue(encryptedContent);
            JSONObject endpointMeta = meta != null ? new JSONObject(meta) : new JSONObject();
            endpointMeta.put("name", "default");
            endpointArtifact.setMeta(endpointMeta.toString());
            endpointArtifact.setUpdatedBy(owner);
            endpointArtifact.setTenantKeyEncrypted(true);
            // The endpoint DTO's id and etag come from the caller, so updateArtifact checks that
            // etag and keeps the stored blob reference.
            updateArtifact(endpointArtifact);
        }
        updateJarLinksForService(workspaceId, service.getId(), referencedJars, true, owner);
    }

    /**
     * Renames every version of the service at once and rewrites the default endpoint of the
     * version identified by serviceId. A null new name skips the uniqueness check. The same etag
     * is sent for every version, and only serviceId's version receives the new description.
     */
    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public ProjectDTO updateServiceWithDefaultEndpoint(String etag, String workspaceId, String newServiceName,
                                                       String serviceDescription, String serviceId, byte[] bytes,
                                                       String meta, JSONArray referencedJars, ProjectType projType,
                                                       Long owner) throws Exception {
        // Check if there is a different service with the same name
        if (newServiceName != null) {
            final List<ProjectDTO> projectsWithSameName = projectService
                    .getAllVersionsOfServiceProjectByName(workspaceId, newServiceName);
            // Lists.transform gives a lazy view of ids. A clash exists only when the name is taken
            // and none of its holders is the service being edited. Example: versions p1 and p2
            // named "Orders" may be renamed to "Orders" through p2, while renaming p3 to it fails.
            final List<String> conflictingProjectIdList = Lists.transform(projectsWithSameName,
                    new Function<ProjectDTO, String>() {
                        @Override
                        public String apply(ProjectDTO from) {
                            return from.getId();
                        }
                    });
            // if there are projects with the same name but none of them is the current project being updated -> error
            if (!conflictingProjectIdList.isEmpty() && !conflictingProjectIdList.contains(serviceId)) {
                final ProjectType typeOfProjectWithSameName = projectsWithSameName.get(0).getProjectType();
                throw new ConstraintViolationException(typeOfProjectWithSameName.getFriendlyName()
                        + " with name " + newServiceName + " already exists. Please specify a different name.", null,
                        null);
            }
        }

        try {
            // update all versions of the service
            final List<ProjectDTO> servicesToBeUpdated = projectService
                    .getAllVersionsOfServiceProjectByIdAndType(workspaceId, serviceId, projType);
            ProjectDTO currentService = null;
            for (ProjectDTO serviceToBeUpdated : servicesToBeUpdated) {
                // Only id, workspace, new name, description (for serviceId's version only), etag
                // and updater are filled; the other constructor slots are null.
                final ProjectDTO projectToBeUpdated = new ProjectDTO(serviceToBeUpdated.getId(),
                        serviceToBeUpdated.getWorkspaceId(), newServiceName, null, null,
                        serviceToBeUpdated.getId().equals(serviceId) ? serviceDescription : null, etag, null, null,
                        null, null, owner);
                // updateProject runs once per version, so a stale etag stops the loop with earlier
                // versions already updated in this call.
                final ProjectDTO updatedService = updateProject(projectToBeUpdated);
                if (serviceToBeUpdated.getId().equals(serviceId)) {
                    currentService = updatedService;
                }
            }

            // update endpoint for current project
            projType = currentService.getProjectType();
            // The type is re-read from the updated project; the caller's type was used only to
            // select versions, and currentService must have been found among them.
            final boolean isServiceProject = projType == ProjectType.KONY_INTEGRATION_SERVICE
                    || projType == ProjectType.KONY_OBJECT_SERVICE;
            if (bytes != null && isServiceProject) {
                // Get default endpoint
                List<ArtifactDTO> artifacts = getArtifactsByKey(workspaceId, serviceId, ArtifactKeys.ENDPOINT.toString());
                // Takes the first endpoint artifact of the service, so one must already exist when
                // new bytes are supplied.
                ArtifactDTO endpointArtifact = artifacts.get(0);

                // encrypt endpoint
                byte[] encryptedContent = WaasLibHelper.encryptData(this, workspaceId, bytes);
                endpointArtifact.setArtifactBlobvalue(encryptedContent);
                JSONObject endpointMeta = meta != null ? new JSONObject(meta) : new JSONObject();
                endpointMeta.put("name", "default");
                endpointArtifact.setMeta(endpointMeta.toString());
                endpointArtifact.setUpdatedBy(owner);
                endpointArtifact.setTenantKeyEncrypted(true);
                updateArtifact(endpointArtifact);
            }

            // store references to the referenced JARs
            updateJarLinksForService(workspaceId, serviceId, referencedJars, true, owner);

            // return the updated current service
            return currentService;
        } catch (ConstraintViolationException e) {
            throw new ConstraintViolationException("Service with name " + newServiceName
                    + " already exists. Please specify a different name.", null, null);
        }
    }

    /**
     * Like createServiceWithDefaultEndpoint, but with any number of endpoints and a service
     * configuration. The project, a string-typed config artifact ("{}" when config is null), one
     * encrypted artifact per endpoint and the jar links are created in that order.
     */
    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public ProjectDTO createServiceWithEndpoints(String workspaceId, ProjectType serviceProjectType,
                                                 String serviceName, String baseId, String serviceVersion,
                                                 String description, List<Endpoint> endpoints,
                                                 HashMap<String, Object> config, JSONArray referencedJars, Long owner)
            throws Exception {
        // Check if a service with the same name exists
        final List<ProjectDTO> projectsWithSameName = projectService
                .getAllVersionsOfServiceProjectByName(workspaceId, serviceName);
        if (!projectsWithSameName.isEmpty()) {
            final ProjectType typeOfProjectWithSameName = projectsWithSameName.get(0).getProjectType();
            throw new ConstraintViolationException(typeOfProjectWithSameName.getFriendlyName()
                    + " with name " + serviceName + " already exists. Please specify a different name.", null, null);
        }

        try {
            // if the project description is empty, use the project name as a description
            if(StringUtils.isBlank(description)) {
                // A blank or null description falls back to the service name.
                description = serviceName;
            }
            // create project
            final ProjectDTO project = createProject(workspaceId, serviceName, baseId, serviceVersion, description,
                    serviceProjectType, owner);

            // flexjson deepSerialize turns the config map, nested values included, into the JSON
            // stored as the artifact's string value.
            ArtifactDTO serviceConfigArtifact = buildServiceConfigArtifact(workspaceId, project.getId(), new ArtifactDTO(),
                    config == null ? "{}" : new JSONSerializer().deepSerialize(config), owner, true);
            createArtifact(serviceConfigArtifact);

            // create an artifact for each endpoint
            if (endpoints != null) {
                for (Endpoint endpoint : endpoints) {
                    final ArtifactDTO endpointArtifact = buildEndpointArtifact(workspaceId, project.getId(), new ArtifactDTO(),
                            endpoint, owner, true);
                    createArtifact(endpointArtifact);
                }
            }

            // store references to the referenced JARs
            updateJarLinksForService(workspaceId, project.getId(), referencedJars, false, owner);

            return project;
        } catch (ConstraintViolationException e) {
            throw new ConstraintViolationException(serviceProjectType.getFriendlyName()
                    + " with name " + serviceName + " already exists. Please specify a different name.", null, null);
        }
    }

    /**
     * Renames all versions like updateServiceWithDefaultEndpoint. For serviceId's version it then
     * updates the service config (object services only) and creates or updates the listed
     * endpoints. Endpoints missing from the list are left as they are, and a null list touches
     * none.
     */
    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public ProjectDTO updateServiceWithEndpoints(String etag, String workspaceId, String newServiceName,
                                                 ProjectType projectType, String serviceDescription, String serviceId,
                                                 List<Endpoint> endpoints, HashMap<String, Object> config,
                                                 JSONArray referencedJars, Long owner) throws Exception {
        // Check if there is a different service with the same name
        if (newServiceName != null) {
            final List<ProjectDTO> projectsWithSameName = projectService
                    .getAllVersionsOfServiceProjectByName(workspaceId, newServiceName);
            final List<String> conflictingProjectIdList = Lists.transform(projectsWithSameName,
                    new Function<ProjectDTO, String>() {
                        @Override
                        public String apply(ProjectDTO from) {
                            return from.getId();
                        }
                    });
            // if there are projects with the same name but none of them is the current project being updated -> error
            if (!conflictingProjectIdList.isEmpty() && !conflictingProjectIdList.contains(serviceId)) {
                final ProjectType typeOfProjectWithSameName = projectsWithSameName.get(0).getProjectType();
                throw new ConstraintViolationException(typeOfProjectWithSameName.getFriendlyName()
                        + " with name " + newServiceName + " already exists. Please specify a different name.", null,
                        null);
            }
        }

        try {
            // update project
            final List<ProjectDTO> servicesToBeUpdated = projectService
                    .getAllVersionsOfServiceProjectByIdAndType(workspaceId, serviceId, projectType);
            ProjectDTO currentService = null;
            for (ProjectDTO serviceToBeUpdated : servicesToBeUpdated) {
                final ProjectDTO projectToBeUpdated = new ProjectDTO(serviceToBeUpdated.getId(),
                        serviceToBeUpdated.getWorkspaceId(), newServiceName, null, null,
                        serviceToBeUpdated.getId().equals(serviceId) ? serviceDescription : null, etag, null, null,
                        null, null, owner);
                final ProjectDTO updatedService = updateProject(projectToBeUpdated);
                if (serviceToBeUpdated.getId().equals(serviceId)) {
                    currentService = updatedService;
                }
            }

            final ProjectType projType = currentService.getProjectType();
            final boolean isIntegrationOrObjectService = projType == ProjectType.KONY_INTEGRATION_SERVICE
                    || projType == ProjectType.KONY_OBJECT_SERVICE;

            // create/update service configuration
            if (projType == ProjectType.KONY_OBJECT_SERVICE && config != null) {
                // check if the configuration exists
                List<ArtifactDTO> serviceConfigArtifacts = getArtifactsByKey(workspaceId, serviceId,
                        ArtifactKeys.SERVICE_CONFIG.toString());
                ArtifactDTO serviceConfigArtifact = null;
                // Only the first service-config artifact is considered; the create flag decides
                // both which fields the builder sets and which write is used.
                boolean create = serviceConfigArtifacts.isEmpty();
                if (create) {
                    // If there is no service config artifact, create it
                    serviceConfigArtifact = new ArtifactDTO();
                    serviceConfigArtifact = buildServiceConfigArtifact(workspaceId, currentService.getId(),
                            serviceConfigArtifact, new JSONSerializer().deepSerialize(config), owner, create);
                    createArtifact(serviceConfigArtifact);
                } else {
                    // if a service config artifact does already exist, update it
                    serviceConfigArtifact = serviceConfigArtifacts.get(0);
                    serviceConfigArtifact = buildServiceConfigArtifact(workspaceId, currentService.getId(),
                            serviceConfigArtifact, new JSONSerializer().deepSerialize(config), owner, create);
                    updateArtifact(serviceConfigArtifact);
                }
            }

            // create/update endpoint for current project
            if (isIntegrationOrObjectService && endpoints != null) {
                for (Endpoint endpoint : endpoints) {
                    ArtifactDTO endpointArtifact = null;
                    final String endpointIdString = endpoint.getId();
                    // A blank id means a new endpoint; otherwise the id must be numeric and name
                    // an existing endpoint artifact. Example: id "12" updates artifact 12, ""
                    // creates a new one, and "abc" throws NumberFormatException.
                    final Integer endpointId = !StringUtils.isBlank(endpointIdString) ? Integer
                            .parseInt(endpointIdString) : null;

                    // The fetch gives the stored id, etag and blob reference, which the builder
                    // keeps while replacing content and meta.
                    if (endpointId != null) {
                        // Fetch endpoint
                        endpointArtifact = getArtifactById(workspaceId, serviceId, endpointId);
                        endpointArtifact = buildEndpointArtifact(workspaceId, currentService.getId(), endpointArtifact,
                                endpoint, owner, false);
                        updateArtifact(endpointArtifact);
                    } else {
                        // Create endpoint
                        endpointArtifact = buildEndpointArtifact(workspaceId, currentService.getId(), new ArtifactDTO(),
                                endpoint, owner, true);
                        createArtifact(endpointArtifact);
                    }
                }
            }

            // store references to the referenced JARs
            updateJarLinksForService(workspaceId, serviceId, referencedJars, true, owner);

            // return the updated current service
            return currentService;
        } catch (ConstraintViolationException e) {
            throw new ConstraintViolationException("Service with name " + newServiceName
                    + " already exists. Please specify a different name.", null, null);
        }
    }

    /**
     * The object artifact's artifactValue holds the entity id, so the field is resolved in two
     * steps; objectArtifactId must parse as an integer.
     */
    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public FieldMappingDTO getFieldById(String workspaceId, String objectServiceId, String objectArtifactId, String fieldId)
            throws ResourceNotFoundException, HibernateException, Exception {
        final ArtifactDTO objectArtifact = getArtifactById(workspaceId, objectServiceId, Integer.parseInt(objectArtifactId));
        final String entityId = objectArtifact.getArtifactValue();
        final FieldMapping fieldMapping = entityService.getFieldById(objectServiceId, entityId, fieldId);
        return new FieldMappingDTO(fieldMapping);
    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public List<FieldMappingDTO> getFields(String workspaceId, String objectServiceId, String objectArtifactId)
            throws ResourceNotFoundException, HibernateException, Exception {
        final ArtifactDTO objectArtifact = getArtifactById(workspaceId, objectServiceId, Integer.parseInt(objectArtifactId));
        // Each field mapping entity becomes a DTO in the service's order;
        // createOrUpdateCommonMappings checks source field names against this list.
        List<FieldMapping> fieldMappings = entityService.getFields(objectServiceId, objectArtifact.getArtifactValue());
        List<FieldMappingDTO> fieldMappingDTOList = new ArrayList<>();

        for (FieldMapping fieldMapping : fieldMappings) {
            fieldMappingDTOList.add(new FieldMappingDTO(fieldMapping));
        }
        return fieldMappingDTOList;
    }

    /**
     * Builds a verb-name to definition map for one object from its verb mapping artifacts. Each
     * mapping's key ends in the verb name, and its value is the id of an operation artifact whose
     * blob holds the serialized VerbDefinition. The service's operations are loaded once and
     * indexed by id.
     */
    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public Map<String, VerbDefinition> getObjectVerbs(String workspaceId, String objectServiceId, String objectArtifactId)
            throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {
        final Map<String, VerbDefinition> verbs = new HashMap<>();

        // An empty verb gives the prefix shared by all of this object's verb mappings, ending in
        // the separator after the operation segment.
        final String verbMappingArtifactKey = getObjectVerbMappingArtifactKey(objectArtifactId, "");
        // get the verb mapping artifacts whose keys contain the verb names
        final List<Artifacts> verbMappingArtifacts = artifactService.getArtifactsByTypeAndPartialKey(workspaceId,
                objectServiceId, ArtifactType.KONY_VERB_MAPPING.toString(), verbMappingArtifactKey);
        // get all operations of the service
        final List<ArtifactDTO> operations = getArtifactsByKey(workspaceId, objectServiceId,
                ArtifactKeys.OPERATION.toString());

        // put the operations in a map where operation id is the key and the artifact itself is the value
        Map<Integer, ArtifactDTO> operationArtifactMap = new HashMap<>();
        for (final ArtifactDTO operationArtifact : operations) {
            operationArtifactMap.put(operationArtifact.getId(), operationArtifact);
        }

        // go over all verb mapping artifacts and get the verb key (the verb name) and the operation blob, next convert
        // the blob into a VerbDefinition object and add it to a map where verb name is the key
        for (final Artifacts verbMappingArtifact : verbMappingArtifacts) {
            final String verbName = getLastIdentifier(verbMappingArtifact.getArtifactKey());
            final String operationId = verbMappingArtifact.getArtifactValue();
            // The mapping stores the operation id as a string; parsing it to Integer matches the
            // map keys, which come from ArtifactDTO.getId().
            final ArtifactDTO operationArtifact = operationArtifactMap.get(Integer.parseInt(operationId));
            final byte[] artifactBytes = fetchArtifactBlob(operationArtifact);
            ObjectMapper mapper = new ObjectMapper();
            // Jackson reads the stored blob bytes directly as JSON into a VerbDefinition.
            final VerbDefinition verbDefinition = mapper.readValue(artifactBytes, VerbDefinition.class);
            verbs.put(verbName, verbDefinition);
        }

        return verbs;
    }

	/*********************************************************
	 * 
	 * Object, Verb and Orchestrations
	 * 
	 **********************************************************/

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public VerbDefinition getObjectVerbByName(String accountId, String objectServiceId, String objectArtifactId,
			String verbName)
			throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {

		// Exactly one mapping must exist for the verb: none gives ResourceNotFoundException and
		// several give CustomException. The operation it points to is then loaded and its blob
		// parsed.
		String verbMappingArtifactKey = getObjectVerbMappingArtifactKey(objectArtifactId, verbName);
		List<Artifacts> verbMappingArtifacts = artifactService.getArtifactsByKey(accountId, objectServiceId,
				verbMappingArtifactKey);

		if (verbMappingArtifacts.isEmpty()) {
			throw new ResourceNotFoundException(ArtifactDTO.class.getName(), verbName);
		} else if (verbMappingArtifacts.size() > 1) {
			throw new CustomException("More than one Verb Mapping found for " + verbName);
		}

		Artifacts verbMappingArtifact = verbMappingArtifacts.get(0);
		ArtifactDTO operationArtifact = getArtifactById(accountId, objectServiceId,
				Integer.parseInt(verbMappingArtifact.getArtifactValue()));
		byte[] artifactBytes = fetchArtifactBlob(operationArtifact);

		ObjectMapper mapper = new ObjectMapper();
		VerbDefinition verbDefinition = mapper.readValue(artifactBytes, VerbDefinition.class);

		// For non-binary verbs that ask for common mapping, the returned definition's input and
		// output mappings are replaced by defaults built from the object's names. Only the
		// returned object changes, not the stored operation.
		if (!WaasLibHelper.isVerbOfTypeBinary(verbName) && verbDefinition.getOperationConfig().isApplyCommonMapping()) {
			fillDefaultCommonMappings(accountId, objectServiceId, objectArtifactId, verbDefinition, verbName);
		}

		return verbDefinition;
	}

	/**
	 * Reads the object artifact's meta, which must hold both name and sourceTableName or getString
	 * throws JSONException. It then serializes WaasLibHelper's default input and output mappers
	 * into strings set on the operation config.
	 */
	private void fillDefaultCommonMappings(String accountId, String objectServiceId, String objectArtifactId,
			VerbDefinition verbDefinition, String verbName) throws Exception {
		Integer objectArtifactIdInteger = Integer.parseInt(objectArtifactId);
		ArtifactDTO objectArtifact = getArtifactById(accountId, objectServiceId, objectArtifactIdInteger.intValue());

		JSONObject endpointMetaObject = new JSONObject(objectArtifact.getMeta());
		String objectName = endpointMetaObject.getString("name");
		String backendObjectName = endpointMetaObject.getString("sourceTableName");

		Mapper inputMapper = WaasLibHelper.getDefaultMappingForInput(objectName, backendObjectName);
		// The serialized bytes are decoded with the platform default charset.
		String defaultInputMapping = new String(WaasLibHelper.serializeMapper(inputMapper));
		verbDefinition.getOperationConfig().setiMapping(defaultInputMapping);

		Mapper outputMapper = WaasLibHelper.getDefaultMappingForOutput(objectName, backendObjectName);
		String defaultOutputMapping = new String(WaasLibHelper.serializeMapper(outputMapper));
		verbDefinition.getOperationConfig().setoMapping(defaultOutputMapping);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteObjectVerbByName(String accountId, String objectServiceId, String objectArtifactId,
			String verbName)
			throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {

		// The full mapping key for this one verb serves both as the deletion list for the
		// stale-operation check and as the key of the rows removed afterwards.
		String verbMappingArtifactKey = getObjectVerbMappingArtifactKey(objectArtifactId, verbName);
		List<String> artifactKeysOfVerbsBeingDeleted = new ArrayList<String>();
		artifactKeysOfVerbsBeingDeleted.add(verbMappingArtifactKey);

		// Stale operations are computed while this mapping still exists, since the check compares
		// an operation's total mappings with those being deleted; removing the mapping first would
		// leave its operation uncounted and undeleted.
		deleteStaleObjectOperationArtifacts(accountId, objectServiceId, objectArtifactId,
				artifactKeysOfVerbsBeingDeleted);
		artifactService.deleteArtifacts(accountId, objectServiceId, ArtifactType.KONY_VERB_MAPPING,
				verbMappingArtifactKey);

	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public VerbDefinition createOrUpdateObjectVerb(String accountId, String objectServiceId, String objectArtifactId,
			String verbName, VerbDefinition verb, long requestPuid)
			throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {

		// Fetch required artifact for verb
		// Artifact only required if an update
		String verbMappingArtifactKey = getObjectVerbMappingArtifactKey(objectArtifactId, verbName);
		List<Artifacts> verbMappingArtifacts = artifactService.getArtifactsByKey(accountId, objectServiceId,
				verbMappingArtifactKey);

		Artifacts verbMappingArtifact = null;
		// Zero existing mappings means create and one means update; more than one is rejected
		// before anything is written.
		if (verbMappingArtifacts.size() > 1) {
			throw new CustomException("More than one Verb Mapping found for " + verbName);
		} else if (verbMappingArtifacts.size() == 1) {
			verbMappingArtifact = verbMappingArtifacts.get(0);
		}

		// objectArtifactId must be numeric; the requested verb definition is returned as given,
		// not a reloaded copy.
		createOrUpdateObjectVerb(accountId, objectServiceId, Integer.valueOf(Integer.parseInt(objectArtifactId)),
				verbName, verb, verbMappingArtifact, Long.valueOf(requestPuid));

		return verb;

	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public Map<String, VerbDefinition> createOrUpdateObjectVerbs(String accountId, String objectServiceId,
			String objectArtifactId, Map<String, VerbDefinition> verbDefinitionsInRequest, Long owner)
			throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {

		// Fetch required artifacts for all verbs.
		// Artifacts only required if they already exist (if user is updating).
		String verbMappingArtifactKey = getObjectVerbMappingArtifactKey(objectArtifactId, "");
		List<Artifacts> verbMappingArtifacts = artifactService.getArtifactsByTypeAndPartialKey(accountId,
				objectServiceId, ArtifactType.KONY_VERB_MAPPING.toString(), verbMappingArtifactKey);

		// Existing mappings are keyed by verb name, taken from the last key segment; the list
		// itself is then pruned to leave only verbs missing from the request.
		Map<String, Artifacts> verbMappingArtifactMap = new HashMap<String, Artifacts>();
		for (Artifacts verbMappingArtifact : verbMappingArtifacts) {
			String verbName = getLastIdentifier(verbMappingArtifact.getArtifactKey());
			verbMappingArtifactMap.put(verbName, verbMappingArtifact);
		}

		Map<String, VerbDefinition> verbsInRequest = verbDefinitionsInRequest;
		for (Map.Entry<String, VerbDefinition> entry : verbsInRequest.entrySet()) {

			String verb = entry.getKey();
			Artifacts verbMappingArtifact = verbMappingArtifactMap.get(verb);
			// Removing a null (a verb not yet mapped) leaves the list unchanged. Example: stored
			// get, create and update with request {get, delete} leave create and update in the
			// list, so they are deleted below while get is updated and delete is created.
			verbMappingArtifacts.remove(verbMappingArtifact);

			VerbDefinition verbDefinition = entry.getValue();
			createOrUpdateObjectVerb(accountId, objectServiceId, Integer.valueOf(Integer.parseInt(objectArtifactId)),
					verb, verbDefinition, verbMappingArtifact, owner);
		}

		// A lazy view over the pruned list; the list is not changed again before the view is read.
		List<String> artifactKeysOfVerbsBeingDeleted = Lists.transform(verbMappingArtifacts,
				new Function<Artifacts, String>() {
					@Override
					public String apply(final Artifacts from) {
						return from.getArtifactKey();
					}
				});
		// Operations are judged stale before the leftover mappings are removed, because the counts
		// need those mappings to exist.
		deleteStaleObjectOperationArtifacts(accountId, objectServiceId, objectArtifactId,
				artifactKeysOfVerbsBeingDeleted);

		for (Artifacts verbMappingArtifact : verbMappingArtifacts) {
			// Each leftover mapping is deleted with its own stored etag.
			artifactService.deleteArtifactById(verbMappingArtifact.getEtag(), verbMappingArtifact.getId());
		}

		return verbDefinitionsInRequest;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO updateObjectInObjectService(String accountId, String objectServiceId, String objectArtifactId,
			Entity updatedEntity, Long owner)
			throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {

		// Loads the object artifact so the request can be merged into its JSON meta. The artifact
		// is rewritten only when something changed, while the entity itself is updated in every
		// case with the request entity's etag.
		ArtifactDTO objectArtifact = getArtifactById(accountId, objectServiceId, Integer.parseInt(objectArtifactId));

		String objectMetadata = objectArtifact.getMeta();
		JSONObject objectMetadataJson = new JSONObject(objectMetadata);
		String cachedEntityName = objectMetadataJson.getString("name");

		String updatedEntityName = updatedEntity.getName();
		String updatedSourceEntityName = updatedEntity.getSourceEntityname();
		HashMap<String, Object> backendObjectMetadata = updatedEntity.getEntityProperties();

		boolean implementationDetailsUpdated = false;
		// The name changes only when it is non-blank and different. The source table name is
		// written whenever it is non-blank, and backendMeta whenever the properties map is
		// present; org.json's put with a null value removes the key, so properties without
		// backendMeta drop it from the meta.
		if (StringUtils.isNotBlank(updatedEntityName) && !updatedEntityName.equals(cachedEntityName)) {
			implementationDetailsUpdated = true;
			objectMetadataJson.put("name", updatedEntityName);
		}
		if (StringUtils.isNotBlank(updatedSourceEntityName)) {
			implementationDetailsUpdated = true;
			objectMetadataJson.put("sourceTableName", updatedSourceEntityName);
		}
		if (backendObjectMetadata != null) {
			implementationDetailsUpdated = true;
			objectMetadataJson.put("backendMeta", backendObjectMetadata.get("backendMeta"));
		}

		if (implementationDetailsUpdated) {
			objectArtifact.setMeta(objectMetadataJson.toString());
			updateArtifact(objectArtifact);
		}

		// Runs after the meta write, with the entity id stored in the artifact and the etag
		// carried by the request entity.
		updateEntity(accountId, objectServiceId, objectArtifact.getArtifactValue(), updatedEntity.getEtag(),
				updatedEntity, owner);

		return objectArtifact;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteObjectInObjectService(String accountId, String objectServiceId, String objectArtifactIdString)
			throws HibernateException, CustomException, Exception {
		try {
			// Order matters: the entity and object row go first, then operations used only by this
			// object's verbs, then the common-mapping artifact, and finally every verb mapping
			// under the object's prefix. The operation pass must come before the mapping delete
			// because it counts mappings.
			Integer objectArtifactId = Integer.parseInt(objectArtifactIdString);
			ArtifactDTO objectArtifact = getArtifactById(accountId, objectServiceId, objectArtifactId.intValue());
			String entityId = objectArtifact.getArtifactValue();

			// Entity is deleted without an ETag check
			deleteEntity(accountId, objectServiceId, entityId, null);
			// The object artifact is an entity reference with no blob, so the service delete
			// suffices; it uses the stored etag.
			artifactService.deleteArtifactById(objectArtifact.getEtag(), objectArtifactId);

			// Delete all operation artifacts
			deleteStaleObjectOperationArtifacts(accountId, objectServiceId, objectArtifactIdString, null);
			// Going through deleteArtifacts also removes the blob behind the common-mapping
			// artifact.
			deleteArtifacts(accountId, objectServiceId, ArtifactType.KONY_ARTIFACT_BLOB_REF,
					WaasLibHelper.getObjectCommonMappingArtifactKey(objectArtifactIdString));

			// Delete all verb mapping artifacts
			String artifactKeyPrefix = getObjectVerbMappingArtifactKey(objectArtifactIdString, "");
			// Removes all of the object's verb mappings with one prefix delete; the
			// stale-operation pass above has already counted them.
			artifactService.deleteArtifactsByKeyPrefix(accountId, objectServiceId, ArtifactType.KONY_VERB_MAPPING,
					artifactKeyPrefix);
		} catch (ResourceNotFoundException e) {
			logger.warn("deleteObjectInObjectService:: Resource Not Found while deleting object - "
					+ objectArtifactIdString + " Resource Type - " + e.getResourceName() + " Resource Id - "
					+ e.getResourceId());
			throw e;
		} catch (NumberFormatException e) {
			// An unparsable object id is logged and rethrown
			logger.warn("deleteObjectInObjectService:: Invalid Object Id - " + objectArtifactIdString);
			throw e;
		}
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> importObjectsToObjectService(String accountId, String objectServiceId,
			List<Entity> newObjects, Long owner)
			throws ResourceNotFoundException, HibernateException, Exception {

		// createEntities leaves out entities whose names already exist, so only newly created
		// entities get an object artifact, default common mappings and verb operations below. The
		// map is a HashMap, so objects are processed in no fixed order.
		Map<Entity, EntityTypeDTO> entityMap = createEntities(accountId, objectServiceId, newObjects, owner);
		List<ArtifactDTO> objectArtifacts = new ArrayList<>();

		for (Entity object : entityMap.keySet()) {
			EntityTypeDTO entityCreated = entityMap.get(object);
			ArtifactDTO objectArtifact = buildObjectArtifact(accountId, objectServiceId, new ArtifactDTO(), object,
					entityCreated, owner, true);
			objectArtifact = createArtifact(objectArtifact);

			// Every field of the new entity gets a request-response mapping to itself by name.
			List<CommonMappingDTO> defaultCommonMappings = getDefaultCommonMappings(entityCreated);
			createOrUpdateCommonMappings(accountId, objectServiceId, String.valueOf(objectArtifact.getId()),
					defaultCommonMappings, owner);
			objectArtifacts.add(objectArtifact);

			Map<String, VerbDefinition> verbDefinitions = object.getVerbs();

			if (verbDefinitions != null) {
				for (String verb : verbDefinitions.keySet()) {
					VerbDefinition verbDefinition = verbDefinitions.get(verb);
					// Each verb's referencing endpoint must be the numeric id of an existing
					// artifact in this service, or the import stops with an exception.
					validateEndpoint(accountId, objectServiceId, verb, verbDefinition.getOperationConfig());
					JSONObject operationMeta = new JSONObject();
					if (verbDefinition.getCustomCode() != null) {
						operationMeta.put("jarId", verbDefinition.getCustomCode().getJarId());
					}

					// Operations are shared by case-insensitive name within the service: a verb
					// naming an existing operation reuses it, and that operation's stored content
					// is left unchanged.
					Artifacts operationWithInputName = fetchOperationByName(accountId, objectServiceId,
							verbDefinition.getOperationConfig().getName());
					Integer operationArtifactId = null;
					if (operationWithInputName == null) {
						// The route is not "orchestration", so project references are not
						// refreshed; a jarId in the meta links that jar to the service.
						ArtifactDTO operationArtifact = createOperation(accountId, objectServiceId,
								verbDefinition.getOperationConfig().getName(),
								new ByteArrayInputStream(getSerializedString(verbDefinition)), operationMeta.toString(),
								"objectsvcs", owner);
						operationArtifactId = operationArtifact.getId();
					} else {
						operationArtifactId = operationWithInputName.getId();
					}

					// The mapping ties this verb of the new object to the operation id.
					ArtifactDTO verbMappingArtifact = buildVerbMappingArtifact(accountId, objectServiceId,
							objectArtifact.getId(), new ArtifactDTO(), verb, verbDefinition, operationArtifactId, owner,
							true);
					verbMappingArtifact = createArtifact(verbMappingArtifact);
				}
			}
		}

		return objectArtifacts;
	}

	/**
	 * Source and target names both equal the field name, and the field id fills the source id. An
	 * object with no fields gets an empty list, which createOrUpdateCommonMappings still stores as
	 * an empty mapping artifact.
	 */
	private List<CommonMappingDTO> getDefaultCommonMappings(EntityTypeDTO object) {

		List<CommonMappingDTO> commonMappings = new ArrayList<CommonMappingDTO>();

		List<FieldMappingDTO> fieldsOfObject = object.getFields();
		if (fieldsOfObject == null) {
			return commonMappings;
		}

		for (FieldMappingDTO field : fieldsOfObject) {
			CommonMappingDTO commonMapping = new CommonMappingDTO(field.getId(), field.getName(), field.getName(),
					CommonMappingType.REQUEST_RESPONSE.toString());
			commonMappings.add(commonMapping);
		}

		return commonMappings;
	}

	/**
	 * A blank endpoint id is rejected with CustomException; a non-numeric one throws
	 * NumberFormatException and an unknown one throws ResourceNotFoundException from the lookup.
	 * The fetched artifact is not used further.
	 */
	private void validateEndpoint(String accountId, String objectServiceId, String verb,
			OperationConfig operationConfig) throws Exception {

		String referencingEndpoint = operationConfig.getReferencingEndpoint();
		if (StringUtils.isBlank(referencingEndpoint)) {
			throw new CustomException("Invalid Referencing Endpoint is provided for " + verb);
		}

		getArtifactById(accountId, objectServiceId, Integer.parseInt(referencingEndpoint));
	}

	/**
	 * The value is the operation artifact id as a string and the meta an empty JSON array. Key,
	 * type, scope and creator are set only on create, while updater and the encryption flag are
	 * set on every call.
	 */
	private ArtifactDTO buildVerbMappingArtifact(String accountId, String objectServiceId, Integer objectArtifactId,
			ArtifactDTO artifactDTO, String verb, VerbDefinition verbDefinition, Integer operationArtifactId,
			Long owner, boolean isCreate) {

		artifactDTO.setArtifactValue(String.valueOf(operationArtifactId));
		artifactDTO.setMeta("[]");

		if (isCreate) {
			artifactDTO.setWorkspaceId(accountId);
			artifactDTO.setProjectId(objectServiceId);
			artifactDTO.setArtifactKey(getObjectVerbMappingArtifactKey(String.valueOf(objectArtifactId), verb));
			artifactDTO.setArtifactType(ArtifactType.KONY_VERB_MAPPING);
			artifactDTO.setCreatedBy(owner);
		}

		artifactDTO.setUpdatedBy(owner);
		artifactDTO.setTenantKeyEncrypted(true);
		return artifactDTO;
	}

	/*********************************************************
	 * Orchestration Service APIs
	 **********************************************************/

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ProjectDTO createOrchestrationService(String accountId, String serviceName, String baseId,
			String serviceVersion, JSONArray referencedJars, ProjectType projectType, Long owner)
			throws HibernateException, ResourceNotFoundException, JSONException, Exception {

		// Same name-uniqueness rule as the other service creators, checked across all versions.
		// The service name doubles as the project description, and each referenced jar gets a
		// reference artifact pointing into the workspace's jar project.
		List<ProjectDTO> projectsWithSameName = projectService.getAllVersionsOfServiceProjectByName(accountId,
				serviceName);
		if (!projectsWithSameName.isEmpty()) {
			ProjectType typeOfProjectWithSameName = projectsWithSameName.get(0).getProjectType();
			throw new ConstraintViolationException(typeOfProjectWithSameName.getFriendlyName() + " with name "
					+ serviceName + " already exists. Please specify a different name.", null, null);
		}

		ProjectDTO project = null;
		try {
			project = createProject(accountId, serviceName, baseId, serviceVersion, serviceName, projectType, owner);

			if (referencedJars != null) {
				// Resolved once, before the loop, since every jar reference points into the same
				// project.
				String jarProjectId = WaasLibHelper.getJarProjectId(this, accountId);
				for (int index = 0; index < referencedJars.length(); index++) {
					JSONObject referencedJar = referencedJars.getJSONObject(index);

					// Each entry needs an integer id and a type; the id is stored in string form.
					String jarId = Integer.toString(WaasLibHelper.getFieldAsInt(referencedJar, "id"));
					String type = referencedJar.getString("type");

					WaasLibHelper.createJarRefArtifact(this, accountId, project.getId(), jarProjectId, jarId, type,
							owner);
				}
			}

		} catch (ConstraintViolationException e) {
			throw new ConstraintViolationException(
					"Orchestration Service with name " + serviceName + " already exists. Please specify a different name.", null, null);
		}

		return project;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ProjectDTO updateOrchestrationService(String etag, String accountId, String serviceName, String serviceId,
			JSONArray referencedJars, ProjectType projectType, Long owner) throws HibernateException,
			ResourceNotFoundException, JSONException, IOException, EtagNoMatchException, ResourceExistsException, Exception {

		ProjectDTO updatedProject = null;
		// A blank name renames nothing and returns the current project, so the referenced jars are
		// not reconciled either. Otherwise the rename path is reused with null bytes: no endpoint
		// is touched, the name also becomes the description, and the jar links are reconciled.
		if (!StringUtils.isBlank(serviceName)) {
			updatedProject = updateServiceWithDefaultEndpoint(etag, accountId, serviceName, serviceName, serviceId,
					null, null, referencedJars, projectType, owner);
		} else {
			updatedProject = getProjectById(serviceId);
		}
		
		return updatedProject;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ProjectDTO cloneService(String accountId, String serviceId, String clonedServiceName, String baseId,
			String serviceVersion, String serviceDescription, ProjectType projectType, Long owner)
			throws HibernateException, ResourceNotFoundException {

		// The clone is a new project, and each source artifact is recreated under it.
		// Blob-reference content is read and stored again, so createArtifact gives the clone its
		// own blob with a fresh reference. Other artifacts keep their values verbatim, including
		// references to other projects.
		ProjectDTO project = createProject(accountId, clonedServiceName, baseId, serviceVersion, serviceDescription, projectType, owner);

		List<ArtifactDTO> artifacts = getAllArtifactsByProject(accountId, serviceId);
		for (ArtifactDTO artifact : artifacts) {

			byte[] artifactBlobValue = fetchArtifactBlob(artifact);

			ArtifactDTO artifactDTO = new ArtifactDTO();
			artifactDTO.setWorkspaceId(accountId);
			artifactDTO.setProjectId(project.getId());
			artifactDTO.setArtifactKey(artifact.getArtifactKey());
			artifactDTO.setArtifactType(artifact.getArtifactType());
			artifactDTO.setArtifactValue(artifact.getArtifactValue());
			artifactDTO.setArtifactBlobvalue(artifactBlobValue);
			artifactDTO.setMeta(artifact.getMeta());
			artifactDTO.setCreatedBy(owner);
			// The encryption flag is copied along with the blob bytes.
			artifactDTO.setTenantKeyEncrypted(artifact.getTenantKeyEncrypted());

			createArtifact(artifactDTO);
		}

		return project;
	}

	
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public ProjectDTO cloneOrchService(String workspaceId,
			String appId, String serviceId,
			String serviceName, String serviceVersion,
			String serviceDescription, Long owner) throws ResourceNotFoundException, HibernateException, Exception {
		
		// With an app id, the source service is first validated against the app and its referenced
		// services are linked. No link is created for the source itself, since isLinkOperation is
		// false, and a version conflict stops the call before the clone exists.
		if (StringUtils.isNotEmpty(appId)) {
			linkServiceToApp(workspaceId, appId, serviceId, 
					ArtifactKeys.ORCHESTRATION_SERVICE_KEY, owner, 
					false, null, null);
		}
		ProjectDTO project = cloneService(workspaceId, serviceId, 
				serviceName, null, serviceVersion, 
				serviceDescription, ProjectType.KONY_ORCHESTRATION_SERVICE, 
				owner);
		return project;
	}
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public ArtifactDTO createOperation(String workspaceId, String serviceId,
			String name, InputStream content, String meta, String route, Long owner) 
					throws Exception {
		// Operation names are unique within a service and compared case-insensitively, so
		// "GetOrders" collides with "getorders".
		Artifacts operationWithInputName = fetchOperationByName(workspaceId, serviceId, name);
		if (operationWithInputName != null) {
			throw new ResourceExistsException(name);
		}
		
		JSONObject operationMeta = null;
		if (meta != null) {
			operationMeta = new JSONObject(meta);
		} else {
			operationMeta = new JSONObject();
		}
		// The name argument overrides any name in the supplied meta.
		operationMeta.put("name", name);
		
		// The stream is read to the end here; this method does not close it.
		byte[] bytes = IOUtils.toByteArray(content);
		ArtifactDTO artifactDTO = new ArtifactDTO();
		artifactDTO.setWorkspaceId(workspaceId);
		artifactDTO.setProjectId(serviceId);
		artifactDTO.setArtifactBlobvalue(bytes);
		artifactDTO.setArtifactKey(ArtifactKeys.OPERATION.toString());
		artifactDTO.setArtifactType(ArtifactType.KONY_ARTIFACT_BLOB_REF);
		artifactDTO.setMeta(operationMeta.toString());
		artifactDTO.setCreatedBy(owner);
		
		ArtifactDTO operation = createArtifact(artifactDTO);	
		
		// A jarId of -1 means no jar. Any other value links that jar to the service under the
		// plain jar key unless it is already linked.
		int jarId = WaasLibHelper.getFieldAsInt(operationMeta, 
				"jarId");
		if (jarId != -1) {
			linkJarToService(workspaceId, serviceId, jarId, 
					ArtifactKeys.JAR.toString(), owner);
		}
		
		// Only the orchestration route refreshes project references; route must be non-null.
		if (route.equals("orchestration")) {
			WaasLibHelper.updateProjectReferences(workspaceId, serviceId, this, owner);
		} 
		return operation;
	}
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public ArtifactDTO updateOperation(String etag, String workspaceId,
			String serviceId, String operationId, String name,
			InputStream content, String meta, String route, Long owner) 
					throws Exception {
		// The content is read fully before updateServiceOperation does the name check and jar
		// relinking; the etag given here is the one updateArtifact checks.
		ArtifactDTO operation = updateServiceOperation(etag, workspaceId, serviceId, operationId, name,
				IOUtils.toByteArray(content), meta, owner);
		if (route.equals("orchestration")) {
			WaasLibHelper.updateProjectReferences(workspaceId, serviceId, this, owner);
		}
		return operation;
	}
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public void deleteOperation(String etag, String workspaceId,
			String serviceId, Integer operationId, String route, Long owner)
					throws Exception {
		// The key-qualified lookup ensures the id names an operation of this service; its meta
		// decides which jar may need unlinking.
		Artifacts operation = artifactService.getArtifactById(workspaceId, 
				serviceId, ArtifactKeys.OPERATION.toString(), operationId);
		JSONObject operationMeta = new JSONObject(operation.getMeta());
		int jarId = WaasLibHelper.getFieldAsInt(operationMeta, 
				"jarId");
		// The jar is unlinked only when no other operation of the service uses it. The operation
		// being deleted is excluded by id, so it can still be present during that check.
		if (jarId != -1) {
			unlinkJarFromService(workspaceId, serviceId, 
					operationId, jarId);
		}
		// The blob and the row are removed with the caller's etag.
		deleteArtifact(etag, workspaceId, serviceId, 
				ArtifactKeys.OPERATION.toString(), operationId);
		if (route.equals("orchestration")) {
			WaasLibHelper.updateProjectReferences(workspaceId, serviceId, this, owner);
		}
	}
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public void deleteSyncService(String etag, String workspaceId, String appId) throws HibernateException, ResourceNotFoundException, 
				EtagNoMatchException, Exception {
		List<Artifacts> syncArtifactList = artifactService.getArtifactByKeyInProject(appId, 
				ArtifactKeys.SYNC_SERVICE_KEY.toString());
		// Exactly one sync artifact is expected: it and all of the app's sync jar references are
		// deleted. None gives ResourceNotFoundException and several give a generic Exception.
		if (syncArtifactList.size() == 1) {
			Artifacts syncArtifact = syncArtifactList.get(0);
			deleteArtifact(etag, syncArtifact.getId());
			deleteArtifacts(appId, ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE,
					ArtifactKeys.SYNC_JAR.toString());
		} else if (syncArtifactList.size() == 0){
			throw new ResourceNotFoundException(ArtifactKeys.SYNC_JAR.toString(),
					appId);
		} else {
			throw new Exception("Invalid data. Sync artifacts found: " + syncArtifactList.size());
		}
	}
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public ProjectDTO createApp(String workspaceId, String appName, 
			AppMeta appMeta, byte[] appImage, Long owner) throws HibernateException, 
					ResourceNotFoundException {
		// The app is a version 1.0 project of the app-service type. String artifacts hold its
		// publish status and type, and a blob-reference icon artifact is added when an image is
		// given.
		ProjectDTO appProject = createProject(workspaceId, appName, null, 
				"1.0", appMeta.getDescription(), ProjectType.KONY_MBAAS_APP_SERVICE,
				owner);
		
		String encodedImage = null;
		if (appImage != null) {
			// The MIME encoder breaks the Base64 text into lines of at most 76 characters; those
			// encoded bytes, not the raw image, are what the icon blob stores.
			Base64.Encoder encoder = Base64.getMimeEncoder();
			encodedImage = encoder.encodeToString(appImage);
		}
		
		if (encodedImage != null) {
			/* We do not create default app icon. */
			createArtifact(createArtifactDTO(workspaceId, appProject.getId(), 
					ArtifactKeys.APP_INFO_ICON.toString(), null, 
					ArtifactType.KONY_ARTIFACT_BLOB_REF, encodedImage.getBytes(), null, owner));
		}
		
		/* Create app status artifact. */
		AppPublishStatus publishStatus = new AppPublishStatus();
		JSONSerializer serializer = new JSONSerializer();
		// The status starts as a freshly constructed AppPublishStatus serialized by flexjson.
		String publishStatusString = serializer.serialize(publishStatus);
		createArtifact(createArtifactDTO(workspaceId, appProject.getId(), 
				ArtifactKeys.APP_INFO_STATUS.toString(), publishStatusString,
				ArtifactType.KONY_ARTIFACT_STRING, null, null, owner));
		
		/* Artifact containing project type. */
		createArtifact(createArtifactDTO(workspaceId, appProject.getId(), 
				ArtifactKeys.APP_INFO_TYPE.toString(),
				ProjectType.KONY_MBAAS_APP_SERVICE.toString(), ArtifactType.KONY_ARTIFACT_STRING, null, null, owner));
		return appProject;
	}
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public ProjectDTO updateApp(String workspaceId, String appName, ProjectDTO app,
			AppMeta appMeta, byte[] appImage, Long owner) throws HibernateException, 
					ResourceNotFoundException, EtagNoMatchException {
		// The caller's DTO is changed and sent as the update, so its etag is the one updateProject
		// checks; the same DTO is returned, not the service result.
		app.setName(appName);
		app.setUpdatedBy(owner);
		app.setDescription(appMeta.getDescription());
		updateProject(app);
		
		ArtifactDTO imageArtifact = null;
		List<ArtifactDTO> imageArtifacts = getArtifactsByKeyInProject(
				app.getId(), ArtifactKeys.APP_INFO_ICON.toString());
		
		// Anything other than exactly one icon artifact counts as none, so with several the
		// branches below create another one.
		if (imageArtifacts.size() == 1) {
			imageArtifact = imageArtifacts.get(0);
		}
		
		String encodedImage = null;
		if (appImage != null) {
			Base64.Encoder encoder = Base64.getMimeEncoder();
			encodedImage = encoder.encodeToString(appImage);
		}
		
		// New image with a stored icon updates it; a new image alone creates one; a stored icon
		// with no image is deleted with its own etag; neither does nothing.
		if (imageArtifact != null && encodedImage != null) {
			imageArtifact.setArtifactBlobvalue(encodedImage.getBytes());
			imageArtifact.setUpdatedBy(owner);
			updateArtifact(imageArtifact);
		} else if (imageArtifact == null && encodedImage != null) {
			createArtifact(createArtifactDTO(workspaceId, app.getId(), 
					ArtifactKeys.APP_INFO_ICON.toString(), null, 
					ArtifactType.KONY_ARTIFACT_BLOB_REF, encodedImage.getBytes(), null, owner));
		} else if (imageArtifact != null && encodedImage == null) {
			deleteArtifact(imageArtifact.getEtag(), imageArtifact.getId());
		}
		return app;
	}

	/**
	 * Links a service to an app through a project-reference artifact whose value is the service's
	 * path, so that only one version of a service name is linked. An existing link is returned as
	 * it is. The name-to-version map is built once from existing links and then shared by
	 * recursive calls for an orchestration's references, so services linked deeper in the chain
	 * count against later ones.
	 */
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public ArtifactDTO linkServiceToApp(final String workspaceId, final String appId, final String serviceId, ArtifactKeys artifactKey, Long userPuid, boolean isLinkOperation, String parentOrchName, HashMap<String,String> linkedServiceNameToVersionMap) throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception
				{
		ArtifactDTO linkArtifact = null;
		
		/* Artifact value. */
		String artifactValue = "/workspaces/" + workspaceId + "/projects/" + serviceId;
		// Example: workspace "w1" and service "p9" give "/workspaces/w1/projects/p9"; this string
		// is the value the lookup matches against existing links.
		linkArtifact = getArtifactByArtifactValueInProject(workspaceId, appId, artifactValue);		
		if (linkArtifact != null) {
			/* Service already linked. */
			return linkArtifact;
		}
		
		if (linkedServiceNameToVersionMap == null) {
			linkedServiceNameToVersionMap = new HashMap<String,String>();
			List<ArtifactDTO> linkedServices = getArtifactsByType(workspaceId, appId, 
					 ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE.toString());
			for (ArtifactDTO linkedService : linkedServices) {
				// The service id is the last path segment of each link value.
				String linkedSvcId = getLastIdentifier(linkedService.getArtifactValue());
				ProjectDTO linkedServiceDTO = getProjectById(workspaceId, linkedSvcId);
				linkedServiceNameToVersionMap.put(linkedServiceDTO.getName(),
						linkedServiceDTO.getVersion());
			}
		}
		
		ProjectDTO serviceDTO = getProjectById(workspaceId, serviceId);
		String serviceName = serviceDTO.getName();
		String serviceVersion = serviceDTO.getVersion();
		
		// A top-level orchestration names itself as parent, so errors from its nested references
		// can say which orchestration caused them.
		if (StringUtils.isEmpty(parentOrchName) 
				&& artifactKey == ArtifactKeys.ORCHESTRATION_SERVICE_KEY) {
			parentOrchName = serviceName;
		}
		
		String linkedServiceVersion = linkedServiceNameToVersionMap.get(serviceName);
		// Example: with "Accounts" linked at version 1.0, linking "Accounts" 2.0 fails; linking
		// 1.0 again is allowed and goes on.
		if (linkedServiceVersion != null && !linkedServiceVersion.equals(serviceVersion)) {
			String errorMessage = null;
			if (StringUtils.isEmpty(parentOrchName)) {
				errorMessage = new StringBuilder("Service ").append("'").append(serviceName)
						.append("'").append(", version '").append(serviceVersion)
						.append("' cannot be linked to the App as version ")
						.append("'").append(linkedServiceVersion).append("' of that service is already linked to")
						.append(" the App. Only one version of a service can be linked to an App.")
						.toString();	
			} else {
				errorMessage = new StringBuilder("Orchestration ").append("'").append(parentOrchName)
						.append("'").append(" has an indirect ").append("dependency on service ")
						.append("'").append(serviceName).append("'").append(", version ")
						.append("'").append(serviceVersion).append("'. However that version of the service ")
						.append("cannot be linked to the App as version ").append("'").append(linkedServiceVersion)
						.append("' of the service is already linked to")
						.append(" the App. Only one version of a service can be linked to an App.")
						.toString();
			}
			throw new ConstraintViolationException(errorMessage, null, null);
		}
		
		if (artifactKey == ArtifactKeys.ORCHESTRATION_SERVICE_KEY) {
			// References are linked before this orchestration's own link, so a conflict deeper in
			// the chain stops the call before the link below is created.
			validateAndlinkReferences(workspaceId, appId, serviceId, userPuid, parentOrchName, linkedServiceNameToVersionMap);
		}
		
		// When false, the call only validates and links references, returning null unless a link
		// already existed.
		if (isLinkOperation) {
			/* Entry is needed. */
			linkArtifact = createArtifact(createArtifactDTO(workspaceId, appId, 
					artifactKey.toString(), artifactValue, 
					ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE, null, null, userPuid));
			// Recorded so later links in the same recursion see this version.
			linkedServiceNameToVersionMap.put(serviceName, serviceVersion);
		}
		
		return linkArtifact;
	}
	
	/**
	 * Walks each operation of the service and links every integration and orchestration service it
	 * references that the app does not already link. Reference ids come from the "integration" and
	 * "orchestration" arrays of the operation meta, and orchestration references recurse back
	 * through linkServiceToApp.
	 */
	public void validateAndlinkReferences(String workspaceId, String appId, 
			String serviceId, Long userPuid, String parentOrchName, HashMap<String,String> linkedServiceNameToVersionMap) throws Exception {
		List<ArtifactDTO> operationArtifactList = getArtifactsByKey(
				workspaceId, serviceId, 
				ArtifactKeys.OPERATION.toString());
		
		for (int i = 0; i < operationArtifactList.size(); i++) {
			JSONObject operationMeta = new JSONObject(
					operationArtifactList.get(i).getMeta());
			
			HashSet<String> refIntSvcIds = new HashSet<String>();
			HashSet<String> refOrchSvcIds = new HashSet<String>();
			
			/* First pass handles integration references, second pass orchestration references. */
			for (int count = 0; count < 2; count++) {
				String tag = (count == 0)? "integration":
					"orchestration";
				HashSet<String> refSvcIds = (count == 0)?refIntSvcIds:refOrchSvcIds;				
				
				// isNull is true for a missing key as well as a JSON null, so operations without
				// references add nothing.
				if (!operationMeta.isNull(tag)) {
					JSONArray references = operationMeta.getJSONArray(
							tag);
					
					for (int index = 0; index < references.length(); index++) {
						refSvcIds.add(references.getString(index));
					}
					
					/* Removing ids of all services already linked. */
					List<ArtifactDTO> linkedArtifacts = getArtifactsByKey(workspaceId, appId, tag);
					// App artifacts keyed by the tag string count as existing links; the last path
					// segment of each is a linked service id.
					for (ArtifactDTO artifact: linkedArtifacts) {
						String linkedSvcId = getLastIdentifier(artifact.getArtifactValue());
						refSvcIds.remove(linkedSvcId);
					}
				}
				
				/* Now link rest of the services (if any). */
				ArtifactKeys artifactKey = (count == 0)? 
						ArtifactKeys.INTEGRATION_SERVICE_KEY:
						ArtifactKeys.ORCHESTRATION_SERVICE_KEY;				
				// Each remaining id is linked with a real link operation; the existing-link check
				// inside linkServiceToApp also skips ids linked in the meantime.
				if (!refSvcIds.isEmpty()) {
					Iterator<String> iterator = refSvcIds.iterator();
					while (iterator.hasNext()) {
						String service = iterator.next();
						linkServiceToApp(workspaceId, appId, service, artifactKey, userPuid,
								true, parentOrchName, linkedServiceNameToVersionMap);
					}
				}
			}
		}
	}
	
	/**
	 * Renames and rewrites an operation while keeping names unique and jar links consistent. The
	 * operation found by name may be this same one, in which case it is reused instead of a second
	 * lookup.
	 */
	private ArtifactDTO updateServiceOperation(final String etag, final String workspaceId,
			final String serviceId, String operationId, String name,
			byte[] content, String meta, Long owner) throws Exception {
		
		Artifacts operationWithInputName = fetchOperationByName(workspaceId, serviceId, name);
		final int opId = Integer.parseInt(operationId);
		// Example: renaming operation 4 to the name of operation 7 throws ResourceExistsException,
		// while renaming 4 to its own name in other letter case passes.
		if (operationWithInputName != null && 
				operationWithInputName.getId() != opId) {
			throw new ResourceExistsException(name);
		} 
		
		ArtifactDTO prevOperation = null;
		if (operationWithInputName != null) {
			prevOperation = new ArtifactDTO(operationWithInputName);
		} else {
			prevOperation = getArtifactById(workspaceId, serviceId, opId);
		}
			
		JSONObject prevOpMeta = new JSONObject(prevOperation.getMeta());
		
		final JSONObject operationMeta = (meta != null)?new JSONObject(meta): new JSONObject();
		operationMeta.put("name", name);
		
		prevOperation.setUpdatedBy(owner);
		// The caller's etag replaces the stored one so updateArtifact checks it; a null etag, as
		// passed by the object-verb path, skips the check.
		prevOperation.setEtag(etag);
		prevOperation.setMeta(operationMeta.toString());
		prevOperation.setArtifactBlobvalue(content);
		ArtifactDTO updatedOperation = updateArtifact(prevOperation);
		
		int prevJarId = WaasLibHelper.getFieldAsInt(prevOpMeta, "jarId");
		int newJarId = WaasLibHelper.getFieldAsInt(operationMeta, "jarId");
		
		// Unchanged jar ids need no relinking. Example: previous 3 and new 5 unlinks 3 unless
		// another operation still uses it and then links 5; previous -1 only links.
		if (prevJarId == newJarId) {
			return updatedOperation;
		}
		
		if (prevJarId != -1) {
			unlinkJarFromService(workspaceId, serviceId, 
					opId, prevJarId);
		}
		
		if (newJarId != -1) {
			linkJarToService(workspaceId, serviceId, 
					newJarId, ArtifactKeys.JAR.toString(), owner);
		}
		
		return updatedOperation;
	}
	
	/**
	 * Scans the service's operations and returns the first whose meta name matches ignoring case,
	 * or null; every operation meta must have a name or JSONException is thrown.
	 */
	private Artifacts fetchOperationByName(String workspaceId, 
			String serviceId, String operationName) throws JSONException, ResourceNotFoundException {
		List<Artifacts> operationList = artifactService.getArtifactsByKey(workspaceId, 
				serviceId, ArtifactKeys.OPERATION.toString());
		JSONObject operationMeta = null;
		
		for (Artifacts operation: operationList) {
			operationMeta = new JSONObject(
					operation.getMeta());
			if (operationMeta.getString("name").equalsIgnoreCase(
					operationName)) {
				return operation;
			}
		}
		return null;
	}
	
	/**
	 * Returns without writing if a link with this jar id already exists under the given key; the
	 * jar id is the last path segment of each link value.
	 */
	private void linkJarToService(String workspaceId, String serviceId, 
			int jarId, String jarType, Long userPuid) throws HibernateException, ResourceNotFoundException {
		
		List<ArtifactDTO> linkedJarList = getArtifactsByKey(workspaceId, 
				serviceId, jarType);
		
		for (ArtifactDTO artifact: linkedJarList) {
			int linkedJarId = Integer.parseInt(getLastIdentifier(
					artifact.getArtifactValue()));
			if (linkedJarId == jarId) {
				// Already linked
				return;
			}
		}
		
		// The new reference points into the workspace's jar project.
		String jarProjectId = WaasLibHelper.getJarProjectId(this, workspaceId);
		WaasLibHelper.createJarRefArtifact(this, workspaceId, serviceId, 
				jarProjectId, Integer.toString(jarId), jarType, userPuid);
	}
	
	/**
	 * Removes the service's plain jar links to a jar only when no operation other than the given
	 * one still names that jar in its meta.
	 */
	private void unlinkJarFromService(String workspaceId, String serviceId, 
			int operationId, int jarId) throws EtagNoMatchException, NumberFormatException, CustomException {
		List<ArtifactDTO> operationList = 
				getArtifactsByKey(workspaceId, serviceId, 
						ArtifactKeys.OPERATION.toString());
		for (ArtifactDTO operation: operationList) {
			JSONObject operationMeta = new JSONObject(operation.getMeta());
			int linkedJarId = WaasLibHelper.getFieldAsInt(operationMeta, 
					"jarId");
			if (linkedJarId == jarId) {
				// Another operation still uses the jar, so nothing is unlinked.
				if (operation.getId() != operationId) {
					// There are some other operations using the same jar.
					return;
				}
			}
		}
		
		List<ArtifactDTO> linkedJarList = getArtifactsByKey(workspaceId,
				serviceId, ArtifactKeys.JAR.toString());
		// Every matching link is deleted with a null etag, so duplicates go as well.
		for (ArtifactDTO artifact: linkedJarList) {
			int refJarId = Integer.parseInt(getLastIdentifier(artifact.getArtifactValue()));
			if (refJarId == jarId) {
				// No operations use jar. Can be unlinked.
				deleteArtifact(null, artifact.getId());
			}
		}	
	}
	
	/**
	 * Reconciles a service's jar references with the requested list. A null list leaves links
	 * alone, whereas an empty array on update removes them all. Requested jars not yet linked are
	 * added, and links left unrequested are deleted. Example: links {a1→3, a2→4} and request [3,
	 * 7] keep a1, add 7 and delete a2.
	 */
	private void updateJarLinksForService(String workspaceId, String serviceId,
			JSONArray newJars, boolean isUpdate, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException, JSONException, NumberFormatException, CustomException {
		if (newJars == null) {
			return;
		}
		HashMap<Integer, Integer> oldJarArtifactRefIdToJarMap = new HashMap<Integer, Integer>();
		if (isUpdate) {
			/* Get a list of old jars linked to that service. */
			List<ArtifactDTO> artifacts = getAllArtifactsByProject(
					workspaceId, serviceId);
			for (ArtifactDTO artifact: artifacts) {
				// Keys compare case-insensitively; the map runs from link artifact id to jar id
				// because one jar can be linked more than once.
				if (ArtifactKeys.DEPENDENT_JAR.toString().equalsIgnoreCase(artifact.getArtifactKey()) ||
						ArtifactKeys.SERVICE_JAR.toString().equalsIgnoreCase(artifact.getArtifactKey()) ||
						ArtifactKeys.JAR.toString().equalsIgnoreCase(artifact.getArtifactKey())) {
					int jarId = Integer.parseInt(getLastIdentifier(
							artifact.getArtifactValue()));
					oldJarArtifactRefIdToJarMap.put(artifact.getId(), jarId);	
				}
			}
		}
		
		for (int index = 0; index < newJars.length(); index++) {
			JSONObject jar = newJars.getJSONObject(index);
			Integer jarId = WaasLibHelper.getFieldAsInt(jar, "id");
			
			// Both sides are Integer, so containsValue compares values rather than identity.
			if (oldJarArtifactRefIdToJarMap.containsValue(jarId) == false) {
				/* New jar. Needs to be linked. */
				String type = jar.getString("type");
				linkJarToService(workspaceId, serviceId, jarId, type, owner);
			} else {
				/* Old jar. */
				HashMap<Integer, Integer> copyOldJarArtifactRefIdToJarMap = new HashMap<Integer, Integer>(oldJarArtifactRefIdToJarMap);
				// Iterating over the copy lets entries be removed from the original without a
				// ConcurrentModificationException; every link to a requested jar leaves the
				// deletion set.
				for (Map.Entry<Integer, Integer> entry : copyOldJarArtifactRefIdToJarMap.entrySet()) {
					if (entry.getValue().equals(jarId)) {
						/* Jar needs to be removed from old jar list, since it is still in
						 * the new jar list. 
						 */
						oldJarArtifactRefIdToJarMap.remove(entry.getKey());
					}
				}
			}
		}
		
		/* Remove all the old jars that are not required anymore. */
		for (Integer jarRefArtifactId: oldJarArtifactRefIdToJarMap.keySet()) {
			// Deleted without an etag through the workspace- and service-scoped overload.
			deleteArtifact(null, workspaceId, serviceId, jarRefArtifactId);
		}
	}
	
	/**
	 * Returns the text after the last slash, or the whole string when there is none:
	 * "/workspaces/w/projects/p9" gives "p9". A null argument throws.
	 */
	private String getLastIdentifier(String artifactRefValue) {
		return artifactRefValue.substring(
				artifactRefValue.lastIndexOf('/') + 1);
	}	

	
	
	

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationProfileDTO createConfigurationProfile(String projectId, String environmentId,
			String workspaceId, String profileName, String profileValue, String profileType, Long owner)
			throws HibernateException, ResourceNotFoundException {
		// The configuration profile calls delegate and wrap the service's entity in a DTO.
		ConfigurationProfiles configurationProfile = this.configurationProfileService.createConfigurationProfile(
				projectId, environmentId, workspaceId, profileName, profileValue, profileType, owner);
		return new ConfigurationProfileDTO(configurationProfile);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ConfigurationProfileDTO> getConfigurationProfiles(String workspaceId, String projectId,
			String environmentId, String profileName, String profileType)
			throws HibernateException, ResourceNotFoundException {
		// Filters are passed through; results are wrapped in service order.
		List<ConfigurationProfiles> configurationProfiles = this.configurationProfileService.getConfigurationProfiles(
				workspaceId, projectId, environmentId, profileName, profileType);
		List<ConfigurationProfileDTO> configurationProfileDTOs = new ArrayList<ConfigurationProfileDTO>();
		for (ConfigurationProfiles configurationProfile : configurationProfiles)
			configurationProfileDTOs.add(new ConfigurationProfileDTO(configurationProfile));
		return configurationProfileDTOs;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationProfileDTO getConfigurationProfileById(String profileId, String workspaceId)
			throws ResourceNotFoundException, HibernateException {
		ConfigurationProfiles configurationProfile = this.configurationProfileService.getConfigurationProfileById(
				profileId, workspaceId);
		return new ConfigurationProfileDTO(configurationProfile);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationProfileDTO updateConfigurationProfile(String etag, String profileId, String workspaceId,
			String environmentId, String profileName, String profileValue, String profileType, Long owner)
			throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
		ConfigurationProfiles configurationProfile = this.configurationProfileService.updateConfigurationProfile(etag,
				profileId, workspaceId, environmentId, profileName, profileValue, profileType, owner);
		return new ConfigurationProfileDTO(configurationProfile);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteConfigurationProfile(String etag, String profileId, String workspaceId)
			throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
		this.configurationProfileService.deleteConfigurationProfileById(etag, profileId, workspaceId);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void splitSyncService(String workspaceId, String appId, SyncConfiguration syncConfiguration,
			ArtifactDTO syncArtifact, Long owner)
			throws CustomException, JsonGenerationException, JsonMappingException, IOException, Exception {
		// Turns one combined sync configuration into one blob-reference scope artifact per scope,
		// each linked to its datasource, and finally deletes the old sync artifact. Every scope's
		// datasource must be an integration service; any other type stops the split with
		// CustomException.
		List<SyncScope> syncScopes = syncConfiguration.getSyncScopes().getSyncScope();
		ArtifactDTO artifactDTO = null;

		for (SyncScope syncScope : syncScopes) {
			ProjectDTO projectDTO = getProjectById(workspaceId, syncScope.getDatasource());
			String datasourceType = projectDTO.getProjectType().toString();

			if (!datasourceType.equals(ProjectType.KONY_INTEGRATION_SERVICE.toString()))
				throw new CustomException("Invalid sync scope : " + syncScope.getName() + " encountered. "
						+ "Sync scopes which got created earlier from datsource " + datasourceType
						+ "is no longer supported.");

			// The datasource service is linked to the app first, so a version conflict stops the
			// split before the scope artifact exists.
			linkServiceToApp(workspaceId, appId, syncScope.getDatasource(),
					ArtifactKeys.INTEGRATION_SERVICE_KEY, owner, true, null, null);

			JSONObject syncScopeMeta = new JSONObject();
			syncScopeMeta.put("name", syncScope.getName());
			syncScopeMeta.put("strategy", syncScope.getStrategy().value());
			syncScopeMeta.put("autogenerated", new JSONArray());
			syncScopeMeta.put("datasourceType", datasourceType);

			artifactDTO = new ArtifactDTO();
			artifactDTO.setWorkspaceId(workspaceId);
			artifactDTO.setProjectId(appId);
			artifactDTO.setArtifactBlobvalue(IOUtils.toByteArray(SyncConfigurationHelper.unpruneSyncScope(syncScope, null)));
			artifactDTO.setArtifactKey(ArtifactKeys.SYNC_SCOPE_KEY.toString());
			artifactDTO.setArtifactType(ArtifactType.KONY_ARTIFACT_BLOB_REF);
			artifactDTO.setMeta(syncScopeMeta.toString());
			artifactDTO.setCreatedBy(owner);

			ArtifactDTO syncScopeArtifact = createArtifact(artifactDTO);

			// false marks a service datasource rather than an inlined one.
			linkDatasourceToSyncScope(workspaceId, appId, syncScope.getName(), syncScope.getDatasource(),
					syncScopeArtifact.getId(), false, owner);
		}

		// Removed only after every scope was written, using the sync artifact's own etag.
		deleteArtifact(syncArtifact.getEtag(), syncArtifact.getId());
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO createSyncScope(String workspaceId, String appId, String scope, String scopeMeta, Integer jarId,
			String dataSourceConfiguration, Long owner) throws HibernateException, ResourceNotFoundException,
			ResourceExistsException, JSONException, IOException, Exception {
		// The scope JSON must carry Name and Strategy; Datasource is optional and read as an empty
		// string when absent.
		JSONObject syncScope = new JSONObject(scope);
		String scopeName = syncScope.getString("Name");
		String datasourceId = syncScope.optString("Datasource");

		Artifacts syncScopeWithInputName = fetchSyncScopeByName(workspaceId, appId, scopeName);
		// Scope names are unique per app and compared case-sensitively.
		if (syncScopeWithInputName != null)
			throw new ResourceExistsException(scopeName);

		JSONObject syncScopeMeta = scopeMeta != null ? new JSONObject(scopeMeta) : new JSONObject();
		syncScopeMeta.put("name", scopeName);
		syncScopeMeta.put("strategy", syncScope.getString("Strategy"));
		// The scope meta must carry datasourceType, or getString throws JSONException.
		String datasourceType = syncScopeMeta.getString("datasourceType");

		// For object-service datasources the SyncObject entries are reduced to per-object filter
		// parameters before storage.
		if (datasourceType.equals(ProjectType.KONY_OBJECT_SERVICE.toString()))
			WaasMgmtImpl.clearAutogeneratedEntitiesFromSyncScope(syncScope);

		boolean isInlinedDatasource = !StringUtils.isBlank(dataSourceConfiguration);
		// An inline configuration becomes a string artifact in the app, and its id replaces the
		// scope's Datasource value.
		if (isInlinedDatasource) {
			datasourceId = createOrUpdateSyncDatasourceArtifact(workspaceId, appId, null, dataSourceConfiguration,
					owner);
			syncScope.put("Datasource", datasourceId);
		}

		ArtifactDTO artifactDTO = new ArtifactDTO();
		artifactDTO.setWorkspaceId(workspaceId);
		artifactDTO.setProjectId(appId);
		artifactDTO.setArtifactBlobvalue(IOUtils.toByteArray(syncScope.toString()));
		artifactDTO.setArtifactKey(ArtifactKeys.SYNC_SCOPE_KEY.toString());
		artifactDTO.setArtifactType(ArtifactType.KONY_ARTIFACT_BLOB_REF);
		artifactDTO.setMeta(syncScopeMeta.toString());
		artifactDTO.setCreatedBy(owner);

		ArtifactDTO syncScopeArtifact = createArtifact(artifactDTO);

		linkDatasourceToSyncScope(workspaceId, appId, scopeName, datasourceId, syncScopeArtifact.getId(),
				isInlinedDatasource, owner);

		// A jarId of -1 means no jar; jarId must be non-null since it is unboxed here.
		if (jarId != -1)
			linkSyncScopeJar(workspaceId, appId, jarId, scopeName, scopeName, owner);

		return syncScopeArtifact;
	}

	/**
	 * Rewrites a scope's blob and meta, keeps names unique, relinks its datasource and jar, and
	 * uses the caller's etag for the artifact update.
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO updateSyncScope(String workspaceId, String appId, String scopeId, String etag, String scope,
			String syncScopeMeta, int jarId, String dataSourceConfiguration, long owner)
			throws HibernateException, ResourceNotFoundException, ResourceExistsException, EtagNoMatchException,
			Exception {
		JSONObject syncScope = new JSONObject(scope);
		String currentScopeName = syncScope.getString("Name");
		String datasourceId = syncScope.optString("Datasource");
		ArtifactDTO currentSyncScope = this.getArtifactById(workspaceId, appId, Integer.parseInt(scopeId));
		JSONObject prevScopeMeta = new JSONObject(currentSyncScope.getMeta());
		String prevScopeName = prevScopeMeta.getString("name");

		// The uniqueness check runs only when the name changes beyond letter case, so "Scope1" to
		// "scope1" skips it.
		if (!currentScopeName.equalsIgnoreCase(prevScopeName)) {
			Artifacts syncScopeWithInputName = fetchSyncScopeByName(workspaceId, appId, currentScopeName);
			if (syncScopeWithInputName != null)
				throw new ResourceExistsException(currentScopeName);

		}

		JSONObject scopeMeta = syncScopeMeta != null ? new JSONObject(syncScopeMeta) : new JSONObject();
		scopeMeta.put("name", currentScopeName);
		scopeMeta.put("strategy", syncScope.getString("Strategy"));
		String datasourceType = scopeMeta.getString("datasourceType");

		if (datasourceType.equals(ProjectType.KONY_OBJECT_SERVICE.toString()))
			WaasMgmtImpl.clearAutogeneratedEntitiesFromSyncScope(syncScope);

		boolean isInlinedDatasource = !StringUtils.isBlank(dataSourceConfiguration);
		if (isInlinedDatasource) {
			// An existing inline datasource id updates that artifact in place; otherwise a new one
			// is created.
			datasourceId = createOrUpdateSyncDatasourceArtifact(workspaceId, appId, datasourceId,
					dataSourceConfiguration, owner);
			syncScope.put("Datasource", datasourceId);
		}

		// Reads Datasource from the possibly rewritten scope, so it must be present; the result
		// says whether the link now points at a different id.
		boolean dataSourceChanged = linkDatasourceToSyncScope(workspaceId, appId, currentScopeName,
				syncScope.getString("Datasource"), currentSyncScope.getId(), isInlinedDatasource, owner);

		// When the datasource is unchanged, a previous IDE orchestration datasource type is kept
		// even if the supplied meta says otherwise.
		if ((!dataSourceChanged) && prevScopeMeta.getString("datasourceType").equals(ProjectType.KONY_IDE_ORCHESTRATION_SERVICE.toString())){
			scopeMeta.put("datasourceType", ProjectType.KONY_IDE_ORCHESTRATION_SERVICE.toString());			
		}
		
		currentSyncScope.setUpdatedBy(owner);
		currentSyncScope.setEtag(etag);
		currentSyncScope.setMeta(scopeMeta.toString());
		currentSyncScope.setArtifactBlobvalue(IOUtils.toByteArray(syncScope.toString()));

		ArtifactDTO updatedSyncScopeArtifact = updateArtifact(currentSyncScope);

		// -1 removes the jar links under the previous scope name; any other id links the jar,
		// moving an existing link to the new name on rename.
		if (jarId == -1)
			unlinkSyncScopeJars(workspaceId, appId, prevScopeName);
		else
			linkSyncScopeJar(workspaceId, appId, jarId, currentScopeName, prevScopeName, owner);

		return updatedSyncScopeArtifact;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteSyncScope(String etag, String workspaceId, String appId, int scopeArtifactId)
			throws HibernateException, ResourceNotFoundException, EtagNoMatchException, Exception {
		// Datasource reference links go first, each with its own etag, then jar links found by the
		// scope's stored name, and last the scope artifact itself with the caller's etag.
		String datasourceRefArtifactKey = SyncConfigurationHelper.getScopeDatasourceRefArtifactKey(scopeArtifactId);
		List<ArtifactDTO> datasourceRefArtifacts = getArtifactsByKey(workspaceId, appId, datasourceRefArtifactKey);
		for (ArtifactDTO datasourceRefArtifact : datasourceRefArtifacts) {
			deleteArtifact(datasourceRefArtifact.getEtag(), datasourceRefArtifact.getId());
		}

		ArtifactDTO syncScopeArtifact = getArtifactById(workspaceId, appId, scopeArtifactId);
		JSONObject syncScopeMeta = new JSONObject(syncScopeArtifact.getMeta());

		unlinkSyncScopeJars(workspaceId, appId, syncScopeMeta.getString("name"));

		deleteArtifact(etag, workspaceId, appId, scopeArtifactId);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ProjectDTO importApp(String workspaceId, String accountsToken, String appName, String newAppName,
			ZipFile appZip, FilePathTree appFilePathTree, Boolean suppressWarnings,
			ArrayList<String> createdProvidersSelfLinks, String authBaseURL, Long owner) throws HibernateException,
			IOException, ResourceNotFoundException, EtagNoMatchException, CustomException, Exception {
		// Imports app metadata from an app zip by reading its meta files and
		// creating the corresponding objects.
		// Handles both the creation of a new app and the update of an
		// existing app's metadata.

		ProjectDTO app = null;
		// A blank appName creates a new app from the zip; otherwise the named app is updated, and
		// later steps are told it is an update.
		boolean isUpdate = false;
		// Create or update the app itself
		if (StringUtils.isBlank(appName)) {
			app = appImportService.createApp(workspaceId, appZip, appFilePathTree, owner);
		} else {
			app = appImportService.updateApp(workspaceId, appName, appZip, appFilePathTree, owner);
			isUpdate = true;
		}

		// Runs before any service step, with the update flag passed through.
		appImportService.deleteLinksBTWServicesAndApp(workspaceId, app, isUpdate);
		// Find the workspace's custom code project
		List<ProjectDTO> customCodeProject = null;
		try {
			// The custom-code project's id is passed to the jar, service and sync steps; an empty
			// result fails at the first get(0).
			customCodeProject = getProjectsByTypeInWorkspace(workspaceId, ProjectType.KONY_CUSTOM_CODE);
		} catch (Exception e) {
			// Any failure of the lookup is rethrown with the workspace id in the message and the
			// cause attached.
			throw new Exception("Unable to find custom code project of workspace " + workspaceId, e);
		}

		// Create Client Binaries here
		appImportService.createClientBinaries(workspaceId, app, appZip, isUpdate, appFilePathTree, owner);

		// The returned jar map (string key to integer id) is reused by every later step that links
		// jars.
		HashMap<String, Integer> jarIdMap = appImportService.createJars(workspaceId, appZip, appFilePathTree,
				customCodeProject.get(0).getId(), owner);

		// get list of referenced identity service names list from app metadata
		AppMeta appMeta = zipReaderService.getAppMeta(newAppName, appZip);
		ArrayList<String> referencedIdentitySvcs = appMeta.getIdentity();
		appImportService.createIdentityServices(workspaceId, accountsToken, app, referencedIdentitySvcs, appZip,
				appFilePathTree, suppressWarnings, createdProvidersSelfLinks, isUpdate, authBaseURL, owner);

		// Integration service names referenced at the root level of the app
		// meta are added to the app's integration services
		ArrayList<String> referencedIntegrationSvcs = appMeta.getIntegration();

		// Root-level integration names are appended to appMeta's integration-service list, so the
		// creation step below handles both sources together; appMeta itself is changed.
		for (String integrationSvc : referencedIntegrationSvcs) {
			AppServiceMeta service = new AppServiceMeta();
			service.setName(integrationSvc);
			appMeta.getIntSvcs().add(service);
		}
		// Create the referenced integration services
		HashMap<String, String> integrationServiceMap = appImportService.createIntegrationServices(workspaceId, app,
				appMeta.getIntSvcs(), jarIdMap, appZip, appFilePathTree, customCodeProject.get(0).getId(), isUpdate,
				owner);

		ArrayList<String> referencedIdeSvcList = appMeta.getIdeSvcList();
		Map<String, ServiceMeta> svcMetaMap = new HashMap<String, ServiceMeta>();
		ArrayList<String> referencedIdeIntegrationSvcList = new ArrayList<String>();
		ArrayList<String> referencedIdeOrchSvcList = new ArrayList<String>();
		
		for (String serviceName : referencedIdeSvcList) {
			ServiceMeta serviceMeta = zipReaderService.getServiceMeta(serviceName, "_IDEServices", appZip);
			
			// Any IDE service whose type is not IDE integration is treated as an orchestration.
			if(serviceMeta.getServiceType().equals(ProjectType.KONY_IDE_INTEGRATION_SERVICE.toString())){
				referencedIdeIntegrationSvcList.add(serviceName);
			}
			else{
				referencedIdeOrchSvcList.add(serviceName);
			}
			svcMetaMap.put(serviceName, serviceMeta);
		}

		// Orchestration metas are read with a different second argument and share the map with the
		// IDE service metas.
		for (String serviceName : appMeta.getOrchestration()) {
			ServiceMeta serviceMeta = zipReaderService.getServiceMeta(serviceName, "_Orchestration", appZip);
			svcMetaMap.put(serviceName, serviceMeta);
		}

		// Create the referenced IDE integration services
		HashMap<String, String> ideIntegrationServiceMap = appImportService.createIdeIntegrationServices(workspaceId,
				app, referencedIdeIntegrationSvcList, svcMetaMap, jarIdMap, appZip, appFilePathTree,
				customCodeProject.get(0).getId(), isUpdate, owner);

		ArrayList<String> referencedOrchestrationSvcs = appMeta.getOrchestration();

		// Orchestrations come after the integration steps because they receive both integration
		// name-to-id maps.
		Map<String, ProjectDTO> orchProjectMap = appImportService.createOrchestrationServices(workspaceId, app,
				referencedOrchestrationSvcs, referencedIdeOrchSvcList, integrationServiceMap, ideIntegrationServiceMap, jarIdMap,
				svcMetaMap, appZip, appFilePathTree, customCodeProject.get(0).getId(), isUpdate, owner);

		ArrayList<String> referencedObjectSvcs = appMeta.getObjectServices();
		HashMap<String, String> objectSvcMap = appImportService.createObjectServices(workspaceId, app,
				referencedObjectSvcs, jarIdMap, appZip, appFilePathTree, customCodeProject.get(0).getId(), isUpdate,
				owner);

		MessagingMeta messagingMeta = zipReaderService.getMessagingMeta(newAppName, appZip);
		if (messagingMeta != null) {
			appImportService.createMessagingArtifacts(workspaceId, app, newAppName, messagingMeta, appZip, owner);
		}

		// Sync datasources are resolved by name among integration services and orchestrations, the
		// latter mapped to their project ids; the IDE integration map is not included.
		HashMap<String, String> syncDataSourceSvcMap = new HashMap<>();
		syncDataSourceSvcMap.putAll(integrationServiceMap);

		for (Map.Entry<String, ProjectDTO> mapEntry : orchProjectMap.entrySet()) {
			String svcName = mapEntry.getKey();
			String projectId = mapEntry.getValue().getId();
			syncDataSourceSvcMap.put(svcName, projectId);
		}

		// Sync artifacts are created last, once every service they may reference exists.
		appImportService.createSyncArtifacts(workspaceId, app, newAppName, customCodeProject.get(0).getId(),
				syncDataSourceSvcMap, objectSvcMap, jarIdMap, appFilePathTree, appZip, owner);

		return app;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public EntityTypeDTO createEntity(String workspaceId, String projectId, Entity entity, Long owner)
			throws HibernateException, ResourceNotFoundException, IllegalOperationException, JsonParseException,
			JsonMappingException, IOException, EtagNoMatchException {
		// A null entity returns null. The project must belong to the workspace, else
		// IllegalOperationException; the entity and its fields are created first and relationships
		// after.
		if (entity == null)
			return null;
		try {
			projectService.getProjectById(workspaceId, projectId);
		} catch (ResourceNotFoundException e) {
			throw new IllegalOperationException("Project doesn't belong to the workspace");
		}
		EntityTypeDTO entityTypeDTO = createEntityWithoutRelationships(workspaceId, projectId, entity, owner);

		if (entity.getRelationships() != null) {
			List<EntityRelationshipDTO> relationships = createRelationships(workspaceId, projectId, entity, owner);
			if (!relationships.isEmpty())
				entityTypeDTO.setRelationships(relationships);
		}
		return entityTypeDTO;
	}

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public EntityTypeDTO updateEntity(String workspaceId, String projectId, String entityId, String etag, Entity entityType, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException, JsonParseException, JsonMappingException, IOException {
        // entityId cannot be blank, throw exception
        if (StringUtils.isBlank(entityId)) {
            throw new ResourceNotFoundException(EntityTypeDTO.class.getName(), entityId);
        }

        // Copies the name, flags, source name and project, and keeps only the SoftDeleteFlagField
        // and UpdateTimeStampField properties.
        EntityTypeDTO entityDto = convertEntityToDto(projectId, entityId, etag, entityType, owner);

        EntityType entity = entityService.updateEntity(workspaceId, projectId, entityDto);

        if (entity == null) {
            return null;
        }

        List<FieldMappingDTO> fieldMappings = new ArrayList<FieldMappingDTO>();
        // The entity exposes raw collections, hence the casts.
        for (Object fieldMapping : entity.getFieldMappingsForEntityTypeId()) {
            fieldMappings.add(new FieldMappingDTO((FieldMapping) fieldMapping));
        }

        List<EntityRelationshipDTO> relationships = new ArrayList<EntityRelationshipDTO>();
        for (Object relationship : entity.getEntityRelationshipsForReferencedEntityId()) {
            relationships.add(new EntityRelationshipDTO((EntityRelationship) relationship));
        }

        EntityTypeDTO object = new EntityTypeDTO(entity);
        // The properties are the filtered ones from the request, not values parsed from the stored
        // entity.
        object.setEntityProperties(entityDto.getEntityProperties());
        object.setFields(fieldMappings);
        object.setRelationships(relationships);

        return object;
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public List<CommonMappingDTO> getCommonMappings(String workspaceId, String objectServiceId, String objectArtifactId) throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {
        // A missing mapping artifact means no mappings yet, returned as an empty list.
        ArtifactDTO commonMappingArtifact = getCommonMappingArtifact(workspaceId, objectServiceId, objectArtifactId);
        if (commonMappingArtifact == null) {
            return new ArrayList<CommonMappingDTO>();
        }
        List<CommonMappingDTO> commonMappings = getCommonMappings(commonMappingArtifact);
        return commonMappings;
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public void createOrUpdateCommonMappings(String workspaceId, String objectServiceId, String objectArtifactId, List<CommonMappingDTO> commonMappings, long owner) throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {
        // Every mapping's source field must exist in the object by name, a supplied id must match
        // that field, and the id is then filled in from the field. Example: field "email" with id
        // f7 accepts a blank id or f7 and rejects f2.
        if (!commonMappings.isEmpty()) {
            List<FieldMappingDTO> fieldsOfObject = getFields(workspaceId, objectServiceId, objectArtifactId);
            Map<String, FieldMappingDTO> nameToFieldMap = new HashMap<String, FieldMappingDTO>();

            for (FieldMappingDTO field : fieldsOfObject) {
                nameToFieldMap.put(field.getName(), field);
            }

            for (CommonMappingDTO commonMapping : commonMappings) {
                String sourceFieldName = commonMapping.getSourceFieldName();
                FieldMappingDTO fieldBeingMapped = nameToFieldMap.get(sourceFieldName);
                if (fieldBeingMapped == null) {
                    throw new ConstraintViolationException("Field with name " + sourceFieldName + " is invalid", null, null);
                }

                String fieldIdFromInput = commonMapping.getSourceFieldId();
                if (StringUtils.isNotBlank(fieldIdFromInput) && !fieldIdFromInput.equals(fieldBeingMapped.getId())) {
                    throw new ConstraintViolationException("Field with id " + fieldIdFromInput + " is invalid", null, null);
                }
                commonMapping.setSourceFieldId(fieldBeingMapped.getId());
            }
        }

        // One mapping artifact per object, created on first use and rewritten afterwards. An empty
        // input list skips validation but still stores an empty list.
        String commonMappingArtifactKey = WaasLibHelper.getObjectCommonMappingArtifactKey(objectArtifactId);
        List<ArtifactDTO> commonMappingArtifacts = getArtifactsByKey(workspaceId, objectServiceId, commonMappingArtifactKey);
        if (commonMappingArtifacts.isEmpty()) {
            ArtifactDTO commonMappingArtifact = buildCommonMappingArtifact(workspaceId, objectServiceId, objectArtifactId, null, commonMappings, owner);
            createArtifact(commonMappingArtifact);
        } else {
            ArtifactDTO commonMappingArtifact = buildCommonMappingArtifact(workspaceId, objectServiceId, objectArtifactId, commonMappingArtifacts.get(0), commonMappings, owner);
            updateArtifact(commonMappingArtifact);
        }
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public List<FieldMappingDTO> createOrUpdateFields(String workspaceId, String objectServiceId, String objectArtifactId, String entityId, List<Field> fields, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException, JSONException, IOException {
        Map<Object, FieldMappingDTO> fieldMappings = new HashMap<Object, FieldMappingDTO>();
        /**
         * Create or update fields on entity
         */
        FieldMapping fieldMapping = null;
        List<Object> createdOrUpdatedFieldsIdList = new ArrayList<Object>();

        // Each field carries its own etag; a field the service returns null for is neither kept
        // nor shielded from the deletion below.
        for (Field field : fields) {
            fieldMapping = entityService.createOrUpdateField(workspaceId, objectServiceId, entityId, field, field.getEtag(), owner);
            if (fieldMapping != null) {
                createdOrUpdatedFieldsIdList.add(fieldMapping.getId());
                fieldMappings.put(fieldMapping.getId(), new FieldMappingDTO(fieldMapping));
            }
        }

        // delete fields that are not passed
        entityService.deleteFieldsNotInList(entityId, createdOrUpdatedFieldsIdList);

        // Common mappings are then pruned for deleted fields and renamed for renamed ones.
        updateOrDeleteCommonMappings(workspaceId, objectServiceId, objectArtifactId, createdOrUpdatedFieldsIdList, fieldMappings, owner);

        // Values of a HashMap, so the result order is not the input order.
        return new ArrayList<FieldMappingDTO>(fieldMappings.values());
    }
    
    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public List<FieldMappingDTO> createOrUpdateFields(String workspaceId, String objectServiceId,String entityId, List<Field> fields, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException, IOException {
       
        // Delegates with a null object artifact id.
        return createOrUpdateFields(workspaceId, objectServiceId, null, entityId, fields, owner);
       
    }

    /**
     * A mapping whose source field id is not among the kept ids is dropped, and one that survives
     * takes the field's current name; the artifact is written only if something changed. Example:
     * fields f1 and f2 kept, with f2 renamed to "mail", drop a mapping on f3 and rename the f2
     * one.
     */
    @SuppressWarnings("unchecked")
    private void updateOrDeleteCommonMappings(String workspaceId, String objectServiceId, String objectArtifactId, List<Object> idsOfCreatedOrUpdatedFields, Map<Object, FieldMappingDTO> fieldMappings, long owner) throws JSONException, ResourceNotFoundException, IOException, HibernateException, EtagNoMatchException {
        ArtifactDTO commonMappingArtifact = getCommonMappingArtifact(workspaceId, objectServiceId, objectArtifactId);
        if (commonMappingArtifact == null) {
            // if no common mapping artifact exists, then there are no updates/deletes to do
            return;
        }

        boolean commonMappingsModified = false;

        List<CommonMappingDTO> commonMappings = getCommonMappings(commonMappingArtifact);
        Iterator<CommonMappingDTO> iterator = commonMappings.iterator();
        while (iterator.hasNext()) {
            CommonMappingDTO commonMapping = iterator.next();
            if (!idsOfCreatedOrUpdatedFields.contains(commonMapping.getSourceFieldId())) {
                // any field mapping that is not part of the input fieldMappings
                // list.delete the field mapping
                commonMappingsModified = true;
                iterator.remove(); // this is a delete
            } else if (fieldMappings != null) {
                // a field mapped both before and after.
                // check if field mapping name has changed
                String fieldNameInMapping = commonMapping.getSourceFieldName();
                // fieldMappings is keyed by the same id objects as the kept-id list, both filled
                // together, so a kept id finds its field here.
                String fieldName = fieldMappings.get(commonMapping.getSourceFieldId()).getName();
                if (!fieldNameInMapping.equals(fieldName)) {
                    commonMappingsModified = true;
                    commonMapping.setSourceFieldName(fieldName);
                }
            }
        }

        if (!commonMappingsModified) {
            // this means existing artifact has everything same. so return as it is
            return;
        }

        commonMappingArtifact = buildCommonMappingArtifact(workspaceId, objectServiceId, objectArtifactId, commonMappingArtifact, commonMappings, owner);
        updateArtifact(commonMappingArtifact);

    }

    /**
     * Drops mappings whose source field id equals the deleted id, and rewrites the artifact only
     * if one was removed.
     */
    @SuppressWarnings("unchecked")
    private void deleteCommonMapping(String workspaceId, String objectServiceId, String objectArtifactId, Object deletedFieldId, long owner) throws JSONException, ResourceNotFoundException, IOException, HibernateException, EtagNoMatchException {
        ArtifactDTO commonMappingArtifact = getCommonMappingArtifact(workspaceId, objectServiceId, objectArtifactId);
        if (commonMappingArtifact == null) {
            // if no common mapping artifact exists, then there are no updates/deletes to do
            return;
        }

        boolean commonMappingsModified = false;

        List<CommonMappingDTO> commonMappings = getCommonMappings(commonMappingArtifact);
        Iterator<CommonMappingDTO> iterator = commonMappings.iterator();
        while (iterator.hasNext()) {
            CommonMappingDTO commonMapping = iterator.next();
            if (commonMapping.getSourceFieldId().equals(deletedFieldId)) {
                commonMappingsModified = true;
                iterator.remove(); // this is a delete
            }
        }

        if (!commonMappingsModified) {
            // this means existing artifact has everything same. so return as it is
            return;
        }

        commonMappingArtifact = buildCommonMappingArtifact(workspaceId, objectServiceId, objectArtifactId, commonMappingArtifact, commonMappings, owner);
        updateArtifact(commonMappingArtifact);
    }

    /**
     * Renames mappings whose source field id matches the updated field; the artifact is rewritten
     * only when a name actually changed.
     */
    @SuppressWarnings("unchecked")
    private void updateCommonMapping(String workspaceId, String objectServiceId, String objectArtifactId, FieldMappingDTO fieldMappingUpdated, long owner) throws JSONException, ResourceNotFoundException, IOException, HibernateException, EtagNoMatchException {
        ArtifactDTO commonMappingArtifact = getCommonMappingArtifact(workspaceId, objectServiceId, objectArtifactId);
        if (commonMappingArtifact == null) {
            // if no common mapping artifact exists, then there are no updates/deletes to do
            return;
        }

        boolean commonMappingsModified = false;

        List<CommonMappingDTO> commonMappings = getCommonMappings(commonMappingArtifact);
        Iterator<CommonMappingDTO> iterator = commonMappings.iterator();
        while (iterator.hasNext()) {
            CommonMappingDTO commonMapping = iterator.next();
            if (commonMapping.getSourceFieldId().equals(fieldMappingUpdated.getId())) {
                String fieldNameInMapping = commonMapping.getSourceFieldName();
                String fieldName = fieldMappingUpdated.getName();
                if (!fieldNameInMapping.equals(fieldName)) {
                    commonMappingsModified = true;
                    commonMapping.setSourceFieldName(fieldName); // this is an update
                }
            }
        }

        if (!commonMappingsModified) {
            // this means existing artifact has everything same. so return as it is
            return;
        }

        commonMappingArtifact = buildCommonMappingArtifact(workspaceId, objectServiceId, objectArtifactId, commonMappingArtifact, commonMappings, owner);
        updateArtifact(commonMappingArtifact);
    }
    
    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public FieldMappingDTO updateField(String workspaceId, String objectServiceId, String objectId, String entityId, String fieldId, Field field, long requestPuid) throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {

        // Updates the field with its own etag, then renames it in the object's common mappings,
        // which are located by objectId.
        FieldMapping fieldMapping = entityService.updateField(workspaceId, objectServiceId, entityId, fieldId, field, field.getEtag(), requestPuid);
        FieldMappingDTO fieldMappingDTO = new FieldMappingDTO(fieldMapping);
        updateCommonMapping(workspaceId, objectServiceId, objectId, fieldMappingDTO, requestPuid);
        return fieldMappingDTO;
        
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public EntityRelationshipDTO createRelationship(String workspaceId, String projectId, String entityId, Relationship relationshipInRequest, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
        // Creates the relationship and then sets its key pairs; the returned DTO takes source and
        // target names from the request and everything else from the stored relationship.
        EntityRelationship relationship = entityService.createRelationship(workspaceId, projectId, relationshipInRequest, owner);

        List<RelationshipKeys> relationshipKeyPairList = entityService.updateRelationshipKeyPair(workspaceId, projectId, relationship, relationshipInRequest.getRelationshipKeys(), owner);
        List<RelationshipKeysDTO> relationshipKeyPairDTOList = WaasLibHelper.convertRelationshipKeysToDTOList(relationshipKeyPairList);
        return new EntityRelationshipDTO(relationship.getId(), relationshipInRequest.getSourceObject(), relationshipInRequest.getTargetObject(), relationship.getRelationshipName(), relationship.getRelationshipType(), relationship.getJunctionTableId(), relationship.isIscustom(), relationship.isCascadeDelete(), relationshipKeyPairDTOList, relationship.getEtag(), relationship.getCreatedAt(), relationship.getCreatedBy(), relationship.getUpdatedAt(), relationship.getUpdatedBy());
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public EntityRelationshipDTO updateRelationship(String workspaceId, String projectId, String entityId, String relationshipId, Relationship relationshipInRequest, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
        // The relationship's etag comes from the request; key pairs are replaced through the same
        // update call used on create.
        EntityRelationship relationship = entityService.updateRelationship(workspaceId, projectId, relationshipId, relationshipInRequest, relationshipInRequest.getEtag(), owner);

        List<RelationshipKeys> relationshipKeyPairList = entityService.updateRelationshipKeyPair(workspaceId, projectId, relationship, relationshipInRequest.getRelationshipKeys(), owner);
        List<RelationshipKeysDTO> relationshipKeyPairDTOList = WaasLibHelper.convertRelationshipKeysToDTOList(relationshipKeyPairList);
        return new EntityRelationshipDTO(relationship.getId(), relationshipInRequest.getSourceObject(), relationshipInRequest.getTargetObject(), relationship.getRelationshipName(), relationship.getRelationshipType(), relationship.getJunctionTableId(), relationship.isIscustom(), relationship.isCascadeDelete(), relationshipKeyPairDTOList, relationship.getEtag(), relationship.getCreatedAt(), relationship.getCreatedBy(), relationship.getUpdatedAt(), relationship.getUpdatedBy());
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public void deleteFieldById(String workspaceId, String objectServiceId, String objectArtifactId, String fieldId, long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException, JSONException, IOException {
        // The entity id comes from the object artifact; after the field is deleted, its common
        // mappings are dropped.
        ArtifactDTO objectArtifact = getArtifactById(workspaceId, objectServiceId, Integer.parseInt(objectArtifactId));
        String entityId = objectArtifact.getArtifactValue();
        List<Object> fieldMappingIds = new ArrayList<Object>();
        fieldMappingIds.add(fieldId);
        entityService.deleteFields(entityId, fieldMappingIds);

        deleteCommonMapping(workspaceId, objectServiceId, objectArtifactId, fieldId, owner);

    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public void deleteRelationshipById(String workspaceId, String objectServiceId, String objectArtifactId, String relationshipId) throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
        // Removing a relationship leaves common mappings untouched, since they refer only to
        // fields.
        ArtifactDTO objectArtifact = getArtifactById(workspaceId, objectServiceId, Integer.parseInt(objectArtifactId));
        String entityId = objectArtifact.getArtifactValue();
        List<Object> relationshipIds = new ArrayList<Object>();
        relationshipIds.add(relationshipId);
        entityService.deleteRelationships(entityId, relationshipIds);
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public EntityRelationshipDTO getRelationshipById(String workspaceId, String objectServiceId, String objectArtifactId, String relationshipId) throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
        ArtifactDTO objectArtifact = getArtifactById(workspaceId, objectServiceId, Integer.parseInt(objectArtifactId));
        String entityId = objectArtifact.getArtifactValue();
        // Looked up by service and entity id, the entity id coming from the object artifact.
        EntityRelationship entityRelationship = entityService.getRelationshipById(objectServiceId, entityId, relationshipId);
        return new EntityRelationshipDTO(entityRelationship);
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public List<EntityRelationshipDTO> getRelationships(String workspaceId, String objectServiceId, String objectArtifactId) throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
        ArtifactDTO objectArtifact = getArtifactById(workspaceId, objectServiceId, Integer.parseInt(objectArtifactId));
        String entityId = objectArtifact.getArtifactValue();
        List<EntityRelationship> relationships = entityService.getRelationships(objectServiceId, entityId);
        List<EntityRelationshipDTO> relationshipDTOList = new ArrayList<EntityRelationshipDTO>();
        for (EntityRelationship relationship : relationships) {
            relationshipDTOList.add(new EntityRelationshipDTO(relationship));
        }
        return relationshipDTOList;
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public void deleteEntityByName(String workspaceId, String projectId, String entityName, String etag) throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
        entityService.deleteEntityByName(workspaceId, projectId, entityName, etag);
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public void deleteEntity(String workspaceId, String projectId, String entityId, String etag) throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
    	entityService.deleteEntityById(workspaceId, projectId, entityId, etag);
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public List<EntityTypeDTO> getAllEntities(String workspaceId, String projectId) throws HibernateException, JSONException, JsonParseException, JsonMappingException, IOException, ResourceNotFoundException {
        // A null from the service is passed on as null. Empty field or relationship sets leave
        // those DTO lists unset, and each entity's properties string is parsed by Jackson into a
        // map.
        List<EntityType> entities = entityService.getAllEntitiesByProject(workspaceId, projectId);
        if (entities == null) {
            return null;
        }

        List<EntityTypeDTO> objects = new ArrayList<EntityTypeDTO>();

        EntityTypeDTO entityTypeDTO = null;

        for (EntityType entityType : entities) {

            List<FieldMappingDTO> fields = null;

            if (!entityType.getFieldMappingsForEntityTypeId().isEmpty()) {
                fields = createFieldMappings(entityType.getFieldMappingsForEntityTypeId());
            }

            List<EntityRelationshipDTO> relationships = null;

            if (!entityType.getEntityRelationshipsForReferencedEntityId().isEmpty()) {
                relationships = createEntityRelations(entityType.getEntityRelationshipsForReferencedEntityId());
            }

            entityTypeDTO = new EntityTypeDTO(entityType);

            // The stored properties string must be valid JSON, or Jackson throws.
            HashMap<String, Object> entityProperties = new ObjectMapper().readValue(entityType.getEntityProperties(),
                    new TypeReference<HashMap<String, Object>>() {
                    });
            entityTypeDTO.setEntityProperties(entityProperties);

            if (fields != null) {
                entityTypeDTO.setFields(fields);
            }

            if (relationships != null) {
                entityTypeDTO.setRelationships(relationships);
            }

            objects.add(entityTypeDTO);
        }

        return objects;
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public EntityTypeDTO getEntityById(String workspaceId, String projectId, String entityId) throws HibernateException, ResourceNotFoundException, JSONException, JsonParseException, JsonMappingException, IOException {
        // A null entity gives null; unlike getAllEntities, fields and relationships are set
        // explicitly, as null when empty.
        EntityType entityType = entityService.getEntityById(workspaceId, projectId, entityId);
        if (entityType == null) {
            return null;
        }

        List<FieldMappingDTO> fields = null;

        if (!entityType.getFieldMappingsForEntityTypeId().isEmpty()) {
            fields = createFieldMappings(entityType.getFieldMappingsForEntityTypeId());
        }

        List<EntityRelationshipDTO> relationships = null;

        if (!entityType.getEntityRelationshipsForReferencedEntityId().isEmpty()) {
            relationships = createEntityRelations(entityType.getEntityRelationshipsForReferencedEntityId());
        }

        EntityTypeDTO entity = new EntityTypeDTO(entityType);

        HashMap<String, Object> entityProperties = new ObjectMapper().readValue(entityType.getEntityProperties(),
                new TypeReference<HashMap<String, Object>>() {
                });
        entity.setEntityProperties(entityProperties);

        entity.setFields(fields);
        entity.setRelationships(relationships);

        return entity;
    }

	
	
	
	
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public Map<Entity, EntityTypeDTO> createEntities(String workspaceId, String objectServiceId,
			List<Entity> entities,Long owner) 
			throws HibernateException, ResourceNotFoundException, 
			JsonParseException, JsonMappingException, IOException, EtagNoMatchException {
		// Two passes: every entity and its fields are created first so that a relationship may
		// target any entity in the batch, then relationships are created. Example: A relates to B
		// listed after it, and both exist before A's relationship is made.
		if (entities == null)
		{
			return null;
		}
		Map<Entity, EntityTypeDTO> objects = new HashMap<>();
		List<Entity> objectsWithRelationships = new ArrayList<>();
		for (Entity entity : entities) {
			// createEntityWithoutRelationships checks existence with the project id read from the
			// entity, so it is set here.
			entity.setProjectId(objectServiceId);
			EntityTypeDTO entityType = createEntityWithoutRelationships(workspaceId, objectServiceId, entity,owner);
			// Null means the name already existed; such entities are left out of the result, but
			// their relationships still go through the second pass.
			if (entityType != null) {
				objects.put(entity, entityType);
			}
			if (entity.getRelationships() != null && !entity.getRelationships().isEmpty()) {
				objectsWithRelationships.add(entity);
			}
		}
		for (Entity objectWithRelationship : objectsWithRelationships) {
			List<EntityRelationshipDTO> relationships = createRelationships(workspaceId, objectServiceId, objectWithRelationship,owner);
			if (!relationships.isEmpty()) {
				EntityTypeDTO newlyCreatedEntity = objects.get(objectWithRelationship);
				if(newlyCreatedEntity != null) {
					newlyCreatedEntity.setRelationships(relationships);
				}
			}
		}
		return objects;
	}
	
	/**
	 * Plain builder with no transaction or persistence; callers pass the result to createArtifact.
	 */
	@Override
	public ArtifactDTO createArtifactDTO(String workspaceId, String projectId, String artifactKey, String artifactValue, ArtifactType artifactType, byte[] blobContent, String meta, Long userPuid) {
		ArtifactDTO artifactDTO = new ArtifactDTO();
		artifactDTO.setWorkspaceId(workspaceId);
		artifactDTO.setProjectId(projectId);
		artifactDTO.setArtifactBlobvalue(blobContent);
		artifactDTO.setArtifactKey(artifactKey);
		artifactDTO.setArtifactValue(artifactValue);
		artifactDTO.setArtifactType(artifactType);
		artifactDTO.setMeta(meta);
		artifactDTO.setCreatedBy(userPuid);
		return artifactDTO;
	}
	
	/**
	 * An existing key row for the workspace is reused with its id and workspace; otherwise a new
	 * row gets a composite id of key id and workspace id plus the workspace entity. All other
	 * fields, timestamps and etag included, are then copied from the DTO. A null DTO gives null.
	 */
	private TenantEncKeys convertDtoToTenantEncKeysObject(TenantEncKeysDTO dto) throws HibernateException, ResourceNotFoundException {
		if(dto != null) {
			TenantEncKeys obj = null;
			try {
				obj = tenantEncKeyService.getTenantEncKeyByWorkspaceId(dto.getWorkspaceId());
			} catch (ResourceNotFoundException ex) {
				obj = new TenantEncKeys();
				
				//Setting composite key
				TenantEncKeysId keyIdObj = new TenantEncKeysId();
				keyIdObj.setKeyId(dto.getKeyId());
				keyIdObj.setWorkspaceId(dto.getWorkspaceId());
				obj.setId(keyIdObj);
				
				//Setting workspace
				Workspaces workspaceObj = workspaceService.getWorkspaceById(dto.getWorkspaceId());
				obj.setWorkspaces(workspaceObj);
			}
			
			obj.setCreatedAt(dto.getCreatedAt());
			obj.setCreatedBy(dto.getCreatedBy());
			obj.setEncKey(dto.getEncKey());
			obj.setEncKeyMetadata(dto.getEncKeyMetadata());
			obj.setEtag(dto.getEtag());
			obj.setMKeyMetadata(dto.getMKeyMetadata());
			obj.setUpdatedAt(dto.getUpdatedAt());
			obj.setUpdatedBy(dto.getUpdatedBy());
			return obj;
		} else {
			return null;
		}
	}
	
	private ArtifactDTO buildEndpointArtifact(String workspaceId, 
											  String projectId, 
											  ArtifactDTO endpointArtifact, 
											  Endpoint endpoint,Long owner, boolean isCreate
											  )
			throws ResourceNotFoundException, EncryptionDecryptionException, JSONException, EncryptionTypeNotSupportedException, IOException {
		
		//set Id as null
		endpoint.setId(null);
		// The endpoint id is cleared before serializing, so the stored blob carries no id value;
		// the caller's Endpoint object is changed.
		byte[] encryptedContent = WaasLibHelper.encryptData(this, workspaceId, getSerializedString(endpoint));
		// getEndpointMetadata also sets a blank endpoint name to "default" on the endpoint itself.
		String endpointMetaString = getEndpointMetadata(endpoint);
		
		endpointArtifact.setArtifactBlobvalue(encryptedContent);
		endpointArtifact.setMeta(endpointMetaString);
		// On update, workspace, project, key, type and creator stay as loaded; content, meta and
		// updater are replaced on every call.
		if (isCreate) {
			endpointArtifact.setWorkspaceId(workspaceId);
			endpointArtifact.setProjectId(projectId);
			endpointArtifact.setArtifactKey(ArtifactKeys.ENDPOINT.toString());
			endpointArtifact.setArtifactType(ArtifactType.KONY_ARTIFACT_BLOB_REF);
			endpointArtifact.setCreatedBy(owner);
		}
		endpointArtifact.setUpdatedBy(owner);
		endpointArtifact.setTenantKeyEncrypted(true);
		
		return endpointArtifact;
	}
	
	/**
	 * Starts a new artifact when none is given. Either way the blob becomes the
	 * flexjson-serialized mapping list and the meta is reset to an empty object.
	 */
	private ArtifactDTO buildCommonMappingArtifact(String workspaceId, 
												  String projectId,
												  String objectArtifactId, 
												  ArtifactDTO commonMappingArtifact, 
												  List<CommonMappingDTO> commonMappings,Long owner
												  ) {
		
		if (commonMappingArtifact == null){
			commonMappingArtifact = new ArtifactDTO();
			commonMappingArtifact.setWorkspaceId(workspaceId);
			commonMappingArtifact.setProjectId(projectId);
			commonMappingArtifact.setArtifactKey(WaasLibHelper.getObjectCommonMappingArtifactKey(objectArtifactId));
			commonMappingArtifact.setArtifactType(ArtifactType.KONY_ARTIFACT_BLOB_REF);
			commonMappingArtifact.setCreatedBy(owner);
		}
		byte[] content = getSerializedString(commonMappings);
		commonMappingArtifact.setArtifactBlobvalue(content);
		commonMappingArtifact.setMeta("{}");
		commonMappingArtifact.setUpdatedBy(owner);
		
		//commonMappings artifact is stored unencrypted
		commonMappingArtifact.setTenantKeyEncrypted(false);
		
		return commonMappingArtifact;
	}
	
	/**
	 * Stores the config JSON inline as a string value; identity fields are set only on create.
	 */
	private ArtifactDTO buildServiceConfigArtifact(String workspaceId, 
												   String projectId,
												   ArtifactDTO serviceConfigArtifact,  
												   String config,Long owner,
												   boolean isCreate 
												   ) {
		
		if (isCreate) {
			serviceConfigArtifact.setWorkspaceId(workspaceId);
			serviceConfigArtifact.setProjectId(projectId);
			serviceConfigArtifact.setArtifactKey(ArtifactKeys.SERVICE_CONFIG.toString());
			serviceConfigArtifact.setArtifactType(ArtifactType.KONY_ARTIFACT_STRING);
			serviceConfigArtifact.setCreatedBy(owner);
		}
		serviceConfigArtifact.setArtifactValue(config);
		serviceConfigArtifact.setUpdatedBy(owner);
		
		//service config artifact is stored unencrypted
		serviceConfigArtifact.setTenantKeyEncrypted(false);
		
		return serviceConfigArtifact;
	}
	
	/**
	 * The value is the entity id, which the field and relationship methods read back; identity
	 * fields are set only on create, and the row is unencrypted.
	 */
	private ArtifactDTO buildObjectArtifact(String workspaceId,
											 String projectId, 
											 ArtifactDTO objectArtifact,
											 Entity object,
											 EntityTypeDTO entity,Long owner,
											 boolean isCreate
										     )
			throws Exception {
		
		String objectMetaString = getObjectMetadata(object);
		//Create object schema artifact
		objectArtifact.setArtifactValue(entity.getId());
		objectArtifact.setMeta(objectMetaString);
		if (isCreate) {
			objectArtifact.setWorkspaceId(workspaceId);
			objectArtifact.setProjectId(projectId);
			objectArtifact.setArtifactKey(ArtifactKeys.OBJECT_KEY.toString());
			objectArtifact.setArtifactType(ArtifactType.KONY_ARTIFACT_ENTITY_REF);
			objectArtifact.setCreatedBy(owner);
		}
		objectArtifact.setUpdatedBy(owner);
		
		objectArtifact.setTenantKeyEncrypted(false);
		
		return objectArtifact;
	}

	/**
	 * flexjson serializes deeply but skips class properties; the string is encoded with the
	 * platform default charset, and null gives null.
	 */
	public static <T> byte[] getSerializedString(T object) {
		if (object == null) {
			return null;
		}
		String serializedString = new JSONSerializer().exclude("*.class").deepSerialize(object);
		return serializedString.getBytes();
	}	

	/**
	 * The meta holds type, url and name.
	 */
	public static String getEndpointMetadata(Endpoint endpoint) throws JSONException {
		JSONObject endpointMetaObject = new JSONObject();
		endpointMetaObject.put("type", endpoint.getType());
		endpointMetaObject.put("url", endpoint.getUrl());
		if(StringUtils.isBlank(endpoint.getName())) {
			endpoint.setName("default");
		}
		endpointMetaObject.put("name", endpoint.getName());
		return endpointMetaObject.toString();
	}
	
	/**
	 * Each relationship gets the entity's name as source. One matching an existing relationship by
	 * source, target and name is skipped and not added to the result.
	 */
	private List<EntityRelationshipDTO> createRelationships(String workspaceId, String projectId, Entity entity,Long owner) throws ResourceNotFoundException {
		EntityRelationship relationship = null;
		List<EntityRelationshipDTO> relationships = new ArrayList<>();
		for (Relationship relation : entity.getRelationships()) {
			relation.setSourceObject(entity.getName());//source object is set manually before creating relationships
			relationship = entityService.getRelationship(workspaceId, projectId, relation.getSourceObject(),
														 relation.getTargetObject(), relation.getName());
			if(relationship != null) {
				continue; //do not recreate relations if already exists
			}
			relationship = entityService.createRelationship(workspaceId, projectId, relation, owner);
			// Key pairs are created only for newly created relationships.
			List<RelationshipKeys> relationshipKeyPairList = 
			 entityService.createRelationshipKeyPair(workspaceId, projectId, relationship, relation.getRelationshipKeys(),owner);
			List<RelationshipKeysDTO> relationshipKeyPairDTOList = WaasLibHelper.convertRelationshipKeysToDTOList(relationshipKeyPairList);
			
			if (relationship != null) {
				relationships.add(new EntityRelationshipDTO(relationship.getId(),
							relation.getSourceObject(),
							relation.getTargetObject(),
							relationship.getRelationshipName(),
							relationship.getRelationshipType(),
							relationship.getJunctionTableId(),
							relationship.isIscustom(),
							relationship.isCascadeDelete(),
							relationshipKeyPairDTOList,
							relationship.getEtag(),
							relationship.getCreatedAt(),
							relationship.getCreatedBy(),
							relationship.getUpdatedAt(),
							relationship.getUpdatedBy()));
			}
		}
		return relationships;
	}
	
	/**
	 * Returns null when the name exists in the project. Otherwise it creates the entity and its
	 * fields, then rewrites the entity properties so that SoftDeleteFlagField and
	 * UpdateTimeStampField refer to fields by id instead of name, and updates the entity. Example:
	 * {"Name":"deleted"} with field "deleted" created as f3 becomes {"id":"f3"}.
	 */
	private EntityTypeDTO createEntityWithoutRelationships(String workspaceId, String objectServiceId, Entity entity, Long owner)
			throws ResourceNotFoundException, JsonParseException, JsonMappingException, IOException, HibernateException, EtagNoMatchException {
			String entityName = entity.getName();
			try { //Check if Entity exists
				entityService.getEntityByName(workspaceId, entity.getProjectId(), entityName);
				return null;
				//We do not support entity creation if it already exists.
			}catch(ResourceNotFoundException e) {
				EntityType entityType = entityService.createEntity(workspaceId, objectServiceId, entity, owner);
				EntityTypeDTO entityTypeDTO = new EntityTypeDTO(entityType);
				if(entity.getFields() != null){
					FieldMapping fieldMapping = null;
					Map<String,FieldMappingDTO> fieldMappings = new HashMap<>();
					for (Field field : entity.getFields()) {
						fieldMapping = entityService.createField(workspaceId, objectServiceId, entityType.getId(), field,owner);
						if (fieldMapping != null) {
							// Keyed by field name, so a later field with a duplicate name replaces
							// the earlier one in the map.
							fieldMappings.put(fieldMapping.getName(), new FieldMappingDTO(fieldMapping));
						}
					}
					if(!fieldMappings.isEmpty()) {
						entityTypeDTO.setFields(new ArrayList<FieldMappingDTO>(fieldMappings.values()));
						HashMap<String, Object> objectInterfaceProperties = new HashMap<>();
						// Works on the request's map in place. When fields exist the entity
						// properties must be non-null, and any named field must have been created.
						HashMap<String, Object> softDeleteFlagFieldInfo = (HashMap<String, Object>) entity.getEntityProperties()
																								.get("SoftDeleteFlagField");
						if (softDeleteFlagFieldInfo != null) {
							String softDeleteFlagFieldName = (String) softDeleteFlagFieldInfo.get("Name");
							FieldMappingDTO softDeleteFlagField = fieldMappings.get(softDeleteFlagFieldName);
							String softDeleteFlagFieldId = softDeleteFlagField.getId();
							softDeleteFlagFieldInfo.put("id", softDeleteFlagFieldId);
							softDeleteFlagFieldInfo.remove("Name");
							objectInterfaceProperties.put("SoftDeleteFlagField", softDeleteFlagFieldInfo);
						}
						HashMap<String, Object> updateTimeStampField = (HashMap<String, Object>) entity.getEntityProperties()
																								 .get("UpdateTimeStampField");
						if (updateTimeStampField != null) {
							String updateTimeStampFieldName = (String) updateTimeStampField.get("Name");
							FieldMappingDTO updateTimestampField = fieldMappings.get(updateTimeStampFieldName);
							String updateTimeStampFieldId = updateTimestampField.getId();
							updateTimeStampField.put("id", updateTimeStampFieldId);
							updateTimeStampField.remove("Name");
							objectInterfaceProperties.put("UpdateTimeStampField", updateTimeStampField);
						}
						// Only those two properties are sent; other keys such as backendMeta are
						// not part of this update.
						entityTypeDTO.setEntityProperties(objectInterfaceProperties);
						entityType = entityService.updateEntity(workspaceId, objectServiceId, entityTypeDTO);
						// The etag is refreshed because the entity was updated after creation.
						entityTypeDTO.setEtag(entityType.getEtag());
					}
				}
				return entityTypeDTO;
			}
	}
	
	/**
	 * Casts each element from the raw iterator; order follows the set.
	 */
	private List<FieldMappingDTO> createFieldMappings(Set<FieldMapping> fieldMappings) throws JsonParseException, JsonMappingException, IOException {
		List<FieldMappingDTO> fields = new ArrayList<FieldMappingDTO>();
		FieldMappingDTO field = null;
		Iterator fieldMappingIterator = fieldMappings.iterator();
		while(fieldMappingIterator.hasNext()) {
			Object fieldObject = fieldMappingIterator.next();
			field = new FieldMappingDTO((FieldMapping)fieldObject);
			fields.add(field);
		}
		return fields;
	}
	
	/**
	 * The source name is the referenced entity's name and the target the referencing entity's.
	 */
	private List<EntityRelationshipDTO> createEntityRelations(Set<EntityRelationship> relationships) throws HibernateException, ResourceNotFoundException {
		List<EntityRelationshipDTO> entityRelations = new ArrayList<EntityRelationshipDTO>();
		EntityRelationshipDTO relationship = null;
		for (EntityRelationship relationshipObject : relationships) {
			String referencedEntityName = relationshipObject.getEntityTypeByReferencedEntityId().getName();
			String referencingEntityName = relationshipObject.getEntityTypeByReferencingEntityId().getName();
			List<RelationshipKeysDTO> relationshipKeysDTO = WaasLibHelper.convertRelationshipKeysToDTOList(relationshipObject.getRelationshipKeys());
			relationship = new EntityRelationshipDTO(	relationshipObject.getId(),
					referencedEntityName,
					referencingEntityName, 
					relationshipObject.getRelationshipName(), 
					relationshipObject.getRelationshipType(),
					relationshipObject.getJunctionTableId(),
					relationshipObject.isIscustom(),
					relationshipObject.isCascadeDelete(),
					relationshipKeysDTO,
					relationshipObject.getEtag(),
					relationshipObject.getCreatedAt(),
					relationshipObject.getCreatedBy(),
					relationshipObject.getUpdatedAt(),
					relationshipObject.getUpdatedBy());
			entityRelations.add(relationship);
		}
		return entityRelations;
	}
	
	/**
	 * The object meta holds name, type, source table and the backendMeta property; entity
	 * properties must be non-null.
	 */
	public static String getObjectMetadata(Entity object) throws JSONException {
		JSONObject endpointMetaObject = new JSONObject();
		endpointMetaObject.put("name", object.getName());
		endpointMetaObject.put("type", object.getType());
		endpointMetaObject.put("sourceTableName", object.getSourceEntityname());
		endpointMetaObject.put("backendMeta", object.getEntityProperties().get("backendMeta"));
		return endpointMetaObject.toString();
	}
	
	/**
	 * Puts "%" in the object-id slot, so the partial-key query in
	 * deleteStaleObjectOperationArtifacts can match verb mappings of every object in the service.
	 */
	public String getWildCardVerbMappingArtifactKey(){
		return getObjectVerbMappingArtifactKey("%", "");
	} 
	 
	/**
	 * The key joins the object key, object id, operation key and verb with "/". With verb "" the
	 * result is the prefix for all verbs of the object, ending in "/".
	 */
	public String getObjectVerbMappingArtifactKey(String objectArtifactId,String verb){
		return ArtifactKeys.OBJECT_KEY.toString() +
			   "/" +
			   objectArtifactId +
			   "/" +
			   ArtifactKeys.OPERATION.toString() +
			   "/" +
			   verb;
	} 
	
	/**
	 * Builds an update DTO from the request; id, etag and updater come from the arguments.
	 */
	private EntityTypeDTO convertEntityToDto(String projectId, String entityId, String etag,Entity entityType,Long owner) {
		EntityTypeDTO entityDto = new EntityTypeDTO();
		entityDto.setName(entityType.getName());
		entityDto.setEtag(etag);
		entityDto.setId(entityId);
		entityDto.setUpdatedBy(owner);
		entityDto.setCustom(entityType.isCustom());
		entityDto.setCustomizable(entityType.isCustomizable());
		entityDto.setJunction(entityType.isJunction());
		entityDto.setProjectId(projectId);
		entityDto.setSourceEntityname(entityType.getSourceEntityname());
		populateEntityProperties(entityType, entityDto);
		return entityDto;
	}
	
	/**
	 * Deletes operation artifacts that only the verbs being removed still use. Callers run it
	 * before deleting the verb mapping rows, because the counting reads those rows.
	 */
	private void deleteStaleObjectOperationArtifacts(
			String workspaceId,
			String objectServiceId,
			String objectArtifactId,
			List<String> artifactKeysOfVerbsBeingDeleted) throws HibernateException, NumberFormatException, EtagNoMatchException, ResourceNotFoundException, CustomException
	{
		// Get all the verb mapping artifacts within the object service 
		String verbMappingArtifactKey = getWildCardVerbMappingArtifactKey();
		List<Artifacts> allVerbMappingArtifactsInObjectService = 
			artifactService.getArtifactsByTypeAndPartialKey(
				workspaceId, 
				objectServiceId, 
				ArtifactType.KONY_VERB_MAPPING.toString(), 
				verbMappingArtifactKey);
		
		// Make a map of operation artifact id to number of verb mapping artifacts
		// linked to it; also make a map of operation artifact id to number of verb 
		// mapping artifacts that are being deleted linked to it; We will delete the operation 
		// artifact only if number of verb mapping artifacts linked to it is equal to the 
		// number of verb mapping artifacts that are being deleted linked to it, because this 
		// will make sure that all the verb mapping artifacts that point to the operation 
		// artifact, point to it only because they belong to the verbs that are being deleted
		Map<String,Integer> operationToVerbCountMap = new HashMap<String,Integer>();
		Map<String,Integer> operationToDeletedVerbCountMap = new HashMap<String,Integer>();
		
		// A null list means every verb of the object is being deleted.
		boolean deleteAllVerbs = (artifactKeysOfVerbsBeingDeleted == null);
		
		// Loop through all verb mapping artifacts and count the stats as mentioned above
		for (Artifacts verbMappingArtifact : allVerbMappingArtifactsInObjectService)
		{
			// Get operation artifact id
			String operationArtifactId = verbMappingArtifact.getArtifactValue();
				
			// Update total number of verb mapping artifacts linked to it
			Integer linkedVerbMappingArtifactsCount = operationToVerbCountMap.get(operationArtifactId);
			if (linkedVerbMappingArtifactsCount == null)
			{
				linkedVerbMappingArtifactsCount = 0;
			}
			operationToVerbCountMap.put(operationArtifactId, ++linkedVerbMappingArtifactsCount);
												
			// Update total number of verb mapping artifacts linked to it that are being deleted
			if ((!deleteAllVerbs && isVerbMappingBelongsToVerbs(verbMappingArtifact,objectArtifactId,artifactKeysOfVerbsBeingDeleted))
					|| (deleteAllVerbs && isVerbMappingBelongsToObject(verbMappingArtifact,objectArtifactId)))
			{
				Integer linkedDeletedVerbMappingArtifactsCount = operationToDeletedVerbCountMap.get(operationArtifactId);
				if (linkedDeletedVerbMappingArtifactsCount == null)
				{
					linkedDeletedVerbMappingArtifactsCount = 0;
				}
				operationToDeletedVerbCountMap.put(operationArtifactId, ++linkedDeletedVerbMappingArtifactsCount);
			}
		}
		
		// Loop through all operation artifacts and delete them if appropriate
		for (String operationId : operationToVerbCountMap.keySet())
		{
			// Operation is stale only if total number of verb mapping artifacts linked 
			// to it is equal to the total number of verb mapping artifacts that are being 
			// deleted linked to it
			if (operationToVerbCountMap.get(operationId).equals(operationToDeletedVerbCountMap.get(operationId)))
			{
				// Example: operation 7 used by "get" on objects 5 and 6 has a total of 2; deleting
				// object 5 counts 1, so it stays. An operation with no deleted mapping compares
				// against null and is kept.
				deleteArtifact(null /*etag*/, Integer.parseInt(operationId));
			}	
		}
	}
	
	/**
	 * The prefix ends in "/" after the id, so object 5's prefix does not match keys of object 50.
	 */
	private boolean isVerbMappingBelongsToObject(Artifacts verbMappingArtifact,String objectArtifactId) {
		String verbMappingPrefix = getObjectVerbMappingArtifactKey(objectArtifactId,"");
		return verbMappingArtifact.getArtifactKey().startsWith(verbMappingPrefix);
	}
	

	/**
	 * Membership is exact key equality; a listed key that belongs to another object is rejected
	 * with CustomException instead of being counted.
	 */
	private boolean isVerbMappingBelongsToVerbs(Artifacts verbMappingArtifact,
			String objectArtifactId, List<String> artifactKeysOfVerbsBeingDeleted)
			throws CustomException {
		boolean isVerbBeingDeleted = artifactKeysOfVerbsBeingDeleted
				.contains(verbMappingArtifact.getArtifactKey());
		if (isVerbBeingDeleted) {
			if (!isVerbMappingBelongsToObject(verbMappingArtifact,
					objectArtifactId)) {
				String verbName = WaasLibHelper
						.getLastIdentifier(verbMappingArtifact.getArtifactKey());
				throw new CustomException("Verb being deleted - " + verbName
						+ " does not belong to this Object");
			}
		}
		return isVerbBeingDeleted;
	}

	/**
	 * Validates the definition and its endpoint. Without a mapping, it creates one pointing at an
	 * operation found by name or newly created; with a mapping, it rewrites the operation that
	 * mapping points to with the new name and content.
	 */
	private void createOrUpdateObjectVerb(String workspaceId,
			String objectServiceId, Integer objectArtifactId, String verb,
			VerbDefinition verbDefinition, Artifacts verbMappingArtifact,
			Long owner) throws Exception {
		if (verbDefinition == null) {
			throw new CustomException("Invalid Verb Definition is provided for "
					+ verb);
		}
		OperationConfig operationConfig = verbDefinition.getOperationConfig();
		if (operationConfig == null) {
			throw new CustomException(
					"Invalid Operation Config  is provided for " + verb);
		}
		validateEndpoint(workspaceId, objectServiceId, verb, operationConfig);
		// Only jarId goes into the operation meta; createOperation and updateServiceOperation add
		// the name.
		JSONObject operationMeta = new JSONObject();
		if (verbDefinition.getCustomCode() != null) {
			operationMeta.put("jarId", verbDefinition.getCustomCode()
					.getJarId());
		}
		ArtifactDTO verbMappingArtifactDTO = null;
		if (verbMappingArtifact == null) {
			Artifacts operationWithInputName = fetchOperationByName(
					workspaceId, objectServiceId, operationConfig.getName());
			Integer operationArtifactId = null;
			if (operationWithInputName == null) {
				ArtifactDTO operationArtifact = createOperation(workspaceId,
						objectServiceId, operationConfig.getName(),
						new ByteArrayInputStream(
								getSerializedString(verbDefinition)),
						operationMeta.toString(),
						"objectsvcs", owner);
				operationArtifactId = operationArtifact.getId();
			} else {
				operationArtifactId = operationWithInputName.getId();
			}
			// verbMappingArtifactDTO is a new artifact that has to be created
			// for this verb
			verbMappingArtifactDTO = buildVerbMappingArtifact(workspaceId,
					objectServiceId, objectArtifactId, new ArtifactDTO(), verb,
					verbDefinition, operationArtifactId, owner, true);
			verbMappingArtifactDTO = createArtifact(verbMappingArtifactDTO);
		} else {
			// A null etag skips the etag check; the operation is addressed by the id stored in the
			// mapping, and its jar links follow the meta's jarId.
			updateOperation(null, workspaceId, objectServiceId,
					verbMappingArtifact.getArtifactValue(),
					operationConfig.getName(),
					new ByteArrayInputStream(
							getSerializedString(verbDefinition)),
					operationMeta.toString(),
					"objectsvcs", owner);
		}
	}

	/**
	 * Keeps only SoftDeleteFlagField and UpdateTimeStampField; a null properties map leaves the
	 * DTO's properties untouched.
	 */
	private void populateEntityProperties(Entity entityType, EntityTypeDTO object) {
		if (entityType.getEntityProperties() != null) {
			HashMap<String, Object> properties = new HashMap<String, Object>();
			if (entityType.getEntityProperties().containsKey(
					"SoftDeleteFlagField")) {
				properties.put(
						"SoftDeleteFlagField",
						entityType.getEntityProperties().get(
								"SoftDeleteFlagField"));
			}
			if (entityType.getEntityProperties().containsKey(
					"UpdateTimeStampField")) {
				properties.put(
						"UpdateTimeStampField",
						entityType.getEntityProperties().get(
								"UpdateTimeStampField"));
			}
			object.setEntityProperties(properties);
		}
	}

	/**
	 * Returns the first scope whose meta name matches exactly, or null.
	 */
	private Artifacts fetchSyncScopeByName(String workspaceId,
			String appId, String syncScopeName) throws JSONException,
			ResourceNotFoundException {
		List<Artifacts> syncScopeList = artifactService.getArtifactsByKey(
				workspaceId, appId, ArtifactKeys.SYNC_SCOPE_KEY.toString());
		JSONObject syncScopeMeta = null;
		for (Artifacts syncScope : syncScopeList) {
			syncScopeMeta = new JSONObject(syncScope.getMeta());
			if (syncScopeMeta.getString("name").equals(syncScopeName)) {
				return syncScope;
			}
		}
		return null;
	}

	/**
	 * Sync jar links store the scope name as plain-text meta. A link under the old name is updated
	 * only if its jar or name changed; if there is none, a new link is created.
	 */
	private void linkSyncScopeJar(String workspaceId,
			String appId, int jarId, String newScopeName,
			String oldScopeName, Long owner) throws Exception {
		List<ArtifactDTO> syncJarsLinkedToApp = getArtifactsByKey(workspaceId,
				appId, ArtifactKeys.SYNC_JAR.toString());
		String jarProjectId = WaasLibHelper.getJarProjectId(this, workspaceId);
		String artifactValue = WaasLibHelper.buildProjRefLink(workspaceId,
				jarProjectId, Integer.toString(jarId));
		for (ArtifactDTO artifact : syncJarsLinkedToApp) {
			if (artifact.getMeta().equals(oldScopeName)) {
				if (!artifact.getArtifactValue().equals(artifactValue)
						|| !oldScopeName.equals(newScopeName)) {
					artifact.setArtifactValue(artifactValue);
					artifact.setMeta(newScopeName);
					artifact.setUpdatedBy(owner);
					updateArtifact(artifact);
				}
				return;
			}
		}
		ArtifactDTO artifactDTO = new ArtifactDTO();
		artifactDTO.setWorkspaceId(workspaceId);
		artifactDTO.setProjectId(appId);
		artifactDTO.setArtifactKey(ArtifactKeys.SYNC_JAR.toString());
		artifactDTO
				.setArtifactType(ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE);
		artifactDTO.setArtifactValue(artifactValue);
		artifactDTO.setMeta(newScopeName);
		artifactDTO.setCreatedBy(owner);
		createArtifact(artifactDTO);
	}

	/**
	 * Deletes every sync jar link whose meta equals the scope name, each with its own etag.
	 */
	private void unlinkSyncScopeJars(String workspaceId,
			String appId, String scopeName) throws Exception {
		List<ArtifactDTO> linkedJarsSyncService = getArtifactsByKey(
				workspaceId, appId, ArtifactKeys.SYNC_JAR.toString());
		for (ArtifactDTO artifact : linkedJarsSyncService) {
			if (artifact.getMeta().equals(scopeName)) {
				deleteArtifact(artifact.getEtag(), artifact.getId());
			}
		}
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public boolean linkDatasourceToSyncScope(String workspaceId,
			String appId, String scopeName, String datasourceId,
			Integer scopeArtifactId, boolean isInlinedDatasource, Long owner)
			throws Exception {

		// A service datasource gets a project-reference link to the datasource project; an inlined
		// one gets a plain reference to the datasource artifact inside the app.
		String datasourceRefArtifactValue = WaasLibHelper.buildProjRefLink(
				workspaceId, datasourceId, null);
		ArtifactType dataSourceRefArtifactType = ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE;
		ArtifactDTO artifactDTO = null;
		JSONObject datasourceRefArtifactMeta = new JSONObject();
		datasourceRefArtifactMeta.put("name", scopeName);

		if (isInlinedDatasource) {
			datasourceRefArtifactValue = WaasLibHelper.buildProjRefLink(
					workspaceId, appId, String.valueOf(datasourceId));
			dataSourceRefArtifactType = ArtifactType.KONY_ARTIFACT_REFERENCE;
		}
		String datasourceRefArtifactKey = SyncConfigurationHelper
				.getScopeDatasourceRefArtifactKey(scopeArtifactId);
		List<ArtifactDTO> dataSourceRefArtifacts = getArtifactsByKey(
				workspaceId, appId, datasourceRefArtifactKey);
		// With exactly one existing link it is repointed, and the result says whether the
		// datasource id changed; otherwise a new link is created and false is returned.
		if (dataSourceRefArtifacts.size() == 1) {
			ArtifactDTO datasourceRefArtifact = dataSourceRefArtifacts.get(0);
			String existingDataSourceId = WaasLibHelper
					.getLastIdentifier(datasourceRefArtifact.getArtifactValue());
			datasourceRefArtifact.setArtifactValue(datasourceRefArtifactValue);
			datasourceRefArtifact.setArtifactType(dataSourceRefArtifactType);
			datasourceRefArtifact.setMeta(datasourceRefArtifactMeta.toString());
			datasourceRefArtifact.setUpdatedBy(owner);
			// The reference type changes between an inlined and a service datasource, which
			// updateArtifact above refuses, so the row is written through the service.
			artifactService.updateArtifact(datasourceRefArtifact);
			// Example: a stored link ending in "p1" with datasourceId "p2" returns true.
			return !existingDataSourceId.equals(datasourceId);
		} else {
			artifactDTO = new ArtifactDTO();
			artifactDTO.setWorkspaceId(workspaceId);
			artifactDTO.setProjectId(appId);
			artifactDTO.setArtifactValue(datasourceRefArtifactValue);
			artifactDTO.setArtifactKey(datasourceRefArtifactKey);
			artifactDTO.setArtifactType(dataSourceRefArtifactType);
			artifactDTO.setMeta(datasourceRefArtifactMeta.toString());
			artifactDTO.setCreatedBy(owner);
			artifactDTO = createArtifact(artifactDTO);
			return false;
		}
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public String createOrUpdateSyncDatasourceArtifact(String workspaceId,
			String appId, String datasourceId, String datasourceConfiguration,
			Long owner) throws Exception {
		ArtifactDTO syncDatasourceArtifact = null;
		// A non-blank id must be numeric and name an existing artifact, whose value is replaced;
		// otherwise a string artifact is created. Either way its id is returned as a string.
		if (!StringUtils.isBlank(datasourceId)) {// Update
			syncDatasourceArtifact = getArtifactById(workspaceId, appId, Integer
					.valueOf(datasourceId));
			syncDatasourceArtifact.setArtifactValue(datasourceConfiguration);
			syncDatasourceArtifact.setUpdatedBy(owner);
			syncDatasourceArtifact = updateArtifact(syncDatasourceArtifact);
			return syncDatasourceArtifact.getId().toString();
		} else { // Create
			syncDatasourceArtifact = new ArtifactDTO();
			syncDatasourceArtifact.setWorkspaceId(workspaceId);
			syncDatasourceArtifact.setProjectId(appId);
			syncDatasourceArtifact.setArtifactValue(datasourceConfiguration);
			syncDatasourceArtifact
					.setArtifactKey(ArtifactKeys.SYNC_DATASOURCE_KEY.toString());
			syncDatasourceArtifact.setArtifactType(ArtifactType.KONY_ARTIFACT_STRING);
			syncDatasourceArtifact.setCreatedBy(owner);
			syncDatasourceArtifact = createArtifact(syncDatasourceArtifact);
			return syncDatasourceArtifact.getId().toString();
		}
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO createSyncScopeMetaArtifact(String workspaceId,
			String appId, SyncConfigMeta syncConfigMeta, Long owner)
			throws HibernateException, ResourceNotFoundException,
			ResourceExistsException, JSONException, IOException, Exception {
		ArtifactDTO syncMetaArtifact = null;
		// Stores the sync app's id and name as a small JSON string value.
		JSONObject syncMetaArtifactValue = new JSONObject();
		syncMetaArtifactValue.put("id", syncConfigMeta.getSyncAppId());
		syncMetaArtifactValue.put("name", syncConfigMeta.getSyncAppName());
		syncMetaArtifact = new ArtifactDTO();
		syncMetaArtifact.setWorkspaceId(workspaceId);
		syncMetaArtifact.setProjectId(appId);
		syncMetaArtifact.setArtifactValue(syncMetaArtifactValue.toString());
		syncMetaArtifact.setArtifactKey(ArtifactKeys.SYNC_META_KEY.toString());
		syncMetaArtifact.setArtifactType(ArtifactType.KONY_ARTIFACT_STRING);
		syncMetaArtifact.setCreatedBy(owner);
		syncMetaArtifact = createArtifact(syncMetaArtifact);
		return syncMetaArtifact;
	}

	/**
	 * Moves each SyncObject's FilterParameters under its GlobalName into scopeFilterParameters and
	 * then empties SyncObject. Example: [{GlobalName:"Orders", FilterParameters:{...}}] becomes
	 * SyncObject [] and scopeFilterParameters {"Orders":{...}}; a repeated GlobalName keeps the
	 * last.
	 */
	private static void clearAutogeneratedEntitiesFromSyncScope(
			JSONObject syncScope) {
		JSONArray syncObjects = syncScope
				.getJSONArray("SyncObject");
		JSONObject scopeFilterParameters = new JSONObject();
		for (int index = 0; index < syncObjects.length(); index++) {
			JSONObject syncObject = syncObjects.getJSONObject(index);
			scopeFilterParameters.put(
					syncObject
							.getString("GlobalName"),
					syncObject
							.getJSONObject("FilterParameters"));
		}
		syncScope.put("SyncObject", new JSONArray());
		syncScope.put("scopeFilterParameters", scopeFilterParameters);
	}

	/**
	 * The first artifact under the object's common-mapping key, or null.
	 */
	private ArtifactDTO getCommonMappingArtifact(String workspaceId,
			String objectServiceId, String objectArtifactId) {
		String commonMappingArtifactKey = WaasLibHelper
				.getObjectCommonMappingArtifactKey(objectArtifactId);
		List<ArtifactDTO> commonMappingArtifacts = getArtifactsByKey(
				workspaceId, objectServiceId, commonMappingArtifactKey);
		if (commonMappingArtifacts.isEmpty()) {
			return null;
		}
		return commonMappingArtifacts.get(0);
	}

	/**
	 * The blob is read through fetchArtifactBlob and parsed by Jackson into a list.
	 */
	private List<CommonMappingDTO> getCommonMappings(
			ArtifactDTO commonMappingArtifact) throws HibernateException,
			ResourceNotFoundException, JsonParseException,
			JsonMappingException, IOException {
		byte[] commonMappingArtifactBlob = fetchArtifactBlob(commonMappingArtifact);
		return new ObjectMapper().readValue(
				commonMappingArtifactBlob,
				new TypeReference<List<CommonMappingDTO>>() {
				});
	}
}
