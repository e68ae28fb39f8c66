package com.wellato.waas.services;

import com.wellato.waas.ArtifactType;
import com.wellato.waas.db.entity.autogen.Artifacts;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.List;

import org.hibernate.HibernateException;

/**
 * Service interface for performing CRUD operations on artifacts.
 */
public interface IArtifactsService {

  /**
   * Creates a new Artifact.
   *
   * @param artifact
   * @return the created artifact
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public Artifacts createArtifact(Artifacts artifact) throws HibernateException, ResourceNotFoundException;

  /**
   * Creates a new Artifact.
   *
   * @param artifact
   * @return the created artifact
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public ArtifactDTO createArtifact(ArtifactDTO artifact) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets all artifacts by project id.
   *
   * @param projectId
   * @return the list of artifacts for the project id
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getAllArtifactsByProject(String projectId) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets all artifacts by workspace and environment values
   *
   * @param workspaceId
   * @param environmentId
   * @return the list of artifacts matching the specified workspace
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getAllArtifactsByWorkspace(String workspaceId, String environmentId) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets all artifacts by project values
   *
   * @param projectId
   * @param environmentId
   * @return the list of artifacts matching the specified project
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getAllArtifactsByProject(String projectId, String environmentId) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets artifacts by parameters.
   *
   * @param workspaceId
   * @param projectId
   * @param type
   * @param key
   * @param environmentId
   * @return the list of matching artifacts
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getArtifacts(String workspaceId, String projectId, String type, String key, String environmentId) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets all artifacts by workspace.
   *
   * @param workspaceId
   * @param type
   * @param projectId
   * @param environmentId
   * @return the list of all artifacts matching the specified workspace id
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getAllArtifactsByWorkspace(String workspaceId, String type, String projectId, String environmentId) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets artifacts by type.
   *
   * @param projectId
   * @param type
   * @return the list of artifacts matching the specified type and project Id
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getArtifactsByTypeInProject(String projectId, ArtifactType type) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets artifacts by type.
   *
   * @param workspaceId
   * @param type
   * @param artifactType
   * @return the list of artifacts matching the specified type
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getArtifactsByType(String workspaceId, String type, String artifactType) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets artifacts by key in project.
   *
   * @param projectId
   * @param key
   * @return the list of artifacts matching the specified key
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getArtifactByKeyInProject(String projectId, String key) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets artifacts by key.
   *
   * @param workspaceId
   * @param projectId
   * @param key
   * @return the list of artifacts matching the specified key
   * @throws HibernateException
   */
  public List<Artifacts> getArtifactsByKey(String workspaceId, String projectId, String key) throws HibernateException;

  /**
   * Gets artifacts by key.
   *
   * @param workspaceId
   * @param projectId
   * @param environmentId
   * @param key
   * @return the list of artifacts matching the specified key
   * @throws HibernateException
   */
  public List<Artifacts> getArtifactsByKey(String workspaceId, String projectId, String environmentId, String key) throws HibernateException;

  /**
   * Gets artifacts by key like.
   *
   * @param workspaceId
   * @param projectId
   * @param key
   * @return the list of artifacts matching the specified key
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getArtifactsByKeyLike(String workspaceId, String projectId, String key) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets artifacts by key like.
   *
   * @param workspaceId
   * @param projectId
   * @param environmentId
   * @param key
   * @return the list of artifacts matching the specified key
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getArtifactsByKeyLike(String workspaceId, String projectId, String environmentId, String key) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets artifacts by type and partial key.
   *
   * @param workspaceId
   * @param projectId
   * @param type
   * @param key
   * @return the list of artifacts matching the specified type and partial key
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getArtifactsByTypeAndPartialKey(String workspaceId, String projectId, String type, String key) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets artifacts by type and value.
   *
   * @param workspaceId
   * @param type
   * @param value
   * @return the list of artifacts matching the specified type and value
   * @throws HibernateException
   */
  public List<Artifacts> getArtifactsByTypeAndValue(String workspaceId, String type, String value) throws HibernateException;

