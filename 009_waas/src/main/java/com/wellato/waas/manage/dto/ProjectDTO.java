/*
 * Carries one project's column values as plain fields so they can be passed around without the
 * persistence entity. The entity constructor reads each getter of a Projects once and stores the
 * value through the matching setter. On the way it reduces the workspace link to its id and
 * converts the stored type string to a ProjectType. The long constructor assigns the same twelve
 * fields directly, and every field stays mutable through its setter.
 */
package com.wellato.waas.manage.dto;

import com.wellato.waas.db.entity.autogen.Projects;
import com.wellato.waas.ProjectType;

import java.util.Date;

/**
 * Flat copy of a Projects entity; the workspace is kept as its id and the type as a ProjectType.
 */
public class ProjectDTO {

	/**
	 * Leaves every field null; a caller fills the object through the setters.
	 */
	public ProjectDTO() {
	}

	/**
	 * Takes every field in the order of the fields below; null leaves a field unset.
	 */
	public ProjectDTO(String id, String workspaceId, String name, String baseId, String version,
			String description, String etag, ProjectType projectType, Date createdAt, Long createdBy,
			Date updatedAt, Long updatedBy) {
		this.id = id;
		this.workspaceId = workspaceId;
		this.name = name;
		this.baseId = baseId;
		this.version = version;
		this.description = description;
		this.etag = etag;
		this.projectType = projectType;
		this.createdAt = createdAt;
		this.createdBy = createdBy;
		this.updatedAt = updatedAt;
		this.updatedBy = updatedBy;
	}

	/**
	 * The workspace link must be set; the stored type string goes through ProjectType.fromString.
	 */
	public ProjectDTO(Projects entity) {
		this.setId(entity.getId());
		// Only the workspace's id is taken, so the DTO keeps no reference to the Workspaces
		// object; a null link throws a NullPointerException at this call.
		this.setWorkspaceId(entity.getWorkspaces().getId());
		this.setName(entity.getName());
		this.setBaseId(entity.getBaseId());
		this.setVersion(entity.getVersion());
		this.setDescription(entity.getDescription());
		// The raw type string is not kept in the DTO, only the value fromString converts it to.
		this.setProjectType(ProjectType.fromString(entity.getType()));
		this.setEtag(entity.getEtag());
		this.setCreatedAt(entity.getCreatedAt());
		this.setCreatedBy(entity.getCreatedBy());
		this.setUpdatedAt(entity.getUpdatedAt());
		this.setUpdatedBy(entity.getUpdatedBy());
	}

	private String id;

	/**
	 * Holds the id of the project's workspace, not the workspace itself.
	 */
	private String workspaceId;

	private String name;

	private String baseId;

	private String version;

	private String description;

	private String etag;

	/**
	 * Null after the no-argument constructor until setProjectType is called.
	 */
	private ProjectType projectType;

	private Date createdAt;

	/**
	 * createdBy and updatedBy are Long values copied as they are from the entity.
	 */
	private Long createdBy;

	private Date updatedAt;

	private Long updatedBy;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkspaceId() {
		return workspaceId;
	}

	public void setWorkspaceId(String workspaceId) {
		this.workspaceId = workspaceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBaseId() {
		return baseId;
	}

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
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

	public ProjectType getProjectType() {
		return projectType;
	}

	public void setProjectType(ProjectType projectType) {
		this.projectType = projectType;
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
