package com.wellato.waas.services;

import com.wellato.waas.db.entity.autogen.ConfigurationProfiles;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.List;

import org.hibernate.HibernateException;

/**
 * Service interface for performing CRUD operations on configuration profile.
 */
public interface IConfigurationProfileService {

  /**
   * Creates a new configurationProfile.
   * 
   * @param projectId
   * @param environmentId
   * @param workspaceId
   * @param profileName
   * @param profileValue
   * @param profileType
   * @param owner
   * @return the created configurationProfile
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public ConfigurationProfiles createConfigurationProfile(String projectId, String environmentId, String workspaceId, String profileName, String profileValue, String profileType,
      Long owner) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets configuration profiles by their parameters
   * 
   * @param workspaceId
   * @param projectId
   * @param environmentId
   * @param profileName
   * @param profileType
   * @return the list of matching configurationProfiles
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<ConfigurationProfiles> getConfigurationProfiles(String workspaceId, String projectId, String environmentId, String profileName, String profileType)
      throws HibernateException, ResourceNotFoundException;

  /**
   * Gets configurationProfile by ID.
   * 
   * @param profileId
   * @param workspaceId
   * @return the matching configurationProfile
   * @throws ResourceNotFoundException
   * @throws HibernateException
   */
  public ConfigurationProfiles getConfigurationProfileById(String profileId, String workspaceId) throws ResourceNotFoundException, HibernateException;

  /**
   * Updates profile of a configuration profile
   * 
   * @param etag
   * @param profileId
   * @param workspaceId
   * @param environmentId
   * @param profileName
   * @param profileValue
   * @param profileType
   * @param owner
   * @return the updated configurationProfile
   * @throws HibernateException
   * @throws ResourceNotFoundException
   * @throws EtagNoMatchException
   */
  public ConfigurationProfiles updateConfigurationProfile(String etag, String profileId, String workspaceId, String environmentId, String profileName, String profileValue,
      String profileType, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

  /**
   * Deletes a configuration profile
   * 
   * @param etag
   * @param profileId
   * @param workspaceId
   * @throws HibernateException
   * @throws ResourceNotFoundException
   * @throws EtagNoMatchException
   */
  public void deleteConfigurationProfileById(String etag, String profileId, String workspaceId) throws HibernateException, ResourceNotFoundException, EtagNoMatchException;

}
