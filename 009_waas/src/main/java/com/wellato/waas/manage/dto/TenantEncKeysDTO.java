/*
 * Holds one tenant encryption key record as a plain bean with getters and setters. The entity
 * constructor copies every column from a TenantEncKeys. It reads the key id from the entity's id
 * object and the workspace id from its workspaces relation, so the DTO exposes plain strings
 * instead of nested objects.
 */
package com.wellato.waas.manage.dto;

import com.wellato.waas.db.entity.autogen.TenantEncKeys;

import java.util.Date;

public class TenantEncKeysDTO {

	private String keyId;

	private String workspaceId;

	private String encKey;

	private String encKeyMetadata;

	private String MKeyMetadata;

	private String etag;

	private Date createdAt;

	private Long createdBy;

	private Date updatedAt;

	private Long updatedBy;

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getWorkspaceId() {
		return workspaceId;
	}

	public void setWorkspaceId(String workspaceId) {
		this.workspaceId = workspaceId;
	}

	public String getEncKey() {
		return encKey;
	}

	public void setEncKey(String encKey) {
		this.encKey = encKey;
	}

	public String getEncKeyMetadata() {
		return encKeyMetadata;
	}

	public void setEncKeyMetadata(String encKeyMetadata) {
		this.encKeyMetadata = encKeyMetadata;
	}

	public String getMKeyMetadata() {
		return MKeyMetadata;
	}

	public void setMKeyMetadata(String mKeyMetadata) {
		MKeyMetadata = mKeyMetadata;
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
	
	/**
	 * A null entity leaves every field null, just as the no-arg constructor does. A non-null
	 * entity must have non-null getId() and getWorkspaces(), otherwise the chained calls throw
	 * NullPointerException before the remaining fields are copied.
	 */
	public TenantEncKeysDTO(TenantEncKeys tenantEncKeyInfo) {
		if (tenantEncKeyInfo != null) {
			this.setKeyId(tenantEncKeyInfo.getId().getKeyId());
			this.setEncKey(tenantEncKeyInfo.getEncKey());
			this.setEncKeyMetadata(tenantEncKeyInfo.getEncKeyMetadata());
			this.setMKeyMetadata(tenantEncKeyInfo.getMKeyMetadata());
			this.setWorkspaceId(tenantEncKeyInfo.getWorkspaces().getId());
			this.setEtag(tenantEncKeyInfo.getEtag());
			this.setCreatedAt(tenantEncKeyInfo.getCreatedAt());
			this.setCreatedBy(tenantEncKeyInfo.getCreatedBy());
			this.setUpdatedAt(tenantEncKeyInfo.getUpdatedAt());
			this.setUpdatedBy(tenantEncKeyInfo.getUpdatedBy());
		}
	}
	
	/**
	 * Creates an empty instance whose fields are filled later through the setters.
	 */
	public TenantEncKeysDTO(){}
}
