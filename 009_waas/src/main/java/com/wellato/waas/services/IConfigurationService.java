package com.wellato.waas.services;

import com.wellato.waas.db.entity.autogen.Configurations;
import com.wellato.waas.manage.dto.ConfigurationDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.List;

import org.hibernate.HibernateException;

/**
 * Each create and update comes in three forms: loose fields, the entity, or the DTO. Each form
 * returns the same kind it takes.
 */
public interface IConfigurationService {
	/**
	 * No etag is passed in; the Long is the owner, stored as createdBy.
	 */
	public Configurations createConfiguration(String projectId, String envRef, String envName, String paramname, String paramvalue, String description, Long owner) throws ResourceNotFoundException, HibernateException;

	public Configurations createConfiguration(Configurations configuration) throws ResourceNotFoundException, HibernateException;

	public ConfigurationDTO createConfiguration(ConfigurationDTO configurationDTO) throws ResourceNotFoundException, HibernateException;

	public List<Configurations> getAllConfigurationsByProject(String projectId) throws HibernateException, ResourceNotFoundException;

	public Configurations getConfigurationById(int configurationId) throws ResourceNotFoundException, HibernateException;

	/**
	 * The etag is a String. It does not declare ResourceNotFoundException.
	 */
	public void deleteConfiguration(String etag, int configurationId) throws EtagNoMatchException, HibernateException;

	public Configurations updateConfiguration(String etag, int configurationId, String envRef, String envName, String paramname, String paramvalue, String description, Long owner) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	public Configurations updateConfiguration(Configurations configuration) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	public ConfigurationDTO updateConfiguration(ConfigurationDTO configurationDTO) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	/**
	 * Moves one configuration to targetProjectId. The configuration id is an int, but the etag
	 * and the project id are Strings.
	 */
	public void changeConfigurationProject(String etag, int configurationId, String targetProjectId, Long owner) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;
}
