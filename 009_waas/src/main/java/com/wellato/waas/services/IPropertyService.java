/*
 * Declares create, lookup, update and etag-checked delete for properties, each addressed by
 * property name within a tenant name.
 */
package com.wellato.waas.services;

import com.wellato.waas.db.entity.autogen.Property;
import com.wellato.waas.manage.dto.PropertyDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.List;

import org.hibernate.HibernateException;

public interface IPropertyService {
	/**
	 * Both create overloads declare the general Exception, so callers must catch or rethrow it.
	 */
	public Property createProperty(Property property) throws HibernateException, Exception;
	
	public PropertyDTO createProperty(PropertyDTO propertyDTO) throws HibernateException, Exception;
	
	/**
	 * Property name comes before tenant name, and both are Strings.
	 */
	public Property getPropertyByName(String propertyName, String tenantName) throws  ResourceNotFoundException,  HibernateException;
	
	public List<Property> getTenantProperties(String tenantName) throws  HibernateException;
	
	public PropertyDTO updateProperty(PropertyDTO property) throws  ResourceNotFoundException, EtagNoMatchException, HibernateException;
	
	/**
	 * After the etag, the order matches getPropertyByName: property name, then tenant name.
	 */
	public void deletePropertyByName(String etag, String propertyName, String tenantName) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;
}
