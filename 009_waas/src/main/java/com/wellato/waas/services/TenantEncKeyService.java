/*
 * Creates, looks up and deletes tenant encryption-key records whose composite id holds a workspace
 * id and a key id. Creation stamps a random etag and both timestamps. Lookup by workspace id
 * throws ResourceNotFoundException when no record matches, and delete goes through that same
 * lookup.
 */
package com.wellato.waas.services;

import com.wellato.waas.db.api.IGenericDAO;
import com.wellato.waas.db.entity.autogen.TenantEncKeys;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.hibernate.HibernateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class TenantEncKeyService implements ITenantEncKeyService {
	@Autowired
	@Qualifier("GlobalDAO")
	private IGenericDAO iGenericDAO;

	public TenantEncKeyService() {

	}

	@Override
	public TenantEncKeys createTenantEncKey(TenantEncKeys obj) throws HibernateException {
		obj.setEtag(UUID.randomUUID().toString());
		obj.setCreatedAt(new Date());
		obj.setUpdatedAt(new Date());
		TenantEncKeys entity = null;
		// Saves through addEntity, not the add-or-update call that the other services use.
		entity = iGenericDAO.addEntity(obj);
		return entity;
	}

	@Override
	public TenantEncKeys getTenantEncKeyByWorkspaceId(String workspaceId)
			throws ResourceNotFoundException, HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		// Matches only the workspace part of the composite id.
		TenantEncKeys tenantEncKey = (TenantEncKeys) iGenericDAO.getEntity("from TenantEncKeys T WHERE T.id.workspaceId = ?", queryList);
		if (tenantEncKey == null) {
			throw new ResourceNotFoundException(TenantEncKeys.class.getSimpleName(), workspaceId);
		}

		return tenantEncKey;
	}

	@Override
	public void deleteTenantEncKey(String etag, String workspaceId)
			throws EtagNoMatchException, HibernateException, ResourceNotFoundException {
		TenantEncKeys tenantEncKeyInfo = null;
		// A missing workspace throws ResourceNotFoundException here, so delete reports the absence
		// to the caller rather than ignoring it.
		tenantEncKeyInfo = getTenantEncKeyByWorkspaceId(workspaceId);
		if (tenantEncKeyInfo != null) {
			// A null etag deletes without a check. On a mismatch the exception names the key id,
			// not the workspace id.
			if (etag != null && !tenantEncKeyInfo.getEtag().equals(etag)) {
				throw new EtagNoMatchException(TenantEncKeys.class.getSimpleName(), tenantEncKeyInfo.getId().getKeyId(), etag);
			}
			iGenericDAO.deleteEntity(tenantEncKeyInfo);
		}
	}

}
