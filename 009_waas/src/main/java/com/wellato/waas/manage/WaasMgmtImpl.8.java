package com.wellato.waas.manage;
import com.wellato.api.auth.exceptions.EncryptionDecryptionException;
import com.wellato.sd.entity.CustomException;
import com.wellato.sd.entity.Endpoint;
import com.wellato.sd.entity.Entity;
import com.wellato.sd.entity.Field;
import com.wellato.sd.entity.Relationship;
import com.wellato.waas.ArtifactType;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.db.entity.autogen.Artifacts;
import com.wellato.waas.db.entity.autogen.EntityRelationship;
import com.wellato.waas.db.entity.autogen.EntityType;
import com.wellato.waas.db.entity.autogen.FieldMapping;
import com.wellato.waas.db.entity.autogen.RelationshipKeys;
import com.wellato.waas.db.entity.autogen.TenantEncKeys;
import com.wellato.waas.db.entity.autogen.TenantEncKeysId;
import com.wellato.waas.db.entity.autogen.Workspaces;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.CommonMappingDTO;
import com.wellato.waas.manage.dto.EntityRelationshipDTO;
import com.wellato.waas.manage.dto.EntityTypeDTO;
import com.wellato.waas.manage.dto.FieldMappingDTO;
import com.wellato.waas.manage.dto.RelationshipKeysDTO;
import com.wellato.waas.manage.dto.TenantEncKeysDTO;
import com.wellato.waas.manage.exceptions.EncryptionTypeNotSupportedException;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.manage.util.CustomTransaction;
import com.wellato.waas.manage.util.WaasLibHelper;
import com.wellato.waas.services.IArtifactsService;
import com.wellato.waas.services.IEntityService;
import com.wellato.waas.services.ITenantEncKeyService;
import com.wellato.waas.services.IWorkspaceService;

import flexjson.JSONSerializer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.hibernate.HibernateException;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component that creates object-service entities with their fields and relationships, and
 * builds the artifact DTOs for endpoints, service config, objects and common mappings.
 */
@Component
public class WaasMgmtImpl implements IWaasMgmt{

	@Autowired
	private IWorkspaceService workspaceService;
	
	@Autowired
	private IArtifactsService artifactService;
	
	@Autowired
	private ITenantEncKeyService tenantEncKeyService;
	
	@Autowired
	private IEntityService	entityService;
	
