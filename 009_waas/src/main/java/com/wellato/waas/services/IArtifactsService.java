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
   * Gets all artifacts by workspace and artifact key
   *
   * @param workspaceId
   * @param artifactKey
   * @return the list of artifacts matching the specified workspace
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getAllArtifactsByWorkspace(String workspaceId, String artifactKey) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets all artifacts by project values
   *
   * @param workspaceId
   * @param projectId
   * @return the list of artifacts matching the specified project
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getAllArtifactsByProject(String workspaceId, String projectId) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets artifacts by parameters.
   *
   * @param workspaceId
   * @param projectId
   * @param type
   * @param key
   * @param artifactValue
   * @return the list of matching artifacts
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getArtifacts(String workspaceId, String projectId, String type, String key, String artifactValue) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets all artifacts by workspace.
   *
   * @param workspaceId
   * @param type
   * @param artifactKey
   * @param artifactValue
   * @return the list of all artifacts matching the specified workspace id
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getAllArtifactsByWorkspace(String workspaceId, String type, String artifactKey, String artifactValue) throws HibernateException, ResourceNotFoundException;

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
   * @param projectId
   * @param artifactType
   * @return the list of artifacts matching the specified type
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getArtifactsByType(String workspaceId, String projectId, String artifactType) throws HibernateException, ResourceNotFoundException;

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
   * @param artifactKey
   * @param version
   * @return the list of artifacts matching the specified key
   * @throws HibernateException
   */
  public List<Artifacts> getArtifactsByKey(String workspaceId, String projectId, String artifactKey, String version) throws HibernateException;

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
   * @param artifactKey
   * @param version
   * @return the list of artifacts matching the specified key
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getArtifactsByKeyLike(String workspaceId, String projectId, String artifactKey, String version) throws HibernateException, ResourceNotFoundException;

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
   * @param artifactType
   * @param artifactValue
   * @param partialKey
   * @return the list of matching artifacts
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public List<Artifacts> getArtifactsByTypeAndValueAndPartialKey(String workspaceId, String projectId, String artifactType, String artifactValue, String partialKey) throws HibernateException, ResourceNotFoundException;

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
   * Gets an artifact by its artifact ID; the etag is not used.
   *
   * @param etag
   * @param artifactId
   * @return the artifact matching the parameters
   * @throws ResourceNotFoundException
   * @throws HibernateException
   */
  public Artifacts getArtifactById(String etag, int artifactId) throws ResourceNotFoundException, HibernateException;

  /**
   * Gets an artifact by workspaceId,projectId and value.
   *
   * @param workspaceId
   * @param projectId
   * @param value
   * @return the artifact matching the parameters
   * @throws ResourceNotFoundException
   * @throws HibernateException
   */
  public Artifacts getArtifactByArtifactValueInProject(String workspaceId, String projectId, String value) throws ResourceNotFoundException, HibernateException;

  /**
   * Deletes an artifact by its ID.
   *
   * @param etag
   * @param artifactId
   * @throws EtagNoMatchException
   * @throws HibernateException
   */
  public void deleteArtifactById(String etag,int artifactId) throws EtagNoMatchException, HibernateException;

  /**
   * Deletes artifacts based on their project ID, type and key.
   *
   * @param projectId
   * @param type
   * @param artifactKey
   * @throws HibernateException
   */
  public int deleteArtifacts(String projectId, ArtifactType type, String artifactKey) throws HibernateException;

  /**
   * Deletes artifacts based on their type, project ID and key.
   *
   * @param workspaceId
   * @param projectId
   * @param type
   * @param artifactKey
   * @throws HibernateException
   * @throws Exception
   */
  public int deleteArtifacts(String workspaceId, String projectId, ArtifactType type, String artifactKey) throws HibernateException, Exception;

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
   * @param etag
   * @param artifactId
   * @param projectId
   * @param updatedBy
   * @throws ResourceNotFoundException
   * @throws EtagNoMatchException
   * @throws HibernateException
   */
  public void changeArtifactProject(String etag,int artifactId, String projectId, Long updatedBy) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

  /**
   * Gets an artifact by workspace id,project Id,artifact key and its Id.
   *
   * @param workspaceId
   * @param projectId
   * @param artifactKey
   * @param artifactId
   * @return the matching artifact
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public Artifacts getArtifactById(String workspaceId, String projectId, String artifactKey, int artifactId) throws HibernateException, ResourceNotFoundException;

  /**
   * Deletes all artifacts that matches type
   *
   * @param workspaceId
   * @param projectId
   * @param artifactType
   * @throws HibernateException
   * @throws Exception
   */
  public int deleteArtifactsByType(String workspaceId, String projectId, ArtifactType artifactType) throws HibernateException, Exception;
}
