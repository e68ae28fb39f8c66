/*
 * Manages project-scoped configuration parameter records through the shared generic DAO. Create
 * and update each have three entry points: explicit fields, a Configurations entity, and a
 * ConfigurationDTO that is converted to an entity and wrapped back into a DTO. Records are looked
 * up by integer id or by project id. Update, delete and project moves load the record first and,
 * when an etag is given, compare it with the stored one. Each create, update and project move
 * stores a new random etag and a new updatedAt.
 */
package com.wellato.waas.services;

import com.wellato.waas.db.api.IGenericDAO;
import com.wellato.waas.db.entity.autogen.Configurations;
import com.wellato.waas.db.entity.autogen.Projects;
import com.wellato.waas.manage.dto.ConfigurationDTO;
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
 * Service class for performing CRUD operations on Configurations.
 */
@Component
public class ConfigurationService implements IConfigurationService {

  @Autowired
  @Qualifier("GlobalDAO")
  private IGenericDAO    iGenericDAO;

  @Autowired
  private IProjectsService   projectService;

  private static Logger       logger      = Logger.getLogger(ConfigurationService.class);

  @Override
  public Configurations createConfiguration(String projectId, String envRef, String envName, String paramname, String paramvalue, String description, Long owner)
      throws ResourceNotFoundException, HibernateException {
    Configurations configuration = new Configurations();
    // The project is resolved with the single-argument project lookup, which takes no workspace
    // id.
    configuration.setProjects(projectService.getProjectById(projectId));
    configuration.setEnvRef(envRef);
    configuration.setEnvName(envName);
    configuration.setParamname(paramname);
    configuration.setParamvalue(paramvalue);
    configuration.setDescription(description);

    // Generate a UUID tag
    configuration.setEtag(UUID.randomUUID().toString());

    configuration.setCreatedAt(new Date());
    configuration.setCreatedBy(owner);

    configuration.setUpdatedAt(new Date());

    Configurations entity = (Configurations) iGenericDAO.addUpdateEntity(configuration);

    return entity;
  }
  
  @Override
  public Configurations createConfiguration(Configurations obj) throws ResourceNotFoundException, HibernateException {
    
    // Any id the caller put on the object is discarded before saving. The etag, createdAt and
    // updatedAt are also overwritten, while createdBy and updatedBy keep whatever the caller set.
    obj.setId(null);

    // Generate a UUID tag
    obj.setEtag(UUID.randomUUID().toString());

    obj.setCreatedAt(new Date());

    obj.setUpdatedAt(new Date());

    Configurations entity = (Configurations) iGenericDAO.addUpdateEntity(obj);

    return entity;
  }

  /**
   * Returns null for a null DTO. Otherwise it copies every field, including id and etag, and loads
   * the project through the project service on each call.
   */
  private Configurations convertDtoToConfigurations(ConfigurationDTO dto) throws ResourceNotFoundException, HibernateException {
    if(dto == null) return null;
    
    Configurations configuration = new Configurations();
    configuration.setId(dto.getId());
    configuration.setProjects(projectService.getProjectById(dto.getProjectId()));
    configuration.setEnvName(dto.getEnvName());
    configuration.setEnvRef(dto.getEnvRef());
    configuration.setParamname(dto.getParamname());
    configuration.setParamvalue(dto.getParamvalue());
    configuration.setDescription(dto.getDescription());
    configuration.setEtag(dto.getEtag());
    configuration.setCreatedAt(dto.getCreatedAt());
    configuration.setCreatedBy(dto.getCreatedBy());
    configuration.setUpdatedAt(dto.getUpdatedAt());
    configuration.setUpdatedBy(dto.getUpdatedBy());
    
    return configuration;
  }

  @Override
  public ConfigurationDTO createConfiguration(ConfigurationDTO dto) throws ResourceNotFoundException, HibernateException {
    // For a create, the id and etag copied from the DTO are replaced by
    // createConfiguration(Configurations).
    Configurations obj = convertDtoToConfigurations(dto);

    return new ConfigurationDTO(this.createConfiguration(obj));
  }

  @Override
  public List<Configurations> getAllConfigurationsByProject(String projectId) throws HibernateException, ResourceNotFoundException {
    List<Object> queryList = new ArrayList<Object>();
    queryList.add(projectId);
    
    List<Configurations> configurations = (List<Configurations>) iGenericDAO.getEntities("from Configurations N WHERE N.projects.id = ?", queryList);
    return configurations;
  }

  @Override
  public Configurations getConfigurationById(int configurationId) throws ResourceNotFoundException, HibernateException {
    List<Object> queryList = new ArrayList<Object>();
    // The int id is boxed to an Integer to serve as the single positional query parameter.
    queryList.add(configurationId);
    
    Configurations configuration = (Configurations) iGenericDAO.getEntity("from Configurations N WHERE N.id = ?", queryList);

    if (configuration == null) {
      throw new ResourceNotFoundException(Configurations.class.getSimpleName(), Integer.toString(configurationId));
    }

    return configuration;
  }

