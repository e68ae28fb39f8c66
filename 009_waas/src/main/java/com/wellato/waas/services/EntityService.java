/*
 * Stores and edits the schema metadata of a workspace project: entity types, their field mappings,
 * relationships between entity types and the field pairs (keys) that join them. Entity lookups are
 * scoped by workspace and project ids. Field and relationship lookups are scoped by entity id and
 * project id. Every created row gets a random UUID id, a separate random UUID etag, creator and
 * updater ids and timestamps. Every update checks an optional caller etag against the stored one
 * and then issues a fresh etag. All reads and writes go through the shared generic DAO, using HQL
 * with positional "?" parameters added to a list in placeholder order, plus a named list parameter
 * for IN and NOT IN clauses.
 */
package com.wellato.waas.services;

import com.wellato.sd.entity.Entity;
import com.wellato.sd.entity.Field;
import com.wellato.sd.entity.RelationKeys;
import com.wellato.sd.entity.Relationship;
import com.wellato.waas.db.api.IGenericDAO;
import com.wellato.waas.db.entity.autogen.EntityRelationship;
import com.wellato.waas.db.entity.autogen.EntityType;
import com.wellato.waas.db.entity.autogen.FieldMapping;
import com.wellato.waas.db.entity.autogen.Projects;
import com.wellato.waas.db.entity.autogen.RelationshipKeys;
import com.wellato.waas.manage.dto.EntityTypeDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import flexjson.JSONSerializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class EntityService implements IEntityService
{

    /**
     * Resolves Projects rows, both by workspace and project id and by project id alone; used when
     * creating entities, checking a relationship's workspace and rebuilding an entity from a DTO.
     */
    @Autowired
    private IProjectsService projectService;

    /**
     * The single data access point, the bean qualified as GlobalDAO, for every query, insert,
     * update and bulk delete below.
     */
    @Autowired
    @Qualifier("GlobalDAO")
    private IGenericDAO iGenericDAO;

    /**
     * Builds a new EntityType from the request model and hands it to the private createEntity for
     * ids, etag and audit stamps. The project lookup runs first and may raise
     * ResourceNotFoundException before anything is written.
     */
    @Override
    public EntityType createEntity(String workspaceId, String projectId, Entity entity, Long owner)
        throws HibernateException, ResourceNotFoundException
    {
        EntityType entityType = new EntityType();
        entityType.setName(entity.getName());
        entityType.setProjects(projectService.getProjectById(workspaceId, projectId));
        entityType.setSourceEntityname(entity.getSourceEntityname());
        entityType.setIscustom(entity.isCustom());
        entityType.setIscustomizable(entity.isCustomizable());
        // New entities start with an empty JSON object as properties, so the column is never left
        // null at creation.
        entityType.setEntityProperties("{}");

        return createEntity(entityType, owner);
    }

    /**
     * Returns every entity type of the project, with its project fetched in the same query; an
     * unknown workspace or project yields an empty list, not an exception.
     */
    @Override
    public List<EntityType> getAllEntitiesByProject(String workspaceId, String projectId) throws HibernateException
    {
        // Values are bound by position, so workspace id must come before project id to match the
        // two placeholders.
        List<Object> queryList = new ArrayList<Object>();
        queryList.add(workspaceId);
        queryList.add(projectId);
        List<EntityType> entities = iGenericDAO
            .getEntities("select E from EntityType E join fetch E.projects P WHERE P.workspaces.id = ? AND E.projects.id = ?", queryList);
        return entities;
    }

    /**
     * Finds one entity type by id, and only when it belongs to the given project and that project
     * belongs to the given workspace. Callers such as convertFieldToFieldMapping and
     * deleteEntityById rely on it throwing rather than returning null.
     */
    @Override
    public EntityType getEntityById(String workspaceId, String projectId, String entityId)
        throws HibernateException, ResourceNotFoundException
    {

        List<Object> queryList = new ArrayList<Object>();
        queryList.add(workspaceId);
        queryList.add(projectId);
        queryList.add(entityId);
        EntityType entityType = (EntityType) iGenericDAO
            .getEntity("select E from EntityType E join fetch E.projects P WHERE P.workspaces.id = ? AND P.id = ? AND E.id = ?", queryList);

        // A wrong workspace or project gives the same ResourceNotFoundException as an unknown id.
        if (entityType == null)
        {
            throw new ResourceNotFoundException(EntityType.class.getSimpleName(), entityId);
        }

        return entityType;
    }

    /**
     * Converts the request field, resolving its owning entity and any parent references, then
     * inserts it through the private createField.
     */
    @Override
    public FieldMapping createField(String workspaceId, String projectId, String entityId, Field field, Long owner)
        throws HibernateException, ResourceNotFoundException
    {
        FieldMapping fieldMapping = convertFieldToFieldMapping(workspaceId, projectId, entityId, field);
        // convertFieldToFieldMapping returns null only for a null field, so a null field creates
        // nothing and returns null.
        if (fieldMapping == null)
        {
            return null;
        }

        return createField(fieldMapping, owner);
    }

    /**
     * Creates a relationship between two entity types named in the request, after checking that
     * the project's workspace is the one given. The source object becomes the referenced entity
     * and the target object the referencing entity.
     */
    @Override
    public EntityRelationship createRelationship(String workspaceId, String projectId, Relationship relationship,
        Long owner) throws HibernateException, ResourceNotFoundException
    {

        // The project is loaded by id alone, and its workspace id is compared afterwards. A
        // mismatch is reported as a missing project rather than a missing workspace.
        String workspace = projectService.getProjectById(projectId).getWorkspaces().getId();
        if (workspace != null && workspace.equals(workspaceId))
        {

            // Both names are resolved before anything is built, so an unknown source or target
            // throws and no relationship row is written.
            EntityType sourceEntity = getEntityByName(workspaceId, projectId, relationship.getSourceObject());
            EntityType targetEntity = getEntityByName(workspaceId, projectId, relationship.getTargetObject());
            EntityRelationship entityRelationship = new EntityRelationship();
            entityRelationship.setRelationshipName(relationship.getName());
            entityRelationship.setRelationshipType(relationship.getType());
            entityRelationship.setIscustom(relationship.isCustom());
            entityRelationship.setCascadeDelete(relationship.isCascadeDelete());
            entityRelationship.setEntityTypeByReferencedEntityId(sourceEntity);
            entityRelationship.setEntityTypeByReferencingEntityId(targetEntity);
            return createRelationship(entityRelationship, owner);
        }
        else
        {
            throw new ResourceNotFoundException(Projects.class.getSimpleName(), projectId);
        }
    }

    /**
     * Finds an entity type by its name within a workspace and project. The three values are added
     * as workspace, name, project to follow the placeholder order.
     */
    @Override
    public EntityType getEntityByName(String workspaceId, String projectId, String name)
        throws HibernateException, ResourceNotFoundException
    {

        List<Object> queryList = new ArrayList<Object>();
        queryList.add(workspaceId);
        queryList.add(name);
        queryList.add(projectId);

        EntityType entity = (EntityType) iGenericDAO
            .getEntity("select E from EntityType E join fetch E.projects P WHERE P.workspaces.id = ? AND E.name = ? AND E.projects.id = ?", queryList);

        if (entity == null)
        {
            throw new ResourceNotFoundException(FieldMapping.class.getSimpleName(), name);
        }

        return entity;
    }

    /**
     * Applies a partial update from a DTO to a stored entity. Name, source name, updater and
     * properties change only when present. The custom, customizable and junction flags are always
     * overwritten from the DTO. The stored entity's project is never reassigned here.
     */
    @Override
    public EntityType updateEntity(String workspaceId, String projectId, EntityTypeDTO entityDto)
        throws HibernateException, ResourceNotFoundException, EtagNoMatchException
    {

        EntityType entityType = getEntityById(workspaceId, projectId, entityDto.getId());
        if (entityType == null)
        {
            throw new ResourceNotFoundException(EntityTypeDTO.class.getName(), entityDto.getId());
        }

        // A null etag skips the concurrency check. Example: stored etag "e1", DTO etag "e2" throws
        // EtagNoMatchException; DTO etag null proceeds.
        if (entityDto.getEtag() != null && !entityDto.getEtag().equals(entityType.getEtag()))
        {
            throw new EtagNoMatchException(EntityType.class.getSimpleName(), entityDto.getId(), entityDto.getEtag());
        }

        // convertDtoToEntityType looks up a project by the DTO's project id, so a missing id is
        // filled from the stored entity before conversion.
        if (entityDto.getProjectId() == null)
        {
            entityDto.setProjectId(entityType.getProjects().getId());
        }

        EntityType object = convertDtoToEntityType(entityDto);
        if (object.getSourceEntityname() != null)
        {
            entityType.setSourceEntityname(object.getSourceEntityname());
        }
        if (object.getUpdatedBy() != null)
        {
            entityType.setUpdatedBy(object.getUpdatedBy());
        }
        if (object.getName() != null)
        {
            entityType.setName(object.getName());
        }
        // convertDtoToEntityType leaves properties null when the DTO carries none, so the stored
        // properties are kept in that case.
        if (object.getEntityProperties() != null)
        {
            entityType.setEntityProperties(object.getEntityProperties());
        }
        // These flags are copied without a null test, so a DTO that omits them sets each to the
        // DTO's default value.
        entityType.setIscustom(object.isIscustom());
        entityType.setIscustomizable(object.isIscustomizable());
        entityType.setIsjunction(object.isIsjunction());
        // Each successful update issues a new etag, so a client must re-read before updating again
        // with an etag.
        entityType.setEtag(UUID.randomUUID().toString());
        entityType.setUpdatedAt(new Date());

        EntityType entity = iGenericDAO.updateEntity(entityType);
        return entity;
    }

    /**
     * Deletes an entity type found by name, optionally guarded by an etag. A lookup failure is
     * rethrown as ResourceNotFoundException labelled with EntityType and the name.
     */
    @Override
    public void deleteEntityByName(String workspaceId, String projectId, String entityName, String etag)
        throws HibernateException, ResourceNotFoundException, EtagNoMatchException
    {
        EntityType entity = null;
        try
        {
            entity = getEntityByName(workspaceId, projectId, entityName);
        }
        catch (ResourceNotFoundException ex)
        {
            throw new ResourceNotFoundException(EntityType.class.getSimpleName(), entityName);
        }
        if (entity != null)
        {
            // Etag null deletes unconditionally. Otherwise it must equal the stored etag, else
            // nothing is deleted.
            if (etag != null && !etag.equals(entity.getEtag()))
            {
                throw new EtagNoMatchException(EntityType.class.getSimpleName(), entityName, etag);
            }
            iGenericDAO.deleteEntity(entity);
        }
    }

    /**
     * Upserts a field keyed by field.getId(). Only a null id leads to creation, because
     * getFieldById returns null for a null id but throws for an id that matches no field of this
     * entity and project.
     */
    @Override
    public FieldMapping createOrUpdateField(String workspaceId, String projectId, String entityId, Field field,
        String etag, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException
    {
        FieldMapping fieldMapping = getFieldById(projectId, entityId, field.getId());
        FieldMapping object = null;
        if (fieldMapping == null)
        {
            fieldMapping = convertFieldToFieldMapping(workspaceId, projectId, entityId, field);
            object = createField(fieldMapping, owner);
        }
        else
        {
            // The request is converted in full even on update, so its parent entity, parent field
            // and relationship references must resolve or the update fails before the etag is
            // checked.
            FieldMapping updatedField = convertFieldToFieldMapping(workspaceId, projectId, entityId, field);
            object = updateField(etag, owner, fieldMapping, updatedField);
        }

        return object;
    }

    /**
     * Loads the field, which must exist, converts the request and merges it through the private
     * updateField with the etag check.
     */
    @Override
    public FieldMapping updateField(String workspaceId, String projectId, String entityId, String fieldId, Field field,
        String etag, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException
    {
        FieldMapping fieldMapping = getFieldById(projectId, entityId, fieldId);
        FieldMapping inputFieldObject = convertFieldToFieldMapping(workspaceId, projectId, entityId, field);
        return updateField(etag, owner, fieldMapping, inputFieldObject);
    }

    /**
     * Upserts a relationship identified by source name, target name and relationship name.
     * getRelationship throws when either entity name is unknown and returns null when the
     * relationship itself is absent, which leads to creation.
     */
    @Override
    public EntityRelationship createOrUpdateRelationship(String workspaceId, String projectId, Relationship relation,
        String etag, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException
    {
        if (relation == null)
        {
            return null;
        }
        EntityRelationship relationship = getRelationship(workspaceId, projectId, relation.getSourceObject(),
            relation.getTargetObject(), relation.getName());
        EntityRelationship object = null;
        if (relationship == null)
        {
            object = createRelationship(workspaceId, projectId, relation, owner);
        }
        else
        {
            // On update the caller's etag is checked against the found relationship. On creation
            // the etag is ignored.
            object = updateRelationship(workspaceId, projectId, relation, relationship, etag, owner);
        }

        return object;
    }

    /**
     * Loads a relationship by id alone, without workspace or project filtering, and then applies
     * the request through the private updateRelationship.
     */
    @Override
    public EntityRelationship updateRelationship(String workspaceId, String projectId, String relationshipId,
        Relationship inputRelationshipObject, String etag, Long owner)
        throws HibernateException, ResourceNotFoundException, EtagNoMatchException
    {
        List<Object> queryList = new ArrayList<Object>();

        queryList.add(relationshipId);
        EntityRelationship currentRelationship = (EntityRelationship) iGenericDAO
            .getEntity("from EntityRelationship ER WHERE ER.id = ?", queryList);
        if (currentRelationship == null)
        {
            throw new ResourceNotFoundException(EntityRelationship.class.getSimpleName(), relationshipId);
        }

        return updateRelationship(workspaceId, projectId, inputRelationshipObject, currentRelationship, etag, owner);
    }

    /**
     * Same flow as deleteEntityByName but keyed by id. The etag mismatch message carries the
     * entity's name instead of its id.
     */
    @Override
    public void deleteEntityById(String workspaceId, String projectId, String entityId, String etag)
        throws HibernateException, ResourceNotFoundException, EtagNoMatchException
    {
        EntityType entity = null;
        try
        {
            entity = getEntityById(workspaceId, projectId, entityId);
        }
        catch (ResourceNotFoundException ex)
        {
            throw new ResourceNotFoundException(EntityType.class.getSimpleName(), entityId);
        }
        if (entity != null)
        {
            if (etag != null && !etag.equals(entity.getEtag()))
            {
                throw new EtagNoMatchException(EntityType.class.getSimpleName(), entity.getName(), etag);
            }
            iGenericDAO.deleteEntity(entity);
        }
    }

    /**
     * Resolves both entity names to ids, then finds the relationship whose referenced entity is
     * the source, whose referencing entity is the target and whose name matches. It returns null
     * when no such relationship exists.
     */
    @Override
    public EntityRelationship getRelationship(String workspaceId, String projectId, String sourceEntity,
        String targetEntity, String relationshipName) throws HibernateException, ResourceNotFoundException
    {

        List<Object> queryList = new ArrayList<Object>();
        EntityType source, target;
        String sourceEntityId = null;
        String targetEntityId = null;

        try
        {
            source = getEntityByName(workspaceId, projectId, sourceEntity);
            if (source != null)
            {
                sourceEntityId = source.getId();
            }

            target = getEntityByName(workspaceId, projectId, targetEntity);
            if (target != null)
            {
                targetEntityId = target.getId();
            }

            queryList.add(sourceEntityId);
            queryList.add(targetEntityId);
            queryList.add(relationshipName);

            EntityRelationship entityRelationship = (EntityRelationship) iGenericDAO.getEntity(
                "from EntityRelationship ER WHERE ER.entityTypeByReferencedEntityId.id = ? and ER.entityTypeByReferencingEntityId.id = ? and ER.relationshipName = ?",
                queryList);
            return entityRelationship;
        }
        catch (ResourceNotFoundException ex)
        {
            // The id variables show which lookup failed. If the source lookup throws,
            // sourceEntityId is still null. If the target lookup throws, only targetEntityId is
            // null. The exception then names the entity that was not found.
            if (sourceEntityId == null)
            {
                throw new ResourceNotFoundException(EntityType.class.getSimpleName(), sourceEntity);
            }
            else if (targetEntityId == null)
            {
                throw new ResourceNotFoundException(EntityType.class.getSimpleName(), targetEntity);
            }
            else
            {
                throw ex;
            }
        }
    }

    /**
     * Builds an unsaved FieldMapping from the request model, resolving each reference into a
     * loaded object. Any reference id that cannot be resolved throws ResourceNotFoundException, so
     * a half-resolved mapping is never returned.
     */
    private FieldMapping convertFieldToFieldMapping(String workspaceId, String projectId, String entityId, Field field)
        throws HibernateException, ResourceNotFoundException
    {
        if (field == null)
        {
            return null;
        }
        FieldMapping fieldMapping = new FieldMapping();
        fieldMapping.setName(field.getName());
        fieldMapping.setSourceFieldname(field.getSourceFieldname());
        fieldMapping.setDescription(field.getDescription());
        fieldMapping.setDatatype(field.getDataType());
        fieldMapping.setFieldLength(field.getFieldLength());
        // The owning entity must exist in this workspace and project, or the conversion stops
        // here.
        fieldMapping.setEntityTypeByEntityTypeId(getEntityById(workspaceId, projectId, entityId));
        fieldMapping.setHasindex(field.isHasIndex());
        fieldMapping.setIsaudit(field.isAudit());
        fieldMapping.setIscreateable(field.isCreateable());
        fieldMapping.setIscustom(field.isCustom());
        fieldMapping.setIscustomizable(field.isCustomizable());
        fieldMapping.setIsnamefield(field.isNamefield());
        fieldMapping.setIsnullable(field.isNullable());
        fieldMapping.setIsprimarykey(field.isPrimarykey());
        fieldMapping.setIsunique(field.isUnique());
        fieldMapping.setIsupdateable(field.isUpdateable());
        // Field properties are stored as a JSON string produced by flexjson's deep serialization
        // of the request's properties.
        fieldMapping.setFieldProperties(new JSONSerializer().deepSerialize(field.getFieldProperties()));
        fieldMapping.setParentNamefieldId(field.getParentNamefieldId());
        fieldMapping.setEntityTypeByParentEntityTypeId(
            field.getParentEntityTypeId() != null ? getEntityById(workspaceId, projectId, field.getParentEntityTypeId()) : null);
        // The parent field is searched within the same entity id, so a parent field of another
        // entity is reported as not found.
        fieldMapping.setFieldMapping(
            field.getParentFieldMappingId() != null ? getFieldById(projectId, entityId, field.getParentFieldMappingId()) : null);
        // The relationship must have this entity as its referenced side, because
        // getRelationshipById filters on that.
        fieldMapping.setEntityRelationship(
            field.getEntityRelationshipId() != null ? getRelationshipById(projectId, entityId, field.getEntityRelationshipId()) : null);
        
        return fieldMapping;
    }

    /**
     * Stamps a new entity with a random UUID id and a separate random UUID etag and sets the owner
     * as creator and updater before inserting. createdAt and updatedAt come from two Date calls,
     * so they can differ by a millisecond.
     */
    private EntityType createEntity(EntityType entityType, Long owner) throws HibernateException
    {
        entityType.setId(UUID.randomUUID().toString());
        entityType.setEtag(UUID.randomUUID().toString());
        entityType.setCreatedAt(new Date());
        entityType.setUpdatedAt(new Date());
        entityType.setCreatedBy(owner);
        entityType.setUpdatedBy(owner);
        EntityType entity = iGenericDAO.addUpdateEntity(entityType);
        return entity;
    }

    /**
     * Same stamping as createEntity, for field mappings; any id already on the mapping is
     * replaced.
     */
    private FieldMapping createField(FieldMapping fieldMapping, Long owner) throws HibernateException
    {
        fieldMapping.setId(UUID.randomUUID().toString());
        fieldMapping.setEtag(UUID.randomUUID().toString());
        fieldMapping.setCreatedAt(new Date());
        fieldMapping.setUpdatedAt(new Date());
        fieldMapping.setCreatedBy(owner);
        fieldMapping.setUpdatedBy(owner);
        FieldMapping field = iGenericDAO.addUpdateEntity(fieldMapping);
        return field;
    }

    /**
     * Same stamping as createEntity, for relationships, then inserted through the DAO.
     */
    private EntityRelationship createRelationship(EntityRelationship entityRelationship, Long owner)
    {
        entityRelationship.setId(UUID.randomUUID().toString());
        entityRelationship.setEtag(UUID.randomUUID().toString());
        entityRelationship.setCreatedAt(new Date());
        entityRelationship.setUpdatedAt(new Date());
        entityRelationship.setCreatedBy(owner);
        entityRelationship.setUpdatedBy(owner);
        EntityRelationship relationship = iGenericDAO.addUpdateEntity(entityRelationship);
        return relationship;
    }

    /**
     * Finds a field by id within an entity and that entity's project; the first argument is
     * matched against the project id.
     */
    @Override
    public FieldMapping getFieldById(String objectServiceId, String entityId, String fieldMappingId)
        throws HibernateException, ResourceNotFoundException
    {
        // A null id returns null instead of throwing. createOrUpdateField uses this to choose
        // creation, and convertFieldToFieldMapping passes nulls through it.
        if (fieldMappingId == null)
        {
            return null;
        }

        List<Object> queryList = new ArrayList<Object>();

        queryList.add(fieldMappingId);
        queryList.add(entityId);
        queryList.add(objectServiceId);
        FieldMapping fieldMapping = (FieldMapping) iGenericDAO.getEntity(
            "from FieldMapping F WHERE F.id = ? and F.entityTypeByEntityTypeId.id = ? and F.entityTypeByEntityTypeId.projects.id = ?",
            queryList);
        if (fieldMapping == null)
        {
            throw new ResourceNotFoundException(FieldMapping.class.getSimpleName(), fieldMappingId);
        }
        return fieldMapping;
    }

    /**
     * Looks up a field by name within one entity. It returns null when absent, so the key-pair
     * callers do their own not-found checks.
     */
    private FieldMapping getFieldByName(String entityId, String field) throws HibernateException
    {
        List<Object> queryList = new ArrayList<Object>();
        queryList.add(field);
        queryList.add(entityId);
        FieldMapping fieldMapping = (FieldMapping) iGenericDAO
            .getEntity("from FieldMapping F WHERE F.name = ? and F.entityTypeByEntityTypeId.id = ?", queryList);

        return fieldMapping;
    }

    /**
     * Lists an entity's fields, sorted by name, with the first argument matched against the
     * entity's project id. It returns an empty list rather than throwing when nothing matches.
     */
    @Override
    public List<FieldMapping> getFields(String objectServiceId, String entityId)
        throws HibernateException, ResourceNotFoundException
    {
        List<Object> queryList = new ArrayList<Object>();
        queryList.add(objectServiceId);
        queryList.add(entityId);

        List<FieldMapping> fields = iGenericDAO.getEntities(
            "from FieldMapping F WHERE F.entityTypeByEntityTypeId.projects.id = ? and F.entityTypeByEntityTypeId.id = ? order by F.name", queryList);
        return fields;
    }

    /**
     * Finds a relationship by id, but only when its referenced (source) entity is the given entity
     * and that entity is in the given project.
     */
    @Override
    public EntityRelationship getRelationshipById(String objectServiceId, String entityId, String relationshipId)
        throws HibernateException, ResourceNotFoundException
    {
        List<Object> queryList = new ArrayList<Object>();

        queryList.add(relationshipId);
        queryList.add(entityId);
        queryList.add(objectServiceId);
        EntityRelationship entityRelationship = (EntityRelationship) iGenericDAO.getEntity(
            "from EntityRelationship R WHERE R.id = ? and R.entityTypeByReferencedEntityId.id = ? and R.entityTypeByReferencedEntityId.projects.id = ?",
            queryList);
        if (entityRelationship == null)
        {
            throw new ResourceNotFoundException(EntityRelationship.class.getSimpleName(), relationshipId);
        }
        return entityRelationship;
    }

    /**
     * Rebuilds an EntityType from a DTO for updateEntity to merge. It returns null for a null DTO,
     * and properties stay null when the DTO has none.
     */
    private EntityType convertDtoToEntityType(EntityTypeDTO entity) throws ResourceNotFoundException
    {
        if (entity == null)
        {
            return null;
        }
        EntityType newEntity = new EntityType();
        newEntity.setId(entity.getId());
        newEntity.setName(entity.getName());
        newEntity.setSourceEntityname(entity.getSourceEntityname());
        newEntity.setIscustom(entity.isCustom());
        newEntity.setIscustomizable(entity.isCustomizable());
        newEntity.setIsjunction(entity.isJunction());
        // Needs a project id on the DTO; updateEntity fills it beforehand when the caller left it
        // out.
        newEntity.setProjects(projectService.getProjectById(entity.getProjectId()));
        newEntity.setEntityProperties(entity.getEntityProperties() != null
            ? new JSONSerializer().deepSerialize(entity.getEntityProperties()) : null);
        newEntity.setEtag(entity.getEtag());
        newEntity.setUpdatedBy(entity.getUpdatedBy());
        newEntity.setUpdatedAt(entity.getUpdatedAt());
        newEntity.setCreatedAt(entity.getCreatedAt());
        newEntity.setCreatedBy(entity.getCreatedBy());
        return newEntity;
    }

    /**
     * Merges a converted request field into a stored one after the optional etag check. Text and
     * reference attributes change only when the request supplies them. Length and every boolean
     * flag are copied as given. The updater, the time and a new etag are then set before saving.
     */
    private FieldMapping updateField(String etag, Long owner, FieldMapping fieldMapping, FieldMapping updatedField)
        throws EtagNoMatchException
    {
        if (etag != null && !etag.equals(fieldMapping.getEtag()))
        {
            throw new EtagNoMatchException(FieldMapping.class.getSimpleName(), fieldMapping.getId(), etag);
        }

        if (updatedField.getName() != null)
        {
            fieldMapping.setName(updatedField.getName());
        }
        if (updatedField.getSourceFieldname() != null)
        {
            fieldMapping.setSourceFieldname(updatedField.getSourceFieldname());
        }
        if (updatedField.getDatatype() != null)
        {
            fieldMapping.setDatatype(updatedField.getDatatype());
        }
        if (updatedField.getDescription() != null)
        {
            fieldMapping.setDescription(updatedField.getDescription());
        }
        if (updatedField.getEntityRelationship() != null)
        {
            fieldMapping.setEntityRelationship(updatedField.getEntityRelationship());
        }
        if (updatedField.getEntityTypeByParentEntityTypeId() != null)
        {
            fieldMapping.setEntityTypeByParentEntityTypeId(updatedField.getEntityTypeByParentEntityTypeId());
        }
        if (updatedField.getFieldMapping() != null)
        {
            fieldMapping.setFieldMapping(updatedField.getFieldMapping());
        }
        if (updatedField.getParentNamefieldId() != null)
        {
            fieldMapping.setParentNamefieldId(updatedField.getParentNamefieldId());
        }
        // A properties value equal to the text null is treated as absent, so stored properties are
        // kept rather than overwritten with that text.
        if (updatedField.getFieldProperties() != null && !"null".equals(updatedField.getFieldProperties()))
        {
            fieldMapping.setFieldProperties(updatedField.getFieldProperties());
        }

        // Copied without a null test, unlike the attributes above, so the request's value always
        // replaces the stored length.
        fieldMapping.setFieldLength(updatedField.getFieldLength());
        fieldMapping.setHasindex(updatedField.isHasindex());
        fieldMapping.setIsaudit(updatedField.isIsaudit());
        fieldMapping.setIscreateable(updatedField.isIscreateable());
        fieldMapping.setIscustom(updatedField.isIscustom());
        fieldMapping.setIscustomizable(updatedField.isIscustomizable());
        fieldMapping.setIsnamefield(updatedField.isIsnamefield());
        fieldMapping.setIsnullable(updatedField.isIsnullable());
        fieldMapping.setIsprimarykey(updatedField.isIsprimarykey());
        fieldMapping.setIsunique(updatedField.isIsunique());
        fieldMapping.setIsupdateable(updatedField.isIsupdateable());
        fieldMapping.setUpdatedBy(owner);
        fieldMapping.setUpdatedAt(new Date());
        fieldMapping.setEtag(UUID.randomUUID().toString());
        FieldMapping object = iGenericDAO.updateEntity(fieldMapping);
        
        return object;
    }

    /**
     * Lists relationships where the given entity is the referenced (source) side within the given
     * project, sorted by name. Relationships that only point at the entity as target are not
     * returned.
     */
    @Override
    public List<EntityRelationship> getRelationships(String objectServiceId, String entityId)
        throws HibernateException, ResourceNotFoundException
    {
        List<Object> queryList = new ArrayList<Object>();
        queryList.add(entityId);
        queryList.add(objectServiceId);

        List<EntityRelationship> relationships = iGenericDAO.getEntities(
            "from EntityRelationship ER WHERE (ER.entityTypeByReferencedEntityId.id = ? and ER.entityTypeByReferencedEntityId.projects.id = ?) "+
            " order by ER.relationshipName",
            queryList);
        return relationships;
    }

    /**
     * Removes every field of the entity whose id is not in the keep-list, then prunes
     * relationships left without keys. The returned count covers only the field delete.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int deleteFieldsNotInList(String entityId, List<Object> fields)
        throws HibernateException, ResourceNotFoundException, EtagNoMatchException
    {
        List<Object> queryList = new ArrayList<Object>();
        queryList.add(entityId);
        int deleted = 0;

        // Example: an entity with fields a, b, c and a list [a, b] deletes only c. An empty list
        // takes the else branch and deletes all of the entity's fields.
        if (!fields.isEmpty())
        {
            Map<String, List<Object>> namedParams = new HashMap<String, List<Object>>();
            namedParams.put("fields", fields);

            deleted = iGenericDAO.deleteEntities(
                "delete from FieldMapping F WHERE F.entityTypeByEntityTypeId.id = ? AND F.id NOT IN(:fields)",
                queryList, namedParams);
        }
        else
        {
            deleted = iGenericDAO.deleteEntities("delete from FieldMapping F WHERE F.entityTypeByEntityTypeId.id = ?",
                queryList);
        }

        // Runs after the field delete, so relationship pruning is based on the keys remaining at
        // that point; its own count is discarded.
        deleteRelationshipsWithNoKeys(entityId);
        
        return deleted;
    }

    /**
     * Keeps only the listed key ids of one relationship. An empty list removes every key of that
     * relationship.
     */
    @SuppressWarnings("unchecked")
    private int deleteRelationshipKeysNotInRequest(String relationshipId, List<Object> relationshipKeys)
        throws HibernateException, ResourceNotFoundException, EtagNoMatchException
    {
        List<Object> queryList = new ArrayList<Object>();
        queryList.add(relationshipId);

        if (!relationshipKeys.isEmpty())
        {
            Map<String, List<Object>> namedParams = new HashMap<String, List<Object>>();
            namedParams.put("relationshipkeys", relationshipKeys);

            return iGenericDAO.deleteEntities(
                "delete from RelationshipKeys R WHERE R.entityRelationship.id = ? AND R.id NOT IN(:relationshipkeys)",
                queryList, namedParams);
        }
        else
        {
            return iGenericDAO.deleteEntities("delete from RelationshipKeys R WHERE R.entityRelationship.id = ?",
                queryList);
        }
    }

    /**
     * Deletes only the listed fields of the entity. Ids belonging to another entity are not
     * matched, and an empty list returns 0 without running a query.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int deleteFields(String entityId, List<Object> fields)
        throws HibernateException, ResourceNotFoundException, EtagNoMatchException
    {
        List<Object> queryList = new ArrayList<Object>();
        queryList.add(entityId);

        if (!fields.isEmpty())
        {
            Map<String, List<Object>> namedParams = new HashMap<String, List<Object>>();
            namedParams.put("fields", fields);
            return iGenericDAO.deleteEntities(
                "delete from FieldMapping F WHERE F.entityTypeByEntityTypeId.id = ? AND F.id IN(:fields)",
                queryList, namedParams);
        }
        return 0;
    }

    /**
     * Deletes the listed relationships whose referenced entity is the given entity. An empty list
     * returns 0 without a query.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int deleteRelationships(String entityId, List<Object> relationships)
        throws HibernateException, ResourceNotFoundException, EtagNoMatchException
    {
        List<Object> queryList = new ArrayList<Object>();
        queryList.add(entityId);

        if (!relationships.isEmpty())
        {
            Map<String, List<Object>> namedParams = new HashMap<String, List<Object>>();
            namedParams.put("relationships", relationships);
            return iGenericDAO.deleteEntities(
                "delete from EntityRelationship ER WHERE ER.entityTypeByReferencedEntityId.id = ? AND ER.id IN(:relationships)",
                queryList, namedParams);
        }

        return 0;
    }

    /**
     * Shared update path for relationships. After the etag check, type, name, junction table and
     * target change only when supplied, while the custom and cascade-delete flags are always
     * overwritten. The referenced (source) entity is never changed here.
     */
    private EntityRelationship updateRelationship(String workspaceId, String projectId,
        Relationship inputRelationshipObject, EntityRelationship currentRelationship, String etag, Long owner)
        throws EtagNoMatchException, ResourceNotFoundException
    {
        if (etag != null && !etag.equals(currentRelationship.getEtag()))
        {
            throw new EtagNoMatchException(EntityRelationship.class.getSimpleName(), currentRelationship.getId(), etag);
        }

        if (inputRelationshipObject.getType() != null)
        {
            currentRelationship.setRelationshipType(inputRelationshipObject.getType());
        }
        if (inputRelationshipObject.getName() != null)
        {
            currentRelationship.setRelationshipName(inputRelationshipObject.getName());
        }
        // The junction table is given as an entity name and stored as that entity's id; an unknown
        // name throws before anything is saved.
        if (inputRelationshipObject.getJunctionTable() != null)
        {
            currentRelationship.setJunctionTableId(
                getEntityByName(workspaceId, projectId, inputRelationshipObject.getJunctionTable()).getId());
        }
        if (inputRelationshipObject.getTargetObject() != null)
        {
            currentRelationship.setEntityTypeByReferencingEntityId(
                getEntityByName(workspaceId, projectId, inputRelationshipObject.getTargetObject()));
        }
        currentRelationship.setIscustom(inputRelationshipObject.isCustom());
        currentRelationship.setCascadeDelete(inputRelationshipObject.isCascadeDelete());
        currentRelationship.setUpdatedAt(new Date());
        currentRelationship.setUpdatedBy(owner);
        currentRelationship.setEtag(UUID.randomUUID().toString());
        return iGenericDAO.updateEntity(currentRelationship);
    }

    /**
     * Creates one new key row per requested pair, in list order, without checking for existing
     * pairs. The first pair whose field names do not resolve throws ResourceNotFoundException.
     */
    @Override
    public List<RelationshipKeys> createRelationshipKeyPair(String workspaceId, String projectId,
        EntityRelationship relationship, List<RelationKeys> relationKeys, Long owner)
        throws HibernateException, ResourceNotFoundException
    {
        RelationshipKeys relationshipKeys;
        List<RelationshipKeys> relationshipKeysList = new ArrayList<RelationshipKeys>();

        for (RelationKeys keys : relationKeys)
        {

            relationshipKeys = createRelationshipKeyPair(relationship, owner, keys);

            relationshipKeysList.add(relationshipKeys);
        }

        return relationshipKeysList;
    }

    /**
     * Resolves the pair's source field name on the relationship's referenced entity and its target
     * field name on the referencing entity. Either name missing throws, and the row is only saved
     * once both fields are found.
     */
    private RelationshipKeys createRelationshipKeyPair(EntityRelationship relationship, Long owner, RelationKeys keys)
        throws ResourceNotFoundException
    {
        RelationshipKeys relationshipKeys;
        FieldMapping referencedField = getFieldByName(relationship.getEntityTypeByReferencedEntityId().getId(),
            keys.getSourceField());
        relationshipKeys = new RelationshipKeys();
        if (referencedField != null)
        {
            relationshipKeys.setReferencedFieldId(referencedField);
        }
        else
        {
            throw new ResourceNotFoundException(FieldMapping.class.getSimpleName(), keys.getSourceField());
        }
        FieldMapping referencingField = getFieldByName(relationship.getEntityTypeByReferencingEntityId().getId(),
            keys.getTargetField());
        if (referencingField != null)
        {
            relationshipKeys.setReferencingFieldId(referencingField);
        }
        else
        {
            throw new ResourceNotFoundException(FieldMapping.class.getSimpleName(), keys.getTargetField());
        }
        relationshipKeys.setEntityRelationship(relationship);

        relationshipKeys = createRelationshipKeyPair(relationshipKeys, owner);
        return relationshipKeys;
    }

    /**
     * Stamps id, etag, audit ids and timestamps on a key row and inserts it, mirroring
     * createEntity.
     */
    private RelationshipKeys createRelationshipKeyPair(RelationshipKeys relationshipKeys, Long owner)
    {
        relationshipKeys.setId(UUID.randomUUID().toString());
        relationshipKeys.setEtag(UUID.randomUUID().toString());
        relationshipKeys.setCreatedAt(new Date());
        relationshipKeys.setUpdatedAt(new Date());
        relationshipKeys.setCreatedBy(owner);
        relationshipKeys.setUpdatedBy(owner);
        RelationshipKeys relationKeys = iGenericDAO.addUpdateEntity(relationshipKeys);
        return relationKeys;
    }

    /**
     * Makes the relationship's keys match the requested pairs. For each pair, both field names are
     * resolved, an existing key with the same relationship, source field and target field is
     * reused, and otherwise a new key is created. Every key id not reached in the loop is then
     * deleted.
     */
    @SuppressWarnings("unused")
    @Override
    public List<RelationshipKeys> updateRelationshipKeyPair(String workspaceId, String projectId,
        EntityRelationship relationship, List<RelationKeys> relationKeyPairList, Long owner)
        throws HibernateException, ResourceNotFoundException, EtagNoMatchException
    {
        List<RelationshipKeys> updatedRelationshipKeys = new ArrayList<RelationshipKeys>();
        List<Object> relationshipKeyIds = new ArrayList<Object>();
        for (RelationKeys keys : relationKeyPairList)
        {
            FieldMapping sourceField = getFieldByName(relationship.getEntityTypeByReferencedEntityId().getId(),
                keys.getSourceField());
            if (sourceField == null)
            {
                throw new ResourceNotFoundException(FieldMapping.class.getSimpleName(), keys.getSourceField());
            }
            FieldMapping targetField = getFieldByName(relationship.getEntityTypeByReferencingEntityId().getId(),
                keys.getTargetField());
            if (targetField == null)
            {
                throw new ResourceNotFoundException(FieldMapping.class.getSimpleName(), keys.getTargetField());
            }

            // Matching is by field ids, not by names, so a renamed field still matches its
            // existing key.
            RelationshipKeys relationshipKeys = getRelationshipKeyPair(workspaceId, projectId, relationship.getId(),
                sourceField.getId(), targetField.getId());
            if (relationshipKeys == null)
            {
                RelationshipKeys createRelationshipKeys = createRelationshipKeyPair(relationship, owner, keys);
                relationshipKeyIds.add(createRelationshipKeys.getId());
                updatedRelationshipKeys.add(createRelationshipKeys);
            }
            else
            {
                relationshipKeyIds.add(relationshipKeys.getId());
                updatedRelationshipKeys.add(relationshipKeys);
            }
        }

        // Example: existing keys K1 (x to y) and K2 (p to q) with a request of (x, y) and (m, n)
        // keeps K1, creates a key for m to n and deletes K2. An empty request deletes every key.
        deleteRelationshipKeysNotInRequest(relationship.getId(), relationshipKeyIds);
        return updatedRelationshipKeys;
    }

    /**
     * Finds a key row by relationship id, referenced field id and referencing field id, or returns
     * null; the workspace and project ids are not used in the query.
     */
    private RelationshipKeys getRelationshipKeyPair(String workspaceId, String projectId, String relationshipId,
        String sourceField, String targetField) throws HibernateException, ResourceNotFoundException
    {
        List<Object> queryList = new ArrayList<Object>();

        queryList.add(relationshipId);
        queryList.add(sourceField);
        queryList.add(targetField);

        RelationshipKeys relationshipKeys = (RelationshipKeys) iGenericDAO.getEntity(
            "from RelationshipKeys R WHERE R.entityRelationship.id = ? AND R.referencedFieldId.id = ? AND R.referencingFieldId.id = ?",
            queryList);
        return relationshipKeys;
    }

    /**
     * Removes the entity's relationships, as referenced side, whose ids are not in the keep-list.
     * An empty list removes all of them.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int deleteRelationshipsNotInList(String entityId, List<Object> relationships)
        throws HibernateException, ResourceNotFoundException, EtagNoMatchException
    {
        List<Object> queryList = new ArrayList<Object>();
        queryList.add(entityId);
        if (!relationships.isEmpty())
        {
            Map<String, List<Object>> namedParams = new HashMap<String, List<Object>>();
            namedParams.put("relationships", relationships);
            return iGenericDAO.deleteEntities(
                "delete from EntityRelationship ER WHERE ER.entityTypeByReferencedEntityId.id = ? AND ER.id NOT IN(:relationships)",
                queryList, namedParams);
        }
        else
        {
            return iGenericDAO.deleteEntities(
                "delete from EntityRelationship ER WHERE ER.entityTypeByReferencedEntityId.id = ?", queryList);
        }

    }
    
    // Deletes the entity's relationships that no longer have any relationship keys.
    private int deleteRelationshipsWithNoKeys(String entityId)
    {
        List<Object> queryList = new ArrayList<Object>();
        queryList.add(entityId);
        
        // The inner join yields only relationships that have at least one key, one row per key;
        // repeated ids do not change the NOT IN result.
        List<EntityRelationship> entities = iGenericDAO.getEntities(
            "select ER from RelationshipKeys RK join RK.entityRelationship ER WHERE ER.entityTypeByReferencedEntityId.id = ?", queryList);

        List<Object> relationshipIds = new ArrayList<Object>();
        for (EntityRelationship relationship : entities)
        {
            relationshipIds.add(relationship.getId());
        }

        if (!relationshipIds.isEmpty())
        {
            Map<String, List<Object>> namedParams = new HashMap<String, List<Object>>();
            namedParams.put("relationships", relationshipIds);
            return iGenericDAO.deleteEntities(
                "delete from EntityRelationship ER WHERE ER.entityTypeByReferencedEntityId.id = ? AND ER.id NOT IN(:relationships)",
                queryList, namedParams);
        }
        else
        {
            // When no relationship of the entity has a key, every relationship where it is the
            // referenced side is deleted.
            return iGenericDAO.deleteEntities(
                "delete from EntityRelationship ER WHERE ER.entityTypeByReferencedEntityId.id = ?", queryList);
        }
    }
}
