/*
 * Declares, with no fields or default bodies, the management calls for workspaces, projects and
 * the artifacts, blobs, configurations, publish statuses, tenants, properties, services, objects
 * and sync scopes reached through them, so each implementation decides storage and checks. Lookups
 * mostly take String ids, with a workspace id near the front and a project or service id after it,
 * while artifacts, configurations and publish statuses use int ids. Where an etag is taken its
 * position varies: first in most deletes and updates, but fourth in updateEntity and
 * updateSyncScope and last in deleteEntity. Many overloads differ only in which String ids they
 * add, so argument order at each call site needs checking.
 */
package com.wellato.waas.manage;

import com.wellato.sd.entity.CustomException;
import com.wellato.sd.entity.Endpoint;
import com.wellato.sd.entity.Entity;
import com.wellato.sd.entity.Field;
import com.wellato.sd.entity.Relationship;
import com.wellato.sd.entity.VerbDefinition;
import com.wellato.sync.syncconfig.SyncConfiguration;
import com.wellato.waas.ArtifactType;
import com.wellato.waas.ProjectType;
import com.wellato.waas.PublishStatusType;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.entity.meta.AppMeta;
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
import com.wellato.waas.manage.dto.TenantEncKeysDTO;
import com.wellato.waas.manage.dto.TenantMetadataDTO;
import com.wellato.waas.manage.dto.WorkspaceDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.IllegalOperationException;
import com.wellato.waas.manage.exceptions.ResourceExistsException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.util.FilePathTree;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.hibernate.HibernateException;
import org.hibernate.exception.ConstraintViolationException;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Contract for managing workspaces, projects, artifacts, blobs, configurations, publish statuses,
 * tenants, properties, services, objects and sync scopes. Many write methods take an etag and list
 * EtagNoMatchException. The etag is always a String; the Long or primitive long that many of them
 * also take is the user, so check each signature before passing one along.
 */
public interface IWaasMgmt {
	/**
	 * Declares both HibernateException and Exception. Because Exception covers every checked
	 * exception, a caller must catch or rethrow Exception whatever else the clause names.
	 * tenantName and accountGuid are adjacent Strings, so swapping them still compiles.
	 */
	public WorkspaceDTO createWorkspace(String id, String tenantName,
			String accountGuid, String name, String description, Long createdBy)
					throws HibernateException, Exception;
	
	/**
	 * DTO form of the create, with the same throws clause as the field-by-field overload, so
	 * callers need the same catch of Exception.
	 */
	public WorkspaceDTO createWorkspace(WorkspaceDTO ws)
			throws HibernateException, Exception;

	/**
	 * The etag here is a String, as in updateWorkspace. The Long taken by createWorkspace and
	 * updateWorkspace is the user, not an etag.
	 */
	public void deleteWorkspace(String etag, String workspaceId)
			throws EtagNoMatchException;

	/**
	 * Like the tenant-name and host reads below, this declares only HibernateException. In the
	 * org.hibernate package that is a RuntimeException, so the compiler forces no catch here.
	 */
	public List<WorkspaceDTO> getAllWorkspacesByAccountGuid(String accountGuid)
			throws HibernateException;

	public List<WorkspaceDTO> getAllWorkspacesByTenantName(String tenantName)
			throws HibernateException;

	/**
	 * Filters by a host String rather than by tenant or account, and returns a List like the two
	 * reads above.
	 */
	public List<WorkspaceDTO> getAllDefaultWorkspaces(String host)
			throws HibernateException;

	/**
	 * Single-result read. Unlike the List reads above, it declares ResourceNotFoundException.
	 */
	public WorkspaceDTO getWorkspaceById(String workspaceId)
			throws ResourceNotFoundException, HibernateException;

	/**
	 * The etag comes first and the Long last. workspaceName and description are adjacent Strings,
	 * so swapped arguments compile unnoticed. Unlike createWorkspace, Exception is not declared.
	 */
	public WorkspaceDTO updateWorkspace(String etag, String workspaceId,
			String workspaceName, String description, Long modifiedBy)
					throws ResourceNotFoundException, EtagNoMatchException,
					HibernateException;
	
	/**
	 * Takes no separate etag parameter, yet lists EtagNoMatchException just as the five-argument
	 * form does.
	 */
	public WorkspaceDTO updateWorkspace(WorkspaceDTO ws) 
	        throws ResourceNotFoundException, EtagNoMatchException,
	        HibernateException;	

	/**
	 * The five Strings run in the order workspaceId, name, baseId, projectVersion, description.
	 * The ProjectType then sits between them and the Long creator.
	 */
	public ProjectDTO createProject(String workspaceId, String name, String baseId,
			String projectVersion, String description, ProjectType projectType, Long createdBy)
					throws ResourceNotFoundException, HibernateException;

	public ProjectDTO createProject(ProjectDTO project)
			throws ResourceNotFoundException, HibernateException;

