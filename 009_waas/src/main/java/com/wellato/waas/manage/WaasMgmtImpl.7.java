package com.wellato.waas.manage;
import com.wellato.sd.entity.Entity;
import com.wellato.sd.entity.Field;
import com.wellato.sd.entity.Relationship;
import com.wellato.waas.db.entity.autogen.EntityRelationship;
import com.wellato.waas.db.entity.autogen.EntityType;
import com.wellato.waas.db.entity.autogen.FieldMapping;
import com.wellato.waas.db.entity.autogen.RelationshipKeys;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.CommonMappingDTO;
import com.wellato.waas.manage.dto.EntityRelationshipDTO;
import com.wellato.waas.manage.dto.EntityTypeDTO;
import com.wellato.waas.manage.dto.FieldMappingDTO;
import com.wellato.waas.manage.dto.RelationshipKeysDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.manage.util.CustomTransaction;
import com.wellato.waas.manage.util.WaasLibHelper;
import com.wellato.waas.services.IEntityService;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.hibernate.HibernateException;
import org.hibernate.exception.ConstraintViolationException;
import org.json.JSONException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component that turns entity-service results into DTOs and keeps each object's
 * common-mapping artifact in step with its fields. Every public operation runs in a
 * CustomTransaction named workspacesglobaldb, so field, relationship and artifact writes made by
 * one call belong to that one transaction.
 */
@Component
public class WaasMgmtImpl implements IWaasMgmt {

