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
 * EtagNoMatchException. The etag's type is not uniform across the interface: it is a Long in most
 * places, but a String, int, Integer or primitive long elsewhere, so check each signature before
 * passing one along.
 */
public interface IWaasMgmt {
	public WorkspaceDTO createWorkspace(String tenantName, String accountGuid,
			String name, String description, String userName, Long etag)
					throws HibernateException, Exception;
	
	/**
	 * Takes the whole DTO instead of separate fields. Because the throws clause includes
	 * Exception, every caller must catch or declare Exception; the HibernateException listed
	 * beside it adds nothing the compiler requires.
	 */
	public WorkspaceDTO createWorkspace(WorkspaceDTO ws)
			throws HibernateException, Exception;

	/**
	 * The etag here is a String, while createWorkspace and updateWorkspace take a Long, so a
	 * stored Long has to be converted before it is passed in.
	 */
	public void deleteWorkspace(String workspaceId, String etag)
			throws EtagNoMatchException;

	public List<WorkspaceDTO> getAllWorkspacesByAccountGuid(String accountGuid)
			throws HibernateException;

	public List<WorkspaceDTO> getAllWorkspacesByTenantName(String tenantName)
			throws HibernateException;

	public List<WorkspaceDTO> getAllDefaultWorkspaces(String tenantName)
			throws HibernateException;

	public WorkspaceDTO getWorkspaceById(String workspaceId)
			throws ResourceNotFoundException, HibernateException;

	public WorkspaceDTO updateWorkspace(String workspaceId, String name,
			String description, String userName, Long etag)
					throws ResourceNotFoundException, EtagNoMatchException,
					HibernateException;
	
	public WorkspaceDTO updateWorkspace(WorkspaceDTO ws) 
	        throws ResourceNotFoundException, EtagNoMatchException,
	        HibernateException;	

	public ProjectDTO createProject(String workspaceId, String name, String version,
			String description, String userName, ProjectType projectType, Long eTag)
					throws ResourceNotFoundException, HibernateException;

	public ProjectDTO createProject(ProjectDTO project)
			throws ResourceNotFoundException, HibernateException;

	public List<ProjectDTO> getAllProjectsByWorkspace(String workspaceId)
			throws HibernateException;

	public List<ProjectDTO> getProjectsByVersionAndTypeInWorkspace(String workspaceId, ProjectType projectType, String version) 
			throws HibernateException, ResourceNotFoundException;

	public List<ProjectDTO> getProjectsByTypeInWorkspace(String workspaceId, ProjectType projectType)
			throws HibernateException, ResourceNotFoundException;

	public ProjectDTO getProjectById(String projectId)
			throws ResourceNotFoundException, HibernateException;

	public ProjectDTO getProjectById(String workspaceId, String projectId)
			throws ResourceNotFoundException, HibernateException;

	public ProjectDTO getProjectByNameAndVersion(String workspaceId, String name, String version)
			throws HibernateException;

	public List<ProjectDTO> getAllVersionsOfServiceProjectByName(String workspaceId, String name)
			throws HibernateException;

	public ProjectDTO getProjectByNameVersionAndType(String name,
			String version, String userName, ProjectType projectType)
					throws HibernateException;
	
	public ProjectDTO getProjectByArtifactId(String workspaceId, int artifactId) 
            throws ResourceNotFoundException, HibernateException;	

	/**
	 * Overload without an etag parameter. The three-argument form takes a String eTag and also
	 * lists ResourceNotFoundException.
	 */
	public void deleteProject(String workspaceId, String projectId)
			throws EtagNoMatchException, HibernateException;

	public void deleteProject(String workspaceId, String projectId, 
			String eTag)
					throws EtagNoMatchException, HibernateException,
					ResourceNotFoundException;

	public ProjectDTO updateProject(String workspaceId, String projectId, String name,
			String version, ProjectType projectType, Long eTag)
					throws ResourceNotFoundException, EtagNoMatchException,
					HibernateException;
	