	/**
	 * Declares only HibernateException, while the type- and version-filtered reads below also list
	 * ResourceNotFoundException.
	 */
	public List<ProjectDTO> getAllProjectsByWorkspace(String workspaceId)
			throws HibernateException;

	/**
	 * projectType comes before version here, whereas getProjectByNameVersionAndType puts the
	 * version String before the ProjectType.
	 */
	public List<ProjectDTO> getProjectsByVersionAndTypeInWorkspace(String workspaceId, ProjectType projectType, String version) 
			throws HibernateException, ResourceNotFoundException;

	public List<ProjectDTO> getProjectsByTypeInWorkspace(String workspaceId, ProjectType projectType)
			throws HibernateException, ResourceNotFoundException;

	/**
	 * One-String overload. With two Strings the workspace-scoped form below is chosen, with the
	 * workspace id first.
	 */
	public ProjectDTO getProjectById(String projectId)
			throws ResourceNotFoundException, HibernateException;

	public ProjectDTO getProjectById(String workspaceId, String projectId)
			throws ResourceNotFoundException, HibernateException;

	/**
	 * Returns one ProjectDTO but, unlike getProjectById, declares no ResourceNotFoundException.
	 * The signature therefore does not say how a missing project is reported.
	 */
	public ProjectDTO getProjectByNameAndVersion(String workspaceId, String name, String version)
			throws HibernateException;

	/**
	 * Takes a name but no version and returns a List, unlike getProjectByNameAndVersion, which
	 * returns a single ProjectDTO.
	 */
	public List<ProjectDTO> getAllVersionsOfServiceProjectByName(String workspaceId, String name)
			throws HibernateException;

	public ProjectDTO getProjectByNameVersionAndType(String workspaceId,
			String projectName, String projectVersion, ProjectType projectType)
					throws HibernateException;
	
	/**
	 * The artifact id is a primitive int, matching the int artifact ids used by getArtifactById
	 * and deleteArtifact.
	 */
	public ProjectDTO getProjectByArtifactId(String workspaceId, int artifactId) 
            throws ResourceNotFoundException, HibernateException;	

	/**
	 * Overload without a workspace id. The three-argument form adds one after the etag and also
	 * lists ResourceNotFoundException.
	 */
	public void deleteProject(String etag, String projectId)
			throws EtagNoMatchException, HibernateException;

	public void deleteProject(String etag, String workspaceId, 
			String projectId)
					throws EtagNoMatchException, HibernateException,
					ResourceNotFoundException;

	/**
	 * Keyed by projectId alone, with no workspace id. projectType and the Long follow the two
	 * Strings name and description.
	 */
	public ProjectDTO updateProject(String etag, String projectId, String name,
			String description, ProjectType projectType, Long modifiedBy)
					throws ResourceNotFoundException, EtagNoMatchException,
					HibernateException;
	
	public ProjectDTO updateProject(ProjectDTO project) 
	        throws ResourceNotFoundException, EtagNoMatchException,
	        HibernateException;

	/**
	 * etag, projectId and newWorkspaceId are all Strings, so the compiler cannot catch the project
	 * and workspace ids being swapped.
	 */
	public void changeProjectWorkspace(String etag,
			String projectId, String newWorkspaceId, Long modifiedBy)
					throws ResourceNotFoundException, EtagNoMatchException,
					HibernateException;

	/**
	 * Returns a String rather than a DTO. That String has the type of the reference taken by
	 * getArtifactBlobByRef, updateArtifactBlob and deleteArtifactBlob.
	 */
	public String createArtifactBlob(ArtifactBlobDTO artifactBlob)
			throws ResourceNotFoundException, HibernateException;

	public ArtifactBlobDTO getArtifactBlobByRef(String blobRef)
			throws ResourceNotFoundException, HibernateException;

	/**
	 * Takes the reference separately from the DTO, so both are independent inputs to the update.
	 */
	public ArtifactBlobDTO updateArtifactBlob(String blobRef, ArtifactBlobDTO artifactblob)
			throws ResourceNotFoundException, HibernateException;

	public void deleteArtifactBlob(String blob)
			throws ResourceNotFoundException, HibernateException;

	/**
	 * Keyed by tenantName rather than by a blob reference, and declares only HibernateException.
	 */
	public void deleteArtifactBlobsOrphaned(String tenantName)
			throws HibernateException;

	/**
	 * Takes an ArtifactDTO rather than a blob reference and returns the content as one byte array,
	 * so the whole blob is held in memory at once.
	 */
	public byte[] fetchArtifactBlob(ArtifactDTO artifact)
            throws ResourceNotFoundException, HibernateException;	

	/**
	 * Takes and returns a List and, unlike createArtifact, lists EtagNoMatchException.
	 */
	public List<ArtifactDTO> createOrUpdateArtifacts(List<ArtifactDTO> artifacts)
            throws HibernateException, ResourceNotFoundException, EtagNoMatchException;	

