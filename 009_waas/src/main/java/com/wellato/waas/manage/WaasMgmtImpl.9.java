package com.wellato.waas.manage;
import com.wellato.sd.entity.CustomException;
import com.wellato.sd.entity.Entity;
import com.wellato.sd.entity.OperationConfig;
import com.wellato.sd.entity.VerbDefinition;
import com.wellato.waas.ArtifactType;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.db.entity.autogen.Artifacts;
import com.wellato.waas.entity.meta.SyncConfigMeta;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.CommonMappingDTO;
import com.wellato.waas.manage.dto.EntityTypeDTO;
import com.wellato.waas.manage.exceptions.ResourceExistsException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.manage.util.CustomTransaction;
import com.wellato.waas.manage.util.WaasLibHelper;
import com.wellato.waas.services.IArtifactsService;
import com.wellato.waas.util.SyncConfigurationHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.hibernate.HibernateException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WaasMgmtImpl implements IWaasMgmt {

	@Autowired
	private IArtifactsService artifactService;

	/**
	 * Returns whether this mapping is in the delete list. A listed mapping that belongs to another
	 * object aborts the whole delete. An unlisted mapping returns false without any ownership
	 * check.
	 */
	private boolean isVerbMappingBelongsToVerbs(Artifacts verbMappingArtifact,
			String objectArtifactId, List<String> artifactKeysOfVerbsBeingDeleted)
			throws CustomException {
		boolean isVerbBeingDeleted = artifactKeysOfVerbsBeingDeleted
				.contains(verbMappingArtifact.getArtifactKey());
		if (isVerbBeingDeleted) {
			if (!isVerbMappingBelongsToObject(verbMappingArtifact,
					objectArtifactId)) {
				String verbName = WaasLibHelper
						.getLastIdentifier(verbMappingArtifact.getArtifactKey());
				throw new CustomException("Verb being deleted - " + verbName
						+ " does not belong to this Object");
			}
		}
		return isVerbBeingDeleted;
	}

	private void createOrUpdateObjectVerb(String workspaceId,
			String objectServiceId, Integer objectArtifactId, String verb,
			VerbDefinition verbDefinition, Artifacts verbMappingArtifact,
			Long owner) throws Exception {
		// Both checks run before any operation or mapping is written, so a bad definition leaves
		// nothing behind.
		if (verbDefinition == null) {
			throw new CustomException("Invalid Verb Definition is provided for "
					+ verb);
		}
		OperationConfig operationConfig = verbDefinition.getOperationConfig();
		if (operationConfig == null) {
			throw new CustomException(
					"Invalid Operation Config  is provided for " + verb);
		}
		validateEndpoint(workspaceId, objectServiceId, verb, operationConfig);
		JSONObject operationMeta = new JSONObject();
		// jarId is recorded only for verbs with custom code. Otherwise the meta stays an empty
		// object.
		if (verbDefinition.getCustomCode() != null) {
			operationMeta.put("jarId", verbDefinition.getCustomCode()
					.getJarId());
		}
		ArtifactDTO verbMappingArtifactDTO = null;
		if (verbMappingArtifact == null) {
			// An operation with the same name is reused as is, and this verb's definition is not
			// written to it.
			Artifacts operationWithInputName = fetchOperationByName(
					workspaceId, objectServiceId, operationConfig.getName());
			Integer operationArtifactId = null;
			if (operationWithInputName == null) {
				ArtifactDTO operationArtifact = createOperation(workspaceId,
						objectServiceId, operationConfig.getName(),
						new ByteArrayInputStream(
								getSerializedString(verbDefinition)),
						operationMeta.toString(),
						"objectsvcs", owner);
				operationArtifactId = operationArtifact.getId();
			} else {
				operationArtifactId = operationWithInputName.getId();
			}
			// verbMappingArtifactDTO is a new artifact that has to be created
			// for this verb
			verbMappingArtifactDTO = buildVerbMappingArtifact(workspaceId,
					objectServiceId, objectArtifactId, new ArtifactDTO(), verb,
					verbDefinition, operationArtifactId, owner, true);
			verbMappingArtifactDTO = createArtifact(verbMappingArtifactDTO);
		} else {
			// An existing mapping's value names the operation, so the operation is rewritten in
			// place and the mapping itself is kept.
			updateOperation(null, workspaceId, objectServiceId,
					verbMappingArtifact.getArtifactValue(),
					operationConfig.getName(),
					new ByteArrayInputStream(
							getSerializedString(verbDefinition)),
					operationMeta.toString(),
					"objectsvcs", owner);
		}
	}

	/**
	 * Only the soft-delete and update-timestamp keys are copied, and any other entity property is
	 * dropped. Null properties leave the DTO untouched. Properties without either key set an empty
	 * map.
	 */
	private void populateEntityProperties(Entity entityType, EntityTypeDTO object) {
		if (entityType.getEntityProperties() != null) {
			HashMap<String, Object> properties = new HashMap<String, Object>();
			if (entityType.getEntityProperties().containsKey(
					"SoftDeleteFlagField")) {
				properties.put(
						"SoftDeleteFlagField",
						entityType.getEntityProperties().get(
								"SoftDeleteFlagField"));
			}
			if (entityType.getEntityProperties().containsKey(
					"UpdateTimeStampField")) {
				properties.put(
						"UpdateTimeStampField",
						entityType.getEntityProperties().get(
								"UpdateTimeStampField"));
			}
			object.setEntityProperties(properties);
		}
	}

	private Artifacts fetchSyncScopeByName(String workspaceId,
			String appId, String syncScopeName) throws JSONException,
			ResourceNotFoundException {
		List<Artifacts> syncScopeList = artifactService.getArtifactsByKey(
				workspaceId, appId, ArtifactKeys.SYNC_SCOPE_KEY.toString());
		JSONObject syncScopeMeta = null;
		// The first scope whose meta name matches wins, and null means no match. Meta without a
		// name throws JSONException.
		for (Artifacts syncScope : syncScopeList) {
			syncScopeMeta = new JSONObject(syncScope.getMeta());
			if (syncScopeMeta.getString("name").equals(syncScopeName)) {
				return syncScope;
			}
		}
		return null;
	}

	private void linkSyncScopeJar(String workspaceId,
			String appId, int jarId, String newScopeName,
			String oldScopeName, Long owner) throws Exception {
		List<ArtifactDTO> syncJarsLinkedToApp = getArtifactsByKey(workspaceId,
				appId, ArtifactKeys.SYNC_JAR.toString());
		String jarProjectId = WaasLibHelper.getJarProjectId(this, workspaceId);
		String artifactValue = WaasLibHelper.buildProjRefLink(workspaceId,
				jarProjectId, Integer.toString(jarId));
		for (ArtifactDTO artifact : syncJarsLinkedToApp) {
			// Meta holds the scope name. Only the first SYNC_JAR with the old name is touched, and
			// it is written only when the jar link or the scope name changed, so a rename moves
			// the link rather than adding one.
			if (artifact.getMeta().equals(oldScopeName)) {
				if (!artifact.getArtifactValue().equals(artifactValue)
						|| !oldScopeName.equals(newScopeName)) {
					artifact.setArtifactValue(artifactValue);
					artifact.setMeta(newScopeName);
					artifact.setUpdatedBy(owner);
					updateArtifact(artifact);
				}
				return;
			}
		}
		// No jar was linked under the old name, so a new link is stored under the new name.
		ArtifactDTO artifactDTO = new ArtifactDTO();
		artifactDTO.setWorkspaceId(workspaceId);
		artifactDTO.setProjectId(appId);
		artifactDTO.setArtifactKey(ArtifactKeys.SYNC_JAR.toString());
		artifactDTO
				.setArtifactType(ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE);
		artifactDTO.setArtifactValue(artifactValue);
		artifactDTO.setMeta(newScopeName);
		artifactDTO.setCreatedBy(owner);
		createArtifact(artifactDTO);
	}

	private void unlinkSyncScopeJars(String workspaceId,
			String appId, String scopeName) throws Exception {
		List<ArtifactDTO> linkedJarsSyncService = getArtifactsByKey(
				workspaceId, appId, ArtifactKeys.SYNC_JAR.toString());
		// Every jar linked under this scope name is removed, not only the first.
		for (ArtifactDTO artifact : linkedJarsSyncService) {
			if (artifact.getMeta().equals(scopeName)) {
				deleteArtifact(artifact.getEtag(), artifact.getId());
			}
		}
	}

	/**
	 * Returns true only when exactly one reference already existed and its last identifier
	 * differed from datasourceId. A newly created reference always returns false. Any count other
	 * than one, including several, falls through to creating another reference.
	 */
	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public boolean linkDatasourceToSyncScope(String workspaceId,
			String appId, String scopeName, String datasourceId,
			Integer scopeArtifactId, boolean isInlinedDatasource, Long owner)
			throws Exception {

		String datasourceRefArtifactValue = WaasLibHelper.buildProjRefLink(
				workspaceId, datasourceId, null);
		ArtifactType dataSourceRefArtifactType = ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE;
		ArtifactDTO artifactDTO = null;
		JSONObject datasourceRefArtifactMeta = new JSONObject();
		datasourceRefArtifactMeta.put("name", scopeName);

		// An inlined datasource lives inside the app, so the link points into appId with the
		// datasource id as its last part and uses a plain reference type. Otherwise the datasource
		// is its own project and the link carries no item.
		if (isInlinedDatasource) {
			datasourceRefArtifactValue = WaasLibHelper.buildProjRefLink(
					workspaceId, appId, String.valueOf(datasourceId));
			dataSourceRefArtifactType = ArtifactType.KONY_ARTIFACT_REFERENCE;
		}
		String datasourceRefArtifactKey = SyncConfigurationHelper
				.getScopeDatasourceRefArtifactKey(scopeArtifactId);
		List<ArtifactDTO> dataSourceRefArtifacts = getArtifactsByKey(
				workspaceId, appId, datasourceRefArtifactKey);
		if (dataSourceRefArtifacts.size() == 1) {
			ArtifactDTO datasourceRefArtifact = dataSourceRefArtifacts.get(0);
			String existingDataSourceId = WaasLibHelper
					.getLastIdentifier(datasourceRefArtifact.getArtifactValue());
			datasourceRefArtifact.setArtifactValue(datasourceRefArtifactValue);
			datasourceRefArtifact.setArtifactType(dataSourceRefArtifactType);
			datasourceRefArtifact.setMeta(datasourceRefArtifactMeta.toString());
			datasourceRefArtifact.setUpdatedBy(owner);
			updateArtifact(datasourceRefArtifact);
			return !existingDataSourceId.equals(datasourceId);
		} else {
			artifactDTO = new ArtifactDTO();
			artifactDTO.setWorkspaceId(workspaceId);
			artifactDTO.setProjectId(appId);
			artifactDTO.setArtifactValue(datasourceRefArtifactValue);
			artifactDTO.setArtifactKey(datasourceRefArtifactKey);
			artifactDTO.setArtifactType(dataSourceRefArtifactType);
			artifactDTO.setMeta(datasourceRefArtifactMeta.toString());
			artifactDTO.setCreatedBy(owner);
			artifactDTO = createArtifact(artifactDTO);
			return false;
		}
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public String createOrUpdateSyncDatasourceArtifact(String workspaceId,
			String appId, String datasourceId, String datasourceConfiguration,
			Long owner) throws Exception {
		ArtifactDTO syncDatasourceArtifact = null;
		// A non-blank id means update and must be numeric, or Integer.valueOf throws. A blank id
		// creates a new datasource artifact.
		if (!StringUtils.isBlank(datasourceId)) {// Update
			syncDatasourceArtifact = getArtifactById(null, Integer
					.valueOf(datasourceId));
			syncDatasourceArtifact.setArtifactValue(datasourceConfiguration);
			syncDatasourceArtifact.setUpdatedBy(owner);
			syncDatasourceArtifact = updateArtifact(syncDatasourceArtifact);
			return syncDatasourceArtifact.getId().toString();
		} else { // Create
			syncDatasourceArtifact = new ArtifactDTO();
			syncDatasourceArtifact.setWorkspaceId(workspaceId);
			syncDatasourceArtifact.setProjectId(appId);
			syncDatasourceArtifact.setArtifactValue(datasourceConfiguration);
			syncDatasourceArtifact
					.setArtifactKey(ArtifactKeys.SYNC_DATASOURCE_KEY.toString());
			syncDatasourceArtifact.setArtifactType(ArtifactType.KONY_ARTIFACT_STRING);
			syncDatasourceArtifact.setCreatedBy(owner);
			syncDatasourceArtifact = createArtifact(syncDatasourceArtifact);
			return syncDatasourceArtifact.getId().toString();
		}
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO createSyncScopeMetaArtifact(String workspaceId,
			String appId, SyncConfigMeta syncConfigMeta, Long owner)
			throws HibernateException, ResourceNotFoundException,
			ResourceExistsException, JSONException, IOException, Exception {
		ArtifactDTO syncMetaArtifact = null;
		JSONObject syncMetaArtifactValue = new JSONObject();
		// The stored value is a JSON object with only the sync app's id and name.
		syncMetaArtifactValue.put("id", syncConfigMeta.getSyncAppId());
		syncMetaArtifactValue.put("name", syncConfigMeta.getSyncAppName());
		syncMetaArtifact = new ArtifactDTO();
		syncMetaArtifact.setWorkspaceId(workspaceId);
		syncMetaArtifact.setProjectId(appId);
		syncMetaArtifact.setArtifactValue(syncMetaArtifactValue.toString());
		syncMetaArtifact.setArtifactKey(ArtifactKeys.SYNC_META_KEY.toString());
		syncMetaArtifact.setArtifactType(ArtifactType.KONY_ARTIFACT_STRING);
		syncMetaArtifact.setCreatedBy(owner);
		syncMetaArtifact = createArtifact(syncMetaArtifact);
		return syncMetaArtifact;
	}

	/**
	 * Filter parameters are saved under each object's GlobalName before SyncObject is emptied, so
	 * they survive the reset. For objects A and B the result is SyncObject [] and
	 * scopeFilterParameters {A:{...}, B:{...}}. A repeated GlobalName keeps only the last object's
	 * parameters.
	 */
	private static void clearAutogeneratedEntitiesFromSyncScope(
			JSONObject syncScope) {
		JSONArray syncObjects = syncScope
				.getJSONArray("SyncObject");
		JSONObject scopeFilterParameters = new JSONObject();
		for (int index = 0; index < syncObjects.length(); index++) {
			JSONObject syncObject = syncObjects.getJSONObject(index);
			scopeFilterParameters.put(
					syncObject
							.getString("GlobalName"),
					syncObject
							.getJSONObject("FilterParameters"));
		}
		syncScope.put("SyncObject", new JSONArray());
		syncScope.put("scopeFilterParameters", scopeFilterParameters);
	}

	private ArtifactDTO getCommonMappingArtifact(String workspaceId,
			String objectServiceId, String objectArtifactId) {
		String commonMappingArtifactKey = WaasLibHelper
				.getObjectCommonMappingArtifactKey(objectArtifactId);
		List<ArtifactDTO> commonMappingArtifacts = getArtifactsByKey(
				workspaceId, objectServiceId, commonMappingArtifactKey);
		// Null means the object has no common mappings yet. If several exist, the first is used.
		if (commonMappingArtifacts.isEmpty()) {
			return null;
		}
		return commonMappingArtifacts.get(0);
	}

	private List<CommonMappingDTO> getCommonMappings(
			ArtifactDTO commonMappingArtifact) throws HibernateException,
			ResourceNotFoundException, JsonParseException,
			JsonMappingException, IOException {
		byte[] commonMappingArtifactBlob = fetchArtifactBlob(commonMappingArtifact);
		// The blob must hold a JSON array of common mappings.
		List<CommonMappingDTO> commonMappins = new ObjectMapper().readValue(
				commonMappingArtifactBlob,
				new TypeReference<List<CommonMappingDTO>>() {
				});
		return commonMappins;
	}

}
