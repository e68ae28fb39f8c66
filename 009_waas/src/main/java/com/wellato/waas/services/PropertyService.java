/*
 * Manages per-tenant property rows keyed by a composite id of property name and tenant name,
 * through a generic DAO using positional HQL parameters. Creation stamps a new UUID etag and both
 * timestamps before saving. Updates and deletes first load the stored row by both key parts,
 * compare etags when the caller gives one, and an update copies only non-null fields and renews
 * the etag. DTO overloads convert through convertPropertyDTOtoEntity before reaching the entity
 * methods.
 */
package com.wellato.waas.services;

import com.wellato.waas.db.api.IGenericDAO;
import com.wellato.waas.db.entity.autogen.Property;
import com.wellato.waas.db.entity.autogen.PropertyId;
import com.wellato.waas.manage.dto.PropertyDTO;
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

/**
 * 
 * @purpose : This class is used as a WaasService to operate on 
 * 			  Property Entity. It is instantiated by spring module and make available to 
 * 			  be autowired into other classes.
 * 			  It exposes the following public methods
 * 				- Property createProperty
 * 				- PropertyDTO updateProperty
 * 				- void deletePropertyByName
 * 				- Property getPropertyByName
 * 				- List<Property> getTenantProperties
 * 
 * @see IPropertyService, PropertyDTO
 *
 **/
@Component
public class PropertyService implements IPropertyService
{
	
	/**
	 * DAO bean chosen by the "WaasGlobalDAO" qualifier.
	 */
	@Autowired
	@Qualifier("WaasGlobalDAO")
	private IGenericDAO iGenericDAO;
	
	  
	@Override
	public Property createProperty(Property obj) throws HibernateException, Exception {
		// Any etag or timestamps already on obj are replaced before saving.
		obj.setEtag(UUID.randomUUID().toString());
		obj.setCreatedAt(new Date());	
		obj.setUpdatedAt(new Date());	
		
		Property entity = null;
		try {
			entity = (Property) iGenericDAO.addUpdateEntity(obj);	
			return entity;
		} catch (HibernateException he) {
			throw he;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Builds the composite key from the DTO's property and tenant names; updatedBy is not copied,
	 * so an update made from a DTO keeps the stored updatedBy.
	 */
	private Property convertPropertyDTOtoEntity(PropertyDTO dto) {
		if (dto == null) return null;
		
		PropertyId propId = new PropertyId();
		propId.setPropertyName(dto.getPropertyName());
		propId.setTenantName(dto.getTenantName());
		
		Property propertyInfo = new Property();
		propertyInfo.setId(propId);
		propertyInfo.setPropertyValue(dto.getPropertyValue());
		propertyInfo.setEtag(dto.getEtag());
		propertyInfo.setCreatedAt(dto.getCreatedAt());
		propertyInfo.setCreatedBy(dto.getCreatedBy());
		propertyInfo.setUpdatedAt(new Date());
		
		return propertyInfo;
	}
	
	@Override
	public PropertyDTO createProperty(PropertyDTO dto) throws HibernateException, Exception{
		dto.setCreatedAt(new Date());
		return new PropertyDTO(createProperty(convertPropertyDTOtoEntity(dto)));
	}
	
	@Override
	public Property getPropertyByName(String propertyName, String tenantName) throws ResourceNotFoundException, HibernateException {
		
		Property propertyInfo = null;
		
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(propertyName);
		queryList.add(tenantName);
		
		// Both key parts must match; no match raises ResourceNotFoundException naming the
		// property.
		propertyInfo = (Property) iGenericDAO.getEntity("from Property P WHERE P.id.propertyName = ? and P.id.tenantName = ?", queryList);
		
		if (propertyInfo == null)
			throw new ResourceNotFoundException(Property.class.getSimpleName(), propertyName);
		
		return propertyInfo;
	}
	
	@Override
	public List<Property> getTenantProperties(String tenantName) throws HibernateException{
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(tenantName);
		
		List<Property> propList = iGenericDAO.getEntities("from Property P WHERE P.id.tenantName = ?", queryList);
		
		return propList;
	}
	
	private Property updateProperty(Property obj) throws ResourceNotFoundException, EtagNoMatchException, HibernateException, IllegalArgumentException {
		Property propertyInfo = null;

		// Rejects a missing entity, key or property name before any database access.
		if (obj == null || obj.getId() == null || obj.getId().getPropertyName() == null)
			throw new IllegalArgumentException("updatePropery: Input property name is null");
		
		// Fails with ResourceNotFoundException when no row has this name and tenant.
		propertyInfo = getPropertyByName(obj.getId().getPropertyName(), obj.getId().getTenantName());
		
		// A null etag skips the check; any other value must equal the stored etag.
		if (obj.getEtag() != null && !propertyInfo.getEtag().equals(obj.getEtag()))
			throw new EtagNoMatchException(Property.class.getSimpleName(), obj.getId().getPropertyName(),obj.getEtag());
		
		// A null value leaves the stored value unchanged.
		if (obj.getPropertyValue() != null) {
			propertyInfo.setPropertyValue(obj.getPropertyValue());
		}
		
		if (obj.getId().getTenantName() != null) {
			propertyInfo.getId().setTenantName(obj.getId().getTenantName());
		}

		if (obj.getUpdatedBy() != null) {
			propertyInfo.setUpdatedBy(obj.getUpdatedBy());
		}
		
		propertyInfo.setUpdatedAt(new Date());
		// The new etag makes earlier copies fail the next etag-checked call.
		propertyInfo.setEtag(UUID.randomUUID().toString());
		
		Property entity = null;
		entity = (Property) iGenericDAO.updateEntity(propertyInfo);
		return entity;
	}
	
	@Override
	public PropertyDTO updateProperty(PropertyDTO dto) throws ResourceNotFoundException, EtagNoMatchException, HibernateException, IllegalArgumentException {
		return new PropertyDTO(updateProperty(convertPropertyDTOtoEntity(dto)));
	}
	
	@Override
	public void deletePropertyByName(String etag, String propertyName, String tenantName) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		Property propertyInfo = null;
		
		// A missing property raises ResourceNotFoundException from this lookup.
		propertyInfo = getPropertyByName(propertyName, tenantName);
		
		if (propertyInfo == null) return;
		
		// The etag is checked before deleting, as in update.
		if (etag != null && !propertyInfo.getEtag().equals(etag))
			throw new EtagNoMatchException(Property.class.getSimpleName(), propertyName, etag);
		
		iGenericDAO.deleteEntity(propertyInfo);
	}

}