	public ArtifactDTO createArtifact(ArtifactDTO artifact)
			throws HibernateException, ResourceNotFoundException;

	/**
	 * With one String this is the project id. The two-String overload below takes the workspace id
	 * first, then the project id.
	 */
	public List<ArtifactDTO> getAllArtifactsByProject(String projectId)
			throws HibernateException, ResourceNotFoundException;
	
	/**
	 * Scoped by workspace and key, with no project id.
	 */
	public List<ArtifactDTO> getAllArtifactsByKey(String workspaceId, String artifactKey)
            throws HibernateException, ResourceNotFoundException;
	public List<ArtifactDTO> getAllArtifactsByProject(String workSpaceId, String projectid)
			throws HibernateException, ResourceNotFoundException;

	/**
	 * Workspace-wide query taking an ArtifactType and two Strings. getArtifacts below inserts a
	 * projectId between the workspace id and the type.
	 */
	public List<ArtifactDTO> getAllArtifactsByWorkspace(String workspaceId, ArtifactType artifactType,
			String artifactKey, String artifactValue)
					throws HibernateException, ResourceNotFoundException;

	public List<ArtifactDTO> getArtifacts(String workspaceId, String projectId,
			ArtifactType artifactType, String artifactKey, String artifactValue)
            throws HibernateException, ResourceNotFoundException;	

	public List<ArtifactDTO> getArtifactsByTypeInProject(String projectid,
			ArtifactType artifactType) throws HibernateException, ResourceNotFoundException;

	/**
	 * Unlike getArtifactsByTypeInProject, the type here is a String, not an ArtifactType. The
	 * caller supplies the text form, and the signature does not say which form is accepted.
	 */
	public List<ArtifactDTO> getArtifactsByType(String workspaceId,
			String projectId, String artifactType) throws HibernateException,
			ResourceNotFoundException;

	public List<ArtifactDTO> getArtifactsByKeyInProject(String projectid,
			String artifactKey) throws HibernateException, ResourceNotFoundException;

	/**
	 * Three Strings select this form. Adding a fourth String, the version, selects the overload
	 * further down.
	 */
	public List<ArtifactDTO> getArtifactsByKey(String workspaceId,
			String projectId, String artifactKey)
					throws HibernateException;
	
	/**
	 * The type is again a String, and no project id is taken.
	 */
	public List<ArtifactDTO> getArtifactsByTypeAndValue(String workspaceId, String artifactType, String artifactValue)
			throws HibernateException;
	
	public List<ArtifactDTO> getArtifactsByKey(String workspaceId, String projectId, String artifactKey, String version)
            throws HibernateException;	
	
	/**
	 * Three Strings give the version-less prefix search. A fourth String, the version, selects the
	 * next overload.
	 */
	public List<ArtifactDTO> getArtifactsByKeyStartsWith(String workspaceId, String projectId, String artifactKeyPrefix)
            throws HibernateException, ResourceNotFoundException;	

	public List<ArtifactDTO> getArtifactsByKeyStartsWith(String workspaceId,
			String projectId, String artifactKeyPrefix,
			String version)
					throws HibernateException, ResourceNotFoundException;

	/**
	 * Five Strings in a row: workspaceId, projectId, artifactType, artifactValue, then the key
	 * prefix. Any order compiles, so position is the only guard.
	 */
	public List<ArtifactDTO> getArtifactsByTypeAndValueAndPartialKey(String workspaceId,
			String projectId,
			String artifactType, String artifactValue,
			String artifactKeyStartsWithStr)
					throws HibernateException,ResourceNotFoundException;

	/**
	 * Two Strings and an int. The two-argument overload below names its single String etag instead
	 * of taking workspace and project ids.
	 */
	public ArtifactDTO getArtifactById(String workspaceId, String project, int artifactId)
			throws HibernateException, ResourceNotFoundException;

	public ArtifactDTO getArtifactById(String etag, int artifactId)
			throws ResourceNotFoundException, HibernateException;

	/**
	 * Three deleteArtifact overloads exist. This one identifies the artifact by its int artifactId
	 * alone. The others add the workspace and service ids, and one of them also takes a String
	 * artifactKey.
	 */
	public void deleteArtifact(String etag, int artifactId)
			throws EtagNoMatchException, HibernateException;

	/**
	 * Returns an int and declares no exceptions. The four-argument overload below puts a workspace
	 * id first and declares Exception.
	 */
	public int deleteArtifacts(String projectId, ArtifactType artifactType, String artifactKey);

	public int deleteArtifacts(String workspaceId,
			String projectId, ArtifactType artifactType,
			String artifactKey) throws HibernateException,
					ResourceNotFoundException, Exception;

	/**
	 * The int artifactId sits after three Strings, and a misplaced String argument among those
	 * three still compiles.
	 */
	public void deleteArtifact(String etag, String workspaceId,
			String serviceId, int artifactId)
					throws EtagNoMatchException, HibernateException,
					ResourceNotFoundException;

