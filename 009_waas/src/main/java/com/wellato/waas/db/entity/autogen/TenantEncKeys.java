/*
 * Holds one workspace encryption key record as a bean: a TenantEncKeysId composite key, the
 * Workspaces object, the key and two metadata strings kept as text, an etag and audit fields. The
 * accessors store and return fields without checks or conversion.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;

/**
 * The encryption keys of one workspace, keyed by key id and workspace id; the workspace link
 * reads the same column as the id.
 */
public class TenantEncKeys implements Serializable {

	private TenantEncKeysId id;
	/**
	 * Must agree with id.workspaceId, since both reflect one stored value; setting only one of
	 * them leaves the object inconsistent.
	 */
	private Workspaces workspaces;
	/**
	 * Kept as a String, and no encoding or decoding happens in this class.
	 */
	private String encKey;
	private String encKeyMetadata;
	/**
	 * The field name starts with a capital M, and its accessors are getMKeyMetadata and
	 * setMKeyMetadata; rename all three together.
	 */
	private String MKeyMetadata;
	private String etag;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	private Long updatedBy;

	public TenantEncKeys() {
	}

	public TenantEncKeysId getId() {
		return this.id;
	}

	public void setId(TenantEncKeysId id) {
		this.id = id;
	}

	public Workspaces getWorkspaces() {
		return this.workspaces;
	}

	public void setWorkspaces(Workspaces workspaces) {
		this.workspaces = workspaces;
	}

	public String getEncKey() {
		return this.encKey;
	}

	public void setEncKey(String encKey) {
		this.encKey = encKey;
	}

	public String getEncKeyMetadata() {
		return this.encKeyMetadata;
	}

	public void setEncKeyMetadata(String encKeyMetadata) {
		this.encKeyMetadata = encKeyMetadata;
	}

	public String getMKeyMetadata() {
		return this.MKeyMetadata;
	}

	public void setMKeyMetadata(String MKeyMetadata) {
		this.MKeyMetadata = MKeyMetadata;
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
