/*
 * Plain mutable bean for one artifact row: a key, value, type, meta text, version, encryption
 * flag, etag and created/updated stamps, linked to its owning Projects. Getters return the fields
 * as stored, and setters overwrite them without checks. Setting projects here does not add this
 * object to that project's artifactses set, so whoever builds the objects keeps the two sides
 * matching.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;

/**
 * A keyed value of a project; the database numbers it. workspaceId is kept as plain text beside
 * the project link.
 */
public class Artifacts implements Serializable {

	private Integer id;
	/**
	 * The owning project; changing it leaves the artifactses sets of both the old and the new
	 * project as they were.
	 */
	private Projects projects;
	private String workspaceId;
	private String artifactKey;
	private String artifactValue;
	private String artifactType;
	private String meta;
	private String version;
	/**
	 * A primitive, so a new instance reads false; its getter is named getTenantKeyEncrypted rather
	 * than isTenantKeyEncrypted.
	 */
	private boolean tenantKeyEncrypted;
	private String etag;
	/**
	 * Nothing here fills the created and updated stamps; they stay null until a caller sets them.
	 */
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	private Long updatedBy;

	public Artifacts() {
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

	public String getWorkspaceId() {
		return this.workspaceId;
	}

	public void setWorkspaceId(String workspaceId) {
		this.workspaceId = workspaceId;
	}

	public String getArtifactKey() {
		return this.artifactKey;
	}

	public void setArtifactKey(String artifactKey) {
		this.artifactKey = artifactKey;
	}

	public String getArtifactValue() {
		return this.artifactValue;
	}

	public void setArtifactValue(String artifactValue) {
		this.artifactValue = artifactValue;
	}

	public String getArtifactType() {
		return this.artifactType;
	}

	public void setArtifactType(String artifactType) {
		this.artifactType = artifactType;
	}

	public String getMeta() {
		return this.meta;
	}

	public void setMeta(String meta) {
		this.meta = meta;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean getTenantKeyEncrypted() {
		return this.tenantKeyEncrypted;
	}

	public void setTenantKeyEncrypted(boolean tenantKeyEncrypted) {
		this.tenantKeyEncrypted = tenantKeyEncrypted;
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
