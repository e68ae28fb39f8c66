/*
 * Holds one artifact record for the manage layer: project, key, text value, optional raw bytes,
 * type, meta, version, etag, created and updated audit fields, workspace, and a
 * tenant-key-encryption flag. It is built empty, from explicit values, or from an Artifacts
 * entity. The entity path turns the stored type string into an ArtifactType through
 * ArtifactType.fromString and takes the project id from the linked project object. The two filling
 * constructors cover different subsets: the explicit one sets the blob bytes but not the
 * encryption flag, and the entity one sets the flag but leaves the bytes null.
 */
package com.wellato.waas.manage.dto;

import com.wellato.waas.ArtifactType;
import com.wellato.waas.db.entity.autogen.Artifacts;

import java.util.Date;

public class ArtifactDTO {
	private Integer                 id;
	private String                  projectId;
	private String                  artifactKey;
	/**
	 * Reached through getArtifactBlobvalue and setArtifactBlobvalue, with a lowercase v, unlike
	 * the accessor names in ArtifactBlobDTO.
	 */
	private byte[]                  artifactBlobValue;
	private String                  artifactValue;
	private ArtifactType            artifactType;
	private String                  meta;
	private String                  version;
	private String                  etag;
	private Date                    createdAt;
	private Long                    createdBy;
	private Date                    updatedAt;
	private Long                    updatedBy;
	private String 					workspaceId;
	/**
	 * Primitive, so it reads false whenever the entity constructor was not used and the setter was
	 * not called.
	 */
	private boolean 				tenantKeyEncrypted;

	/**
	 * Only the two timestamps get values (the construction time); every other field is null or
	 * false.
	 */
	public ArtifactDTO() {
		this.createdAt = new Date();
		this.updatedAt = new Date();
	}

	/**
	 * The byte array is stored by reference, and tenantKeyEncrypted keeps its default false.
	 */
	public ArtifactDTO(Integer id, String projectId, String artifactKey, String artifactValue,
	        ArtifactType artifactType, String meta, String version, String etag, Date createdAt, Long createdBy,
	        Date updatedAt, Long updatedBy, String workspaceId, byte[] blobValue) {
		this.id = id;
		this.projectId = projectId;
		this.artifactKey = artifactKey;
		this.artifactValue = artifactValue;
		this.artifactType = artifactType;
		this.meta = meta;
		this.version = version;
		this.etag = etag;
		this.createdAt = createdAt;
		this.createdBy = createdBy;
		this.updatedAt = updatedAt;
		this.updatedBy = updatedBy;
		this.workspaceId = workspaceId;
		this.artifactBlobValue = blobValue;
	}

	/**
	 * The entity must have its project association loaded and non-null, since
	 * getProjects().getId() has no null check and throws NullPointerException otherwise. The blob
	 * bytes are not taken from the entity; set them afterwards with setArtifactBlobvalue when
	 * needed.
	 */
	public ArtifactDTO(Artifacts artifact) {
		setId(artifact.getId());
		setProjectId(artifact.getProjects().getId());
		setArtifactKey(artifact.getArtifactKey());
		setArtifactValue(artifact.getArtifactValue());
		// The entity keeps the type as a plain string, so the mapping of unknown or null strings
		// is decided by ArtifactType.fromString.
		setArtifactType(ArtifactType.fromString(artifact.getArtifactType()));
		setMeta(artifact.getMeta());
		setVersion(artifact.getVersion());
		setEtag(artifact.getEtag());
		setCreatedAt(artifact.getCreatedAt());
		setCreatedBy(artifact.getCreatedBy());
		setUpdatedAt(artifact.getUpdatedAt());
		setUpdatedBy(artifact.getUpdatedBy());
		setWorkspaceId(artifact.getWorkspaceId());
		setTenantKeyEncrypted(artifact.getTenantKeyEncrypted());
	}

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

	public String getArtifactKey() {
		return artifactKey;
	}

	public void setArtifactKey(String key) {
		this.artifactKey = key;
	}

	public byte[] getArtifactBlobvalue() {
		return artifactBlobValue;
	}

	/**
	 * Keeps the caller's array itself, so later edits to it change what this DTO returns.
	 */
	public void setArtifactBlobvalue(byte[] blobvalue) {
		this.artifactBlobValue = blobvalue;
	}	

	public String getArtifactValue() {
		return artifactValue;
	}

	public void setArtifactValue(String value) {
		this.artifactValue = value;
	}

	public ArtifactType getArtifactType() {
		return artifactType;
	}

	public void setArtifactType(ArtifactType artifactType) {
		this.artifactType = artifactType;
	}

	public String getMeta() {
		return meta;
	}

	public void setMeta(String meta) {
		this.meta = meta;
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

	public String getWorkspaceId() {
		return workspaceId;
	}

	public void setWorkspaceId(String workspaceId) {
		this.workspaceId = workspaceId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public boolean getTenantKeyEncrypted() {
		return tenantKeyEncrypted;
	}

	public void setTenantKeyEncrypted(boolean tenantKeyEncrypted) {
		this.tenantKeyEncrypted = tenantKeyEncrypted;
	}	
}