	/**
	 * Returns an int like deleteArtifacts and declares Exception, so callers must handle it.
	 */
	public int deleteArtifactsByType(String workspaceId, String projectId, 
			ArtifactType artifactType) throws HibernateException, Exception;

	/**
	 * The DTO update takes no separate etag, yet lists EtagNoMatchException.
	 */
	public ArtifactDTO updateArtifact(ArtifactDTO artifact)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException;

	/**
	 * Takes an int artifactId and a Long owner. An int literal such as 5 will not compile in the
	 * Long slot, because Java does not widen and then box. Pass 5L or a Long value.
	 */
	public void changeArtifactProject(String etag,
			int artifactId, String newProjectId, Long owner)
					throws ResourceNotFoundException, EtagNoMatchException,
					HibernateException;

	/**
	 * envRef, envName, paramname, paramvalue and description are five adjacent Strings after
	 * projectId, so their order matters and is unchecked by the compiler.
	 */
	public ConfigurationDTO createConfiguration(String projectId, String envRef,
			String envName, String paramname, String paramvalue, String description, Long owner)
					throws ResourceNotFoundException, HibernateException;

	public ConfigurationDTO createConfiguration(ConfigurationDTO config)
			throws ResourceNotFoundException, HibernateException;

	public List<ConfigurationDTO> getAllConfigurationsByProject(
			String projectId) throws HibernateException,
			ResourceNotFoundException;

	/**
	 * Configuration ids are primitive int, unlike the String ids of workspaces and projects.
	 */
	public ConfigurationDTO getConfigurationById(int configurationId)
			throws ResourceNotFoundException, HibernateException;

	/**
	 * Declares only EtagNoMatchException. HibernateException is unchecked, so leaving it out
	 * forces nothing on callers.
	 */
	public void deleteConfiguration(String etag, int configurationId)
			throws EtagNoMatchException;

	/**
	 * Lists neither HibernateException nor Exception. The DTO overload below adds
	 * HibernateException.
	 */
	public ConfigurationDTO updateConfiguration(String etag, int configurationId,
			String envRef, String envName, String paramname, String paramvalue,
			String description, Long owner) throws ResourceNotFoundException, EtagNoMatchException;

	public ConfigurationDTO updateConfiguration(ConfigurationDTO config)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException;

	/**
	 * Same parameter shape as changeArtifactProject: an int configurationId and then a Long owner,
	 * each in its own position.
	 */
	public void changeConfigurationProject(String etag,
			int configurationId, String newProjectId, Long owner)
					throws ResourceNotFoundException, EtagNoMatchException,
					HibernateException;

	public PublishStatusDTO createPublishStatus(PublishStatusDTO pubStatus)
			throws ResourceNotFoundException, HibernateException;

	public List<PublishStatusDTO> getAllPublishStatusByProject(
			String projectId) throws HibernateException, ResourceNotFoundException;

	public PublishStatusDTO getPublishStatusById(int pubStatusId)
			throws ResourceNotFoundException, HibernateException;

	/**
	 * Filters by projectId, referenceId and a PublishStatusType, and returns a List rather than
	 * one DTO.
	 */
	public List<PublishStatusDTO> getPublishStatus(String projectId, String referenceId,
			PublishStatusType statusType) throws ResourceNotFoundException,
					HibernateException;

	/**
	 * Publish status ids are primitive int, as for configurations.
	 */
	public void deletePublishStatus(String etag, int pubStatusId)
			throws EtagNoMatchException, HibernateException;

	public PublishStatusDTO updatePublishStatus(PublishStatusDTO pubStatus)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException;

	/**
	 * Declares only Exception, so callers must catch or rethrow Exception.
	 */
	public TenantMetadataDTO createTenantMetadata(TenantMetadataDTO tmd)
			throws Exception;

	public List<TenantMetadataDTO> getAllTenants(String dummyParam)
			throws HibernateException;

	public TenantMetadataDTO getTenantByName(String tenantName)
			throws ResourceNotFoundException, HibernateException;

	public TenantMetadataDTO updateTenant(TenantMetadataDTO tenant)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException;

	/**
	 * etag then tenantName, both Strings.
	 */
	public void deleteTenantByName(String etag, String tenantName)
			throws EtagNoMatchException, HibernateException, ResourceNotFoundException;

	public PropertyDTO createProperty(PropertyDTO prop)
			throws HibernateException, Exception;

	/**
	 * Takes and returns a List. Like createProperty, it declares Exception.
	 */
	public List<PropertyDTO> createPropertyList(List<PropertyDTO> prop)
			throws HibernateException, Exception;

	/**
	 * propertyName comes before tenantName. Both are Strings, so swapped arguments compile.
	 */
	public PropertyDTO getPropertyByName(String propertyName, String tenantName)
			throws ResourceNotFoundException, HibernateException;

