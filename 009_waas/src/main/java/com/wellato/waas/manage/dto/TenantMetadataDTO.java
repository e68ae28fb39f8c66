/*
 * Holds one tenant's metadata as a plain bean with getters and setters. Instances are built in one
 * of three ways. The no-arg constructor leaves all fields null. The argument constructor fills
 * only the naming, URL and connection fields and records the owner as creator. The entity
 * constructor copies all eleven fields from a TenantMetadata.
 */
package com.wellato.waas.manage.dto;

import com.wellato.waas.db.entity.autogen.TenantMetadata;

import java.util.Date;

public class TenantMetadataDTO {
	
	public TenantMetadataDTO(){}
	
	/**
	 * The owner is stored in createdBy, and waasTenantUrl lands in tenantUrl. etag, createdAt,
	 * updatedAt and updatedBy stay null here, so a caller must set them separately if it needs
	 * them.
	 */
	public TenantMetadataDTO(String tenantName, String accountGuid,
			String waasTenantUrl, String accountsAuthUrl, String trustAuthUrl,
			String dbConnectionString, Long owner) {
		
		this.tenantName = tenantName;
		this.accountGuid = accountGuid;
		this.tenantUrl = waasTenantUrl;
		this.accountsAuthUrl = accountsAuthUrl;
		this.trustAuthUrl = trustAuthUrl;
		this.dbConnectionString = dbConnectionString;
		this.createdBy = owner;
		
	}

	/**
	 * Copies each of the eleven fields one to one through the setters. A null entity leaves all of
	 * them null instead of throwing.
	 */
	public TenantMetadataDTO(TenantMetadata tenantInfo) {
		
		if (tenantInfo != null) {
			this.setTenantName(tenantInfo.getTenantName());
			this.setAccountGuid(tenantInfo.getAccountGuid());
			this.setTenantUrl(tenantInfo.getTenantUrl());
			this.setAccountsAuthUrl(tenantInfo.getAccountsAuthUrl());
			this.setTrustAuthUrl(tenantInfo.getTrustAuthUrl());
			this.setDbConnectionString(tenantInfo.getDbConnectionString());
			this.setEtag(tenantInfo.getEtag());
			this.setCreatedAt(tenantInfo.getCreatedAt());
			this.setCreatedBy(tenantInfo.getCreatedBy());
			this.setUpdatedAt(tenantInfo.getUpdatedAt());
			this.setUpdatedBy(tenantInfo.getUpdatedBy());
		}
	}

	private String tenantName;
	
	private String accountGuid;
	
	private String tenantUrl;
	
	private String accountsAuthUrl;
	
	private String trustAuthUrl;
	
	private String dbConnectionString;
	
	private String etag;
	
	private Date createdAt;

	private Long createdBy;

	private Date updatedAt;

	private Long updatedBy;

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getAccountGuid() {
		return accountGuid;
	}

	public void setAccountGuid(String accountGuid) {
		this.accountGuid = accountGuid;
	}

	public String getTenantUrl() {
		return tenantUrl;
	}

	public void setTenantUrl(String tenantUrl) {
		this.tenantUrl = tenantUrl;
	}

	public String getAccountsAuthUrl() {
		return accountsAuthUrl;
	}

	public void setAccountsAuthUrl(String accountsAuthUrl) {
		this.accountsAuthUrl = accountsAuthUrl;
	}

	public String getTrustAuthUrl() {
		return trustAuthUrl;
	}

	public void setTrustAuthUrl(String trustAuthUrl) {
		this.trustAuthUrl = trustAuthUrl;
	}

	public String getDbConnectionString() {
		return dbConnectionString;
	}

	public void setDbConnectionString(String dbConnectionString) {
		this.dbConnectionString = dbConnectionString;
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
