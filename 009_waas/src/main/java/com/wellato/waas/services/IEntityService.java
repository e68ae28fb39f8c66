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
 * Entities, fields and relationships are addressed by workspace id plus project id, or by object
 * service id plus entity id.
 */
public interface IEntityService {
	public EntityType createEntity(String workspaceId, String projectId, Entity entity, Long owner) throws HibernateException, ResourceNotFoundException;
	
	public FieldMapping createField(String workspaceId, String projectId, String entityId, Field field, Long owner) throws HibernateException, ResourceNotFoundException;

	public EntityRelationship createRelationship(String workspaceId, String projectId, Relationship relationship, Long owner) throws HibernateException, ResourceNotFoundException;

	/**
	 * Unlike the single-entity lookups, this declares no ResourceNotFoundException.
	 */
	public List<EntityType> getAllEntitiesByProject(String workspaceId, String projectId) throws HibernateException;

	public EntityType getEntityById(String workspaceId, String projectId, String entityId) throws HibernateException, ResourceNotFoundException;

	public EntityType updateEntity(String workspaceId, String projectId, EntityTypeDTO entity) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	public FieldMapping createOrUpdateField(String workspaceId, String projectId, String entityId, Field field, String etag, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * Receives the field id separately from the Field, and the etag as a String beside the Long
	 * owner.
	 */
	public FieldMapping updateField(String workspaceId, String projectId, String entityId, String fieldId, Field field, String etag, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * Delete methods take the etag as a String. The Long on the create and update methods is the
	 * owner.
	 */
	public void deleteEntityByName(String workspaceId, String projectId, String entityName, String etag) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;
	
	public EntityType getEntityByName(String workspaceId, String projectId, String entityName) throws HibernateException, ResourceNotFoundException;

	/**
	 * The etag is passed separately from the Relationship object.
	 */
	public EntityRelationship createOrUpdateRelationship(String workspaceId, String projectId, Relationship relationship, String etag, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * Like updateField, this receives the id separately from the object, and a String etag.
	 */
	public EntityRelationship updateRelationship(String workspaceId, String projectId, String relationshipId, Relationship relationship, String etag, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	public void deleteEntityById(String workspaceId, String projectId, String entityId, String etag) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * The bulk deletes take only the entity id. Their list elements are typed Object, so element
	 * types are not checked when compiling. They return an int.
	 */
	public int deleteFieldsNotInList(String entityId, List<Object> fieldIds) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	public int deleteRelationshipsNotInList(String entityId, List<Object> relationshipIds) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	public FieldMapping getFieldById(String objectServiceId, String entityId, String fieldId) throws HibernateException, ResourceNotFoundException;

	public List<FieldMapping> getFields(String objectServiceId, String entityId) throws HibernateException, ResourceNotFoundException;

	public int deleteFields(String entityId, List<Object> fieldIds) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	public int deleteRelationships(String entityId, List<Object> relationshipIds) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	public EntityRelationship getRelationshipById(String objectServiceId, String entityId, String relationshipId) throws HibernateException, ResourceNotFoundException;

	public List<EntityRelationship> getRelationships(String objectServiceId, String entityId) throws HibernateException, ResourceNotFoundException;

	/**
	 * Takes the EntityRelationship object itself rather than its id. The key pairs are given as a
	 * list.
	 */
	public List<RelationshipKeys> createRelationshipKeyPair(String workspaceId, String projectId, EntityRelationship entityRelationship, List<RelationKeys> keys, Long owner) throws HibernateException, ResourceNotFoundException;

	public List<RelationshipKeys> updateRelationshipKeyPair(String workspaceId, String projectId, EntityRelationship entityRelationship, List<RelationKeys> keys, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

	/**
	 * Looks a relationship up by source entity, target entity and name together.
	 */
	public EntityRelationship getRelationship(String workspaceId, String projectId, String sourceEntity, String targetEntity, String relationshipName) throws HibernateException, ResourceNotFoundException;
}
