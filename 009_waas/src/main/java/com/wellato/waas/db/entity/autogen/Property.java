/*
 * Holds one tenant property row as a bean: a PropertyId for the key, a string value, an etag and
 * created and updated audit fields. Each field is read and written only through its own getter and
 * setter, with no checks or defaults.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;

/**
 * A property of a tenant in the global database, keyed by property name and tenant name.
 */
public class Property implements Serializable {

	/**
	 * Null until set. Property itself does not override equals or hashCode, so comparing two
	 * properties by key has to go through this PropertyId.
	 */
	private PropertyId id;
	private String propertyValue;
	private String etag;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	private Long updatedBy;

	public Property() {
	}

	public PropertyId getId() {
		return this.id;
	}

	public void setId(PropertyId id) {
		this.id = id;
	}

	public String getPropertyValue() {
		return this.propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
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