	/**
	 * Null input returns null and an empty list returns an empty map. Entities that already exist
	 * are left out of the result, but their relationships are still created.
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public Map<Entity, EntityTypeDTO> createEntities(String workspaceId, String objectServiceId,
			List<Entity> entities,Long owner) 
			throws HibernateException, ResourceNotFoundException, 
			JsonParseException, JsonMappingException, IOException, EtagNoMatchException {
		if (entities == null)
		{
			return null;
		}
		Map<Entity, EntityTypeDTO> objects = new HashMap<>();
		List<Entity> objectsWithRelationships = new ArrayList<>();
		// The first pass creates every entity in the list before any relationship is created. This
		// way a relationship can name a target object that appears later in the same list.
		for (Entity entity : entities) {
			// This must be set before the existence check, which looks the entity up by
			// entity.getProjectId().
			entity.setProjectId(objectServiceId);
			EntityTypeDTO entityType = createEntityWithoutRelationships(workspaceId, objectServiceId, entity,owner);
			if (entityType != null) {
				objects.put(entity, entityType);
			}
			if (entity.getRelationships() != null && !entity.getRelationships().isEmpty()) {
				objectsWithRelationships.add(entity);
			}
		}
		for (Entity objectWithRelationship : objectsWithRelationships) {
			List<EntityRelationshipDTO> relationships = createRelationships(workspaceId, objectServiceId, objectWithRelationship,owner);
			// Only relationships created by this call come back, so an empty list leaves the DTO's
			// relationships untouched.
			if (!relationships.isEmpty()) {
				EntityTypeDTO newlyCreatedEntity = objects.get(objectWithRelationship);
				// This is null when the entity already existed and was skipped in the first pass.
				if(newlyCreatedEntity != null) {
					newlyCreatedEntity.setRelationships(relationships);
				}
			}
		}
		return objects;
	}
	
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
	 * An existing key row for the workspace is reused, and its key id is kept even if the DTO
	 * carries a different one. The composite id and workspace are set only when no row exists.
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
			
			// These fields, etag included, are copied from the DTO whether the row was found or
			// newly built.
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
		// The id was cleared just above, so the encrypted content never holds it. This also
		// changes the caller's endpoint.
		byte[] encryptedContent = WaasLibHelper.encryptData(this, workspaceId, getSerializedString(endpoint));
		// This runs after serialization. A blank name becomes "default" in the meta and on the
		// endpoint, but not in the encrypted content.
		String endpointMetaString = getEndpointMetadata(endpoint);
		
		endpointArtifact.setArtifactBlobvalue(encryptedContent);
		endpointArtifact.setMeta(endpointMetaString);
		// Key, type, scope and creator are set only on create, so an update keeps the stored
		// artifact's identity.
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
	
	private ArtifactDTO buildCommonMappingArtifact(String workspaceId, 
												  String projectId,
												  String objectArtifactId, 
												  ArtifactDTO commonMappingArtifact, 
												  List<CommonMappingDTO> commonMappings,Long owner
												  ) {
		
		// A null artifact means none exists yet, and the key is derived from the object artifact
		// id.
		if (commonMappingArtifact == null){
			commonMappingArtifact = new ArtifactDTO();
			commonMappingArtifact.setWorkspaceId(workspaceId);
			commonMappingArtifact.setProjectId(projectId);
			commonMappingArtifact.setArtifactKey(WaasLibHelper.getObjectCommonMappingArtifactKey(objectArtifactId));
			commonMappingArtifact.setArtifactType(ArtifactType.KONY_ARTIFACT_BLOB_REF);
			commonMappingArtifact.setCreatedBy(owner);
		}
		// A null mapping list stores a null blob.
		byte[] content = getSerializedString(commonMappings);
		commonMappingArtifact.setArtifactBlobvalue(content);
		commonMappingArtifact.setMeta("{}");
		commonMappingArtifact.setUpdatedBy(owner);
		
		//commonMappings artifact is stored unencrypted
		commonMappingArtifact.setTenantKeyEncrypted(false);
		
		return commonMappingArtifact;
	}
	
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
		// A string artifact holds its value in artifactValue, not in the blob.
		serviceConfigArtifact.setArtifactValue(config);
		serviceConfigArtifact.setUpdatedBy(owner);
		
		//service config artifact is stored unencrypted
		serviceConfigArtifact.setTenantKeyEncrypted(false);
		
		return serviceConfigArtifact;
	}
	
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
	 * A null object gives null. Excluding "*.class" keeps Java class names out of the JSON, and
	 * deepSerialize also walks nested collections. The bytes use the platform default charset.
	 */
	public static <T> byte[] getSerializedString(T object) {
		if (object == null) {
			return null;
		}
		String serializedString = new JSONSerializer().exclude("*.class").deepSerialize(object);
		return serializedString.getBytes();
	}	

	public static String getEndpointMetadata(Endpoint endpoint) throws JSONException {
		JSONObject endpointMetaObject = new JSONObject();
		endpointMetaObject.put("type", endpoint.getType());
		endpointMetaObject.put("url", endpoint.getUrl());
		// This fills in a blank name on the endpoint itself as well as in the meta.
		if(StringUtils.isBlank(endpoint.getName())) {
			endpoint.setName("default");
		}
		endpointMetaObject.put("name", endpoint.getName());
		return endpointMetaObject.toString();
	}
	
