package com.wellato.waas.manage;
import com.wellato.waas.ArtifactType;
import com.wellato.waas.PublishStatusType;
import com.wellato.waas.db.entity.autogen.Artifacts;
import com.wellato.waas.db.entity.autogen.Configurations;
import com.wellato.waas.db.entity.autogen.PublishStatus;
import com.wellato.waas.db.entity.autogen.TenantMetadata;
import com.wellato.waas.manage.dto.ArtifactBlobDTO;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.ConfigurationDTO;
import com.wellato.waas.manage.dto.PublishStatusDTO;
import com.wellato.waas.manage.dto.TenantMetadataDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.manage.util.CustomTransaction;
import com.wellato.waas.services.IArtifactsService;
import com.wellato.waas.services.IConfigurationService;
import com.wellato.waas.services.IPublishStatusService;
import com.wellato.waas.services.ITenantMetadataService;
import java.util.ArrayList;
import java.util.List;
import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component behind IWaasMgmt. Each method hands off to one of the injected services, turns
 * the returned entities into DTOs, and runs under a CustomTransaction naming the database it uses.
 * Artifact, configuration and publish status calls use "workspacesglobaldb"; tenant calls use
 * "waasglobaldb".
 */
@Component
public class WaasMgmtImpl implements IWaasMgmt {

	@Autowired
	private IArtifactsService artifactService;

	@Autowired
	private IConfigurationService configurationService;
	
	@Autowired
	private IPublishStatusService publishStatusService;

	@Autowired
	private ITenantMetadataService tenantMetadataService;

	private static Logger logger = Logger.getLogger(WaasMgmtImpl.class);

