package com.wellato.waas.manage.dto;

import com.wellato.waas.db.entity.autogen.RelationshipKeys;

import java.util.Date;

/**
 * One key pair of a relationship, each side held by its field name as in the request.
 */
public class RelationshipKeysDTO {

	public RelationshipKeysDTO() {
	}

	/**
	 * Both field links must be set: the source is the referenced field, the target the referencing
	 * one, as when the pair is created.
	 */
	public RelationshipKeysDTO(RelationshipKeys entity) {
		this.setId(entity.getId());
		this.setSourceField(entity.getReferencedFieldId().getName());
		this.setTargetField(entity.getReferencingFieldId().getName());
		this.setEtag(entity.getEtag());
		this.setCreatedAt(entity.getCreatedAt());
		this.setCreatedBy(entity.getCreatedBy());
		this.setUpdatedAt(entity.getUpdatedAt());
		this.setUpdatedBy(entity.getUpdatedBy());
	}

	private String id;

	private String sourceField;

	private String targetField;

	private String etag;

	private Date createdAt;

	private Long createdBy;

	private Date updatedAt;

	private Long updatedBy;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSourceField() {
		return sourceField;
	}

	public void setSourceField(String sourceField) {
		this.sourceField = sourceField;
	}

	public String getTargetField() {
		return targetField;
	}

	public void setTargetField(String targetField) {
		this.targetField = targetField;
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
