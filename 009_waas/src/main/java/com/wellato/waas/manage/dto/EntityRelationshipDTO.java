/*
 * Describes a relationship between two entity types: the referenced and referencing entity by
 * name, the relationship's name and type, an optional junction table id, custom and cascade-delete
 * flags, its list of keys, an etag, and created and updated audit fields. It is filled field by
 * field or from an EntityRelationship entity. On the entity path, the two linked entity types are
 * reduced to their names and the key collection is converted to RelationshipKeysDTO objects by
 * WaasLibHelper. displayName is set by neither filling constructor; it comes only through
 * setDisplayName.
 */
package com.wellato.waas.manage.dto;

import com.wellato.waas.db.entity.autogen.EntityRelationship;
import com.wellato.waas.manage.util.WaasLibHelper;

import java.util.Date;
import java.util.List;

public class EntityRelationshipDTO {
	private String					id;
	private String					referencedEntityName;
	private String					referencingEntityName;
	private String					relationshipName;
	private String					relationshipType;
	private String					junctionTableId;
	/**
	 * Exposed as isCustom() and setCustom, so bean-style tools see the property as custom, not
	 * isCustom.
	 */
	private boolean					isCustom;
	private boolean					cascadeDelete;
	private String                  displayName;
	/**
	 * Stored as whatever list reference it was given; it stays null after the no-arg constructor
	 * until setRelationshipKeys is called.
	 */
	private List<RelationshipKeysDTO>	relationshipKeys;
	private String					etag;
	private Date					createdAt;
	private Long					createdBy;
	private Date					updatedAt;
	private Long					updatedBy;

	/**
	 * Leaves every reference field null and both flags false; callers fill it through the setters.
	 */
	public EntityRelationshipDTO() {
	}

	/**
	 * Takes every field except displayName, and keeps the passed key list itself rather than a
	 * copy.
	 */
	public EntityRelationshipDTO(String id, String referencedEntityName, String referencingEntityName,
			String relationshipName, String relationshipType, String junctionTableId, boolean isCustom,
			boolean cascadeDelete, List<RelationshipKeysDTO> relationshipKeys, String etag,
			Date createdAt, Long createdBy, Date updatedAt, Long updatedBy) {

		this.id = id;
		this.referencedEntityName = referencedEntityName;
		this.referencingEntityName = referencingEntityName;
		this.relationshipName = relationshipName;
		this.relationshipType = relationshipType;
		this.junctionTableId = junctionTableId;
		this.isCustom = isCustom;
		this.cascadeDelete = cascadeDelete;
		this.relationshipKeys = relationshipKeys;
		this.etag = etag;
		this.createdAt = createdAt;
		this.createdBy = createdBy;
		this.updatedAt = updatedAt;
		this.updatedBy = updatedBy;
	}

	/**
	 * Both entity-type associations must be present, because getName is called on each without a
	 * null check; a missing one throws NullPointerException. The entity's isIscustom flag feeds
	 * isCustom.
	 */
	public EntityRelationshipDTO(EntityRelationship entityRelationship){
		this.id                    = entityRelationship.getId();
		this.referencingEntityName = entityRelationship.getEntityTypeByReferencingEntityId().getName();
		this.referencedEntityName  = entityRelationship.getEntityTypeByReferencedEntityId().getName();
		this.relationshipName      = entityRelationship.getRelationshipName();
		this.relationshipType      = entityRelationship.getRelationshipType();
		// What getRelationshipKeys returns for a relationship with no keys depends on how
		// convertRelationshipKeysToDTOList treats an empty or null collection.
		this.relationshipKeys      = WaasLibHelper.convertRelationshipKeysToDTOList(entityRelationship.getRelationshipKeys());
		this.junctionTableId       = entityRelationship.getJunctionTableId();
		this.isCustom              = entityRelationship.isIscustom();
		this.cascadeDelete         = entityRelationship.isCascadeDelete();
		this.etag                  = entityRelationship.getEtag();
		this.createdAt             = entityRelationship.getCreatedAt();
		this.createdBy             = entityRelationship.getCreatedBy();
		this.updatedAt             = entityRelationship.getUpdatedAt();
		this.updatedBy             = entityRelationship.getUpdatedBy();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReferencedEntityName() {
		return referencedEntityName;
	}

	public void setReferencedEntityName(String referencedEntityName) {
		this.referencedEntityName = referencedEntityName;
	}

	public String getReferencingEntityName() {
		return referencingEntityName;
	}

	public void setReferencingEntityName(String referencingEntityName) {
		this.referencingEntityName = referencingEntityName;
	}

	public String getRelationshipName() {
		return relationshipName;
	}

	public void setRelationshipName(String relationshipName) {
		this.relationshipName = relationshipName;
	}

	public String getRelationshipType() {
		return relationshipType;
	}

	public void setRelationshipType(String relationshipType) {
		this.relationshipType = relationshipType;
	}

	public String getJunctionTableId() {
		return junctionTableId;
	}

	public void setJunctionTableId(String junctionTableId) {
		this.junctionTableId = junctionTableId;
	}

	/**
	 * The getter keeps the is prefix of the field, matching the setCustom setter as one bean
	 * property.
	 */
	public boolean isCustom() {
		return isCustom;
	}

	public void setCustom(boolean isCustom) {
		this.isCustom = isCustom;
	}

	public boolean isCascadeDelete() {
		return cascadeDelete;
	}

	public void setCascadeDelete(boolean cascadeDelete) {
		this.cascadeDelete = cascadeDelete;
	}
	
	/**
	 * Only this getter and its setter touch displayName; both constructors leave it null.
	 */
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public List<RelationshipKeysDTO> getRelationshipKeys() {
		return relationshipKeys;
	}

	/**
	 * Keeps the caller's list, so later changes to that list also change this DTO.
	 */
	public void setRelationshipKeys(List<RelationshipKeysDTO> relationshipKeys) {
		this.relationshipKeys = relationshipKeys;
	}

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Long getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(Long createdBy) {
		this.createdBy = createdBy;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public Long getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(Long updatedBy) {
		this.updatedBy = updatedBy;
	}
}
