/*
 * Carries one property's name, tenant, value and audit columns as plain fields. The entity
 * constructor splits the entity's composite id into propertyName and tenantName and copies the
 * remaining getters unchanged through the setters. The no-argument constructor leaves every field
 * null for a caller to fill.
 */
package com.wellato.waas.manage.dto;

import com.wellato.waas.db.entity.autogen.Property;

import java.util.Date;

/**
 * Flat copy of a Property entity, with the two parts of its id pulled out.
 */
public class PropertyDTO {

	public PropertyDTO() {
	}

	/**
	 * The composite id must be set.
	 */
	public PropertyDTO(Property entity) {
		// getId() is read twice, once per part; the DTO keeps the two strings but no PropertyId
		// object, so changing them does not touch the entity.
		this.setPropertyName(entity.getId().getPropertyName());
		this.setTenantName(entity.getId().getTenantName());
		this.setPropertyValue(entity.getPropertyValue());
		this.setEtag(entity.getEtag());
		this.setCreatedAt(entity.getCreatedAt());
		this.setCreatedBy(entity.getCreatedBy());
		this.setUpdatedAt(entity.getUpdatedAt());
		this.setUpdatedBy(entity.getUpdatedBy());
	}

	/**
	 * Together with tenantName, one of the two parts of the entity's composite id.
	 */
	private String propertyName;

	private String tenantName;

	private String propertyValue;

	private String etag;

	private Date createdAt;

	private Long createdBy;

	private Date updatedAt;

	private Long updatedBy;

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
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
