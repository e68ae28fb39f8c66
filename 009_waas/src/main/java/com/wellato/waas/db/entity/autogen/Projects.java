/*
 * Plain mutable bean for one project: a name, base id, version, description, type string, etag and
 * created/updated stamps, linked to its owning Workspaces. Five raw Sets hold its artifacts,
 * configurations, publish statuses, configuration profiles and entity types. Child classes such as
 * Artifacts point back through their own projects field, and nothing here keeps those links and
 * these sets in step.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A project of a workspace (an app, a service version, custom code...), typed by the string form of
 * its ProjectType. The sets hold its rows, which go with it when it is deleted.
 */
public class Projects implements Serializable {

	private String id;
	private Workspaces workspaces;
	private String name;
	/**
	 * baseId and version are plain strings; nothing here compares or parses them.
	 */
	private String baseId;
	private String version;
	private String description;
	private String type;
	/**
	 * etag is stored as given and is not updated when other fields change.
	 */
	private String etag;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	private Long updatedBy;
	/**
	 * Each set starts as an empty HashSet, so a new project's getters return empty sets rather
	 * than null; the raw type lets any object be added without a compile-time check.
	 */
	private Set artifactses = new HashSet(0);
	private Set configurationses = new HashSet(0);
	private Set publishStatuses = new HashSet(0);
	private Set configurationProfileses = new HashSet(0);
	private Set entityTypes = new HashSet(0);

	public Projects() {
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

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBaseId() {
		return this.baseId;
	}

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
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

	/**
	 * Returns the live set; adding an Artifacts object here does not set that object's projects
	 * field.
	 */
	public Set getArtifactses() {
		return this.artifactses;
	}

	/**
	 * Replaces the whole set reference; a null argument makes getArtifactses return null.
	 */
	public void setArtifactses(Set artifactses) {
		this.artifactses = artifactses;
	}

	public Set getConfigurationses() {
		return this.configurationses;
	}

	public void setConfigurationses(Set configurationses) {
		this.configurationses = configurationses;
	}

	public Set getPublishStatuses() {
		return this.publishStatuses;
	}

	public void setPublishStatuses(Set publishStatuses) {
		this.publishStatuses = publishStatuses;
	}

	public Set getConfigurationProfileses() {
		return this.configurationProfileses;
	}

	public void setConfigurationProfileses(Set configurationProfileses) {
		this.configurationProfileses = configurationProfileses;
	}

	public Set getEntityTypes() {
		return this.entityTypes;
	}

	/**
	 * Follows the same replacement rule as the other set setters.
	 */
	public void setEntityTypes(Set entityTypes) {
		this.entityTypes = entityTypes;
	}

}
