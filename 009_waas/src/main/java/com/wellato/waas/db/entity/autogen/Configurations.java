/*
 * Plain mutable bean for one named parameter value of a project in an environment, with a
 * description, etag and created/updated stamps. The environment appears twice, as envRef and
 * envName, both plain strings. The link to Projects runs one way in this class: setProjects does
 * not touch Projects.configurationses.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;

/**
 * One configuration parameter of a project for an environment; the database numbers it.
 */
public class Configurations implements Serializable {

	/**
	 * Integer, so a new instance holds null rather than 0.
	 */
	private Integer id;
	private Projects projects;
	/**
	 * envRef and envName are set independently, so nothing here keeps them in agreement.
	 */
	private String envRef;
	private String envName;
	/**
	 * Nothing here checks that paramname is unique within a project or environment.
	 */
	private String paramname;
	private String paramvalue;
	private String description;
	private String etag;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	/**
	 * The audit stamps are set only through their setters; nothing here fills them.
	 */
	private Long updatedBy;

	public Configurations() {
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

	public String getEnvRef() {
		return this.envRef;
	}

	public void setEnvRef(String envRef) {
		this.envRef = envRef;
	}

	public String getEnvName() {
		return this.envName;
	}

	public void setEnvName(String envName) {
		this.envName = envName;
	}

	public String getParamname() {
		return this.paramname;
	}

	public void setParamname(String paramname) {
		this.paramname = paramname;
	}

	public String getParamvalue() {
		return this.paramvalue;
	}

	public void setParamvalue(String paramvalue) {
		this.paramvalue = paramvalue;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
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