	private List<EntityRelationshipDTO> createRelationships(String workspaceId, String projectId, Entity entity,Long owner) throws ResourceNotFoundException {
		EntityRelationship relationship = null;
		List<EntityRelationshipDTO> relationships = new ArrayList<>();
		for (Relationship relation : entity.getRelationships()) {
			// The source is always the owning entity's name, whatever the request carried.
			relation.setSourceObject(entity.getName());//source object is set manually before creating relationships
			relationship = entityService.getRelationship(workspaceId, projectId, relation.getSourceObject(),
														 relation.getTargetObject(), relation.getName());
			// A relationship that already exists is skipped and not returned.
			if(relationship != null) {
				continue; //do not recreate relations if already exists
			}
			relationship = entityService.createRelationship(workspaceId, projectId, relation, owner);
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
	
	private EntityTypeDTO createEntityWithoutRelationships(String workspaceId, String objectServiceId, Entity entity, Long owner)
			throws ResourceNotFoundException, JsonParseException, JsonMappingException, IOException, HibernateException, EtagNoMatchException {
			// Only missing entities are created. An existing name returns null and its fields are
			// not touched.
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
					// Keyed by field name, so with duplicate names the last created field wins.
					// The list returned follows HashMap order, not input order.
					Map<String,FieldMappingDTO> fieldMappings = new HashMap<>();
					for (Field field : entity.getFields()) {
						fieldMapping = entityService.createField(workspaceId, objectServiceId, entityType.getId(), field,owner);
						if (fieldMapping != null) {
							fieldMappings.put(fieldMapping.getName(), new FieldMappingDTO(fieldMapping));
						}
					}
					// The entity is updated only when at least one field was created.
					if(!fieldMappings.isEmpty()) {
						entityTypeDTO.setFields(new ArrayList<FieldMappingDTO>(fieldMappings.values()));
						// Only the two entries below are carried into the entity's properties.
						HashMap<String, Object> objectInterfaceProperties = new HashMap<>();
						HashMap<String, Object> softDeleteFlagFieldInfo = (HashMap<String, Object>) entity.getEntityProperties()
																								.get("SoftDeleteFlagField");
						if (softDeleteFlagFieldInfo != null) {
							String softDeleteFlagFieldName = (String) softDeleteFlagFieldInfo.get("Name");
							FieldMappingDTO softDeleteFlagField = fieldMappings.get(softDeleteFlagFieldName);
							String softDeleteFlagFieldId = softDeleteFlagField.getId();
							// The field is referenced by its generated id instead of its name.
							// This rewrites the map inside the caller's entity properties.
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
						entityTypeDTO.setEntityProperties(objectInterfaceProperties);
						entityType = entityService.updateEntity(workspaceId, objectServiceId, entityTypeDTO);
						// The etag is refreshed from the update so the DTO matches the stored
						// version.
						entityTypeDTO.setEtag(entityType.getEtag());
					}
				}
				return entityTypeDTO;
			}
	}
	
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
	
	private List<EntityRelationshipDTO> createEntityRelations(Set<EntityRelationship> relationships) throws HibernateException, ResourceNotFoundException {
		List<EntityRelationshipDTO> entityRelations = new ArrayList<EntityRelationshipDTO>();
		EntityRelationshipDTO relationship = null;
		for (EntityRelationship relationshipObject : relationships) {
			// The referenced entity is reported as the source and the referencing entity as the
			// target. This matches the argument order used in createRelationships.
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
	 * entityProperties must not be null. A missing "backendMeta" leaves the key out, because
	 * JSONObject.put with null removes it.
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
	 * "%" stands in for the object id and the verb is empty. The result is
	 * OBJECT_KEY/%/OPERATION/, a partial key that covers every object in the service.
	 */
	public String getWildCardVerbMappingArtifactKey(){
		return getObjectVerbMappingArtifactKey("%", "");
	} 
	 
	/**
	 * For example, object artifact id "42" and verb "get" give OBJECT_KEY/42/OPERATION/get.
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
	
	private void deleteStaleObjectOperationArtifacts(
			String workspaceId,
			String objectServiceId,
			String objectArtifactId,
			List<String> artifactKeysOfVerbsBeingDeleted) throws HibernateException, NumberFormatException, EtagNoMatchException, ResourceNotFoundException, CustomException
	{
		// Get all the verb mapping artifacts within the object service 
		String verbMappingArtifactKey = getWildCardVerbMappingArtifactKey();
		// Mappings of all objects in the service are counted. An operation also used by another
		// object's verbs therefore keeps a count above the deleted count and survives.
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
		
		// A null list means every verb of the object is being deleted. An empty list means none
		// is.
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
				// Operation ids come from the mapping's artifact value and must parse as an int.
				// The null etag deletes without a version check.
				artifactService.deleteArtifactById(null /*etag*/, Integer.parseInt(operationId));
			}	
		}
	}
	
	private boolean isVerbMappingBelongsToObject(Artifacts verbMappingArtifact,String objectArtifactId) {
		// The empty verb leaves a trailing slash, so object "4" does not match keys of object
		// "42".
		String verbMappingPrefix = getObjectVerbMappingArtifactKey(objectArtifactId,"");
		return verbMappingArtifact.getArtifactKey().startsWith(verbMappingPrefix);
	}
	
}