	public ProjectDTO updateProject(ProjectDTO project) 
	        throws ResourceNotFoundException, EtagNoMatchException,
	        HibernateException;

	public void changeProjectWorkspace(String workspaceId,
			String projectId, String newWorkspaceId, Long etag)
					throws ResourceNotFoundException, EtagNoMatchException,
					HibernateException;

	public String createArtifactBlob(ArtifactBlobDTO artifactBlob)
			throws ResourceNotFoundException, HibernateException;

	public ArtifactBlobDTO getArtifactBlobByRef(String blobRef)
			throws ResourceNotFoundException, HibernateException;

	public ArtifactBlobDTO updateArtifactBlob(String blobRef, ArtifactBlobDTO artifactblob)
			throws ResourceNotFoundException, HibernateException;

	public void deleteArtifactBlob(String blob)
			throws ResourceNotFoundException, HibernateException;

	public void deleteArtifactBlobsOrphaned(String tenantName)
			throws HibernateException;

	public byte[] fetchArtifactBlob(ArtifactDTO artifact)
            throws ResourceNotFoundException, HibernateException;	

	public List<ArtifactDTO> createOrUpdateArtifacts(List<ArtifactDTO> artifacts)
            throws HibernateException, ResourceNotFoundException, EtagNoMatchException;	

	public ArtifactDTO createArtifact(ArtifactDTO artifact)
			throws HibernateException, ResourceNotFoundException;

	/**
	 * Overloaded by arity: this form takes only a project id, and the two-String form adds a
	 * workspace id in front.
	 */
	public List<ArtifactDTO> getAllArtifactsByProject(String projectId)
			throws HibernateException, ResourceNotFoundException;
	
	public List<ArtifactDTO> getAllArtifactsByKey(String tenantName, String artifactKey)
            throws HibernateException, ResourceNotFoundException;
	public List<ArtifactDTO> getAllArtifactsByProject(String workSpaceId, String projectid)
			throws HibernateException, ResourceNotFoundException;

	public List<ArtifactDTO> getAllArtifactsByWorkspace(String tenantName, ArtifactType artifactType,
			String projectName, String projectVersion)
					throws HibernateException, ResourceNotFoundException;

	public List<ArtifactDTO> getArtifacts(String tenantName, String projectName,
			ArtifactType artifactType, String artifactKey, String version)
            throws HibernateException, ResourceNotFoundException;	

	public List<ArtifactDTO> getArtifactsByTypeInProject(String projectid,
			ArtifactType artifactType) throws HibernateException, ResourceNotFoundException;

	public List<ArtifactDTO> getArtifactsByType(String workspaceId,
			String projectName, String artifactType) throws HibernateException,
			ResourceNotFoundException;

	public List<ArtifactDTO> getArtifactsByKeyInProject(String projectid,
			String artifactKey) throws HibernateException, ResourceNotFoundException;

	/**
	 * The three- and four-String overloads are chosen by argument count alone, with version as the
	 * fourth argument. Every parameter is a String, so swapped arguments still compile.
	 */
	public List<ArtifactDTO> getArtifactsByKey(String tenantName,
			String projectName, String artifactKey)
					throws HibernateException;
	
	public List<ArtifactDTO> getArtifactsByTypeAndValue(String workspaceId, String artifactType, String artifactValue)
			throws HibernateException;
	
	public List<ArtifactDTO> getArtifactsByKey(String tenantName, String projectName, String artifactKey, String version)
            throws HibernateException;	
	
	/**
	 * Same arity rule as getArtifactsByKey: adding a fourth String selects the version-taking
	 * overload.
	 */
	public List<ArtifactDTO> getArtifactsByKeyStartsWith(String tenantName, String projectName, String artifactKeyPrefix)
            throws HibernateException, ResourceNotFoundException;	

	public List<ArtifactDTO> getArtifactsByKeyStartsWith(String tenantName,
			String projectName, String artifactKeyPrefix,
			String version)
					throws HibernateException, ResourceNotFoundException;

