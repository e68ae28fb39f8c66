/*
 * Carries one artifact blob record (an identifier, a workspace id, the raw bytes, and the created
 * and updated timestamps and user ids) out of the ArtifactsBlobs entity. It is built either empty
 * with placeholder strings or from an entity by routing each value through the setters. Because of
 * that routing, the workspace null rule in setWorkspaceId applies on the entity path too.
 */
package com.wellato.waas.manage.dto;

import com.wellato.waas.db.entity.autogen.ArtifactsBlobs;

import java.util.Date;

public class ArtifactBlobDTO
{
	private String guid;
	private String workspaceId;
	private byte[] artifactBlobValue;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
    private Long updatedBy;

    /**
     * Sets guid and workspaceId to the placeholder "empty" and both timestamps to the construction
     * time, so these four are non-null until set; the bytes and both user ids stay null.
     */
    public ArtifactBlobDTO() {
    	guid = "empty";
    	workspaceId = "empty";
    	createdAt = new Date();
    	updatedAt = new Date();

    }

    /**
     * A null workspaceId on the entity becomes "empty" via the setter, while a null guid, date or
     * user id is kept as null.
     */
    public ArtifactBlobDTO(ArtifactsBlobs artifactBlob) {
    	setGuid(artifactBlob.getGuid());
    	setWorkspaceId(artifactBlob.getWorkspaceId());
    	setArtifactBlobValue(artifactBlob.getArtifactBlobValue());
    	setCreatedAt(artifactBlob.getCreatedAt());
    	setCreatedBy(artifactBlob.getCreatedBy());
    	setUpdatedAt(artifactBlob.getUpdatedAt());
    	setUpdatedBy(artifactBlob.getUpdatedBy());

    }

    

	public String getGuid() {
		return guid;
	}

	public void setGuid(String id) {
		this.guid = id;
	}

	public String getWorkspaceId() {
		return workspaceId;
	}

	public void setWorkspaceId(String workspaceId) {
		// Maps null to the same "empty" placeholder the no-arg constructor uses, so the workspace
		// id is never null after this call.
		if (workspaceId == null) {
			this.workspaceId = "empty";
		} else {
			this.workspaceId = workspaceId;
		}
	}

	public byte[] getArtifactBlobValue() {
		return artifactBlobValue;
	}

	/**
	 * Stores the array reference as given, so later writes by the caller to that array show
	 * through getArtifactBlobValue.
	 */
	public void setArtifactBlobValue(byte[] blobvalue) {
		this.artifactBlobValue = blobvalue;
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
