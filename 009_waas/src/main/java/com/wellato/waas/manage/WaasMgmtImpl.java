package com.wellato.waas.manage;

import com.wellato.waas.ArtifactType;
import com.wellato.waas.KonyBlobRef;
import com.wellato.waas.ProjectType;
import com.wellato.waas.StorageType;
import com.wellato.waas.db.entity.autogen.Artifacts;
import com.wellato.waas.db.entity.autogen.Projects;
import com.wellato.waas.db.entity.autogen.Workspaces;
import com.wellato.waas.manage.dto.ArtifactBlobDTO;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.dto.TenantEncKeysDTO;
import com.wellato.waas.manage.dto.WorkspaceDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.manage.util.CustomTransaction;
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
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring-managed facade over the workspace, project, artifact and blob services. Every public
 * method runs under the "workspacesglobaldb" custom transaction, and results are handed out as
 * DTOs rather than entities.
 */
@Component
public class WaasMgmtImpl implements IWaasMgmt {
 @Autowired
 private IWorkspaceService workspaceService;

 @Autowired
 private IProjectsService projectService;

 @Autowired
 private IArtifactsBlobsService artifactBlobService;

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

 @Autowired
 private IAppImportService appImportService;

 @Autowired
 private IZipReaderService zipReaderService;

 @Autowired
 private ITenantEncKeyService tenantEncKeyService;

 @Autowired
 private IEntityService entityService;

 private static Logger logger = Logger.getLogger(WaasMgmtImpl.class);

 /**
  * Used as both the name and the description of the custom code project that every created
  * workspace gets, always at version "1.0".
  */
 private final String CUSTOM_CODE_PROJECT = "CustomCode";

 /**
  * Idempotent: an existing workspace is reused, and the custom code project and encryption keys
  * are only added when missing. Calling it again with the same id creates no duplicates.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public WorkspaceDTO createWorkspace(String id, String tenantName, String accountGuid, String name, String description, Long createdBy)
   throws HibernateException, Exception {
  WorkspaceDTO workspaceDTO;
  try {
   // A missing workspace shows up as ResourceNotFoundException, not as null, so the exception is
   // turned into null to choose the create path.
   workspaceDTO = getWorkspaceById(id);
  } catch (ResourceNotFoundException ex) {
   workspaceDTO = null;
  }
  if (workspaceDTO == null) {
   workspaceDTO = new WorkspaceDTO(workspaceService.createWorkspace(id, tenantName,
     accountGuid, name, description, createdBy));
  }
  // create Custom Code project if not exist
  if (getProjectsByTypeInWorkspace(id, ProjectType.KONY_CUSTOM_CODE).isEmpty()) {
   createProject(id, CUSTOM_CODE_PROJECT, null, "1.0",
     CUSTOM_CODE_PROJECT, ProjectType.KONY_CUSTOM_CODE, createdBy);
  }
  // Create the tenant encryption keys if the workspace has none yet
  try {
   // Only used as an existence probe; the returned keys are ignored. New keys are generated and
   // stored only when the lookup throws ResourceNotFoundException.
   getTenantEncKeyByWorkspaceId(id);
  } catch (ResourceNotFoundException ex) {
   TenantEncKeysDTO tenantEncKeysDTO = TenantKeyManager.getTenantEncKeyDTO(id);
   createTenantEncKeysObject(tenantEncKeysDTO);
  }
  return workspaceDTO;
 }

 /**
  * Same reuse-or-create flow as the other overload, except that this one never creates tenant
  * encryption keys. The service returns a DTO directly, so no wrapping is needed here.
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
   // The creator comes from the DTO, so a null createdBy is passed on as is.
   createProject(workspaceDTO.getId(), CUSTOM_CODE_PROJECT, null, "1.0",
     CUSTOM_CODE_PROJECT, ProjectType.KONY_CUSTOM_CODE, workspaceDTO.getCreatedBy());
  }
  return workspace;
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public void deleteWorkspace(String etag, String workspaceId)
   throws EtagNoMatchException, HibernateException {
  workspaceService.deleteWorkspaceById(etag, workspaceId);
 }

 /**
  * Throws ResourceNotFoundException for an unknown id instead of returning null. The creation
  * methods depend on that.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public WorkspaceDTO getWorkspaceById(String workspaceId)
   throws ResourceNotFoundException, HibernateException {
  return new WorkspaceDTO(workspaceService.getWorkspaceById(workspaceId));
 }

 /**
  * A null list from the service becomes an empty list, so callers never receive null.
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

 @CustomTransaction(name = "workspacesglobaldb")
 public List<WorkspaceDTO> getAllDefaultWorkspaces(String host) throws HibernateException {
  List<Workspaces> workSpaceList = workspaceService.getAllDefaultWorkspaces();
  return convertToWorkspaceDTOs(workSpaceList);
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public WorkspaceDTO updateWorkspace(String etag, String workspaceId, String workspaceName,
   String description, Long modifiedBy) throws ResourceNotFoundException, EtagNoMatchException {
  return new WorkspaceDTO(
    workspaceService.updateWorkspace(etag, workspaceId, workspaceName, description, modifiedBy));
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public WorkspaceDTO updateWorkspace(WorkspaceDTO workspaceDTO)
   throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
  return workspaceService.updateWorkspace(workspaceDTO);
 }

 /**
  * Wraps the created entity in a DTO. The DTO overload below passes through the service's DTO
  * unchanged.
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

 @CustomTransaction(name = "workspacesglobaldb")
 public List<ProjectDTO> getProjectsByTypeInWorkspace(String workspaceId, ProjectType projectType)
   throws HibernateException, ResourceNotFoundException {
  // Same service query as the version-specific variant, with a null version.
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

 @CustomTransaction(name = "workspacesglobaldb")
 public void changeProjectWorkspace(String etag, String projectId, String otherWorkspaceId,
   Long modifiedBy) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
  projectService.changeProjectWorkspace(etag, projectId, otherWorkspaceId, modifiedBy);
 }

 /**
  * Each call gives a new random UUID, so every stored blob gets its own guid.
  */
 private String generateNewBlobGuid() {
  return UUID.randomUUID().toString();
 }

