package com.wellato.waas.manage;
import com.wellato.sd.entity.CustomException;
import com.wellato.sd.entity.Entity;
import com.wellato.sync.syncconfig.SyncConfiguration;
import com.wellato.sync.syncconfig.SyncScope;
import com.wellato.waas.ArtifactType;
import com.wellato.waas.ProjectType;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.db.entity.autogen.Artifacts;
import com.wellato.waas.db.entity.autogen.ConfigurationProfiles;
import com.wellato.waas.entity.meta.AppMeta;
import com.wellato.waas.entity.meta.AppServiceMeta;
import com.wellato.waas.entity.meta.MessagingMeta;
import com.wellato.waas.entity.meta.ServiceMeta;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.ConfigurationProfileDTO;
import com.wellato.waas.manage.dto.EntityRelationshipDTO;
import com.wellato.waas.manage.dto.EntityTypeDTO;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.IllegalOperationException;
import com.wellato.waas.manage.exceptions.ResourceExistsException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.manage.util.CustomTransaction;
import com.wellato.waas.services.IAppImportService;
import com.wellato.waas.services.IConfigurationProfileService;
import com.wellato.waas.services.IProjectsService;
import com.wellato.waas.services.IZipReaderService;
import com.wellato.waas.util.FilePathTree;
import com.wellato.waas.util.SyncConfigurationHelper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.hibernate.HibernateException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WaasMgmtImpl implements IWaasMgmt {


	@Autowired
	private IProjectsService projectService;
	
	@Autowired
	private IConfigurationProfileService configurationProfileService;
	
	@Autowired
	private IAppImportService appImportService;
	
	@Autowired
	private IZipReaderService zipReaderService;

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationProfileDTO createConfigurationProfile(String projectId, String environmentId,
			String workspaceId, String profileName, String profileValue, String profileType, Long owner)
			throws HibernateException, ResourceNotFoundException {
		ConfigurationProfiles configurationProfile = this.configurationProfileService.createConfigurationProfile(
				projectId, environmentId, workspaceId, profileName, profileValue, profileType, owner);
		return new ConfigurationProfileDTO(configurationProfile);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ConfigurationProfileDTO> getConfigurationProfiles(String workspaceId, String projectId,
			String environmentId, String profileName, String profileType)
			throws HibernateException, ResourceNotFoundException {
		List<ConfigurationProfiles> configurationProfiles = this.configurationProfileService.getConfigurationProfiles(
				workspaceId, projectId, environmentId, profileName, profileType);
		List<ConfigurationProfileDTO> configurationProfileDTOs = new ArrayList<ConfigurationProfileDTO>();
		// An empty result from the service gives an empty list, not null.
		for (ConfigurationProfiles configurationProfile : configurationProfiles)
			configurationProfileDTOs.add(new ConfigurationProfileDTO(configurationProfile));
		return configurationProfileDTOs;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationProfileDTO getConfigurationProfileById(String profileId, String workspaceId)
			throws ResourceNotFoundException, HibernateException {
		ConfigurationProfiles configurationProfile = this.configurationProfileService.getConfigurationProfileById(
				profileId, workspaceId);
		return new ConfigurationProfileDTO(configurationProfile);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ConfigurationProfileDTO updateConfigurationProfile(String etag, String profileId, String workspaceId,
			String environmentId, String profileName, String profileValue, String profileType, Long owner)
			throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
		ConfigurationProfiles configurationProfile = this.configurationProfileService.updateConfigurationProfile(etag,
				profileId, workspaceId, environmentId, profileName, profileValue, profileType, owner);
		return new ConfigurationProfileDTO(configurationProfile);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteConfigurationProfile(String etag, String profileId, String workspaceId)
			throws HibernateException, ResourceNotFoundException, EtagNoMatchException {
		this.configurationProfileService.deleteConfigurationProfileById(etag, profileId, workspaceId);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void splitSyncService(String workspaceId, String appId, SyncConfiguration syncConfiguration,
			ArtifactDTO syncArtifact, Long owner)
			throws CustomException, JsonGenerationException, JsonMappingException, IOException, Exception {
		// Each scope becomes its own sync-scope artifact linked to its datasource. The combined
		// syncArtifact is deleted only after every scope has been processed.
		List<SyncScope> syncScopes = syncConfiguration.getSyncScopes().getSyncScope();
		ArtifactDTO artifactDTO = null;

		for (SyncScope syncScope : syncScopes) {
			ProjectDTO projectDTO = getProjectById(workspaceId, syncScope.getDatasource());
			String datasourceType = projectDTO.getProjectType().toString();

			// Only integration-service datasources are accepted. Any other type stops the loop
			// with a CustomException, and the original sync artifact is left undeleted.
			if (!datasourceType.equals(ProjectType.KONY_INTEGRATION_SERVICE.toString()))
				throw new CustomException("Invalid sync scope : " + syncScope.getName() + " encountered. "
						+ "Sync scopes which got created earlier from datsource " + datasourceType
						+ "is no longer supported.");

			linkServiceToApp(workspaceId, appId, syncScope.getDatasource(),
					ArtifactKeys.INTEGRATION_SERVICE_KEY, owner, true, null, null);

			JSONObject syncScopeMeta = new JSONObject();
			syncScopeMeta.put("name", syncScope.getName());
			syncScopeMeta.put("strategy", syncScope.getStrategy());
			syncScopeMeta.put("autogenerated", new JSONArray());
			syncScopeMeta.put("datasourceType", datasourceType);

			artifactDTO = new ArtifactDTO();
			artifactDTO.setWorkspaceId(workspaceId);
			artifactDTO.setProjectId(appId);
			artifactDTO.setArtifactBlobvalue(IOUtils.toByteArray(SyncConfigurationHelper.unpruneSyncScope(syncScope, null)));
			artifactDTO.setArtifactKey(ArtifactKeys.SYNC_SCOPE_KEY.toString());
			artifactDTO.setArtifactType(ArtifactType.KONY_ARTIFACT_BLOB_REF);
			artifactDTO.setMeta(syncScopeMeta.toString());
			artifactDTO.setCreatedBy(owner);

			ArtifactDTO syncScopeArtifact = createArtifact(artifactDTO);

			linkDatasourceToSyncScope(workspaceId, appId, syncScope.getName(), syncScope.getDatasource(),
					syncScopeArtifact.getId(), false, owner);
		}

		deleteArtifact(syncArtifact.getEtag(), syncArtifact.getId());
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO createSyncScope(String workspaceId, String appId, String scope, String scopeMeta, Integer jarId,
			String dataSourceConfiguration, Long owner) throws HibernateException, ResourceNotFoundException,
			ResourceExistsException, JSONException, IOException, Exception {
		JSONObject syncScope = new JSONObject(scope);
		// Name is required and getString throws if it is absent. A missing Datasource yields an
		// empty string from optString.
		String scopeName = syncScope.getString("Name");
		String datasourceId = syncScope.optString("Datasource");

		// The duplicate-name check runs before any artifact or datasource is created.
		Artifacts syncScopeWithInputName = fetchSyncScopeByName(workspaceId, appId, scopeName);
		if (syncScopeWithInputName != null)
			throw new ResourceExistsException(scopeName);

		JSONObject syncScopeMeta = scopeMeta != null ? new JSONObject(scopeMeta) : new JSONObject();
		syncScopeMeta.put("name", scopeName);
		syncScopeMeta.put("strategy", syncScope.getString("Strategy"));
		// scopeMeta must carry datasourceType. When scopeMeta is null the meta starts empty, and
		// getString throws JSONException here.
		String datasourceType = syncScopeMeta.getString("datasourceType");

		if (datasourceType.equals(ProjectType.KONY_OBJECT_SERVICE.toString()))
			WaasMgmtImpl.clearAutogeneratedEntitiesFromSyncScope(syncScope);

		boolean isInlinedDatasource = !StringUtils.isBlank(dataSourceConfiguration);
		if (isInlinedDatasource) {
			// The datasource id from the inline configuration must be written into the scope JSON
			// before it is serialized into the blob below; otherwise the stored scope would keep
			// the caller's Datasource value.
			datasourceId = createOrUpdateSyncDatasourceArtifact(workspaceId, appId, null, dataSourceConfiguration,
					owner);
			syncScope.put("Datasource", datasourceId);
		}

		ArtifactDTO artifactDTO = new ArtifactDTO();
		artifactDTO.setWorkspaceId(workspaceId);
		artifactDTO.setProjectId(appId);
		artifactDTO.setArtifactBlobvalue(IOUtils.toByteArray(syncScope.toString()));
		artifactDTO.setArtifactKey(ArtifactKeys.SYNC_SCOPE_KEY.toString());
		artifactDTO.setArtifactType(ArtifactType.KONY_ARTIFACT_BLOB_REF);
		artifactDTO.setMeta(syncScopeMeta.toString());
		artifactDTO.setCreatedBy(owner);

		ArtifactDTO syncScopeArtifact = createArtifact(artifactDTO);

		linkDatasourceToSyncScope(workspaceId, appId, scopeName, datasourceId, syncScopeArtifact.getId(),
				isInlinedDatasource, owner);

		// jarId is unboxed for this comparison, so a null jarId throws NullPointerException. -1
		// means no jar is linked.
		if (jarId != -1)
			linkSyncScopeJar(workspaceId, appId, jarId, scopeName, scopeName, owner);

		return syncScopeArtifact;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO updateSyncScope(String workspaceId, String appId, String scopeId, String etag, String scope,
			String syncScopeMeta, int jarId, String dataSourceConfiguration, long owner)
			throws HibernateException, ResourceNotFoundException, ResourceExistsException, EtagNoMatchException,
			Exception {
		JSONObject syncScope = new JSONObject(scope);
		String currentScopeName = syncScope.getString("Name");
		String datasourceId = syncScope.optString("Datasource");
		// scopeId must be a decimal integer string; anything else makes Integer.parseInt throw
		// NumberFormatException before any change is made.
		ArtifactDTO currentSyncScope = this.getArtifactById(workspaceId, appId, Integer.parseInt(scopeId));
		JSONObject prevScopeMeta = new JSONObject(currentSyncScope.getMeta());
		String prevScopeName = prevScopeMeta.getString("name");

		// The name check ignores case, so a rename that only changes letter case skips the
		// duplicate lookup and keeps the scope's own artifact from counting as a clash.
		if (!currentScopeName.equalsIgnoreCase(prevScopeName)) {
			Artifacts syncScopeWithInputName = fetchSyncScopeByName(workspaceId, appId, currentScopeName);
			if (syncScopeWithInputName != null)
				throw new ResourceExistsException(currentScopeName);

		}

		JSONObject scopeMeta = syncScopeMeta != null ? new JSONObject(syncScopeMeta) : new JSONObject();
		scopeMeta.put("name", currentScopeName);
		scopeMeta.put("strategy", syncScope.getString("Strategy"));
		String datasourceType = scopeMeta.getString("datasourceType");

		if (datasourceType.equals(ProjectType.KONY_OBJECT_SERVICE.toString()))
			WaasMgmtImpl.clearAutogeneratedEntitiesFromSyncScope(syncScope);

		boolean isInlinedDatasource = !StringUtils.isBlank(dataSourceConfiguration);
		if (isInlinedDatasource) {
			datasourceId = createOrUpdateSyncDatasourceArtifact(workspaceId, appId, datasourceId,
					dataSourceConfiguration, owner);
			syncScope.put("Datasource", datasourceId);
		}

		boolean dataSourceChanged = linkDatasourceToSyncScope(workspaceId, appId, currentScopeName,
				syncScope.getString("Datasource"), currentSyncScope.getId(), isInlinedDatasource, owner);

		// When the datasource link is unchanged and the stored scope was typed as IDE
		// orchestration, that type wins over the datasourceType sent in syncScopeMeta.
		if ((!dataSourceChanged) && prevScopeMeta.getString("datasourceType").equals(ProjectType.KONY_IDE_ORCHESTRATION_SERVICE.toString())){
			scopeMeta.put("datasourceType", ProjectType.KONY_IDE_ORCHESTRATION_SERVICE.toString());			
		}
		
		currentSyncScope.setUpdatedBy(owner);
		// The caller's etag is carried on the DTO passed to updateArtifact, not the etag read back
		// at 217.
		currentSyncScope.setEtag(etag);
		currentSyncScope.setMeta(scopeMeta.toString());
		currentSyncScope.setArtifactBlobvalue(IOUtils.toByteArray(syncScope.toString()));

		ArtifactDTO updatedSyncScopeArtifact = updateArtifact(currentSyncScope);

		// A jarId of -1 drops the jars linked under the previous name. Otherwise both names are
		// passed, so a rename moves the jar link from prevScopeName to currentScopeName.
		if (jarId == -1)
			unlinkSyncScopeJars(workspaceId, appId, prevScopeName);
		else
			linkSyncScopeJar(workspaceId, appId, jarId, currentScopeName, prevScopeName, owner);

		return updatedSyncScopeArtifact;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteSyncScope(String etag, String workspaceId, String appId, int scopeArtifactId)
			throws HibernateException, ResourceNotFoundException, EtagNoMatchException, Exception {
		// Datasource reference artifacts are keyed by the scope's artifact id and are removed
		// before the scope itself.
		String datasourceRefArtifactKey = SyncConfigurationHelper.getScopeDatasourceRefArtifactKey(scopeArtifactId);
		List<ArtifactDTO> datasourceRefArtifacts = getArtifactsByKey(workspaceId, appId, datasourceRefArtifactKey);
		for (ArtifactDTO datasourceRefArtifact : datasourceRefArtifacts) {
			deleteArtifact(datasourceRefArtifact.getEtag(), datasourceRefArtifact.getId());
		}

		// The scope artifact is read before it is deleted because its meta holds the name that jar
		// links are keyed by.
		ArtifactDTO syncScopeArtifact = getArtifactById(workspaceId, appId, scopeArtifactId);
		JSONObject syncScopeMeta = new JSONObject(syncScopeArtifact.getMeta());

		unlinkSyncScopeJars(workspaceId, appId, syncScopeMeta.getString("name"));

		deleteArtifact(etag, workspaceId, appId, scopeArtifactId);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ProjectDTO importApp(String workspaceId, String accountsToken, String appName, String newAppName,
			ZipFile appZip, FilePathTree appFilePathTree, Boolean suppressWarnings,
			ArrayList<String> createdProvidersSelfLinks, String authBaseURL, Long owner) throws HibernateException,
			IOException, ResourceNotFoundException, EtagNoMatchException, CustomException, Exception {
		// Imports app metadata from an app zip by reading its meta files and
		// creating the corresponding objects.
		// Handles both the creation of a new app and the update of an
		// existing app's metadata.

		ProjectDTO app = null;
		boolean isUpdate = false;
		// Create or update the app itself
		if (StringUtils.isBlank(appName)) {
			app = appImportService.createApp(workspaceId, appZip, appFilePathTree, owner);
		} else {
			app = appImportService.updateApp(workspaceId, appName, appZip, appFilePathTree, owner);
			isUpdate = true;
		}

		appImportService.deleteLinksBTWServicesAndApp(workspaceId, app, isUpdate);
		// Find the workspace's custom code project
		List<ProjectDTO> customCodeProject = null;
		try {
			// Every later step uses the first entry, so the workspace needs at least one custom
			// code project. An empty list fails with IndexOutOfBoundsException at the first
			// get(0).
			customCodeProject = getProjectsByTypeInWorkspace(workspaceId, ProjectType.KONY_CUSTOM_CODE);
		} catch (Exception e) {
			throw new Exception("Unable to find custom code project of workspace " + workspaceId, e);
		}

		// Create Client Binaries here
		appImportService.createClientBinaries(workspaceId, app, appZip, isUpdate, appFilePathTree, owner);

		// Jars are created before any service because every service step takes jarIdMap.
		HashMap<String, Integer> jarIdMap = appImportService.createJars(workspaceId, appZip, appFilePathTree,
				customCodeProject.get(0).getId(), owner);

		// get list of referenced identity service names list from app metadata
		AppMeta appMeta = zipReaderService.getAppMeta(newAppName, appZip);
		ArrayList<String> referencedIdentitySvcs = appMeta.getIdentity();
		appImportService.createIdentityServices(workspaceId, accountsToken, app, referencedIdentitySvcs, appZip,
				appFilePathTree, suppressWarnings, createdProvidersSelfLinks, isUpdate, authBaseURL, owner);

		// Integration service names referenced at the root level of the app
		// meta are added to the app's integration services
		ArrayList<String> referencedIntegrationSvcs = appMeta.getIntegration();

		// Root-level integration names are appended to appMeta's own integration service list as
		// name-only entries, so the next step creates them alongside the detailed ones.
		for (String integrationSvc : referencedIntegrationSvcs) {
			AppServiceMeta service = new AppServiceMeta();
			service.setName(integrationSvc);
			appMeta.getIntSvcs().add(service);
		}
		// Create the referenced integration services
		HashMap<String, String> integrationServiceMap = appImportService.createIntegrationServices(workspaceId, app,
				appMeta.getIntSvcs(), jarIdMap, appZip, appFilePathTree, customCodeProject.get(0).getId(), isUpdate,
				owner);

		ArrayList<String> referencedIdeSvcList = appMeta.getIdeSvcList();
		Map<String, ServiceMeta> svcMetaMap = new HashMap<String, ServiceMeta>();
		ArrayList<String> referencedIdeIntegrationSvcList = new ArrayList<String>();
		ArrayList<String> referencedIdeOrchSvcList = new ArrayList<String>();
		
		// Any IDE service whose type is not IDE integration is treated as orchestration.
		for (String serviceName : referencedIdeSvcList) {
			ServiceMeta serviceMeta = zipReaderService.getServiceMeta(serviceName, "_IDEServices", appZip);
			
			if(serviceMeta.getServiceType().equals(ProjectType.KONY_IDE_INTEGRATION_SERVICE.toString())){
				referencedIdeIntegrationSvcList.add(serviceName);
			}
			else{
				referencedIdeOrchSvcList.add(serviceName);
			}
			svcMetaMap.put(serviceName, serviceMeta);
		}

		// Orchestration metas share svcMetaMap with IDE metas, and an orchestration service with
		// the same name replaces the IDE entry.
		for (String serviceName : appMeta.getOrchestration()) {
			ServiceMeta serviceMeta = zipReaderService.getServiceMeta(serviceName, "_Orchestration", appZip);
			svcMetaMap.put(serviceName, serviceMeta);
		}

		// Create the referenced IDE integration services
		HashMap<String, String> ideIntegrationServiceMap = appImportService.createIdeIntegrationServices(workspaceId,
				app, referencedIdeIntegrationSvcList, svcMetaMap, jarIdMap, appZip, appFilePathTree,
				customCodeProject.get(0).getId(), isUpdate, owner);

		ArrayList<String> referencedOrchestrationSvcs = appMeta.getOrchestration();

		// Orchestration services come after both integration steps because they take the
		// integration and IDE integration id maps.
		Map<String, ProjectDTO> orchProjectMap = appImportService.createOrchestrationServices(workspaceId, app,
				referencedOrchestrationSvcs, referencedIdeOrchSvcList, integrationServiceMap, ideIntegrationServiceMap, jarIdMap,
				svcMetaMap, appZip, appFilePathTree, customCodeProject.get(0).getId(), isUpdate, owner);

		ArrayList<String> referencedObjectSvcs = appMeta.getObjectServices();
		HashMap<String, String> objectSvcMap = appImportService.createObjectServices(workspaceId, app,
				referencedObjectSvcs, jarIdMap, appZip, appFilePathTree, customCodeProject.get(0).getId(), isUpdate,
				owner);

		MessagingMeta messagingMeta = zipReaderService.getMessagingMeta(newAppName, appZip);
		// Messaging artifacts are created only when the zip yields messaging meta.
		if (messagingMeta != null) {
			appImportService.createMessagingArtifacts(workspaceId, app, newAppName, messagingMeta, appZip, owner);
		}

		// Sync datasources may be integration or orchestration services. An orchestration name
		// equal to an integration name overwrites that entry. For example, {"A":"1"} merged with
		// orchestration A→"7" gives {"A":"7"}.
		HashMap<String, String> syncDataSourceSvcMap = new HashMap<>();
		syncDataSourceSvcMap.putAll(integrationServiceMap);

		for (Map.Entry<String, ProjectDTO> mapEntry : orchProjectMap.entrySet()) {
			String svcName = mapEntry.getKey();
			String projectId = mapEntry.getValue().getId();
			syncDataSourceSvcMap.put(svcName, projectId);
		}

		// Sync artifacts are created last because they need the service, object and jar maps built
		// above.
		appImportService.createSyncArtifacts(workspaceId, app, newAppName, customCodeProject.get(0).getId(),
				syncDataSourceSvcMap, objectSvcMap, jarIdMap, appFilePathTree, appZip, owner);

		return app;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public EntityTypeDTO createEntity(String workspaceId, String projectId, Entity entity, Long owner)
			throws HibernateException, ResourceNotFoundException, IllegalOperationException, JsonParseException,
			JsonMappingException, IOException, EtagNoMatchException {
		// A null entity creates nothing and returns null.
		if (entity == null)
			return null;
		// A project not found in this workspace is reported as IllegalOperationException rather
		// than ResourceNotFoundException.
		try {
			projectService.getProjectById(workspaceId, projectId);
		} catch (ResourceNotFoundException e) {
			throw new IllegalOperationException("Project doesn't belong to the workspace");
		}
		EntityTypeDTO entityTypeDTO = createEntityWithoutRelationships(workspaceId, projectId, entity, owner);

		// Relationships are created only when the entity has some, and they are set on the result
		// only when at least one was returned.
		if (entity.getRelationships() != null) {
			List<EntityRelationshipDTO> relationships = createRelationships(workspaceId, projectId, entity, owner);
			if (!relationships.isEmpty())
				entityTypeDTO.setRelationships(relationships);
		}
		return entityTypeDTO;
	}
}