	/**
	 * gets the Artifacts for the specified Artifact Type from the database
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByTypeInProject(String projectId, ArtifactType artifactType) throws HibernateException, ResourceNotFoundException {
		List<Artifacts> artifacts = artifactService.getArtifactsByTypeInProject(projectId, artifactType);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifactsDtos != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByType(String workspaceId, String projectId, String artifactType) throws HibernateException, ResourceNotFoundException {
		List<Artifacts> artifacts = artifactService.getArtifactsByType(workspaceId, projectId, artifactType);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		// A null list from the service yields an empty list, so callers never get null from this
		// method.
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}
	
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByKeyInProject(String projectId, String artifactKey) throws HibernateException, ResourceNotFoundException {
		List<Artifacts> artifacts = artifactService.getArtifactByKeyInProject(projectId, artifactKey);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByKey(String workspaceId, String projectId, String artifactKey) throws HibernateException {
		List<Artifacts> artifacts = artifactService.getArtifactsByKey(workspaceId, projectId, artifactKey);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByKey(String workspaceId, String projectId, String artifactKey, String version) throws HibernateException {
		List<Artifacts> artifacts = artifactService.getArtifactsByKey(workspaceId, projectId, artifactKey, version);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByTypeAndValue(String workspaceId, String artifactType, String artifactValue) throws HibernateException {
		List<Artifacts> artifacts = artifactService.getArtifactsByTypeAndValue(workspaceId, artifactType, artifactValue);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByTypeAndValueAndPartialKey(String workspaceId, String projectId, String artifactType, String artifactValue, String partialArtifactKey) throws HibernateException, ResourceNotFoundException {
		List<Artifacts> artifacts = artifactService.getArtifactsByTypeAndValueAndPartialKey(workspaceId, projectId, artifactType, artifactValue, partialArtifactKey);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByKeyStartsWith(String workspaceId, String appId, String artifactKeyStartsWith) throws HibernateException, ResourceNotFoundException {
		// The "starts with" lookup is served by the service's key-like query. The prefix is passed
		// through unchanged.
		List<Artifacts> artifacts = artifactService.getArtifactsByKeyLike(workspaceId, appId, artifactKeyStartsWith);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> getArtifactsByKeyStartsWith(String workspaceId, String appId, String artifactKeyStartsWith, String version) throws HibernateException, ResourceNotFoundException {
		List<Artifacts> artifacts = artifactService.getArtifactsByKeyLike(workspaceId, appId, artifactKeyStartsWith, version);
		List<ArtifactDTO> artifactsDtos = new ArrayList<ArtifactDTO>();
		if (artifacts != null) {
			for (Artifacts artifact : artifacts) {
				artifactsDtos.add(new ArtifactDTO(artifact));
			}
		}
		return artifactsDtos;
	}
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO getArtifactById(String etag, int artifactId) throws ResourceNotFoundException, HibernateException {
		// Returns null instead of throwing when the service yields no entity.
		Artifacts artifact = artifactService.getArtifactById(etag, artifactId);
		return artifact != null ? new ArtifactDTO(artifact) : null;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO getArtifactById(String workspaceId, String projectId, int artifactId) throws HibernateException,
			ResourceNotFoundException {
		Artifacts artifact = artifactService.getArtifactById(workspaceId, projectId, artifactId);
		return new ArtifactDTO(artifact);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO getArtifactByArtifactValueInProject(String workspaceId, String appId, String artifactValue)throws HibernateException, ResourceNotFoundException {
		// Returns null when no artifact holds that value in the given workspace and app.
		Artifacts artifact = artifactService.getArtifactByArtifactValueInProject(workspaceId, appId, artifactValue);
		if (artifact == null)
			return null;
		return new ArtifactDTO(artifact);
	}

	/**
	 * removes the Artifact from the database
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteArtifact(String etag, int artifactId) throws EtagNoMatchException, HibernateException {
		// The blob reference is read from the stored row before the row is deleted. Once the row
		// is gone, its artifactValue can no longer be used to find the blob.
		ArtifactDTO artifactDTO;
		try {
			// The etag is passed to the lookup as well as to the delete below, so both calls see
			// the same precondition.
			artifactDTO = new ArtifactDTO(artifactService.getArtifactById(etag, artifactId));
			// A null etag means "delete without version check", and the blob then goes too. A
			// non-null etag that differs from the stored one leaves the blob in place.
			if (etag == null || artifactDTO.getEtag().equals(etag)) {
				// delete associated artifact blob only if the etags match
				if (artifactDTO.getArtifactType() == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
					this.deleteArtifactBlob(artifactDTO.getArtifactValue());
				}
			}
		} catch (ResourceNotFoundException e1) {
			// A missing artifact is only logged here. The row delete below still runs with the
			// same etag and id, so whatever it throws reaches the caller.
			logger.error("deleteArtifact::resource not found, artifactId: " + Integer.toString(artifactId) + "exception: " + e1.toString());
		}
		// This runs whether or not the blob branch ran and whether or not the lookup succeeded.
		artifactService.deleteArtifactById(etag, artifactId);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteArtifact(String etag, String workspaceId, String serviceId, int artifactId) throws EtagNoMatchException, HibernateException, ResourceNotFoundException {
		// Unlike the two-argument overload, a failed lookup is not caught here. A
		// ResourceNotFoundException stops the method before any blob or row is deleted.
		Artifacts artifact = artifactService.getArtifactById(workspaceId, serviceId, artifactId);
		ArtifactDTO artifactDTO = new ArtifactDTO(artifact);
		if (etag == null || artifactDTO.getEtag().equals(etag)) {
			// delete associated artifact blob only if the etags match
			if (artifactDTO.getArtifactType() == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
				this.deleteArtifactBlob(artifactDTO.getArtifactValue());
			}
		}
		// The delete itself uses only etag and id. The workspace and service scope is enforced
		// only by the lookup above succeeding.
		artifactService.deleteArtifactById(etag, artifactId);
		
	}
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteArtifact(String etag, String workspaceId, String serviceId, String artifactKey, int artifactId) throws EtagNoMatchException, HibernateException, ResourceNotFoundException {
		// The lookup also narrows by artifact key. Only an artifact matching all four values gets
		// through to the blob and row deletes.
		Artifacts artifact = artifactService.getArtifactById(workspaceId, serviceId, artifactKey, artifactId);
		ArtifactDTO artifactDTO = new ArtifactDTO(artifact);
		if (etag == null || artifactDTO.getEtag().equals(etag)) {
			// delete associated artifact blob only if the etags match
			if (artifactDTO.getArtifactType() == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
				this.deleteArtifactBlob(artifactDTO.getArtifactValue());
			}
		}
		artifactService.deleteArtifactById(etag, artifactId);
	}
	/**
	 * removes the Artifacts for the specified Artifact Type from the database
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public int deleteArtifactsByType(String workspaceId, String projectId, ArtifactType artifactType) throws HibernateException, Exception {
		// Blobs are only looked for when the type is a blob reference. Other types go straight to
		// the row delete.
		if (artifactType == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
			// The list is fetched before the bulk delete, because the blob references live in the
			// rows being removed.
			List<Artifacts> artifacts = artifactService.getArtifactsByType(workspaceId, projectId, artifactType.toString());
			for (Artifacts artifact : artifacts) {
				this.deleteArtifactBlob(artifact.getArtifactValue());
			}
		}
		// Returns the number of rows the service reports as deleted, not the number of blobs
		// removed.
		return artifactService.deleteArtifactsByType(workspaceId, projectId, artifactType);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public int deleteArtifacts(String projectId, ArtifactType artifactType, String artifactKey) throws HibernateException {
		// Blob deletion runs before the row delete for the same reason as in
		// deleteArtifactsByType.
		if (artifactType == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
			try {
				List<Artifacts> artifacts = artifactService.getArtifactByKeyInProject(projectId, artifactKey);
				for (Artifacts artifact : artifacts) {
					this.deleteArtifactBlob(artifact.getArtifactValue());
				}
			} catch (ResourceNotFoundException e) {
				// A missing key is logged and swallowed so that the row delete below still runs
				// and returns its count.
				logger.error("deleteArtifacts::resource not found, projectId: " + projectId + " artifact Type: " + artifactType
						.toString() + " exception: " + e.toString());
			}
		}
		return artifactService.deleteArtifacts(projectId, artifactType, artifactKey);
	}
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public int deleteArtifacts(String workspaceId, String projectId, ArtifactType artifactType, String artifactKey) throws HibernateException, ResourceNotFoundException, Exception {
		if (artifactType == ArtifactType.KONY_ARTIFACT_BLOB_REF) {
			// Here a lookup failure is not caught, so the row delete is skipped and the exception
			// reaches the caller.
			List<Artifacts> artifacts = artifactService.getArtifactsByKey(workspaceId, projectId, artifactKey);
			for (Artifacts artifact : artifacts) {
				deleteArtifactBlob(artifact.getArtifactValue());
			}
		}
		return artifactService.deleteArtifacts(workspaceId, projectId, artifactType, artifactKey);
	}

	/**
	 * updates an existing Artifact record in the database
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO updateArtifact(ArtifactDTO newArtifact) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		// The stored record is loaded without an etag so that the etag comparison below is done
		// here. newArtifact must carry a non-null id, or intValue() fails.
		ArtifactDTO artifactBeingUpdated = new ArtifactDTO(artifactService.getArtifactById(null, newArtifact.getId().intValue()));
		// A null etag on the incoming DTO skips the version check, so the update goes through
		// against whatever is stored.
		if (newArtifact.getEtag() != null && !artifactBeingUpdated.getEtag().equals(newArtifact.getEtag())) {
			logger.error("updateArtifact::etag not matched while updating, artifactId: " + newArtifact.getId());
			throw new EtagNoMatchException(ArtifactDTO.class.getSimpleName(), Integer.toString(newArtifact.getId().intValue()), newArtifact.getEtag());
		}
		// Both artifact types must be non-null, or toString() fails before the comparison.
		String expectedArtifactType = artifactBeingUpdated.getArtifactType().toString();
		String actualArtifactType = newArtifact.getArtifactType().toString();
		// check if Artifact Type in updated Artifact is same as the one present in db
		if (!expectedArtifactType.equals(actualArtifactType)) {
			logger.error("Artifact Type Mismatch in Artifact Update. Expected " + expectedArtifactType + ", found " + actualArtifactType + " for Artifact Id: " + artifactBeingUpdated.getId());
			// A type change is reported as ResourceNotFoundException with the stored id, not as an
			// etag or validation error.
			throw new ResourceNotFoundException(ArtifactDTO.class.getSimpleName(), Integer.toString(artifactBeingUpdated.getId().intValue()));
		}
		// if the stored artifact is a blob reference and a blob value is supplied,
		// update the referenced blob as well
		if (artifactBeingUpdated.getArtifactType() == ArtifactType.KONY_ARTIFACT_BLOB_REF && newArtifact.getArtifactBlobvalue() != null) {
			// The blob to update is found through the stored record's artifactValue, not the
			// incoming one. A changed artifactValue in newArtifact does not redirect the blob
			// write.
			ArtifactBlobDTO artifactBlobDTO = new ArtifactBlobDTO();
			artifactBlobDTO.setArtifactBlobValue(newArtifact.getArtifactBlobvalue());
			artifactBlobDTO.setUpdatedBy(newArtifact.getUpdatedBy());
			this.updateArtifactBlob(artifactBeingUpdated.getArtifactValue(), artifactBlobDTO);
		}
		// The row is updated only after the blob write has returned, and the result comes from the
		// service.
		return artifactService.updateArtifact(newArtifact);
	}
	
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void changeArtifactProject(String etag, int artifactId, String otherProjectId,
		Long owner) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		// Project moves are delegated as a whole. The etag check and ownership update happen in
		// the service.
		artifactService.changeArtifactProject(etag, artifactId, otherProjectId, owner);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationDTO createConfiguration(String projectId, String envRef, String envName,
			String paramname, String paramvalue, String description,
			Long owner) throws ResourceNotFoundException, HibernateException {
		return new ConfigurationDTO(configurationService.createConfiguration(projectId, envRef, envName,
				paramname, paramvalue, description, owner));
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationDTO createConfiguration(ConfigurationDTO dto) throws ResourceNotFoundException,
			HibernateException {
		// The service already returns a DTO here, so no conversion is done, unlike the
		// parameter-list overload above.
		return configurationService.createConfiguration(dto);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ConfigurationDTO> getAllConfigurationsByProject(String projectId) throws HibernateException, ResourceNotFoundException {
		List<Configurations> configurations = configurationService.getAllConfigurationsByProject(projectId);
		List<ConfigurationDTO> configurationsDtos = new ArrayList<ConfigurationDTO>();
		if(configurationsDtos != null){
			for(Configurations configuration : configurations){
				configurationsDtos.add(new ConfigurationDTO(configuration));
			}
		}
		return configurationsDtos;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationDTO getConfigurationById(int configurationId) throws ResourceNotFoundException, HibernateException{
		return new ConfigurationDTO(configurationService.getConfigurationById(configurationId));
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteConfiguration(String etag, int id) throws EtagNoMatchException, HibernateException {
		// The etag check for configurations is left entirely to the service. No lookup happens
		// first, because configurations have no blob to clean up.
		configurationService.deleteConfiguration(etag, id);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationDTO updateConfiguration( String etag, int configurationId,
			String envRef, String envName, String paramname, String paramvalue,
			String description, Long owner) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		return new ConfigurationDTO(configurationService.updateConfiguration(etag, configurationId, envRef, envName,
				paramname, paramvalue, description, owner));
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationDTO updateConfiguration(ConfigurationDTO dto) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		// Returned as-is from the service, which produces the DTO itself.
		return configurationService.updateConfiguration(dto);
	}
	
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void changeConfigurationProject(String etag, int configurationId, String otherProjectId, Long owner) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		configurationService.changeConfigurationProject(etag, configurationId, otherProjectId, owner);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public PublishStatusDTO createPublishStatus(PublishStatusDTO dto) throws ResourceNotFoundException, HibernateException {
		// The service builds and returns the DTO, so this only sets the transaction.
		return publishStatusService.createPublishStatus(dto);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<PublishStatusDTO> getAllPublishStatusByProject(String projectId) throws HibernateException, ResourceNotFoundException {
		List<PublishStatus> publishStatuses = publishStatusService.getAllPublishStatusByProject(projectId);
		List<PublishStatusDTO> publishStatusDTO = new ArrayList<PublishStatusDTO>();
		if(publishStatusDTO != null){
			for(PublishStatus configuration : publishStatuses){
				publishStatusDTO.add(new PublishStatusDTO(configuration));
			}
		}
		return publishStatusDTO;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public PublishStatusDTO getPublishStatusById(int publishStatusId) throws ResourceNotFoundException, HibernateException {
		return new PublishStatusDTO(publishStatusService.getPublishStatusById(publishStatusId));
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<PublishStatusDTO> getPublishStatus(String projectId, String referenceId, PublishStatusType type) throws ResourceNotFoundException, HibernateException {
		List<PublishStatus> publishStatuses = publishStatusService.getPublishStatus(projectId, referenceId, type);
		List<PublishStatusDTO> publishStatusDTO = new ArrayList<PublishStatusDTO>();
		if(publishStatusDTO != null){
			for(PublishStatus configuration : publishStatuses){
				publishStatusDTO.add(new PublishStatusDTO(configuration));
			}
		}
		return publishStatusDTO;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deletePublishStatus(String etag, int publishStatusId) throws EtagNoMatchException, HibernateException {
		// Publish status rows have no linked blob, so the delete is a single service call.
		publishStatusService.deletePublishStatus(etag, publishStatusId);		
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public PublishStatusDTO updatePublishStatus(PublishStatusDTO dto) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		return publishStatusService.updatePublishStatus(dto);
	}
	
	

	/**
	 * Tenant data is kept in the "waasglobaldb" database, not the workspaces one. Mixing tenant
	 * and artifact work in one call would need both transactions.
	 */
	@Override
	@CustomTransaction(name = "waasglobaldb")
	public TenantMetadataDTO createTenantMetadata(TenantMetadataDTO dto)
			throws Exception {
		return tenantMetadataService.createTenantMetadata(dto);
	}

