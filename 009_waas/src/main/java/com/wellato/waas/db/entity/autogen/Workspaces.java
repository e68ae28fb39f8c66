/*
 * Holds one workspace as a bean: a string id, tenant name, account guid, display name and
 * description, an etag, audit fields and three raw sets of child rows. ConfigurationProfileDTO
 * reads a profile's workspace back through getId. TenantEncKeys both links to a workspace and
 * repeats its id inside its composite key.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A workspace of a tenant; its id is given by the caller. The sets hold the rows that belong to
 * it and go with it when it is deleted.
 */
public class Workspaces implements Serializable {

	/**
	 * Null on a new object until the caller sets it.
	 */
	private String id;
	private String tenantName;
	private String accountGuid;
	private String name;
	private String description;
	private String etag;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	private Long updatedBy;
	/**
	 * A raw Set that starts as an empty HashSet, so the getter returns null only if a setter
	 * passed null; elements are untyped, and any casts fall on the reader.
	 */
	private Set projectses = new HashSet(0);
	private Set configurationProfileses = new HashSet(0);
	private Set tenantEncKeyses = new HashSet(0);

	public Workspaces() {
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTenantName() {
		return this.tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getAccountGuid() {
		return this.accountGuid;
	}

	public void setAccountGuid(String accountGuid) {
		this.accountGuid = accountGuid;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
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

	public Set getProjectses() {
		return this.projectses;
	}

	/**
	 * Replaces the whole set reference rather than copying elements, so later changes to the
	 * passed set show here too.
	 */
	public void setProjectses(Set projectses) {
		this.projectses = projectses;
	}

	public Set getConfigurationProfileses() {
		return this.configurationProfileses;
	}

	public void setConfigurationProfileses(Set configurationProfileses) {
		this.configurationProfileses = configurationProfileses;
	}

	public Set getTenantEncKeyses() {
		return this.tenantEncKeyses;
	}

	public void setTenantEncKeyses(Set tenantEncKeyses) {
		this.tenantEncKeyses = tenantEncKeyses;
	}

}
