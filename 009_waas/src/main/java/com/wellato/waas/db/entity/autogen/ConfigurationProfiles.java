/*
 * Plain mutable bean for one profile entry: a name, value and type under a workspace and an
 * environment id, with an optional project, an etag and created/updated stamps. It links to
 * Workspaces and Projects objects but holds the environment only as a string id.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;

/**
 * A named profile value of a workspace for an environment, optionally tied to one project.
 */
public class ConfigurationProfiles implements Serializable {

	/**
	 * A string key supplied by the caller, unlike the database-numbered Integer ids of Artifacts
	 * and Configurations.
	 */
	private String id;
	private Workspaces workspaces;
	/**
	 * Setting it leaves the project's configurationProfileses set untouched, so callers keep both
	 * sides matching.
	 */
	private Projects projects;
	private String environmentId;
	private String profileName;
	private String profileValue;
	/**
	 * profileType is free text; nothing here checks its value.
	 */
	private String profileType;
	/**
	 * The etag and audit stamps are stored as given; nothing here updates them when other fields
	 * change.
	 */
	private String etag;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	private Long updatedBy;

	public ConfigurationProfiles() {
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Workspaces getWorkspaces() {
		return this.workspaces;
	}

	public void setWorkspaces(Workspaces workspaces) {
		this.workspaces = workspaces;
	}

	public Projects getProjects() {
		return this.projects;
	}

	public void setProjects(Projects projects) {
		this.projects = projects;
	}

	public String getEnvironmentId() {
		return this.environmentId;
	}

	public void setEnvironmentId(String environmentId) {
		this.environmentId = environmentId;
	}

	public String getProfileName() {
		return this.profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getProfileValue() {
		return this.profileValue;
	}

	public void setProfileValue(String profileValue) {
		this.profileValue = profileValue;
	}

	public String getProfileType() {
		return this.profileType;
	}

	public void setProfileType(String profileType) {
		this.profileType = profileType;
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
