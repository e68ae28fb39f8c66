/*
 * Carries one workspace's columns as plain fields: id, tenant name, account guid, name,
 * description, etag and the creation and update audit values. The entity constructor reads each
 * getter once and passes the value to the matching setter without conversion or link traversal.
 * The result therefore depends only on the Workspaces instance given. Instances are mutable
 * through the setters.
 */
package com.wellato.waas.manage.dto;

import com.wellato.waas.db.entity.autogen.Workspaces;

import java.util.Date;

/**
 * Flat copy of a Workspaces entity.
 */
public class WorkspaceDTO {

	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public WorkspaceDTO() {
	}

	/**
	 * Copies every column from the entity's getters; the entity must not be null.
	 */
	public WorkspaceDTO(Workspaces entity) {
		// No relation is followed, so unlike the project and publish status DTOs nothing here can
		// fail on a missing link; only a null entity throws.
		this.setId(entity.getId());
		this.setTenantName(entity.getTenantName());
		this.setAccountGuid(entity.getAccountGuid());
		this.setName(entity.getName());
		this.setDescription(entity.getDescription());
		this.setEtag(entity.getEtag());
		this.setCreatedAt(entity.getCreatedAt());
		this.setCreatedBy(entity.getCreatedBy());
		this.setUpdatedAt(entity.getUpdatedAt());
		this.setUpdatedBy(entity.getUpdatedBy());
	}

	private String id;

	/**
	 * tenantName and accountGuid are copied as strings without any check or format conversion.
	 */
	private String tenantName;

	private String accountGuid;

	private String name;

	private String description;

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

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getAccountGuid() {
		return accountGuid;
	}

	public void setAccountGuid(String accountGuid) {
		this.accountGuid = accountGuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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
