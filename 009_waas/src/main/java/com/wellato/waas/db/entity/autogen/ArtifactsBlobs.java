/*
 * Plain mutable bean holding the bytes of one blob with its workspace id, etag and created/updated
 * stamps. It has no link to an Artifacts object, only the guid string as its key.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;

/**
 * The bytes of a blob artifact, keyed by its guid and kept per workspace.
 */
public class ArtifactsBlobs implements Serializable {

	/**
	 * Set by the caller; nothing here generates it.
	 */
	private String guid;
	private String workspaceId;
	private byte[] artifactBlobValue;
	private String etag;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	private Long updatedBy;

	public ArtifactsBlobs() {
	}

	public String getGuid() {
		return this.guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getWorkspaceId() {
		return this.workspaceId;
	}

	public void setWorkspaceId(String workspaceId) {
		this.workspaceId = workspaceId;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this entity's bytes; the setter
	 * likewise keeps the caller's array rather than copying it.
	 */
	public byte[] getArtifactBlobValue() {
		return this.artifactBlobValue;
	}

	public void setArtifactBlobValue(byte[] artifactBlobValue) {
		this.artifactBlobValue = artifactBlobValue;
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
