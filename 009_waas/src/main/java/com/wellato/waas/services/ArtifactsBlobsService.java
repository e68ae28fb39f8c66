package com.wellato.waas.services;

import com.wellato.waas.db.api.IGenericDAO;
import com.wellato.waas.db.entity.autogen.ArtifactsBlobs;
import com.wellato.waas.manage.dto.ArtifactBlobDTO;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * 
 * <p>
 * Provides the Database operation for the Artifact Blob entity
 */
@Component
public class ArtifactsBlobsService implements IArtifactsBlobsService {
	/**
	 * Every lookup is scoped by both guid and workspaceId, so a guid from another workspace is
	 * treated as not found.
	 */
	@Autowired
	@Qualifier("GlobalDAO")
	private IGenericDAO iGenericDAO;

	private static Logger logger = Logger.getLogger(ArtifactsBlobsService.class);


	/**
	 * Brief : Service Method to create the object of Artifact Blob in database
	 * <p>
	 *
	 * @param dto
	 * @return ArtifactBlobDTO of the created blob
	 * @throws ResourceNotFoundException
	 *             Cannot create the artifact blob instance
	 */
	@Override
	public ArtifactBlobDTO createArtifactBlob(ArtifactBlobDTO dto) throws HibernateException, ResourceNotFoundException {
		ArtifactsBlobs artifactBlob = new ArtifactsBlobs();
		artifactBlob.setGuid(dto.getGuid());
		artifactBlob.setWorkspaceId(dto.getWorkspaceId());
		artifactBlob.setArtifactBlobValue(dto.getArtifactBlobValue());
		artifactBlob.setCreatedBy(dto.getCreatedBy());
		artifactBlob.setUpdatedBy(dto.getUpdatedBy());
		// Returns the DTO built from the entity the DAO returns, not from the input.
		return new ArtifactBlobDTO(createBlob(artifactBlob));
	}

	/**
	 * Brief : Checks the required values and persists the Artifact Blob entity
	 * <p>
	 *
	 * @param artifactBlob
	 * @return the persisted ArtifactsBlobs instance
	 * @throws ResourceNotFoundException
	 *             A required value is null
	 */
	private ArtifactsBlobs createBlob(ArtifactsBlobs artifactBlob)
			throws ResourceNotFoundException, HibernateException {
		// All five values must be set; a missing one is reported as ResourceNotFoundException with
		// no guid, not as a validation error.
		if (artifactBlob.getGuid() == null
				|| artifactBlob.getWorkspaceId() == null
				|| artifactBlob.getArtifactBlobValue() == null
				|| artifactBlob.getCreatedBy() == null
				|| artifactBlob.getUpdatedBy() == null) {
			logger.error("createBlob::cannot have null values ");
			throw new ResourceNotFoundException(
					ArtifactBlobDTO.class.getSimpleName(), null);
		}
		// Timestamps are set here, overwriting any on the entity; the two separate Date calls can
		// differ by a millisecond.
		artifactBlob.setCreatedAt(new Date());
		artifactBlob.setUpdatedAt(new Date());
		ArtifactsBlobs entity = iGenericDAO
				.addUpdateEntity(artifactBlob);
		return entity;
	}


	/**
	 * Brief : Method return the object of Blob based on the GUID and WorkspaceID
	 * <p>
	 * 
	 * @param guid
	 * @param workspaceId 
	 * @return ArtifactBlobDTO instance
	 * @throws ResourceNotFoundException
	 *             Unable to get the blob with the GUID provided
	 */
	@Override
	public ArtifactBlobDTO getArtifactBlobById(String guid, String workspaceId)
			throws ResourceNotFoundException, HibernateException {
		ArtifactBlobDTO artifactBlobDTO=new ArtifactBlobDTO(getBlob(guid, workspaceId));
		return artifactBlobDTO;
		
	}

	private ArtifactsBlobs getBlob(String guid, String workspaceId) throws ResourceNotFoundException, HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(guid);
		queryList.add(workspaceId);
		// Positional parameters: the order guid then workspaceId must match the two placeholders.
		ArtifactsBlobs artifactBlob = (ArtifactsBlobs) iGenericDAO.getEntity("from ArtifactsBlobs A where A.guid = ? and A.workspaceId = ?",queryList);
		if (artifactBlob == null) {
			logger.error("getBlob::resource not found with guid: " + guid + " workspaceId: "
					+ workspaceId);
			throw new ResourceNotFoundException(
					ArtifactBlobDTO.class.getSimpleName(), guid);
		}
		return artifactBlob;
	}

	/**
	 * Brief : Method delete effectively for Artifact Blob based on GUID provided;
	 * a blob that is not found is only logged
	 * <p>
	 * 
	 * @param guid
	 * @param workspaceId 
	 */

	@Override
	public void deleteArtifactBlobById(String guid, String workspaceId)
			throws HibernateException {
		// Deleting a missing blob only logs the error and returns normally, so repeated deletes do
		// not fail.
		ArtifactsBlobs artifactBlob = null;
		try {
			artifactBlob = getBlob(guid, workspaceId);
			iGenericDAO.deleteEntity(artifactBlob);
		} catch (ResourceNotFoundException e) {
			logger.error("deleteArtifactBlobById:: not found object with guid: " + guid + " workspaceId: "
					+ workspaceId + " exception: " + e);
		}
		
	}

	/**
	 * Brief : Method update effectively for Artifact Blob based on GUID provided
	 * <p>
	 * 
	 * @param guid
	 * @param workspaceId
	 * @param obj
	 * @return ArtifactBlobDTO of the blob which just got updated
	 * @throws ResourceNotFoundException
	 *             The blob is not found or the new values are null
	 * 
	 */
	@Override
	public ArtifactBlobDTO updateArtifactBlob (String guid, String workspaceId,
			ArtifactBlobDTO obj) throws ResourceNotFoundException, HibernateException {
		// The lookup comes first, so an unknown blob fails before the null checks on the new
		// values.
		ArtifactsBlobs artifactBlob= getBlob(guid, workspaceId);
		if(obj.getArtifactBlobValue() == null||obj.getUpdatedBy() == null){
			logger.error("updateArtifactBlob::trying to update with null values, guid: " + guid +" workspaceId: "+workspaceId);
			 throw new ResourceNotFoundException(ArtifactBlobDTO.class.getSimpleName(),
		                guid);
		}
		// Only the value, updatedBy and updatedAt change; guid, workspace and creation fields keep
		// their stored values.
		artifactBlob.setArtifactBlobValue(obj.getArtifactBlobValue());
		artifactBlob.setUpdatedBy(obj.getUpdatedBy());
		artifactBlob.setUpdatedAt(new Date());
		ArtifactsBlobs entity = iGenericDAO.updateEntity(artifactBlob);
		  return new ArtifactBlobDTO(entity);
	}

	

}
