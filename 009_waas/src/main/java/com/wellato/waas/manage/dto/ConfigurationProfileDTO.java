/*
 * Copies a ConfigurationProfiles entity into a flat object in which the workspace and the optional
 * project appear only as id strings. Fill it field by field through the setters after the empty
 * constructor, or in one step from an entity, which sends each value through the same setters.
 * Ids, names, values and types are held as plain strings with no cross-checks between them.
 */
package com.wellato.waas.manage.dto;

import com.wellato.waas.db.entity.autogen.ConfigurationProfiles;

import java.util.Date;

/**
 * Flat copy of a ConfigurationProfiles entity; workspace and project are kept as ids.
 */
public class ConfigurationProfileDTO {

	/**
	 * Leaves every field null until set.
	 */
	public ConfigurationProfileDTO() {
	}

	/**
	 * The workspace link must be set; a profile without a project gets a null project id.
	 */
	public ConfigurationProfileDTO(ConfigurationProfiles entity) {
		this.setId(entity.getId());
		// Throws NullPointerException if the entity has no workspace, because getId is called
		// without a check.
		this.setWorkspaceId(entity.getWorkspaces().getId());
		// Unlike the workspace above, the project is checked for null before its id is read, so
		// profiles that belong only to a workspace copy without error.
		this.setProjectId(entity.getProjects() != null ? entity.getProjects().getId() : null);
		this.setEnvironmentId(entity.getEnvironmentId());
		this.setProfileName(entity.getProfileName());
		this.setProfileValue(entity.getProfileValue());
		this.setProfileType(entity.getProfileType());
		this.setEtag(entity.getEtag());
		this.setCreatedAt(entity.getCreatedAt());
		this.setCreatedBy(entity.getCreatedBy());
		this.setUpdatedAt(entity.getUpdatedAt());
		this.setUpdatedBy(entity.getUpdatedBy());
	}

	private String id;

	private String workspaceId;

	/**
	 * Null means the profile is not tied to a project, and code reading this copy must handle that
	 * case.
	 */
	private String projectId;

	/**
	 * Kept as a plain String with no link object, so nothing here checks that it names an existing
	 * environment.
	 */
	private String environmentId;

	private String profileName;

	private String profileValue;

	/**
	 * Any string is accepted, and no set of profile types is enforced.
	 */
	private String profileType;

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

	public String getWorkspaceId() {
		return workspaceId;
	}

	public void setWorkspaceId(String workspaceId) {
		this.workspaceId = workspaceId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getEnvironmentId() {
		return environmentId;
	}

	public void setEnvironmentId(String environmentId) {
		this.environmentId = environmentId;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getProfileValue() {
		return profileValue;
	}

	public void setProfileValue(String profileValue) {
		this.profileValue = profileValue;
	}

	public String getProfileType() {
		return profileType;
	}

	public void setProfileType(String profileType) {
		this.profileType = profileType;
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