  @Override
  public void deleteConfiguration(String etag, int id) throws EtagNoMatchException, HibernateException {
    Configurations configuration =null;
    try{
    // A missing configuration is only logged as a warning; the method then returns without
    // deleting.
    configuration = this.getConfigurationById(id);
    }catch (ResourceNotFoundException e) {
     logger.warn("deleteConfigurationById:: not found object with Id : " + id,e);
    }
    if(configuration != null){
    // A null etag deletes unconditionally; a mismatch throws before deleteEntity runs.
    if ((etag != null) && (!configuration.getEtag().equals(etag))) {
      throw new EtagNoMatchException(Configurations.class.getSimpleName(), Integer.toString(id), etag);
    }

    iGenericDAO.deleteEntity(configuration);
  }
  }

  @Override
  public Configurations updateConfiguration(String etag, int configurationId, String envRef, String envName, String paramname, String paramvalue, String description, Long owner)
      throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
    // An unknown id throws ResourceNotFoundException before the etag is checked.
    Configurations configuration = this.getConfigurationById(configurationId);

    if ((etag != null) && (!configuration.getEtag().equals(etag))) {
      throw new EtagNoMatchException(Configurations.class.getSimpleName(), Integer.toString(configurationId), etag);
    }

    if (envRef != null) {
      configuration.setEnvRef(envRef);
    }

    if (envName != null) {
      configuration.setEnvName(envName);
    }

    if (paramname != null) {
      configuration.setParamname(paramname);
    }

    if (paramvalue != null) {
      configuration.setParamvalue(paramvalue);
    }

    if (description != null) {
      configuration.setDescription(description);
    }

    configuration.setEtag(UUID.randomUUID().toString());
    // Unlike the entity overload, owner is written unconditionally here, so a null owner leaves
    // updatedBy null.
    configuration.setUpdatedBy(owner);
    configuration.setUpdatedAt(new Date());

    Configurations entity = (Configurations) iGenericDAO.updateEntity(configuration);

    return entity;
  }
  
  @Override
  public Configurations updateConfiguration(Configurations obj) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
    // The id is checked for null here because it is passed to getConfigurationById(int); unboxing
    // a null there would throw NullPointerException.
    if (obj.getId() == null) {
      throw new ResourceNotFoundException(Configurations.class.getSimpleName(), null);
    }
    
    Configurations configuration = this.getConfigurationById(obj.getId());

    // The incoming object's etag is treated as the version the caller expects and is compared with
    // the stored record's etag.
    if ((obj.getEtag() != null) && (!configuration.getEtag().equals(obj.getEtag()))) {
      throw new EtagNoMatchException(Configurations.class.getSimpleName(), Integer.toString(obj.getId()), obj.getEtag());
    }

    // Only non-null fields are copied onto the loaded record. The project is never copied here;
    // changeConfigurationProject is the method that moves a record.
    if (obj.getEnvRef() != null) {
      configuration.setEnvRef(obj.getEnvRef());
    }

    if (obj.getEnvName() != null) {
      configuration.setEnvName(obj.getEnvName());
    }

    if (obj.getParamname() != null) {
      configuration.setParamname(obj.getParamname());
    }

    if (obj.getParamvalue() != null) {
      configuration.setParamvalue(obj.getParamvalue());
    }

    if (obj.getDescription() != null) {
      configuration.setDescription(obj.getDescription());
    }

    if (obj.getUpdatedBy() != null) {
      configuration.setUpdatedBy(obj.getUpdatedBy());
    }

    configuration.setEtag(UUID.randomUUID().toString());
    configuration.setUpdatedAt(new Date());

    Configurations entity = (Configurations) iGenericDAO.updateEntity(configuration);

    return entity;
  }

  @Override
  public ConfigurationDTO updateConfiguration(ConfigurationDTO dto) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {

    // When the DTO has no project id, the stored record's project id is filled in because the
    // conversion resolves a project. This costs one extra lookup by id.
    if ((dto.getProjectId() == null)) {
      Configurations cfg = this.getConfigurationById(dto.getId());
      dto.setProjectId(cfg.getProjects().getId());
    }
    
    Configurations obj = convertDtoToConfigurations(dto);

    // The project set during conversion is not copied by updateConfiguration(Configurations), so
    // the stored project stays the same.
    return new ConfigurationDTO(this.updateConfiguration(obj));
  }

  @Override
  public void changeConfigurationProject(String etag, int configurationId, String otherProjectId, Long owner)
      throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
    Configurations configuration = this.getConfigurationById(configurationId);

    if ((etag != null) && (!configuration.getEtag().equals(etag))) {
      throw new EtagNoMatchException(Configurations.class.getSimpleName(), Integer.toString(configurationId), etag);
    }

    // The target project is looked up only after the etag check passes, so a stale etag fails
    // without touching the project service.
    Projects project = projectService.getProjectById(otherProjectId);
    configuration.setProjects(project);
    configuration.setEtag(UUID.randomUUID().toString());
    configuration.setUpdatedBy(owner);
    configuration.setUpdatedAt(new Date());
    // A project move generates a new etag, so an etag read before the move no longer matches
    // afterwards. The result of updateEntity is not returned.
    iGenericDAO.updateEntity(configuration);

  }
}
