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
	 * The etag is passed as a Long, while the delete methods in the other services take it as a
	 * String.
	 */
	public Configurations createConfiguration(String projectId, String name, String value, String type, String description, String createdBy, Long etag) throws ResourceNotFoundException, HibernateException;

	public Configurations createConfiguration(Configurations configuration) throws ResourceNotFoundException, HibernateException;

	public ConfigurationDTO createConfiguration(ConfigurationDTO configurationDTO) throws ResourceNotFoundException, HibernateException;

	public List<Configurations> getAllConfigurationsByProject(String projectId) throws HibernateException, ResourceNotFoundException;

	public Configurations getConfigurationById(int configurationId) throws ResourceNotFoundException, HibernateException;

	/**
	 * Takes no etag argument, yet callers still have to handle EtagNoMatchException. It does not
	 * declare ResourceNotFoundException.
	 */
	public void deleteConfiguration(String projectId, int configurationId) throws EtagNoMatchException, HibernateException;

	public Configurations updateConfiguration(String projectId, int configurationId, String name, String value, String type, String description, String updatedBy, Long etag) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	public Configurations updateConfiguration(Configurations configuration) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	public ConfigurationDTO updateConfiguration(ConfigurationDTO configurationDTO) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	/**
	 * Moves one configuration from sourceProjectId to targetProjectId. The configuration id is an
	 * int, but the project ids are Strings.
	 */
	public void changeConfigurationProject(String sourceProjectId, int configurationId, String targetProjectId, Long etag) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;
}
