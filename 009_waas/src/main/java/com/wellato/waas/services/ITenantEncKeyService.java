/*
 * Declares creation of tenant encryption key records from an entity, and lookup and etag-checked
 * delete by workspace id.
 */
package com.wellato.waas.services;

import com.wellato.waas.db.entity.autogen.TenantEncKeys;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import org.hibernate.HibernateException;

public interface ITenantEncKeyService {
	public TenantEncKeys createTenantEncKey(TenantEncKeys tenantEncKey) throws HibernateException;

	public TenantEncKeys getTenantEncKeyByWorkspaceId(String workspaceId) throws ResourceNotFoundException, HibernateException;

	/**
	 * The etag comes before workspaceId, and both are Strings.
	 */
	public void deleteTenantEncKey(String etag, String workspaceId) throws EtagNoMatchException, HibernateException, ResourceNotFoundException;
}
