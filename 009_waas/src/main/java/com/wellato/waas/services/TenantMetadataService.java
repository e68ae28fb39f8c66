/*
 * Manages tenant metadata records, keyed by tenant name, through the DAO bean qualified as
 * WaasGlobalDAO rather than the GlobalDAO bean used by the sibling services. The DTO create and
 * update methods convert to an entity and hand off to the entity methods. Create stamps the etag
 * and timestamps, while update copies only non-null fields onto the stored row and writes a new
 * etag. Update and delete look the tenant up by name, so an unknown name raises
 * ResourceNotFoundException, and a non-null etag must match the stored one.
 */
package com.wellato.waas.services;

import com.wellato.waas.db.api.IGenericDAO;
import com.wellato.waas.db.entity.autogen.TenantMetadata;
import com.wellato.waas.db.entity.autogen.Workspaces;
import com.wellato.waas.manage.dto.TenantMetadataDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class TenantMetadataService implements ITenantMetadataService {
	@Autowired
	@Qualifier("WaasGlobalDAO")
	private IGenericDAO iGenericDAO;
	private static Logger logger = Logger.getLogger(TenantMetadataService.class);

	public TenantMetadataService() {

	}

	@Override
	public TenantMetadata createTenantMetadata(TenantMetadata obj)
			throws Exception {
		obj.setEtag(UUID.randomUUID().toString());
		obj.setCreatedAt(new Date());
		obj.setUpdatedAt(new Date());
		TenantMetadata entity = null;
		// Failures are logged with the tenant name and rethrown unchanged, so callers still see
		// the original exception type.
		try {
			entity = iGenericDAO.addUpdateEntity(obj);
		} catch (HibernateException he) {
			logger.error("createTenantMetadata failed for tenant : " + obj.getTenantName(), he);
			throw he;
		} catch (Exception e) {
			logger.error("createTenantMetadata failed for tenant : " + obj.getTenantName(), e);
			throw e;
		}
		return entity;
	}
	
    /**
     * Builds a fresh entity from the DTO and returns null for a null DTO. Creation and update
     * times are set to now rather than copied. updatedBy is not copied, so an update through the
     * DTO path leaves updatedBy as stored.
     */
    private TenantMetadata convertTenantMetadataDTOtoEntity(TenantMetadataDTO dto) throws HibernateException {
    	if (dto == null) {
    		return null;
    	}
    	
    	TenantMetadata tenantInfo = new TenantMetadata();
    	
    	tenantInfo.setTenantName(dto.getTenantName());
    	tenantInfo.setAccountGuid(dto.getAccountGuid());
    	tenantInfo.setTenantUrl(dto.getTenantUrl());
    	
    	tenantInfo.setAccountsAuthUrl(dto.getAccountsAuthUrl());
    	tenantInfo.setTrustAuthUrl(dto.getTrustAuthUrl());
    	tenantInfo.setDbConnectionString(dto.getDbConnectionString());
    	    	
    	tenantInfo.setEtag(dto.getEtag());
    	tenantInfo.setCreatedAt(new Date());
    	tenantInfo.setCreatedBy(dto.getCreatedBy());
    	tenantInfo.setUpdatedAt(new Date());
    	    	
    	return tenantInfo;
    }

    @Override
	public TenantMetadataDTO createTenantMetadata(TenantMetadataDTO dto) throws Exception {
		return new TenantMetadataDTO(createTenantMetadata(convertTenantMetadataDTOtoEntity(dto)));
	}

	@Override
	public List<TenantMetadata> getAllTenants() throws HibernateException {
		// The query has no placeholders, so the parameter list is passed as null.
		List<TenantMetadata> tenantList = iGenericDAO.getEntities("from TenantMetadata", null);
		return tenantList;
	}
	
	@Override
	public TenantMetadata getTenantByName(String tenantName)
			throws ResourceNotFoundException, HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(tenantName);
		TenantMetadata tenantInfo = (TenantMetadata) iGenericDAO.getEntity("from TenantMetadata T WHERE T.tenantName = ?", queryList);
		if (tenantInfo == null) {
			throw new ResourceNotFoundException(TenantMetadata.class.getSimpleName(), tenantName);
		}

		return tenantInfo;
	}

	/**
	 * The tenant name is the lookup key; without it no row can be found, so this reports not
	 * found.
	 */
	private TenantMetadata updateTenant(TenantMetadata obj)
			throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		if (obj == null || obj.getTenantName() == null) {
			logger.warn("updateTenant: Input argument is either null or invalid");
			throw new ResourceNotFoundException(TenantMetadata.class.getSimpleName(), null);
		}

		TenantMetadata tenantInfo = getTenantByName(obj.getTenantName());
		if (obj.getEtag() != null && !tenantInfo.getEtag().equals(obj.getEtag())) {
			logger.warn("updateTenant: EtagNoMatchException for tenant: " + obj.getTenantName());
			throw new EtagNoMatchException(TenantMetadata.class.getSimpleName(), obj.getTenantName(), obj.getEtag());
		}
		
		// Tenant name and account guid are never changed here. Only the URLs, the connection
		// string and updatedBy are overwritten, and only when the new value is non-null.
		if (obj.getTenantUrl() != null) {
			tenantInfo.setTenantUrl(obj.getTenantUrl());
		}
		if (obj.getAccountsAuthUrl() != null) {
			tenantInfo.setAccountsAuthUrl(obj.getAccountsAuthUrl());
		}
		if (obj.getTrustAuthUrl() != null) {
			tenantInfo.setTrustAuthUrl(obj.getTrustAuthUrl());
		}
		if (obj.getDbConnectionString() != null) {
			tenantInfo.setDbConnectionString(obj.getDbConnectionString());
		}
		if (obj.getUpdatedBy() != null) {
			tenantInfo.setUpdatedBy(obj.getUpdatedBy());
		}

		tenantInfo.setUpdatedAt(new Date());
		// The new etag makes any etag held by another client stale.
		tenantInfo.setEtag(UUID.randomUUID().toString());

		TenantMetadata entity = iGenericDAO.updateEntity(tenantInfo);		
		return entity;
	}
	
	@Override
	public TenantMetadataDTO updateTenant(TenantMetadataDTO dto)
			throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		return new TenantMetadataDTO(updateTenant(convertTenantMetadataDTOtoEntity(dto)));
	}

	@Override
	public void deleteTenantByName(String etag, String tenantName)
			throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		TenantMetadata tenantInfo = null;
		// An unknown name throws here, so, unlike workspace deletion, a missing tenant is reported
		// to the caller.
		tenantInfo = getTenantByName(tenantName);
		if (tenantInfo != null) {
			if (etag != null && !tenantInfo.getEtag().equals(etag)) { 
				logger.warn("updateTenant: EtagNoMatchException for tenant: " + tenantName);
				throw new EtagNoMatchException(TenantMetadata.class.getSimpleName(), tenantName, etag);
			}
			iGenericDAO.deleteEntity(tenantInfo);
		}
	}

}