  /**
   * Gets artifacts by type, value and partial key.
   *
   * @param workspaceId
   * @param projectId
   * @param environmentId
   * @param type
   * @param partialKey
   * @return the list of matching artifacts
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getArtifactsByTypeAndValueAndPartialKey(String workspaceId, String projectId, String environmentId, String type, String partialKey) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets an artifact by its ID.
   *
   * @param workspaceId
   * @param projectId
   * @param artifactId
   * @return the matching artifact
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public Artifacts getArtifactById(String workspaceId, String projectId, int artifactId) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets an artifact by its workspace Id and artifact ID.
   *
   * @param workspaceId
   * @param artifactId
   * @return the artifact matching the parameters
   * @throws ResourceNotFoundException
   * @throws HibernateException
   */
  public Artifacts getArtifactById(String workspaceId, int artifactId) throws ResourceNotFoundException, HibernateException;

  /**
   * Gets an artifact by projectId,key and value.
   *
   * @param projectId
   * @param key
   * @param value
   * @return the artifact matching the parameters
   * @throws ResourceNotFoundException
   * @throws HibernateException
   */
  public Artifacts getArtifactByArtifactValueInProject(String projectId, String key, String value) throws ResourceNotFoundException, HibernateException;

  /**
   * Deletes an artifact by its ID.
   *
   * @param workspaceId
   * @param artifactId
   * @throws EtagNoMatchException
   * @throws HibernateException
   */
  public void deleteArtifactById(String workspaceId,int artifactId) throws EtagNoMatchException, HibernateException;

  /**
   * Deletes artifacts based on their type and project ID.
   *
   * @param workspaceId
   * @param type
   * @param projectId
   * @throws HibernateException
   */
  public int deleteArtifacts(String workspaceId, ArtifactType type, String projectId) throws HibernateException;

  /**
   * Deletes artifacts based on their type, project ID and name.
   *
   * @param workspaceId
   * @param projectId
   * @param type
   * @param artifactName
   * @throws HibernateException
   * @throws Exception
   */
  public int deleteArtifacts(String workspaceId, String projectId, ArtifactType type, String artifactName) throws HibernateException, Exception;

  /**
   * Deletes artifacts based on their type, project ID and key prefix.
   *
   * @param workspaceId
   * @param projectId
   * @param type
   * @param keyPrefix
   * @throws HibernateException
   * @throws Exception
   */
  public int deleteArtifactsByKeyPrefix(String workspaceId, String projectId, ArtifactType type, String keyPrefix) throws HibernateException, Exception;

  /**
   * Updates an artifact.
   *
   * @param artifact
   * @return the updated artifact
   * @throws ResourceNotFoundException
   * @throws EtagNoMatchException
   * @throws HibernateException
   */
  public Artifacts updateArtifact(Artifacts artifact) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

  /**
   * Updates an artifact.
   *
   * @param artifactDTO
   * @return the updated artifact
   * @throws ResourceNotFoundException
   * @throws EtagNoMatchException
   * @throws HibernateException
   */
  public ArtifactDTO updateArtifact(ArtifactDTO artifactDTO) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

  /**
   * Changes the project to which an artifact belongs.
   *
   * @param workspaceId
   * @param artifactId
   * @param projectId
   * @param updatedBy
   * @throws ResourceNotFoundException
   * @throws EtagNoMatchException
   * @throws HibernateException
   */
  public void changeArtifactProject(String workspaceId,int artifactId, String projectId, Long updatedBy) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

  /**
   * Gets an artifact by workspace id,project Id,environmentId and its Id.
   *
   * @param workspaceId
   * @param projectId
   * @param environmentId
   * @param artifactId
   * @return the matching artifact
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public Artifacts getArtifactById(String workspaceId, String projectId, String environmentId, int artifactId) throws HibernateException, ResourceNotFoundException;

  /**
   * Deletes all artifacts that matches type
   *
   * @param workspaceId
   * @param type
   * @param artifactType
   * @throws HibernateException
   * @throws Exception
   */
  public int deleteArtifactsByType(String workspaceId, String type, ArtifactType artifactType) throws HibernateException, Exception;
}