	@Override
	@CustomTransaction(name = "waasglobaldb")
	public List<TenantMetadataDTO> getAllTenants(String dummyParam)
			throws HibernateException {
		List<TenantMetadata> tenantList = tenantMetadataService
				.getAllTenants();
		List<TenantMetadataDTO> tenantDTOList = new ArrayList<TenantMetadataDTO>();
		// A null tenant list yields an empty list, not null.
		if (tenantList != null) {
			for (TenantMetadata tenant : tenantList) {
				tenantDTOList.add(new TenantMetadataDTO(tenant));
			}
		}
		return tenantDTOList;
	}

	@Override
	@CustomTransaction(name = "waasglobaldb")
	public TenantMetadataDTO getTenantByName(String tenantName)
			throws ResourceNotFoundException, HibernateException {
		// The service result is wrapped directly. How an unknown tenant name is reported is left
		// to the service.
		return new TenantMetadataDTO(tenantMetadataService.getTenantByName(tenantName));
	}
	
	@Override
	@CustomTransaction(name = "waasglobaldb")
	public TenantMetadataDTO updateTenant(TenantMetadataDTO dto)
			throws ResourceNotFoundException, EtagNoMatchException,
			HibernateException {
		return tenantMetadataService.updateTenant(dto);
	}
}
