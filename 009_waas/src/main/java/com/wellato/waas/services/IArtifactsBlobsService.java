package com.wellato.waas.services;

import com.wellato.waas.manage.dto.ArtifactBlobDTO;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import org.hibernate.HibernateException;

/**
 * Service interface for performing CRUD operations on artifacts blobs.
 */
public interface IArtifactsBlobsService {

  /**
   * Creates a new Artifact Blob.
   *
   * @param dto
   * @return the created artifactBlob
   * @throws HibernateException
   * @throws ResourceNotFoundException
   */
  public ArtifactBlobDTO createArtifactBlob(ArtifactBlobDTO dto) throws HibernateException, ResourceNotFoundException;

  /**
   * Gets an artifactBlob by its ID and workspace Id.
   *
   * @param artifactBlobId
   * @param workspaceId
   * @return the matching artifactBlob
   * @throws ResourceNotFoundException
   * @throws HibernateException
   */
  public ArtifactBlobDTO getArtifactBlobById(String artifactBlobId, String workspaceId) throws ResourceNotFoundException, HibernateException;

  /**
   * Deletes an artifactblob by its ID.
   *
   * @param artifactBlobId
   * @param workspaceId
   * @throws HibernateException
   */
  public void deleteArtifactBlobById(String artifactBlobId, String workspaceId) throws HibernateException;

  /**
   * Updates an artifact blob.
   *
   * @param artifactBlobId
   * @param workspaceId
   * @param dto
   * @return the updated artifactBlob
   * @throws ResourceNotFoundException
   * @throws HibernateException
   */
  public ArtifactBlobDTO updateArtifactBlob(String artifactBlobId, String workspaceId, ArtifactBlobDTO dto) throws ResourceNotFoundException, HibernateException;
}
