/*
 * Holds one publish status record as a bean: an Integer id, the owning Projects object, a
 * reference id and type naming the published item, a status with an optional error code and
 * message, an etag and audit fields. Every accessor just stores or returns its field, and nothing
 * validates status values or ties errorCode to status.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;

/**
 * The publish state of something a project refers to; the database numbers it.
 */
public class PublishStatus implements Serializable {

	/**
	 * Stays null on a new object until a value is set.
	 */
	private Integer id;
	/**
	 * Holds the Projects object itself, not its id.
	 */
	private Projects projects;
	private String referenceId;
	private String type;
	/**
	 * Status, errorCode and message are free-form strings; no allowed values are checked here, so
	 * whatever a caller sets is kept as is.
	 */
	private String status;
	private String errorCode;
	private String message;
	private String etag;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	private Long updatedBy;

	public PublishStatus() {
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Projects getProjects() {
		return this.projects;
	}

	public void setProjects(Projects projects) {
		this.projects = projects;
	}

	public String getReferenceId() {
		return this.referenceId;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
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
