package com.wellato.waas.services;

import com.wellato.sd.entity.Entity;
import com.wellato.sd.entity.Field;
import com.wellato.sd.entity.RelationKeys;
import com.wellato.sd.entity.Relationship;
import com.wellato.waas.db.entity.autogen.EntityRelationship;
import com.wellato.waas.db.entity.autogen.EntityType;
import com.wellato.waas.db.entity.autogen.FieldMapping;
import com.wellato.waas.db.entity.autogen.RelationshipKeys;
import com.wellato.waas.manage.dto.EntityTypeDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.List;

import org.hibernate.HibernateException;

/**
 * Entities, fields and relationships are addressed by project name plus project version, not by a
 * project id as in the configuration service.
 */
public interface IEntityService {
	public EntityType createEntity(String projectName, String projectVersion, Entity entity, Long etag) throws HibernateException, ResourceNotFoundException;
	
	public FieldMapping createField(String projectName, String projectVersion, String entityName, Field field, Long etag) throws HibernateException, ResourceNotFoundException;

	public EntityRelationship createRelationship(String projectName, String projectVersion, Relationship relationship, Long etag) throws HibernateException, ResourceNotFoundException;

	/**
	 * Unlike the single-entity lookups, this declares no ResourceNotFoundException.
	 */
	public List<EntityType> getAllEntitiesByProject(String projectName, String projectVersion) throws HibernateException;

	public EntityType getEntityById(String projectName, String projectVersion, String entityId) throws HibernateException, ResourceNotFoundException;

	public EntityType updateEntity(String projectName, String projectVersion, EntityTypeDTO entity) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	public FieldMapping createOrUpdateField(String projectName, String projectVersion, String entityName, Field field, String fieldExternalId, Long etag) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * Receives the external id from the path and the one from the request body as separate
	 * arguments, so both reach the service unmerged.
	 */
	public FieldMapping updateField(String projectName, String projectVersion, String entityName, String fieldExternalId, Field field, String fieldExternalIdFromRequestBody, Long etag) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * Delete methods take the etag as a String, while create and update take a Long. Callers
	 * convert between the two.
	 */
	public void deleteEntityByName(String projectName, String projectVersion, String entityName, String etag) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;
	
	public EntityType getEntityByName(String projectName, String projectVersion, String entityName) throws HibernateException, ResourceNotFoundException;

	/**
	 * The relationship name is passed separately from the Relationship object it names.
	 */
	public EntityRelationship createOrUpdateRelationship(String projectName, String projectVersion, Relationship relationship, String relationshipName, Long etag) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * Like updateField, this receives both the path id and the request-body id.
	 */
	public EntityRelationship updateRelationship(String projectName, String projectVersion, String relationshipId, Relationship relationship, String relationshipIdFromRequestBody, Long etag) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	public void deleteEntityById(String projectName, String projectVersion, String entityId, String etag) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * The bulk deletes take only the project name, with no version. Their list elements are typed
	 * Object, so element types are not checked when compiling. They return an int.
	 */
	public int deleteFieldsNotInList(String projectName, List<Object> fieldNames) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	public int deleteRelationshipsNotInList(String projectName, List<Object> relationshipNames) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	public FieldMapping getFieldById(String projectName, String projectVersion, String fieldId) throws HibernateException, ResourceNotFoundException;

	public List<FieldMapping> getFields(String projectName, String projectVersion) throws HibernateException, ResourceNotFoundException;

	public int deleteFields(String projectName, List<Object> fieldIds) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	public int deleteRelationships(String projectName, List<Object> relationshipIds) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	public EntityRelationship getRelationshipById(String projectName, String projectVersion, String relationshipId) throws HibernateException, ResourceNotFoundException;

	public List<EntityRelationship> getRelationships(String projectName, String projectVersion) throws HibernateException, ResourceNotFoundException;

	/**
	 * Takes the EntityRelationship object itself rather than its id. The key pairs are given as a
	 * list.
	 */
	public List<RelationshipKeys> createRelationshipKeyPair(String projectName, String projectVersion, EntityRelationship entityRelationship, List<RelationKeys> keys, Long etag) throws HibernateException, ResourceNotFoundException;

	public List<RelationshipKeys> updateRelationshipKeyPair(String projectName, String projectVersion, EntityRelationship entityRelationship, List<RelationKeys> keys, Long etag) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * Looks a relationship up by source entity, target entity and name together.
	 */
	public EntityRelationship getRelationship(String projectName, String projectVersion, String sourceEntityId, String targetEntityId, String relationshipName) throws HibernateException, ResourceNotFoundException;
}