	public List<ArtifactDTO> getArtifactsByTypeAndValueAndPartialKey(String tenantName,
			String projectName,
			String artifactType, String artifactValueContainsStr,
			String artifactKeyStartsWithStr)
					throws HibernateException,ResourceNotFoundException;

	public ArtifactDTO getArtifactById(String workspaceId, String project, int artifactId)
			throws HibernateException, ResourceNotFoundException;

	public ArtifactDTO getArtifactById(String projectId, int artifactId)
			throws ResourceNotFoundException, HibernateException;

	/**
	 * Three deleteArtifact overloads exist. This one identifies the artifact by project id and an
	 * int artifactId. The others take String names plus an int eTag, and one of them also takes a
	 * String artifactType.
	 */
	public void deleteArtifact(String projectId, int artifactId)
			throws EtagNoMatchException, HibernateException;

	/**
	 * No checked exceptions are declared, so implementations can only throw unchecked ones, and
	 * callers are not forced into a try block.
	 */
	public int deleteArtifacts(String projectId, ArtifactType artifactType, String artifactKey);

	public int deleteArtifacts(String tenantName,
			String projectName, ArtifactType artifactType,
			String version) throws HibernateException,
					ResourceNotFoundException, Exception;

	/**
	 * The int eTag sits after three Strings, and a misplaced String argument among those three
	 * still compiles.
	 */
	public void deleteArtifact(String tenantName, String projectName,
			String key, int eTag)
					throws EtagNoMatchException, HibernateException,
					ResourceNotFoundException;

	public int deleteArtifactsByType(String tenantName, String projectName, 
			ArtifactType artifactType) throws HibernateException, Exception;

	public ArtifactDTO updateArtifact(ArtifactDTO artifact)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException;

	/**
	 * Takes two tag parameters, an int eTag and a Long etag. An int literal such as 5 will not
	 * compile in the Long slot, because Java does not widen and then box. Pass 5L or a Long value.
	 */
	public void changeArtifactProject(String tenantName,
			int eTag, String newProjectId, Long etag)
					throws ResourceNotFoundException, EtagNoMatchException,
					HibernateException;

	public ConfigurationDTO createConfiguration(String workSpaceId, String projectId,
			String name, String type, String description, String tag, Long eTag)
					throws ResourceNotFoundException, HibernateException;

	public ConfigurationDTO createConfiguration(ConfigurationDTO config)
			throws ResourceNotFoundException, HibernateException;

	public List<ConfigurationDTO> getAllConfigurationsByProject(
			String projectId) throws HibernateException,
			ResourceNotFoundException;

	public ConfigurationDTO getConfigurationById(int configurationId)
			throws ResourceNotFoundException, HibernateException;

	public void deleteConfiguration(String projectId, int configurationId)
			throws EtagNoMatchException;

	public ConfigurationDTO updateConfiguration(String workSpaceId, int configurationId,
			String projectId, String name, String type, String description,
			String tags, Long eTag) throws ResourceNotFoundException, EtagNoMatchException;

	public ConfigurationDTO updateConfiguration(ConfigurationDTO config)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException;

	/**
	 * Same parameter shape as changeArtifactProject: an int eTag and then a Long etag, each in its
	 * own position.
	 */
	public void changeConfigurationProject(String tenantName,
			int eTag, String newProjectId, Long etag)
					throws ResourceNotFoundException, EtagNoMatchException,
					HibernateException;

	public PublishStatusDTO createPublishStatus(PublishStatusDTO pubStatus)
			throws ResourceNotFoundException, HibernateException;

	public List<PublishStatusDTO> getAllPublishStatusByProject(
			String tenantName) throws HibernateException, ResourceNotFoundException;

	public PublishStatusDTO getPublishStatusById(int pubStatusId)
			throws ResourceNotFoundException, HibernateException;

	public List<PublishStatusDTO> getPublishStatus(String workSpaceId, String projectName,
			PublishStatusType statusType) throws ResourceNotFoundException,
					HibernateException;

	public void deletePublishStatus(String projectId, int pubStatusId)
			throws EtagNoMatchException, HibernateException;

