/*
 * Holds one key pair of an EntityRelationship as a bean: a string id, the owning relationship, two
 * FieldMapping links, an etag and created and updated audit fields. The accessors only store and
 * return their fields. A relationship with several key pairs is therefore expressed as several
 * RelationshipKeys objects pointing at the same EntityRelationship.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;

/**
 * One key pair of a relationship: the field on the referenced side and the field on the
 * referencing side.
 */
public class RelationshipKeys implements Serializable {

	/**
	 * A String rather than a number; nothing here generates it, so it stays null until set.
	 */
	private String id;
	private EntityRelationship entityRelationship;
	/**
	 * Despite the Id suffix, this field and referencingFieldId hold whole FieldMapping objects,
	 * not id values.
	 */
	private FieldMapping referencedFieldId;
	private FieldMapping referencingFieldId;
	private String etag;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	private Long updatedBy;

	public RelationshipKeys() {
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public EntityRelationship getEntityRelationship() {
		return this.entityRelationship;
	}

	public void setEntityRelationship(EntityRelationship entityRelationship) {
		this.entityRelationship = entityRelationship;
	}

	public FieldMapping getReferencedFieldId() {
		return this.referencedFieldId;
	}

	public void setReferencedFieldId(FieldMapping referencedFieldId) {
		this.referencedFieldId = referencedFieldId;
	}

	public FieldMapping getReferencingFieldId() {
		return this.referencingFieldId;
	}

	public void setReferencingFieldId(FieldMapping referencingFieldId) {
		this.referencingFieldId = referencingFieldId;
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

}