	public List<PropertyDTO> getTenantProperties(String tenantName)
			throws HibernateException;

	/**
	 * Also lists IllegalArgumentException, which is unchecked, so its listing forces no catch.
	 */
	public PropertyDTO updateProperty(PropertyDTO prop)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException, IllegalArgumentException;

	/**
	 * etag, propertyName, tenantName: three Strings in that order.
	 */
	public void deletePropertyByName(String etag, String propertyName, String tenantName)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException;
	
    /**
     * Takes the content as a byte array together with a meta String and a JSONArray of referenced
     * jars. projectType comes second, after workspaceId.
     */
    ProjectDTO createServiceWithDefaultEndpoint(String workspaceId, ProjectType projectType,
            String name, String baseId, String serviceVersion, String description,
            byte[] bytes, String meta, JSONArray referencedJars, Long owner) throws Exception; 
	
    /**
     * This overload returns void and takes an existing ProjectDTO and ArtifactDTO. The
     * ten-argument overload below returns a ProjectDTO and takes ids instead.
     */
    void updateServiceWithDefaultEndpoint(ProjectDTO project, ArtifactDTO oldArtifact, String workspaceId,
            byte[] bytes, String meta, JSONArray referencedJars, Long owner) throws Exception;	
			
	/**
	 * serviceId comes after serviceDescription and projectType sits near the end, unlike
	 * updateServiceWithEndpoints, where projectType follows the name.
	 */
	ProjectDTO updateServiceWithDefaultEndpoint(String etag, String workspaceId, String name,
            String serviceDescription, String serviceId, byte[] bytes, String meta,
            JSONArray referencedJars, ProjectType projectType, Long owner)
            throws Exception;
	
    /**
     * The config parameter is declared as HashMap, not Map. A caller holding another Map type
     * must copy it into a HashMap first.
     */
    ProjectDTO createServiceWithEndpoints(String workspaceId, ProjectType projectType,
             String name, String baseId, String serviceVersion, String description,
     		List<Endpoint> endpoints, HashMap<String, Object> config, JSONArray referencedJars, Long owner) throws Exception;	
	
	/**
	 * Same HashMap requirement for config as createServiceWithEndpoints. Note that projectType
	 * comes after the name here, not before it.
	 */
	ProjectDTO updateServiceWithEndpoints(String etag, String workspaceId, String name,
            ProjectType projectType, String serviceDescription,
            String serviceId, List<Endpoint> endpoints, HashMap<String, Object> config,
            JSONArray referencedJars,  Long owner) throws Exception;
	
    /**
     * projectType comes after the JSONArray. Because Exception is declared, the other listed
     * exceptions add nothing a caller must handle separately.
     */
    ProjectDTO createOrchestrationService(String workspaceId, String name,
            String baseId, String serviceVersion, JSONArray referencedJars,
            ProjectType projectType, Long owner) throws HibernateException,
            ResourceNotFoundException, JSONException, Exception;	
	
    /**
     * Lists EtagNoMatchException and ResourceExistsException as well as Exception, and takes no
     * description, unlike the other service updates.
     */
    ProjectDTO updateOrchestrationService(String etag, String workspaceId,
            String name, String serviceId, JSONArray referencedJars,
            ProjectType projectType, Long owner) throws HibernateException,
            ResourceNotFoundException, JSONException, IOException, EtagNoMatchException, ResourceExistsException, Exception;	
	   
    /**
     * Declares no Exception, unlike cloneOrchService. Both return a ProjectDTO.
     */
    ProjectDTO cloneService(String workspaceId, String projectId, String name, String baseId,
            String serviceVersion, String serviceDescription, ProjectType projectType,
            Long owner) throws HibernateException, ResourceNotFoundException; 
	   
	/**
	 * objectArtifactId is a String here, while artifact methods elsewhere take int artifact ids.
	 */
	ArtifactDTO updateObjectInObjectService(String workspaceId, String projectId,
            String objectArtifactId, Entity userObject, Long owner) 
            throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;
	
    /**
     * Lists CustomException from the entity package along with Exception.
     */
    void deleteObjectInObjectService(String workspaceId, String projectId,
             String objectArtifactId) throws HibernateException, CustomException, Exception; 
    
    /**
     * Batch form: takes a List of Entity and returns a List of ArtifactDTO.
     */
    List<ArtifactDTO> importObjectsToObjectService(String workspaceId, String projectId,
            List<Entity> entities, Long owner) throws ResourceNotFoundException,
            HibernateException, Exception;  
    
    /**
     * Scoped by workspace, object service and object artifact, all Strings.
     */
    List<FieldMappingDTO> getFields(String workspaceId, String objectServiceId,
            String objectArtifactId) throws ResourceNotFoundException, HibernateException,
            Exception;    
    