	public PublishStatusDTO updatePublishStatus(PublishStatusDTO pubStatus)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException;

	public TenantMetadataDTO createTenantMetadata(TenantMetadataDTO tmd)
			throws Exception;

	public List<TenantMetadataDTO> getAllTenants(String accountGuid)
			throws HibernateException;

	public TenantMetadataDTO getTenantByName(String tenantName)
			throws ResourceNotFoundException, HibernateException;

	public TenantMetadataDTO updateTenant(TenantMetadataDTO tenant)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException;

	public void deleteTenantByName(String tenantName, String eTag)
			throws EtagNoMatchException, HibernateException, ResourceNotFoundException;

	public PropertyDTO createProperty(PropertyDTO prop)
			throws HibernateException, Exception;

	public List<PropertyDTO> createPropertyList(List<PropertyDTO> prop)
			throws HibernateException, Exception;

	public PropertyDTO getPropertyByName(String tenantName, String propertyName)
			throws ResourceNotFoundException, HibernateException;

	public List<PropertyDTO> getTenantProperties(String tenantName)
			throws HibernateException;

	/**
	 * IllegalArgumentException is unchecked, so listing it here does not oblige callers to catch
	 * it.
	 */
	public PropertyDTO updateProperty(PropertyDTO prop)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException, IllegalArgumentException;

	public void deletePropertyByName(String tenantName, String propertyName, String eTag)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException;
	
    /**
     * The throws clause is Exception alone, so callers must handle Exception for any failure. The
     * JSONArray is passed as an org.json value.
     */
    ProjectDTO createServiceWithDefaultEndpoint(String workspaceId, ProjectType projectType,
            String name, String version, String description, String userName,
            byte[] icon, String host, JSONArray attributes, Long eTag) throws Exception; 
	
    void updateServiceWithDefaultEndpoint(ProjectDTO project, ArtifactDTO oldArtifact, String name,
            byte[] icon, String host, JSONArray attributes, Long eTag) throws Exception;	
			
	ProjectDTO updateServiceWithDefaultEndpoint(String workspaceId, String projectId, String name,
            String version, String description, byte[] icon, String host,
            JSONArray properties, ProjectType projectType, Long etag)
            throws Exception;
	
    /**
     * The endpoint properties parameter is declared as HashMap, not Map. A caller holding another
     * Map type must copy it into a HashMap first.
     */
    ProjectDTO createServiceWithEndpoints(String workspaceId, ProjectType projectType,
             String name, String version, String description, String userName,
     		List<Endpoint> endpoints, HashMap<String, Object> desktopServerEndpointProperties, JSONArray attributes, Long eTag) throws Exception;	
	
	/**
	 * Same HashMap requirement for the endpoint properties as createServiceWithEndpoints. Note
	 * that version comes after projectType here, not before it.
	 */
	ProjectDTO updateServiceWithEndpoints(String workspaceId, String projectId, String name,
            ProjectType projectType, String version,
            String description, List<Endpoint> endpoints, HashMap<String, Object> desktopServerEndpointProperties,
            JSONArray attributes,  Long etag) throws Exception;
	
    ProjectDTO createOrchestrationService(String workspaceId, String name,
            String version, String description, JSONArray attributes,
            ProjectType projectType, Long etag) throws HibernateException,
            ResourceNotFoundException, JSONException, Exception;	
	
    /**
     * Several specific exceptions are listed, but Exception is in the clause too, so callers still
     * have to handle Exception.
     */
    ProjectDTO updateOrchestrationService(String workspaceId, String projectId,
            String name, String description, JSONArray attributes,
            ProjectType projectType, Long etag) throws HibernateException,
            ResourceNotFoundException, JSONException, IOException, EtagNoMatchException, ResourceExistsException, Exception;	
	   
    ProjectDTO cloneService(String workspaceId, String projectId, String name, String version,
            String description, String userName, ProjectType projectType,
            Long etag) throws HibernateException, ResourceNotFoundException; 
	   
