/*
 * Creates, filters, updates and deletes configuration profile records through the shared generic
 * DAO, and every lookup is scoped to a workspace id. Creation resolves the workspace, and
 * optionally the project, through the workspace and project services before saving. Reads build an
 * HQL query with positional parameters. Update and delete first load the record by id and
 * workspace, then compare the caller's etag with the stored one. Each create and update stores a
 * fresh random etag, so an etag read before any later change no longer matches.
 */
package com.wellato.waas.services;

import com.wellato.waas.db.api.IGenericDAO;
import com.wellato.waas.db.entity.autogen.ConfigurationProfiles;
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

/**
 * Service class for performing CRUD operations on configuration profiles.
 */
@Component
public class ConfigurationProfileService implements IConfigurationProfileService {

  /**
   * Every read and write in this class goes through this DAO bean, selected by the "GlobalDAO"
   * qualifier.
   */
  @Autowired
  @Qualifier("GlobalDAO")
  private IGenericDAO         iGenericDAO;

  @Autowired
  private IProjectsService    projectService;
  @Autowired
  private IWorkspaceService   workspaceService;

  private static Logger       logger = Logger.getLogger(ConfigurationProfileService.class);

  @Override
  public ConfigurationProfiles createConfigurationProfile(String projectId, String environmentId, String workspaceId, String profileName, String profileValue,
      String profileType, Long owner) throws HibernateException, ResourceNotFoundException {
    ConfigurationProfiles configurationProfile = new ConfigurationProfiles();

    // Generate a unique id
    configurationProfile.setId(UUID.randomUUID().toString());

    // The workspace and project lookups run before the DAO call, so an exception from either one
    // aborts creation before anything is saved.
    configurationProfile.setWorkspaces(workspaceService.getWorkspaceById(workspaceId));
    if (projectId != null) {
      // The project is resolved with both the workspace id and the project id; when projectId is
      // null, the profile is saved with no project.
      configurationProfile.setProjects(projectService.getProjectById(workspaceId, projectId));
    }
    configurationProfile.setEnvironmentId(environmentId);
    configurationProfile.setProfileName(profileName);
    configurationProfile.setProfileValue(profileValue);
    configurationProfile.setProfileType(profileType);

    // Generate a UUID tag
    configurationProfile.setEtag(UUID.randomUUID().toString());

    // createdAt and updatedAt come from two separate Date objects, so they can differ slightly.
    configurationProfile.setCreatedAt(new Date());
    configurationProfile.setCreatedBy(owner);

    configurationProfile.setUpdatedAt(new Date());
    configurationProfile.setUpdatedBy(owner);

    return iGenericDAO.addUpdateEntity(configurationProfile);
  }

  @Override
  public List<ConfigurationProfiles> getConfigurationProfiles(String workspaceId, String projectId, String environmentId, String profileName, String profileType)
      throws HibernateException, ResourceNotFoundException {
    // The parameter list must stay in the same order as the "?" placeholders, so each optional
    // filter appends its value and its clause together. A null filter is left out rather than
    // matched against null. For example, workspaceId "w1" with only profileType "t" gives "...
    // P.workspaces.id = ? and P.profileType = ?" with parameters [w1, t].
    List<Object> queryList = new ArrayList<Object>();

    queryList.add(workspaceId);
    String query = "from ConfigurationProfiles P WHERE P.workspaces.id = ?";
    if (projectId != null) {
      queryList.add(projectId);
      query += " and P.projects.id = ?";
    }
    if (environmentId != null) {
      queryList.add(environmentId);
      query += " and P.environmentId = ?";
    }
    if (profileName != null) {
      queryList.add(profileName);
      query += " and P.profileName = ?";
    }
    if (profileType != null) {
      queryList.add(profileType);
      query += " and P.profileType = ?";
    }

    List<ConfigurationProfiles> configurationProfiles = iGenericDAO.getEntities(query, queryList);
    return configurationProfiles;
  }

  @Override
  public ConfigurationProfiles getConfigurationProfileById(String profileId, String workspaceId) throws ResourceNotFoundException, HibernateException {
    List<Object> queryList = new ArrayList<Object>();
    queryList.add(profileId);
    queryList.add(workspaceId);

    // Matching on both id and workspace means a profile that exists in another workspace is
    // reported as not found.
    ConfigurationProfiles configurationProfile = (ConfigurationProfiles) iGenericDAO.getEntity("from ConfigurationProfiles P WHERE P.id = ? and P.workspaces.id = ?",
        queryList);

    if (configurationProfile == null) {
      throw new ResourceNotFoundException(ConfigurationProfiles.class.getSimpleName(), profileId);
    }

    return configurationProfile;
  }

  @Override
  public ConfigurationProfiles updateConfigurationProfile(String etag, String profileId, String workspaceId, String environmentId, String profileName,
      String profileValue, String profileType, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
    // A null id is rejected as not found before any query runs.
    if (profileId == null) {
      throw new ResourceNotFoundException(ConfigurationProfiles.class.getSimpleName(), null);
    }

    ConfigurationProfiles configurationProfile = this.getConfigurationProfileById(profileId, workspaceId);

    // A null etag skips the concurrency check. A mismatch throws before any field is modified.
    if ((etag != null) && (!configurationProfile.getEtag().equals(etag))) {
      throw new EtagNoMatchException(ConfigurationProfiles.class.getSimpleName(), profileId, etag);
    }

    // Only non-null arguments overwrite fields, so null cannot be used to clear a value.
    if (environmentId != null) {
      configurationProfile.setEnvironmentId(environmentId);
    }

    if (profileName != null) {
      configurationProfile.setProfileName(profileName);
    }

    if (profileValue != null) {
      configurationProfile.setProfileValue(profileValue);
    }

    if (profileType != null) {
      configurationProfile.setProfileType(profileType);
    }

    // updatedBy keeps its previous value when owner is null, but updatedAt and the etag are always
    // refreshed.
    if (owner != null) {
      configurationProfile.setUpdatedBy(owner);
    }

    configurationProfile.setEtag(UUID.randomUUID().toString());
    configurationProfile.setUpdatedAt(new Date());

    return iGenericDAO.updateEntity(configurationProfile);
  }

  @Override
  public void deleteConfigurationProfileById(String etag, String profileId, String workspaceId) throws EtagNoMatchException, HibernateException {
    ConfigurationProfiles configurationProfile = null;
    try {
      configurationProfile = this.getConfigurationProfileById(profileId, workspaceId);
    } catch (ResourceNotFoundException e) {
      // A missing profile is only logged; the method then returns normally without deleting
      // anything.
      logger.warn("deleteConfigurationProfileById:: not found object with Id : " + profileId, e);
    }
    if (configurationProfile != null) {
      // This uses the same rule as update: a null etag deletes unconditionally, and a mismatch
      // throws before the delete.
      if (etag != null && !configurationProfile.getEtag().equals(etag)) {
        throw new EtagNoMatchException(ConfigurationProfiles.class.getSimpleName(), profileId, etag);
      }
      iGenericDAO.deleteEntity(configurationProfile);
    }
  }

}