    @Autowired
    private IEntityService entityService;

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public EntityTypeDTO updateEntity(String workspaceId, String projectId, String entityId, String etag, Entity entityType, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException, JsonParseException, JsonMappingException, IOException {
        // entityId cannot be blank, throw exception
        if (StringUtils.isBlank(entityId)) {
            // A blank id is reported as a missing resource rather than as invalid input.
            throw new ResourceNotFoundException(EntityTypeDTO.class.getName(), entityId);
        }

        EntityTypeDTO entityDto = convertEntityToDto(projectId, entityId, etag, entityType, owner);

        EntityType entity = entityService.updateEntity(workspaceId, projectId, entityDto);

        // A null result from the service is passed through to the caller as null.
        if (entity == null) {
            return null;
        }

        List<FieldMappingDTO> fieldMappings = new ArrayList<FieldMappingDTO>();
        // The collections are raw, so each element is cast. An element of another type would throw
        // ClassCastException.
        for (Object fieldMapping : entity.getFieldMappingsForEntityTypeId()) {
            fieldMappings.add(new FieldMappingDTO((FieldMapping) fieldMapping));
        }

        List<EntityRelationshipDTO> relationships = new ArrayList<EntityRelationshipDTO>();
        for (Object relationship : entity.getEntityRelationshipsForReferencedEntityId()) {
            relationships.add(new EntityRelationshipDTO((EntityRelationship) relationship));
        }

        EntityTypeDTO object = new EntityTypeDTO(entity);
        // Entity properties are taken from the request DTO, not read back from the stored entity.
        object.setEntityProperties(entityDto.getEntityProperties());
        object.setFields(fieldMappings);
        object.setRelationships(relationships);

        return object;
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public List<CommonMappingDTO> getCommonMappings(String workspaceId, String objectServiceId, String objectArtifactId) throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {
        ArtifactDTO commonMappingArtifact = getCommonMappingArtifact(workspaceId, objectServiceId, objectArtifactId);
        if (commonMappingArtifact == null) {
            // Returns an empty list, never null, when the object has no common-mapping artifact.
            return new ArrayList<CommonMappingDTO>();
        }
        List<CommonMappingDTO> commonMappings = getCommonMappings(commonMappingArtifact);
        return commonMappings;
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public void createOrUpdateCommonMappings(String workspaceId, String objectServiceId, String objectArtifactId, List<CommonMappingDTO> commonMappings, long owner) throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {
        // An empty list skips validation but still falls through to the write below, so it stores
        // an artifact with no mappings, creating one if none exists.
        if (!commonMappings.isEmpty()) {
            List<FieldMappingDTO> fieldsOfObject = getFields(workspaceId, objectServiceId, objectArtifactId);
            Map<String, FieldMappingDTO> nameToFieldMap = new HashMap<String, FieldMappingDTO>();

            for (FieldMappingDTO field : fieldsOfObject) {
                nameToFieldMap.put(field.getName(), field);
            }

            // Each mapping is resolved by source field name. The name must exist on the object,
            // and any field id given must agree with it, or the whole call fails before anything
            // is written.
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
                // Always overwrites the id with the one resolved from the name, so a mapping sent
                // with a blank id is stored with a real one. The delete and rename helpers rely on
                // every stored mapping having a non-null source field id.
                commonMapping.setSourceFieldId(fieldBeingMapped.getId());
            }
        }

        String commonMappingArtifactKey = WaasLibHelper.getObjectCommonMappingArtifactKey(objectArtifactId);
        List<ArtifactDTO> commonMappingArtifacts = getArtifactsByKey(workspaceId, objectServiceId, commonMappingArtifactKey);
        // Only the first artifact found under the key is updated. Any others are left untouched.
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
        // Keyed by the id of the stored field. If two input fields resolve to the same id, the
        // later DTO replaces the earlier one here, while the id list still holds both entries.
        Map<Object, FieldMappingDTO> fieldMappings = new HashMap<Object, FieldMappingDTO>();
        /**
         * Create or update fields on entity
         */
        FieldMapping fieldMapping = null;
        List<Object> createdOrUpdatedFieldsIdList = new ArrayList<Object>();

        for (Field field : fields) {
            fieldMapping = entityService.createOrUpdateField(workspaceId, objectServiceId, entityId, field, field.getEtag(), owner);
            // A field for which the service returns null is left out of the kept-id list, so the
            // next step treats it the same as a field that was not passed.
            if (fieldMapping != null) {
                createdOrUpdatedFieldsIdList.add(fieldMapping.getId());
                fieldMappings.put(fieldMapping.getId(), new FieldMappingDTO(fieldMapping));
            }
        }

        // delete fields that are not passed
        entityService.deleteFieldsNotInList(entityId, createdOrUpdatedFieldsIdList);

        // Uses the same id list as the field delete above. Mappings to deleted fields are
        // therefore dropped, and mappings to kept fields are renamed to match.
        updateOrDeleteCommonMappings(workspaceId, objectServiceId, objectArtifactId, createdOrUpdatedFieldsIdList, fieldMappings, owner);

        return new ArrayList<FieldMappingDTO>(fieldMappings.values());
    }
    
    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public List<FieldMappingDTO> createOrUpdateFields(String workspaceId, String objectServiceId,String entityId, List<Field> fields, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException, IOException {
       
        return createOrUpdateFields(workspaceId, objectServiceId, null, entityId, fields, owner);
       
    }

    /**
     * Reconciles the stored common mappings with the result of a bulk field update. A mapping
     * whose source field id is not in the list is removed. A kept mapping takes the field's
     * current name. The artifact is rewritten only if something changed.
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
                // Never null here, because every id in idsOfCreatedOrUpdatedFields was put into
                // fieldMappings at the same time.
                String fieldName = fieldMappings.get(commonMapping.getSourceFieldId()).getName();
                if (!fieldNameInMapping.equals(fieldName)) {
                    commonMappingsModified = true;
                    commonMapping.setSourceFieldName(fieldName);
                }
            }
        }

        // Skips the rewrite when the stored mappings already match, so an unchanged artifact is
        // not updated.
        if (!commonMappingsModified) {
            // this means existing artifact has everything same. so return as it is
            return;
        }

        commonMappingArtifact = buildCommonMappingArtifact(workspaceId, objectServiceId, objectArtifactId, commonMappingArtifact, commonMappings, owner);
        updateArtifact(commonMappingArtifact);

    }

    /**
     * Removes every mapping whose source field id equals the deleted field's id. For example,
     * stored mappings on fields a, b and a with a deleted leave only b. The artifact is rewritten
     * only if at least one mapping was removed.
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
     * Renames every mapping sourced from the updated field to the field's new name. Mappings are
     * never added or removed here, only renamed.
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

        // The field is updated first, and the stored mapping names are then synced to the name the
        // service returns.
        FieldMapping fieldMapping = entityService.updateField(workspaceId, objectServiceId, entityId, fieldId, field, field.getEtag(), requestPuid);
        FieldMappingDTO fieldMappingDTO = new FieldMappingDTO(fieldMapping);
        updateCommonMapping(workspaceId, objectServiceId, objectId, fieldMappingDTO, requestPuid);
        return fieldMappingDTO;
        
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public EntityRelationshipDTO createRelationship(String workspaceId, String projectId, String entityId, Relationship relationshipInRequest, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
        EntityRelationship relationship = entityService.createRelationship(workspaceId, projectId, relationshipInRequest, owner);

        // Runs in the same transaction as the relationship write above, so a failure while storing
        // key pairs also rolls back the relationship.
        List<RelationshipKeys> relationshipKeyPairList = entityService.updateRelationshipKeyPair(workspaceId, projectId, relationship, relationshipInRequest.getRelationshipKeys(), owner);
        List<RelationshipKeysDTO> relationshipKeyPairDTOList = WaasLibHelper.convertRelationshipKeysToDTOList(relationshipKeyPairList);
        // Source and target objects are echoed from the request. The other values come from the
        // stored relationship.
        return new EntityRelationshipDTO(relationship.getId(), relationshipInRequest.getSourceObject(), relationshipInRequest.getTargetObject(), relationship.getRelationshipName(), relationship.getRelationshipType(), relationship.getJunctionTableId(), relationship.isIscustom(), relationship.isCascadeDelete(), relationshipKeyPairDTOList, relationship.getEtag(), relationship.getCreatedAt(), relationship.getCreatedBy(), relationship.getUpdatedAt(), relationship.getUpdatedBy());
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public EntityRelationshipDTO updateRelationship(String workspaceId, String projectId, String entityId, String relationshipId, Relationship relationshipInRequest, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
        EntityRelationship relationship = entityService.updateRelationship(workspaceId, projectId, relationshipId, relationshipInRequest, relationshipInRequest.getEtag(), owner);

        List<RelationshipKeys> relationshipKeyPairList = entityService.updateRelationshipKeyPair(workspaceId, projectId, relationship, relationshipInRequest.getRelationshipKeys(), owner);
        List<RelationshipKeysDTO> relationshipKeyPairDTOList = WaasLibHelper.convertRelationshipKeysToDTOList(relationshipKeyPairList);
        return new EntityRelationshipDTO(relationship.getId(), relationshipInRequest.getSourceObject(), relationshipInRequest.getTargetObject(), relationship.getRelationshipName(), relationship.getRelationshipType(), relationship.getJunctionTableId(), relationship.isIscustom(), relationship.isCascadeDelete(), relationshipKeyPairDTOList, relationship.getEtag(), relationship.getCreatedAt(), relationship.getCreatedBy(), relationship.getUpdatedAt(), relationship.getUpdatedBy());
    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public void deleteFieldById(String workspaceId, String objectServiceId, String objectArtifactId, String fieldId, long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException, JSONException, IOException {
        // objectArtifactId must be a decimal integer string. Otherwise Integer.parseInt throws
        // NumberFormatException before anything is deleted. The artifact's value is used as the
        // entity id.
        ArtifactDTO objectArtifact = getArtifactById(workspaceId, objectServiceId, Integer.parseInt(objectArtifactId));
        String entityId = objectArtifact.getArtifactValue();
        List<Object> fieldMappingIds = new ArrayList<Object>();
        fieldMappingIds.add(fieldId);
        entityService.deleteFields(entityId, fieldMappingIds);

        // The common mapping is removed after the field, matching on the same fieldId string.
        deleteCommonMapping(workspaceId, objectServiceId, objectArtifactId, fieldId, owner);

    }

    @Override
    @CustomTransaction(name = "workspacesglobaldb")
    public void deleteRelationshipById(String workspaceId, String objectServiceId, String objectArtifactId, String relationshipId) throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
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
        List<EntityType> entities = entityService.getAllEntitiesByProject(workspaceId, projectId);
        // A null result from the service is returned as null, not as an empty list.
        if (entities == null) {
            return null;
        }

        List<EntityTypeDTO> objects = new ArrayList<EntityTypeDTO>();

        EntityTypeDTO entityTypeDTO = null;

        for (EntityType entityType : entities) {

            List<FieldMappingDTO> fields = null;

            // An entity with no fields or relationships keeps null here. The setters below are
            // then skipped, so the DTO keeps its own defaults.
            if (!entityType.getFieldMappingsForEntityTypeId().isEmpty()) {
                fields = createFieldMappings(entityType.getFieldMappingsForEntityTypeId());
            }

            List<EntityRelationshipDTO> relationships = null;

            if (!entityType.getEntityRelationshipsForReferencedEntityId().isEmpty()) {
                relationships = createEntityRelations(entityType.getEntityRelationshipsForReferencedEntityId());
            }

            entityTypeDTO = new EntityTypeDTO(entityType);

            // Properties are stored as JSON text and parsed per entity. Malformed JSON in one
            // entity throws and aborts the whole listing.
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
        EntityType entityType = entityService.getEntityById(workspaceId, projectId, entityId);
        if (entityType == null) {
            return null;
        }

        List<FieldMappingDTO> fields = null;

        // Unlike getAllEntities, null fields and relationships are passed to the setters below.
        if (!entityType.getFieldMappingsForEntityTypeId().isEmpty()) {
            fields = createFieldMappings(entityType.getFieldMappingsForEntityTypeId());
        }

        List<EntityRelationshipDTO> relationships = null;

        if (!entityType.getEntityRelationshipsForReferencedEntityId().isEmpty()) {
            relationships = createEntityRelations(entityType.getEntityRelationshipsForReferencedEntityId());
        }

        EntityTypeDTO entity = new EntityTypeDTO(entityType);

        // Stored JSON text is parsed into a map. Malformed content throws JsonParseException or
        // JsonMappingException to the caller.
        HashMap<String, Object> entityProperties = new ObjectMapper().readValue(entityType.getEntityProperties(),
                new TypeReference<HashMap<String, Object>>() {
                });
        entity.setEntityProperties(entityProperties);

        entity.setFields(fields);
        entity.setRelationships(relationships);

        return entity;
    }

}
