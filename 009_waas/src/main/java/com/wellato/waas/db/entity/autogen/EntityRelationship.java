/*
 * Holds one relationship record between two EntityType objects, one on the referenced side and one
 * on the referencing side. It also holds a name, a type string, an optional junction table id,
 * custom and cascade-delete flags, audit stamps, an etag and two untyped sets. It is plain mutable
 * state: constructors and setters store the references they are given, and getters return them
 * unchanged. Both sets are therefore shared with callers rather than copied.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class EntityRelationship implements Serializable {

	private String id;
	private EntityType entityTypeByReferencedEntityId;
	private EntityType entityTypeByReferencingEntityId;
	private String relationshipName;
	private String relationshipType;
	private String junctionTableId;
	/**
	 * Primitive flags default to false whenever a constructor or setter leaves them unset.
	 */
	private boolean iscustom;
	private boolean cascadeDelete;
	private String displayName;
	private String etag;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	private Long updatedBy;
	/**
	 * Both sets start empty, so a record built by the no-argument or short constructor returns an
	 * empty set from these getters, never null, unless a setter stores null.
	 */
	private Set fieldMappings = new HashSet(0);
	private Set relationshipKeys = new HashSet(0);

	public EntityRelationship() {
	}

	/**
	 * Fills only the required fields. relationshipType, junctionTableId, displayName, createdBy
	 * and updatedBy stay null, and cascadeDelete stays false.
	 */
	public EntityRelationship(String id,
			EntityType entityTypeByReferencedEntityId,
			EntityType entityTypeByReferencingEntityId,
			String relationshipName, boolean iscustom, String etag,
			Date createdAt, Date updatedAt) {
		this.id = id;
		this.entityTypeByReferencedEntityId = entityTypeByReferencedEntityId;
		this.entityTypeByReferencingEntityId = entityTypeByReferencingEntityId;
		this.relationshipName = relationshipName;
		this.iscustom = iscustom;
		this.etag = etag;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
	}

	/**
	 * Sets every field except cascadeDelete, displayName and relationshipKeys. relationshipKeys
	 * keeps its empty default set. fieldMappings takes the passed reference, so passing null makes
	 * getFieldMappings return null.
	 */
	public EntityRelationship(String id,
			EntityType entityTypeByReferencedEntityId,
			EntityType entityTypeByReferencingEntityId,
			String relationshipName, String relationshipType,
			String junctionTableId, boolean iscustom, String etag,
			Date createdAt, Long createdBy, Date updatedAt, Long updatedBy,
			Set fieldMappings) {
		this.id = id;
		this.entityTypeByReferencedEntityId = entityTypeByReferencedEntityId;
		this.entityTypeByReferencingEntityId = entityTypeByReferencingEntityId;
		this.relationshipName = relationshipName;
		this.relationshipType = relationshipType;
		this.junctionTableId = junctionTableId;
		this.iscustom = iscustom;
		this.etag = etag;
		this.createdAt = createdAt;
		this.createdBy = createdBy;
		this.updatedAt = updatedAt;
		this.updatedBy = updatedBy;
		this.fieldMappings = fieldMappings;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public EntityType getEntityTypeByReferencedEntityId() {
		return this.entityTypeByReferencedEntityId;
	}

	public void setEntityTypeByReferencedEntityId(
			EntityType entityTypeByReferencedEntityId) {
		this.entityTypeByReferencedEntityId = entityTypeByReferencedEntityId;
	}

	public EntityType getEntityTypeByReferencingEntityId() {
		return this.entityTypeByReferencingEntityId;
	}

	public void setEntityTypeByReferencingEntityId(
			EntityType entityTypeByReferencingEntityId) {
		this.entityTypeByReferencingEntityId = entityTypeByReferencingEntityId;
	}

	public String getRelationshipName() {
		return this.relationshipName;
	}

	public void setRelationshipName(String relationshipName) {
		this.relationshipName = relationshipName;
	}

	public String getRelationshipType() {
		return this.relationshipType;
	}

	public void setRelationshipType(String relationshipType) {
		this.relationshipType = relationshipType;
	}

	public String getJunctionTableId() {
		return this.junctionTableId;
	}

	public void setJunctionTableId(String junctionTableId) {
		this.junctionTableId = junctionTableId;
	}

	public boolean isIscustom() {
		return this.iscustom;
	}

	public void setIscustom(boolean iscustom) {
		this.iscustom = iscustom;
	}

	public boolean isCascadeDelete() {
		return this.cascadeDelete;
	}

	public void setCascadeDelete(boolean cascadeDelete) {
		this.cascadeDelete = cascadeDelete;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getEtag() {
		return this.etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public Date getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Long getCreatedBy() {
		return this.createdBy;
	}

	public void setCreatedBy(Long createdBy) {
		this.createdBy = createdBy;
	}

	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public Long getUpdatedBy() {
		return this.updatedBy;
	}

	public void setUpdatedBy(Long updatedBy) {
		this.updatedBy = updatedBy;
	}

	/**
	 * Returns the stored set itself, so adding or removing elements through it changes this
	 * record.
	 */
	public Set getFieldMappings() {
		return this.fieldMappings;
	}

	/**
	 * Replaces the reference without copying, so later changes the caller makes to that set show
	 * through this record; the same holds for setRelationshipKeys.
	 */
	public void setFieldMappings(Set fieldMappings) {
		this.fieldMappings = fieldMappings;
	}

	public Set getRelationshipKeys() {
		return this.relationshipKeys;
	}

	public void setRelationshipKeys(Set relationshipKeys) {
		this.relationshipKeys = relationshipKeys;
	}

}
