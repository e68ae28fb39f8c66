/*
 * Carries one publish status record as plain fields. The entity constructor follows the project
 * link to take only its id and converts the stored type and status strings with
 * PublishStatusType.fromString and PublishStatusState.fromString. It copies the reference id,
 * error code, message, etag and audit columns unchanged. The no-argument constructor and the
 * setters let a caller build or alter an instance field by field.
 */
package com.wellato.waas.manage.dto;

import com.wellato.waas.db.entity.autogen.PublishStatus;
import com.wellato.waas.PublishStatusState;
import com.wellato.waas.PublishStatusType;

import java.util.Date;

/**
 * Flat copy of a PublishStatus entity; the project is kept as its id, type and status as enums.
 */
public class PublishStatusDTO {

	/**
	 * Leaves every field null.
	 */
	public PublishStatusDTO() {
	}

	/**
	 * The project link must be set; the stored type and status strings go through fromString.
	 */
	public PublishStatusDTO(PublishStatus entity) {
		this.setId(entity.getId());
		// A null project link throws a NullPointerException at this call, before any later field
		// is set.
		this.setProjectId(entity.getProjects().getId());
		this.setReferenceId(entity.getReferenceId());
		// Type and status are held as enums, so the raw strings read from the entity cannot be had
		// from the DTO.
		this.setType(PublishStatusType.fromString(entity.getType()));
		this.setStatus(PublishStatusState.fromString(entity.getStatus()));
		this.setErrorCode(entity.getErrorCode());
		this.setMessage(entity.getMessage());
		this.setEtag(entity.getEtag());
		this.setCreatedAt(entity.getCreatedAt());
		this.setCreatedBy(entity.getCreatedBy());
		this.setUpdatedAt(entity.getUpdatedAt());
		this.setUpdatedBy(entity.getUpdatedBy());
	}

	/**
	 * Integer, unlike the String ids of the project and workspace DTOs.
	 */
	private Integer id;

	private String projectId;

	private String referenceId;

	private PublishStatusType type;

	private PublishStatusState status;

	/**
	 * errorCode and message are copied as they are; the constructor sets no default when they are
	 * null.
	 */
	private String errorCode;

	private String message;

	private String etag;

	private Date createdAt;

	private Long createdBy;

	private Date updatedAt;

	private Long updatedBy;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}

	public PublishStatusType getType() {
		return type;
	}

	public void setType(PublishStatusType type) {
		this.type = type;
	}

	public PublishStatusState getStatus() {
		return status;
	}

	public void setStatus(PublishStatusState status) {
		this.status = status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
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
