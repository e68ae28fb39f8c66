/*
 * Declares create, list, lookup, update and etag-checked delete for tenant metadata, with single
 * tenants addressed by tenant name.
 */
package com.wellato.waas.services;

import com.wellato.waas.db.entity.autogen.TenantMetadata;
import com.wellato.waas.manage.dto.TenantMetadataDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.List;

import org.hibernate.HibernateException;

public interface ITenantMetadataService {
	/**
	 * Both create overloads declare the general Exception, so callers must catch or rethrow it.
	 */
	public TenantMetadata createTenantMetadata(TenantMetadata tenantMetadata) throws Exception;
	
	public TenantMetadataDTO createTenantMetadata(TenantMetadataDTO tenantMetadataDTO) throws Exception;
	
	public List<TenantMetadata> getAllTenants() throws  HibernateException;
	
	public TenantMetadata getTenantByName(String tenantName) throws  ResourceNotFoundException,  HibernateException;
	
	public TenantMetadataDTO updateTenant(TenantMetadataDTO tenant) throws  ResourceNotFoundException, EtagNoMatchException, HibernateException;
	
	/**
	 * The etag precedes the tenant name, and both are Strings.
	 */
	public void deleteTenantByName(String etag, String tenantName) throws EtagNoMatchException, HibernateException, ResourceNotFoundException;
	
}