 /**
  * Any guid already on the input is ignored and replaced with a new one. updatedBy is set to the
  * creator because the blob has just been created. The caller gets back a reference string, not
  * the DTO. Only the workspace id, blob value and createdBy are copied from the input.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public String createArtifactBlob(ArtifactBlobDTO artifactBlob) throws ResourceNotFoundException, HibernateException {
  ArtifactBlobDTO artifactBlobDTO = new ArtifactBlobDTO();
  artifactBlobDTO.setGuid(generateNewBlobGuid());
  artifactBlobDTO.setWorkspaceId(artifactBlob.getWorkspaceId());
  artifactBlobDTO.setArtifactBlobValue(artifactBlob.getArtifactBlobValue());
  artifactBlobDTO.setCreatedBy(artifactBlob.getCreatedBy());
  artifactBlobDTO.setUpdatedBy(artifactBlob.getCreatedBy());
  artifactBlobDTO = artifactBlobService.createArtifactBlob(artifactBlobDTO);
  // The reference is built from the guid and workspace id. The lookup, update and delete methods
  // parse it back with KonyBlobRef(String) to address the row.
  KonyBlobRef konyBlobRef = new KonyBlobRef(artifactBlobDTO.getGuid(), artifactBlobDTO.getWorkspaceId());
  String artifactBlobRef = konyBlobRef.toString();
  return artifactBlobRef;
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public ArtifactBlobDTO getArtifactBlobByRef(String blobRef) throws ResourceNotFoundException,
   HibernateException {
  // Only references whose storage type is KONY_DB can be resolved. Any other reference is logged
  // and reported as not found.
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
  // Resolved the same way as in getArtifactBlobByRef. The reference decides which guid and
  // workspace are updated, whatever the DTO holds.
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
  // The early return keeps a successful delete from reaching the not-found error below.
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
  * For KONY_ARTIFACT_BLOB_REF artifacts, the artifact value is the blob reference and the blob
  * bytes are loaded through it. Every other artifact type returns null.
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
  * An artifact with a null id is created, and one with an id is updated. The results keep the
  * order of the input list. A null list throws NullPointerException.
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
  * For blob-ref artifacts, the blob is stored first and its reference becomes the artifact value.
  * This changes the passed DTO, so the artifact row always points to a blob that already exists.
  */
 @CustomTransaction(name = "workspacesglobaldb")
 public ArtifactDTO createArtifact(ArtifactDTO newArtifact)
   throws HibernateException, ResourceNotFoundException {
  if (newArtifact.getArtifactType() == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
   ArtifactBlobDTO artifactBlobDTO = new ArtifactBlobDTO();
   // The blob, unlike the artifact, gets its value from getArtifactBlobvalue. For blob-ref
   // artifacts, any artifact value set before this point is overwritten.
   artifactBlobDTO.setArtifactBlobValue(newArtifact.getArtifactBlobvalue());
   artifactBlobDTO.setCreatedBy(newArtifact.getCreatedBy());
   artifactBlobDTO.setUpdatedBy(newArtifact.getUpdatedBy());
   artifactBlobDTO.setWorkspaceId(newArtifact.getWorkspaceId());
   newArtifact.setArtifactValue(createArtifactBlob(artifactBlobDTO));
  }
  return artifactService.createArtifact(newArtifact);
 }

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

 @CustomTransaction(name = "workspacesglobaldb")
 public List<ArtifactDTO> getAllArtifactsByKey(String workspaceId, String keyName)
   throws HibernateException, ResourceNotFoundException {
  // Looks up by workspace and key name through the service's workspace query.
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

 @CustomTransaction(name = "workspacesglobaldb")
 public List<ArtifactDTO> getArtifacts(String workspaceId, String projectId, ArtifactType artifactType, String artifactKey, String artifactValue)
   throws HibernateException, ResourceNotFoundException {
  // artifactType must not be null, because its toString() is what gets passed to the service.
  List<Artifacts> artifactList = artifactService.getArtifacts(workspaceId, projectId, artifactType.toString(), artifactKey, artifactValue);
  List<ArtifactDTO> artifactDtoList = new ArrayList<>();
  if (artifactList != null) {
   for (Artifacts artifact : artifactList) {
    artifactDtoList.add(new ArtifactDTO(artifact));
   }
  }
  return artifactDtoList;
 }

 @CustomTransaction(name = "workspacesglobaldb")
 public List<ArtifactDTO> getAllArtifactsByWorkspace(String workspaceId, ArtifactType artifactType, String artifactKey, String artifactValue)
   throws HibernateException, ResourceNotFoundException {
  // artifactType must not be null here either, for the same reason.
  List<Artifacts> artifactList = artifactService.getAllArtifactsByWorkspace(workspaceId, artifactType.toString(), artifactKey, artifactValue);
  List<ArtifactDTO> artifactDtoList = new ArrayList<>();
  if (artifactList != null) {
   for (Artifacts artifact : artifactList) {
    artifactDtoList.add(new ArtifactDTO(artifact));
   }
  }
  return artifactDtoList;
 }

}