	ArtifactDTO updateObjectInObjectService(String workspaceId, String projectId,
            String objectName, Entity userObject, Long eTag) 
            throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;
	
    void deleteObjectInObjectService(String workspaceId, String projectId,
             String objectName) throws HibernateException, CustomException, Exception; 
    
    List<ArtifactDTO> importObjectsToObjectService(String tenantName, String projectId,
            List<Entity> entities, Long eTag) throws ResourceNotFoundException,
            HibernateException, Exception;  
    
    List<FieldMappingDTO> getFields(String tenantName, String objectName,
            String verb) throws ResourceNotFoundException, HibernateException,
            Exception;    
    
    FieldMappingDTO getFieldById(String tenantName, String objectName,
            String verb, String fieldId) throws ResourceNotFoundException, HibernateException, Exception;     

    ArtifactDTO createOperation(String workspaceId, String projectId,
            String name, InputStream jsFile, String key, String type, Long eTag)
            throws Exception;        
 
	ArtifactDTO updateOperation(String tenantName, String projectId,
	        			String oprName, String key, String type,
	        			InputStream jsFile, String endpointId, String fileName, 
	        			Long eTag) throws Exception; 

	ProjectDTO createApp(String workspaceId, String name, AppMeta appMeta, byte[] icon, Long eTag)
	                    throws HibernateException, ResourceNotFoundException;

	ProjectDTO updateApp(String tenantName, String projectId, ProjectDTO project,  AppMeta app, byte[] icon, Long eTag)
	                    throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	void deleteArtifact(String tenantName, String projectName, String artifactType,
	            String artifactKey, int eTag) throws EtagNoMatchException,
	            HibernateException, ResourceNotFoundException;

	/**
	 * Both tags are boxed, an Integer eTag and a Long et, so either one can be passed as null at
	 * the call site.
	 */
	void deleteOperation(String tenantName, String projectName,
	            String endpointId, Integer eTag,
	            String artifactKey, Long et) throws Exception;

	void deleteSyncService(String tenantName, String projectName, String artifactName)
	            throws HibernateException, ResourceNotFoundException,
	            EtagNoMatchException, Exception;

	ConfigurationProfileDTO createConfigurationProfile(String tenantName, String projectName,
	        String name, String type, String description, String tags, Long eTag)
	            throws HibernateException, ResourceNotFoundException;

    List<ConfigurationProfileDTO> getConfigurationProfiles(String tenantName, String projectName,
            String artifactType, String artifactKey, String version)
                throws HibernateException, ResourceNotFoundException;

    ConfigurationProfileDTO getConfigurationProfileById(String tenantName, String id)
            throws ResourceNotFoundException, HibernateException;

	ConfigurationProfileDTO updateConfigurationProfile(String tenantName,
	        String projectName, String id, String name, String type, String description,
	        String tags, Long eTag) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	void deleteConfigurationProfile(String tenantName, String projectName, String id)
	        throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * keepOldArtifacts is a boxed Boolean, so null can be passed. ignoreEntryList must be an
	 * ArrayList, so a List of another type needs copying first.
	 */
	ProjectDTO importApp(String workspaceId, String name,
			String userName, String type, ZipFile file,
			FilePathTree folderStructure, Boolean keepOldArtifacts,
			ArrayList<String> ignoreEntryList, String desc, Long etag)
			throws HibernateException, IOException, ResourceNotFoundException,
			EtagNoMatchException, CustomException, Exception;
	
	/**
	 * No checked exceptions are declared, so this can be called without a try block.
	 */
	ArtifactDTO createArtifactDTO(String name, String projectId,
            String artifactKey, String tenantName, ArtifactType artifactType,
            byte[] content, String version, Long etag); 
	
    /**
     * requestOptions is declared as HashMap<String, String>, not Map. upgrade is a primitive
     * boolean, so it cannot be null.
     */
    ArtifactDTO linkServiceToApp(String workspaceId, String projectId, String appProjectId,
            ArtifactKeys keys, Long eTag, boolean upgrade, String version, HashMap<String, String> requestOptions) 
            throws ResourceNotFoundException, HibernateException,  ConstraintViolationException, Exception; 
	