    /**
     * Adds a String fieldId as the fourth argument to the getFields scope.
     */
    FieldMappingDTO getFieldById(String workspaceId, String objectServiceId,
            String objectArtifactId, String fieldId) throws ResourceNotFoundException, HibernateException, Exception;     

    /**
     * The content is an InputStream. The signature does not say who closes it.
     */
    ArtifactDTO createOperation(String workspaceId, String projectId,
            String name, InputStream content, String meta, String route, Long owner)
            throws Exception;        
 
	/**
	 * operationId is a String here, while deleteOperation takes it as an Integer.
	 */
	ArtifactDTO updateOperation(String etag, String workspaceId,
	        			String serviceId, String operationId, String name,
	        			InputStream content, String meta, String route, 
	        			Long owner) throws Exception; 

	/**
	 * Takes AppMeta and a byte array icon. Unlike updateApp, it does not list
	 * EtagNoMatchException.
	 */
	ProjectDTO createApp(String workspaceId, String name, AppMeta appMeta, byte[] icon, Long owner)
	                    throws HibernateException, ResourceNotFoundException;

	/**
	 * appName and the ProjectDTO are both passed, so the name and the DTO are separate inputs.
	 */
	ProjectDTO updateApp(String workspaceId, String appName, ProjectDTO project,  AppMeta appMeta, byte[] icon, Long owner)
	                    throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * Four Strings then the int. artifactKey is the fourth String, directly before artifactId.
	 */
	void deleteArtifact(String etag, String workspaceId, String serviceId,
	            String artifactKey, int artifactId) throws EtagNoMatchException,
	            HibernateException, ResourceNotFoundException;

	/**
	 * Both are boxed, an Integer operationId and a Long owner, so either one can be passed as null
	 * at the call site.
	 */
	void deleteOperation(String etag, String workspaceId,
	            String serviceId, Integer operationId,
	            String route, Long owner) throws Exception;

	/**
	 * Removal is keyed by appId, and the method declares Exception.
	 */
	void deleteSyncService(String etag, String workspaceId, String appId)
	            throws HibernateException, ResourceNotFoundException,
	            EtagNoMatchException, Exception;

	/**
	 * profileName, profileValue and profileType are three adjacent Strings, after projectId,
	 * environmentId and workspaceId.
	 */
	ConfigurationProfileDTO createConfigurationProfile(String projectId, String environmentId,
	        String workspaceId, String profileName, String profileValue, String profileType, Long owner)
	            throws HibernateException, ResourceNotFoundException;

    /**
     * Filters on five Strings and returns a List.
     */
    List<ConfigurationProfileDTO> getConfigurationProfiles(String workspaceId, String projectId,
            String environmentId, String profileName, String profileType)
                throws HibernateException, ResourceNotFoundException;

    /**
     * profileId comes before workspaceId, the reverse of most methods in this interface.
     */
    ConfigurationProfileDTO getConfigurationProfileById(String profileId, String workspaceId)
            throws ResourceNotFoundException, HibernateException;

