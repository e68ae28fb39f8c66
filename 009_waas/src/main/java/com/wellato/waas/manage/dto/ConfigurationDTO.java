/*
 * Copies a Configurations entity into a flat object in which the project is replaced by its id
 * string, so the copy holds no link to entity objects. Callers either use the empty constructor
 * and setters, or pass an entity and get every field copied in one step through the same setters.
 */
package com.wellato.waas.manage.dto;

import com.wellato.waas.db.entity.autogen.Configurations;

import java.util.Date;

/**
 * Flat copy of a Configurations entity; the project is kept as its id.
 */
public class ConfigurationDTO {

	/**
	 * Leaves every field null for callers that fill the object through setters.
	 */
	public ConfigurationDTO() {
	}

	/**
	 * The project link must be set.
	 */
	public ConfigurationDTO(Configurations entity) {
		this.setId(entity.getId());
		// Throws NullPointerException when the entity has no project, since getId is called on the
		// result without a check.
		this.setProjectId(entity.getProjects().getId());
		this.setEnvRef(entity.getEnvRef());
		this.setEnvName(entity.getEnvName());
		// paramname and paramvalue keep the entity's lowercase spelling in their accessor names.
		this.setParamname(entity.getParamname());
		this.setParamvalue(entity.getParamvalue());
		this.setDescription(entity.getDescription());
		this.setEtag(entity.getEtag());
		this.setCreatedAt(entity.getCreatedAt());
		this.setCreatedBy(entity.getCreatedBy());
		this.setUpdatedAt(entity.getUpdatedAt());
		this.setUpdatedBy(entity.getUpdatedBy());
	}

	/**
	 * An Integer, unlike the String ids of ConfigurationProfileDTO and EntityTypeDTO; it is null
	 * when the object is built with the empty constructor.
	 */
	private Integer id;

	/**
	 * Only the project's id is kept; turning this copy back into an entity means finding the
	 * project again.
	 */
	private String projectId;

	private String envRef;

	private String envName;

	private String paramname;

	private String paramvalue;

	private String description;

	private String etag;

	private Date createdAt;

	private Long createdBy;

	private Date updatedAt;

	private Long updatedBy;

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

	public String getEnvRef() {
		return envRef;
	}

	public void setEnvRef(String envRef) {
		this.envRef = envRef;
	}

	public String getEnvName() {
		return envName;
	}

	public void setEnvName(String envName) {
		this.envName = envName;
	}

	public String getParamname() {
		return paramname;
	}

	public void setParamname(String paramname) {
		this.paramname = paramname;
	}

	public String getParamvalue() {
		return paramvalue;
	}

	public void setParamvalue(String paramvalue) {
		this.paramvalue = paramvalue;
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