	ArtifactDTO getArtifactByArtifactValueInProject(String workspaceId, String projectId, String artifactValue) 
            throws HibernateException, ResourceNotFoundException;
	
    ProjectDTO cloneOrchService(String workspaceId, String projectId, String name, String version,
            String description, String userName, Long etag)
            throws HibernateException, ResourceNotFoundException, Exception;
	
	TenantEncKeysDTO createTenantEncKeysObject(TenantEncKeysDTO tenantEncKeysObj) 
            throws HibernateException, ResourceNotFoundException;
	
	TenantEncKeysDTO getTenantEncKeyByWorkspaceId(String tenantName) 
            throws ResourceNotFoundException, HibernateException;
	
	
	void deleteTenantEncKey(String tenantName, String eTag) 
            throws ResourceNotFoundException, EtagNoMatchException, HibernateException; 
	   
    EntityTypeDTO createEntity(String tenantName, String projectId, Entity e,
            Long eTag) throws HibernateException, ResourceNotFoundException,
            IllegalOperationException, JsonParseException, JsonMappingException,
            IOException, EtagNoMatchException;   
	
	EntityTypeDTO updateEntity(String tenantName, String projectId, String entityId,
            String entityName, Entity e, Long eTag) throws HibernateException,
            ResourceNotFoundException, EtagNoMatchException, JsonParseException, JsonMappingException, IOException;	
	
    void deleteEntityByName(String tenantName, String projectName,
             String tablename, String eTag)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException;
    
    List<EntityTypeDTO> getAllEntities(String tenantName, String projectName)
            throws HibernateException, JSONException, JsonParseException,
            JsonMappingException, IOException, ResourceNotFoundException;    
	
	EntityTypeDTO getEntityById(String tenantName,String projectName, String id)
            throws HibernateException, ResourceNotFoundException,
            JSONException, JsonParseException, JsonMappingException, IOException;
	
    /**
     * The result is keyed by the Entity instances passed in, so lookups in the returned map go
     * through Entity's equals and hashCode.
     */
    Map<Entity, EntityTypeDTO> createEntities(String tenantName, String projectId,
            List<Entity> entities, Long et) throws HibernateException,
            ResourceNotFoundException, JsonParseException, JsonMappingException,
            IOException, EtagNoMatchException; 
    
    void deleteEntity(String tenantName, String tablename, String id, String eTag)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException;    
    
    List<FieldMappingDTO> createOrUpdateFields(String workspaceId, String projectId,
            String fieldId, String fieldName, List<Field> fieldList, Long eTag)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException, JSONException, IOException;  
    
    List<FieldMappingDTO> createOrUpdateFields(String tenantName, String projectId,
            String fieldId, List<Field> fieldList, Long eTag)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException, IOException;  
    
    /**
     * eTag is a primitive long. Passing a null Long unboxes at the call site and throws
     * NullPointerException before the implementation runs.
     */
    void deleteFieldById(String workspaceId, String projectId, String entityName,
            String fieldTypeName, long eTag) throws HibernateException,
            ResourceNotFoundException, EtagNoMatchException, JSONException,
            IOException;
    
    EntityRelationshipDTO createRelationship(String tenantName, String projectName,
            String objectName, Relationship relationship, Long eTag)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException;   
    
    EntityRelationshipDTO updateRelationship(String tenantName, String projectName,
            String Op1, String Id, Relationship r, Long etag)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException;    
    
    void deleteRelationshipById(String tenantName, String projectName,
            String op1, String tablename) throws HibernateException,
            ResourceNotFoundException, EtagNoMatchException;  
    
    EntityRelationshipDTO getRelationshipById(String tenantName, String projectName,
            String entityName, String relationShipName)
            throws HibernateException, ResourceNotFoundException,
            EtagNoMatchException;  
    
    List<EntityRelationshipDTO> getRelationships(String tenantName, String projectName,
            String tablename) throws HibernateException,
            ResourceNotFoundException, EtagNoMatchException;    
    
