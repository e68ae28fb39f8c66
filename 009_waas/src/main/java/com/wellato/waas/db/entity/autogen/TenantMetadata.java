/*
 * Holds one tenant record as a bean: the tenant name that keys it, an account guid, a tenant URL,
 * two authentication URLs, a database connection string, an etag and created and updated audit
 * fields. The accessors store and return fields as given, so URL and connection string formats are
 * not checked here. PropertyId and Workspaces each carry a tenantName string rather than a link to
 * this class.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;

/**
 * A tenant of the global database, keyed by its name.
 */
public class TenantMetadata implements Serializable {

	/**
	 * Serves as the key; there is no separate id field.
	 */
	private String tenantName;
	private String accountGuid;
	private String tenantUrl;
	private String accountsAuthUrl;
	/**
	 * Each URL is kept as a String, not a java.net URL, so no syntax check happens when it is set.
	 */
	private String trustAuthUrl;
	/**
	 * A plain String, held and returned unchanged.
	 */
	private String dbConnectionString;
	private String etag;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	private Long updatedBy;

	public TenantMetadata() {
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

	public String getTenantUrl() {
		return this.tenantUrl;
	}

	public void setTenantUrl(String tenantUrl) {
		this.tenantUrl = tenantUrl;
	}

	public String getAccountsAuthUrl() {
		return this.accountsAuthUrl;
	}

	public void setAccountsAuthUrl(String accountsAuthUrl) {
		this.accountsAuthUrl = accountsAuthUrl;
	}

	public String getTrustAuthUrl() {
		return this.trustAuthUrl;
	}

	public void setTrustAuthUrl(String trustAuthUrl) {
		this.trustAuthUrl = trustAuthUrl;
	}

	public String getDbConnectionString() {
		return this.dbConnectionString;
	}

	public void setDbConnectionString(String dbConnectionString) {
		this.dbConnectionString = dbConnectionString;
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