	/**
	 * The same profileId-before-workspaceId order as the read above, with etag first and the Long
	 * last.
	 */
	ConfigurationProfileDTO updateConfigurationProfile(String etag,
	        String profileId, String workspaceId, String environmentId, String profileName, String profileValue,
	        String profileType, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * etag, profileId, workspaceId, in that order.
	 */
	void deleteConfigurationProfile(String etag, String profileId, String workspaceId)
	        throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * suppressWarnings is a boxed Boolean, so null can be passed. createdProvidersSelfLinks must be
	 * an ArrayList, so a List of another type needs copying first.
	 */
	ProjectDTO importApp(String workspaceId, String accountsToken,
			String appName, String newAppName, ZipFile file,
			FilePathTree folderStructure, Boolean suppressWarnings,
			ArrayList<String> createdProvidersSelfLinks, String authBaseURL, Long owner)
			throws HibernateException, IOException, ResourceNotFoundException,
			EtagNoMatchException, CustomException, Exception;
	
	/**
	 * Declares no exceptions at all. Takes a byte array for content and a Long named userPuid.
	 */
	ArtifactDTO createArtifactDTO(String workspaceId, String projectId,
            String artifactKey, String artifactValue, ArtifactType artifactType,
            byte[] content, String meta, Long userPuid); 
	
    /**
     * linkedServiceNameToVersionMap is declared as HashMap<String, String>, not Map.
     * isLinkOperation is a primitive boolean, so it cannot be null.
     */
    ArtifactDTO linkServiceToApp(String workspaceId, String appId, String serviceId,
            ArtifactKeys keys, Long userPuid, boolean isLinkOperation, String parentOrchName, HashMap<String, String> linkedServiceNameToVersionMap) 
            throws ResourceNotFoundException, HibernateException,  ConstraintViolationException, Exception; 
	
	/**
	 * Looks up by value alone within a project and returns a single ArtifactDTO.
	 */
	ArtifactDTO getArtifactByArtifactValueInProject(String workspaceId, String projectId, String artifactValue) 
            throws HibernateException, ResourceNotFoundException;
	
    /**
     * appId and serviceId are both taken, and Exception is declared, unlike cloneService.
     */
    ProjectDTO cloneOrchService(String workspaceId, String appId, String serviceId, String serviceName,
            String serviceVersion, String serviceDescription, Long owner)
            throws HibernateException, ResourceNotFoundException, Exception;
	
	/**
	 * Object form create that returns the DTO.
	 */
	TenantEncKeysDTO createTenantEncKeysObject(TenantEncKeysDTO tenantEncKeysObj) 
            throws HibernateException, ResourceNotFoundException;
	
	/**
	 * Keyed by workspaceId, not by tenant name.
	 */
	TenantEncKeysDTO getTenantEncKeyByWorkspaceId(String workspaceId) 
            throws ResourceNotFoundException, HibernateException;
	
	
	/**
	 * etag then workspaceId.
	 */
	void deleteTenantEncKey(String etag, String workspaceId) 
            throws ResourceNotFoundException, EtagNoMatchException, HibernateException; 
	   
    /**
     * JsonParseException and JsonMappingException from Jackson 1 are IOException subclasses, so
     * one catch of IOException covers them.
     */
    EntityTypeDTO createEntity(String workspaceId, String projectId, Entity e,
            Long owner) throws HibernateException, ResourceNotFoundException,
            IllegalOperationException, JsonParseException, JsonMappingException,
            IOException, EtagNoMatchException;   
	
	/**
	 * The etag comes fourth, after entityId, not first.
	 */
	EntityTypeDTO updateEntity(String workspaceId, String projectId, String entityId,
            String etag, Entity e, Long owner) throws HibernateException,
            ResourceNotFoundException, EtagNoMatchException, JsonParseException, JsonMappingException, IOException;	
	
    /**
     * eTag is the last parameter, after entityName.
     */
    void deleteEntityByName(String workspaceId, String projectId,
             String entityName, String eTag)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException;
    
    /**
     * Returns every entity for the project as a List.
     */
    List<EntityTypeDTO> getAllEntities(String workspaceId, String projectId)
            throws HibernateException, JSONException, JsonParseException,
            JsonMappingException, IOException, ResourceNotFoundException;    
	
	EntityTypeDTO getEntityById(String workspaceId,String projectId, String id)
            throws HibernateException, ResourceNotFoundException,
            JSONException, JsonParseException, JsonMappingException, IOException;
	
    /**
     * Returns a Map with Entity keys, so finding a result by Entity depends on how Entity and the
     * returned Map compare keys.
     */
    Map<Entity, EntityTypeDTO> createEntities(String workspaceId, String projectId,
            List<Entity> entities, Long owner) throws HibernateException,
            ResourceNotFoundException, JsonParseException, JsonMappingException,
            IOException, EtagNoMatchException; 
    
    /**
     * eTag is the last parameter, after the entity id.
     */
    void deleteEntity(String workspaceId, String projectId, String id, String eTag)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException;    
    
    /**
     * This overload places objectArtifactId before entityId and also lists JSONException. The
     * five-argument form below drops objectArtifactId.
     */
    List<FieldMappingDTO> createOrUpdateFields(String workspaceId, String projectId,
            String objectArtifactId, String entityId, List<Field> fieldList, Long owner)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException, JSONException, IOException;  
    
    List<FieldMappingDTO> createOrUpdateFields(String workspaceId, String projectId,
            String entityId, List<Field> fieldList, Long owner)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException, IOException;  
    
    /**
     * owner is a primitive long. Passing a null Long unboxes at the call site and throws
     * NullPointerException before the implementation runs.
     */
    void deleteFieldById(String workspaceId, String projectId, String objectArtifactId,
            String fieldId, long owner) throws HibernateException,
            ResourceNotFoundException, EtagNoMatchException, JSONException,
            IOException;
    
    /**
     * A relationship is created under an entityId, and the Relationship object comes fourth.
     */
    EntityRelationshipDTO createRelationship(String workspaceId, String projectId,
            String entityId, Relationship relationship, Long owner)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException;   
    
    /**
     * relationshipId comes after entityId, then the Relationship.
     */
    EntityRelationshipDTO updateRelationship(String workspaceId, String projectId,
            String entityId, String relationshipId, Relationship r, Long owner)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException;    
    
    /**
     * The second id is named objectServiceId, in the slot where createRelationship takes
     * projectId.
     */
    void deleteRelationshipById(String workspaceId, String objectServiceId,
            String objectArtifactId, String relationshipId) throws HibernateException,
            ResourceNotFoundException, EtagNoMatchException;  
    
    EntityRelationshipDTO getRelationshipById(String workspaceId, String objectServiceId,
            String objectArtifactId, String relationshipId)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException;  
    
    /**
     * Returns a List, and lists EtagNoMatchException even though it is a read.
     */
    List<EntityRelationshipDTO> getRelationships(String workspaceId, String objectServiceId,
            String objectArtifactId) throws HibernateException,
            ResourceNotFoundException, EtagNoMatchException;    
    
    /**
     * Takes and returns a Map from String to VerbDefinition.
     */
    Map<String, VerbDefinition> createOrUpdateObjectVerbs(String workspaceId, String projectId,
            String objectArtifactId, Map<String, VerbDefinition> verbs, Long owner)
            throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;
       
    Map<String, VerbDefinition> getObjectVerbs(String workspaceId, String objectServiceId,
            String objectArtifactId)
        throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;
    
    /**
     * The verb is looked up by its String name as the fourth argument.
     */
    VerbDefinition getObjectVerbByName(String workspaceId, String objectServiceId, String objectArtifactId,
            String verb)
            throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;       
    
    void deleteObjectVerbByName(String workspaceId, String objectServiceId, String objectArtifactId,
             String verb) throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;      
    
    /**
     * requestPuid is a primitive long, unlike createOrUpdateObjectVerbs, which takes a Long. A null
     * Long passed here throws NullPointerException on unboxing.
     */
    VerbDefinition createOrUpdateObjectVerb(String workspaceId, String projectId,
             String objectArtifactId, String verbName, VerbDefinition verb, long requestPuid)
                 throws ResourceNotFoundException, HibernateException,
                 ConstraintViolationException, Exception;
    
    /**
     * Primitive long requestPuid: a null Long argument throws NullPointerException at the call site.
     */
    FieldMappingDTO updateField(String workspaceId, String projectId,
            String objectId, String entityId, String fieldId, Field field, long requestPuid)
            throws ResourceNotFoundException, HibernateException,
            ConstraintViolationException, Exception;    
    
    /**
     * Primitive long owner, so callers holding a Long must be sure it is non-null.
     */
    void createOrUpdateCommonMappings(String workspaceId, String projectId,
             String objectArtifactId, List<CommonMappingDTO> commonMappingList, long owner)
            throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;
 
    /**
     * The third parameter is named objectId here rather than objectArtifactId.
     */
    List<CommonMappingDTO> getCommonMappings(String workspaceId, String projectId,
            String objectId)
        throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;
    
    /**
     * Takes a SyncConfiguration and an ArtifactDTO together. JsonGenerationException and
     * JsonMappingException are IOException subclasses in Jackson 1.
     */
    void splitSyncService(String workspaceId, String projectId, SyncConfiguration syncConfig, ArtifactDTO artifact, Long owner)
            throws CustomException, JsonGenerationException,
            JsonMappingException, IOException, Exception;

    /**
     * jarId is a boxed Integer here, while updateSyncScope takes a primitive int in the same
     * role.
     */
    ArtifactDTO createSyncScope(String workspaceId, String appId,
            String scope, String scopeMeta, Integer jarId,
            String dataSourceConfiguration, Long owner) throws HibernateException,
            ResourceNotFoundException, ResourceExistsException, JSONException,
            IOException, Exception;
    
    /**
     * Takes a SyncConfigMeta object in place of the separate scope Strings used by
     * createSyncScope.
     */
    ArtifactDTO createSyncScopeMetaArtifact(String workspaceId,
            String appId, SyncConfigMeta syncServiceConfig, Long owner)
            throws HibernateException, ResourceNotFoundException,
            ResourceExistsException, JSONException, IOException, Exception;
    
    
    /**
     * jarId is a primitive int and owner a primitive long, so neither accepts null. A null Long or
     * Integer argument throws NullPointerException on unboxing.
     */
    ArtifactDTO updateSyncScope(String workspaceId, String projectId,
            String scopeId, String etag, String scope, String syncScopeMeta,
            int jarId, String dataSourceConfiguration, long owner)
            throws HibernateException, ResourceNotFoundException, ResourceExistsException, JSONException, EtagNoMatchException, IOException, Exception;
    
    /**
     * scopeArtifactId is a primitive int, so it cannot be null.
     */
    void deleteSyncScope(String etag, String workspaceId, String appId,
            int scopeArtifactId) throws HibernateException,
            ResourceNotFoundException, EtagNoMatchException, JSONException, Exception;    
    
    /**
     * Returns a String. datasourceId and datasourceConfiguration are adjacent Strings, so their
     * order is unchecked.
     */
    String createOrUpdateSyncDatasourceArtifact(String workspaceId,
            String projectId, String datasourceId, String datasourceConfiguration, Long owner)
            throws Exception;    
    
    /**
     * scopeArtifactId is typed Integer here, so a String will not compile in that slot.
     * isInlinedDatasource is a primitive boolean.
     */
    boolean linkDatasourceToSyncScope(String workspaceId, String projectId,
            String scopeName, String datasourceId, Integer scopeArtifactId,
            boolean isInlinedDatasource, Long owner) throws Exception;    

}