    Map<String, VerbDefinition> createOrUpdateObjectVerbs(String tenantName, String projectId,
            String entityName, Map<String, VerbDefinition> verbs, Long eTag)
            throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;
       
    Map<String, VerbDefinition> getObjectVerbs(String tenantName, String projectName,
            String objectName)
        throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;
    
    VerbDefinition getObjectVerbByName(String tenantName, String objectName, String projectId,
            String verb)
            throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;       
    
    void deleteObjectVerbByName(String tenantName, String objectName, String projectId,
             String verb) throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;      
    
    /**
     * eTag is a primitive long, unlike createOrUpdateObjectVerbs, which takes a Long. A null Long
     * passed here throws NullPointerException on unboxing.
     */
    VerbDefinition createOrUpdateObjectVerb(String tenantName, String projectId,
             String entityName, String verbName, VerbDefinition verb, long eTag)
                 throws ResourceNotFoundException, HibernateException,
                 ConstraintViolationException, Exception;
    
    /**
     * Primitive long eTag: a null Long argument throws NullPointerException at the call site.
     */
    FieldMappingDTO updateField(String tenantName, String projectId,
            String objectName, String key, String type, Field field, long eTag)
            throws ResourceNotFoundException, HibernateException,
            ConstraintViolationException, Exception;    
    
    /**
     * Primitive long eTag, so callers holding a Long must be sure it is non-null.
     */
    void createOrUpdateCommonMappings(String tenantName, String projectId,
             String objectName, List<CommonMappingDTO> commonMappingList, long eTag)
            throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;
 
    List<CommonMappingDTO> getCommonMappings(String tenantName, String projectId,
            String objectId)
        throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception;
    
    void splitSyncService(String tenantName, String projectId, SyncConfiguration syncConfig, ArtifactDTO artifact, Long eTag)
            throws CustomException, JsonGenerationException,
            JsonMappingException, IOException, Exception;

    /**
     * ArtifactTypeId is a boxed Integer and may be passed as null. updateSyncScope and
     * deleteSyncScope take a primitive int in the same role.
     */
    ArtifactDTO createSyncScope(String tenantName, String projectName,
            String scopeName, String scopeDescription, Integer ArtifactTypeId,
            String userName, Long eTag) throws HibernateException,
            ResourceNotFoundException, ResourceExistsException, JSONException,
            IOException, Exception;
    
    ArtifactDTO createSyncScopeMetaArtifact(String tenantName,
            String projectName, SyncConfigMeta syncServiceConfig, Long etag)
            throws HibernateException, ResourceNotFoundException,
            ResourceExistsException, JSONException, IOException, Exception;
    
    
    /**
     * artifactTypeId is a primitive int and etag a primitive long, so neither accepts null. A null
     * Long or Integer argument throws NullPointerException on unboxing.
     */
    ArtifactDTO updateSyncScope(String workspaceId, String projectId,
            String scopeDescription, String ScopeName, String tag, String key,
            int artifactTypeId, String userName, long etag)
            throws HibernateException, ResourceNotFoundException, ResourceExistsException, JSONException, EtagNoMatchException, IOException, Exception;
    
    /**
     * artifactTypeId is a primitive int, unlike the boxed Integer taken by createSyncScope.
     */
    void deleteSyncScope(String workspaceId, String projectId, String scopeName,
            int artifactTypeId) throws HibernateException,
            ResourceNotFoundException, EtagNoMatchException, JSONException, Exception;    
    
    String createOrUpdateSyncDatasourceArtifact(String workspaceId,
            String projectId, String artifactType, String dsName, Long eTag)
            throws Exception;    
    
    /**
     * serviceName is typed Integer here, so a String will not compile in that slot. add is a
     * primitive boolean.
     */
    boolean linkDatasourceToSyncScope(String tenantName, String projectId,
            String scopeVersion, String scopeName, Integer serviceName,
            boolean add, Long etag) throws Exception;    

}
