package com.wellato.waas.manage;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.wellato.mapper.registry.vo.Mapper;
import com.wellato.sd.entity.CustomException;
import com.wellato.sd.entity.Entity;
import com.wellato.sd.entity.OperationConfig;
import com.wellato.sd.entity.VerbDefinition;
import com.wellato.waas.ArtifactType;
import com.wellato.waas.ProjectType;
import com.wellato.waas.db.entity.autogen.Artifacts;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.CommonMappingDTO;
import com.wellato.waas.manage.dto.EntityTypeDTO;
import com.wellato.waas.manage.dto.FieldMappingDTO;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceExistsException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.manage.util.CustomTransaction;
import com.wellato.waas.manage.util.WaasLibHelper;
import com.wellato.waas.services.IArtifactsService;
import com.wellato.waas.services.IProjectsService;
import com.wellato.waas.util.CommonMappingType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.hibernate.HibernateException;
import org.hibernate.exception.ConstraintViolationException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring-managed implementation of the workspace management API; each public operation below runs
 * inside a "workspacesglobaldb" custom transaction.
 */
@Component
public class WaasMgmtImpl implements IWaasMgmt {

	@Autowired
	private IProjectsService projectService;

	@Autowired
	private IArtifactsService artifactService;

	private static Logger logger = Logger.getLogger(WaasMgmtImpl.class);

	/*********************************************************
	 * 
	 * Object, Verb and Orchestrations
	 * 
	 **********************************************************/

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public VerbDefinition getObjectVerbByName(String accountId, String objectServiceId, String objectArtifactId,
			String verbName)
			throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {

		// A verb mapping artifact is keyed by object artifact id plus verb name, and its value
		// holds the id of the operation artifact with the verb definition.
		String verbMappingArtifactKey = getObjectVerbMappingArtifactKey(objectArtifactId, verbName);
		List<Artifacts> verbMappingArtifacts = artifactService.getArtifactsByKey(accountId, objectServiceId,
				verbMappingArtifactKey);

		// Exactly one mapping must exist: none means the verb is unknown, and more than one means
		// the stored data is inconsistent.
		if (verbMappingArtifacts.isEmpty()) {
			throw new ResourceNotFoundException(ArtifactDTO.class.getName(), verbName);
		} else if (verbMappingArtifacts.size() > 1) {
			throw new CustomException("More than one Verb Mapping found for " + verbName);
		}

		Artifacts verbMappingArtifact = verbMappingArtifacts.get(0);
		// The mapping value must parse as an integer operation artifact id; any other value throws
		// NumberFormatException.
		ArtifactDTO operationArtifact = getArtifactById(accountId, objectServiceId,
				Integer.parseInt(verbMappingArtifact.getArtifactValue()));
		byte[] artifactBytes = fetchArtifactBlob(operationArtifact);

		ObjectMapper mapper = new ObjectMapper();
		VerbDefinition verbDefinition = mapper.readValue(artifactBytes, VerbDefinition.class);

		// When common mapping applies, the stored input and output mappings are replaced by
		// defaults built from the object metadata. Binary verbs always keep their stored mappings.
		if (!WaasLibHelper.isVerbOfTypeBinary(verbName) && verbDefinition.getOperationConfig().isApplyCommonMapping()) {
			fillDefaultCommonMappings(accountId, objectServiceId, objectArtifactId, verbDefinition, verbName);
		}

		return verbDefinition;
	}

	/**
	 * Builds the default input and output mappings from the object's "name" and "sourceTableName"
	 * metadata and writes them into the verb's operation config.
	 */
	private void fillDefaultCommonMappings(String accountId, String objectServiceId, String objectArtifactId,
			VerbDefinition verbDefinition, String verbName) throws Exception {
		Integer objectArtifactIdInteger = Integer.parseInt(objectArtifactId);
		ArtifactDTO objectArtifact = getArtifactById(accountId, objectServiceId, objectArtifactIdInteger.intValue());

		JSONObject endpointMetaObject = new JSONObject(objectArtifact.getMeta());
		// getString throws JSONException if either key is missing from the object metadata, so the
		// verb cannot be read.
		String objectName = endpointMetaObject.getString("name");
		String backendObjectName = endpointMetaObject.getString("sourceTableName");

		Mapper inputMapper = WaasLibHelper.getDefaultMappingForInput(objectName, backendObjectName);
		// The serialized mapper bytes are decoded with the platform default charset.
		String defaultInputMapping = new String(WaasLibHelper.serializeMapper(inputMapper));
		verbDefinition.getOperationConfig().setiMapping(defaultInputMapping);

		Mapper outputMapper = WaasLibHelper.getDefaultMappingForOutput(objectName, backendObjectName);
		String defaultOutputMapping = new String(WaasLibHelper.serializeMapper(outputMapper));
		verbDefinition.getOperationConfig().setoMapping(defaultOutputMapping);
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteObjectVerbByName(String accountId, String objectServiceId, String objectArtifactId,
			String verbName)
			throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {

		String verbMappingArtifactKey = getObjectVerbMappingArtifactKey(objectArtifactId, verbName);
		List<String> artifactKeysOfVerbsBeingDeleted = new ArrayList<String>();
		artifactKeysOfVerbsBeingDeleted.add(verbMappingArtifactKey);

		// Operation artifacts are removed before the verb mapping artifact that points to them.
		deleteStaleObjectOperationArtifacts(accountId, objectServiceId, objectArtifactId,
				artifactKeysOfVerbsBeingDeleted);
		artifactService.deleteArtifacts(accountId, objectServiceId, ArtifactType.KONY_VERB_MAPPING,
				verbMappingArtifactKey);

	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public VerbDefinition createOrUpdateObjectVerb(String accountId, String objectServiceId, String objectArtifactId,
			String verbName, VerbDefinition verb, long requestPuid)
			throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {

		// Fetch required artifact for verb
		// Artifact only required if an update
		String verbMappingArtifactKey = getObjectVerbMappingArtifactKey(objectArtifactId, verbName);
		// An empty result means a create; one artifact means an update of that mapping.
		List<Artifacts> verbMappingArtifacts = artifactService.getArtifactsByKey(accountId, objectServiceId,
				verbMappingArtifactKey);

		Artifacts verbMappingArtifact = null;
		if (verbMappingArtifacts.size() > 1) {
			throw new CustomException("More than one Verb Mapping found for " + verbName);
		} else if (verbMappingArtifacts.size() == 1) {
			verbMappingArtifact = verbMappingArtifacts.get(0);
		}

		createOrUpdateObjectVerb(accountId, objectServiceId, Integer.valueOf(Integer.parseInt(objectArtifactId)),
				verbName, verb, verbMappingArtifact, Long.valueOf(requestPuid));

		return verb;

	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public Map<String, VerbDefinition> createOrUpdateObjectVerbs(String accountId, String objectServiceId,
			String objectArtifactId, Map<String, VerbDefinition> verbDefinitionsInRequest, Long owner)
			throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {

		// Fetch required artifacts for all verbs.
		// Artifacts only required if they already exist (if user is updating).
		String verbMappingArtifactKey = getObjectVerbMappingArtifactKey(objectArtifactId, "");
		// An empty verb name turns the key into a prefix that matches the mapping of every verb of
		// this object.
		List<Artifacts> verbMappingArtifacts = artifactService.getArtifactsByTypeAndPartialKey(accountId,
				objectServiceId, ArtifactType.KONY_VERB_MAPPING.toString(), verbMappingArtifactKey);

		Map<String, Artifacts> verbMappingArtifactMap = new HashMap<String, Artifacts>();
		for (Artifacts verbMappingArtifact : verbMappingArtifacts) {
			// Mappings are indexed by the last segment of their key, the verb name; if two keys
			// share that segment, the later one wins.
			String verbName = getLastIdentifier(verbMappingArtifact.getArtifactKey());
			verbMappingArtifactMap.put(verbName, verbMappingArtifact);
		}

		Map<String, VerbDefinition> verbsInRequest = verbDefinitionsInRequest;
		for (Map.Entry<String, VerbDefinition> entry : verbsInRequest.entrySet()) {

			String verb = entry.getKey();
			Artifacts verbMappingArtifact = verbMappingArtifactMap.get(verb);
			// Whatever is left in this list after the loop belongs to verbs missing from the
			// request, and those are deleted below. Removing null for a new verb changes nothing.
			// This needs the service to return a modifiable list.
			verbMappingArtifacts.remove(verbMappingArtifact);

			VerbDefinition verbDefinition = entry.getValue();
			createOrUpdateObjectVerb(accountId, objectServiceId, Integer.valueOf(Integer.parseInt(objectArtifactId)),
					verb, verbDefinition, verbMappingArtifact, owner);
		}

		// This is a lazy view over the remaining artifacts, so the list must not change again
		// before the deletion uses it.
		List<String> artifactKeysOfVerbsBeingDeleted = Lists.transform(verbMappingArtifacts,
				new Function<Artifacts, String>() {
					@Override
					public String apply(final Artifacts from) {
						return from.getArtifactKey();
					}
				});
		deleteStaleObjectOperationArtifacts(accountId, objectServiceId, objectArtifactId,
				artifactKeysOfVerbsBeingDeleted);

		for (Artifacts verbMappingArtifact : verbMappingArtifacts) {
			// Each stale mapping is deleted with its own ETag.
			artifactService.deleteArtifactById(verbMappingArtifact.getEtag(), verbMappingArtifact.getId());
		}

		return verbDefinitionsInRequest;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ArtifactDTO updateObjectInObjectService(String accountId, String objectServiceId, String objectArtifactId,
			Entity updatedEntity, Long owner)
			throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {

		ArtifactDTO objectArtifact = getArtifactById(accountId, objectServiceId, Integer.parseInt(objectArtifactId));

		String objectMetadata = objectArtifact.getMeta();
		JSONObject objectMetadataJson = new JSONObject(objectMetadata);
		String cachedEntityName = objectMetadataJson.getString("name");

		String updatedEntityName = updatedEntity.getName();
		String updatedSourceEntityName = updatedEntity.getSourceEntityname();
		HashMap<String, Object> backendObjectMetadata = updatedEntity.getEntityProperties();

		boolean implementationDetailsUpdated = false;
		// The name counts as changed only when it is non-blank and differs from the stored one. A
		// non-blank source name or any entity properties always count as a change.
		if (StringUtils.isNotBlank(updatedEntityName) && !updatedEntityName.equals(cachedEntityName)) {
			implementationDetailsUpdated = true;
			objectMetadataJson.put("name", updatedEntityName);
		}
		if (StringUtils.isNotBlank(updatedSourceEntityName)) {
			implementationDetailsUpdated = true;
			objectMetadataJson.put("sourceTableName", updatedSourceEntityName);
		}
		if (backendObjectMetadata != null) {
			implementationDetailsUpdated = true;
			// If the properties hold no "backendMeta" entry, putting null removes that key from
			// the metadata.
			objectMetadataJson.put("backendMeta", backendObjectMetadata.get("backendMeta"));
		}

		if (implementationDetailsUpdated) {
			objectArtifact.setMeta(objectMetadataJson.toString());
			updateArtifact(objectArtifact);
		}

		// The entity is always updated, even if the artifact metadata did not change. The artifact
		// value holds the entity id, and the entity's ETag is checked.
		updateEntity(accountId, objectServiceId, objectArtifact.getArtifactValue(), updatedEntity.getEtag(),
				updatedEntity, owner);

		return objectArtifact;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public void deleteObjectInObjectService(String accountId, String objectServiceId, String objectArtifactIdString)
			throws HibernateException, CustomException, Exception {
		try {
			Integer objectArtifactId = Integer.parseInt(objectArtifactIdString);
			ArtifactDTO objectArtifact = getArtifactById(accountId, objectServiceId, objectArtifactId.intValue());
			String entityId = objectArtifact.getArtifactValue();

			// Entity is deleted without an ETag check
			deleteEntity(accountId, objectServiceId, entityId, null);
			// The entity goes first, then the object artifact, then everything keyed under the
			// object id: operations, the common mapping blob reference and the verb mappings.
			artifactService.deleteArtifactById(objectArtifact.getEtag(), objectArtifactId);

			// Delete all operation artifacts
			deleteStaleObjectOperationArtifacts(accountId, objectServiceId, objectArtifactIdString, null);
			artifactService.deleteArtifacts(accountId, objectServiceId, ArtifactType.KONY_ARTIFACT_BLOB_REF,
					WaasLibHelper.getObjectCommonMappingArtifactKey(objectArtifactIdString));

			// Delete all verb mapping artifacts
			String artifactKeyPrefix = getObjectVerbMappingArtifactKey(objectArtifactIdString, "");
			artifactService.deleteArtifactsByKeyPrefix(accountId, objectServiceId, ArtifactType.KONY_VERB_MAPPING,
					artifactKeyPrefix);
		} catch (ResourceNotFoundException e) {
			logger.warn("deleteObjectInObjectService:: Resource Not Found while deleting object - "
					+ objectArtifactIdString + " Resource Type - " + e.getResourceName() + " Resource Id - "
					+ e.getResourceId());
			// A missing resource is logged and still rethrown.
			throw e;
		} catch (NumberFormatException e) {
			// An unparsable object id is only logged
			logger.warn("deleteObjectInObjectService:: Invalid Object Id - " + objectArtifactIdString);
		}
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public List<ArtifactDTO> importObjectsToObjectService(String accountId, String objectServiceId,
			List<Entity> newObjects, Long owner)
			throws ResourceNotFoundException, HibernateException, Exception {

		Map<Entity, EntityTypeDTO> entityMap = createEntities(accountId, objectServiceId, newObjects, owner);
		List<ArtifactDTO> objectArtifacts = new ArrayList<>();

		for (Entity object : entityMap.keySet()) {
			EntityTypeDTO entityCreated = entityMap.get(object);
			// Each created entity gets an object artifact. Its field list provides the default
			// common mappings, which need the new artifact id.
			ArtifactDTO objectArtifact = buildObjectArtifact(accountId, objectServiceId, new ArtifactDTO(), object,
					entityCreated, owner, true);
			objectArtifact = createArtifact(objectArtifact);

			List<CommonMappingDTO> defaultCommonMappings = getDefaultCommonMappings(entityCreated);
			createOrUpdateCommonMappings(accountId, objectServiceId, String.valueOf(objectArtifact.getId()),
					defaultCommonMappings, owner);
			objectArtifacts.add(objectArtifact);

			Map<String, VerbDefinition> verbDefinitions = object.getVerbs();

			if (verbDefinitions != null) {
				for (String verb : verbDefinitions.keySet()) {
					VerbDefinition verbDefinition = verbDefinitions.get(verb);
					// Each verb must reference an existing endpoint artifact by numeric id, or the
					// import fails.
					validateEndpoint(accountId, objectServiceId, verb, verbDefinition.getOperationConfig());
					JSONObject operationMeta = new JSONObject();
					if (verbDefinition.getCustomCode() != null) {
						operationMeta.put("jarId", verbDefinition.getCustomCode().getJarId());
					}

					// Operations are shared by name within the service. When one already exists,
					// its id is reused and this verb's definition is not stored again.
					Artifacts operationWithInputName = fetchOperationByName(accountId, objectServiceId,
							verbDefinition.getOperationConfig().getName());
					Integer operationArtifactId = null;
					if (operationWithInputName == null) {
						ArtifactDTO operationArtifact = createOperation(accountId, objectServiceId,
								verbDefinition.getOperationConfig().getName(),
								new ByteArrayInputStream(getSerializedString(verbDefinition)), operationMeta.toString(),
								"objectsvcs", owner);
						operationArtifactId = operationArtifact.getId();
					} else {
						operationArtifactId = operationWithInputName.getId();
					}

					ArtifactDTO verbMappingArtifact = buildVerbMappingArtifact(accountId, objectServiceId,
							objectArtifact.getId(), new ArtifactDTO(), verb, verbDefinition, operationArtifactId, owner,
							true);
					verbMappingArtifact = createArtifact(verbMappingArtifact);
				}
			}
		}

		return objectArtifacts;
	}

	/**
	 * Maps every field to itself under its own name for both request and response. Returns an
	 * empty list when the entity has no field list.
	 */
	private List<CommonMappingDTO> getDefaultCommonMappings(EntityTypeDTO object) {

		List<CommonMappingDTO> commonMappings = new ArrayList<CommonMappingDTO>();

		List<FieldMappingDTO> fieldsOfObject = object.getFields();
		if (fieldsOfObject == null) {
			return commonMappings;
		}

		for (FieldMappingDTO field : fieldsOfObject) {
			CommonMappingDTO commonMapping = new CommonMappingDTO(field.getId(), field.getName(), field.getName(),
					CommonMappingType.REQUEST_RESPONSE.toString());
			commonMappings.add(commonMapping);
		}

		return commonMappings;
	}

	private void validateEndpoint(String accountId, String objectServiceId, String verb,
			OperationConfig operationConfig) throws Exception {

		String referencingEndpoint = operationConfig.getReferencingEndpoint();
		if (StringUtils.isBlank(referencingEndpoint)) {
			throw new CustomException("Invalid Referencing Endpoint is provided for " + verb);
		}

		// Fails when the id is not numeric or when no artifact has that id.
		getArtifactById(accountId, objectServiceId, Integer.parseInt(referencingEndpoint));
	}

	private ArtifactDTO buildVerbMappingArtifact(String accountId, String objectServiceId, Integer objectArtifactId,
			ArtifactDTO artifactDTO, String verb, VerbDefinition verbDefinition, Integer operationArtifactId,
			Long owner, boolean isCreate) {

		// The operation artifact id stored here is what getObjectVerbByName later resolves.
		artifactDTO.setArtifactValue(String.valueOf(operationArtifactId));
		artifactDTO.setMeta("[]");

		// Workspace, project, key, type and creator are set only on create, so an update keeps the
		// stored key. Meta is reset to "[]" on every call.
		if (isCreate) {
			artifactDTO.setWorkspaceId(accountId);
			artifactDTO.setProjectId(objectServiceId);
			artifactDTO.setArtifactKey(getObjectVerbMappingArtifactKey(String.valueOf(objectArtifactId), verb));
			artifactDTO.setArtifactType(ArtifactType.KONY_VERB_MAPPING);
			artifactDTO.setCreatedBy(owner);
		}

		artifactDTO.setUpdatedBy(owner);
		artifactDTO.setTenantKeyEncrypted(true);
		return artifactDTO;
	}

	/*********************************************************
	 * Orchestration Service APIs
	 **********************************************************/

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ProjectDTO createOrchestrationService(String accountId, String serviceName, String baseId,
			String serviceVersion, JSONArray referencedJars, ProjectType projectType, Long owner)
			throws HibernateException, ResourceNotFoundException, JSONException, Exception {

		// Names must be unique across all versions of every service project, not only
		// orchestration services. The message uses the type of the first match.
		List<ProjectDTO> projectsWithSameName = projectService.getAllVersionsOfServiceProjectByName(accountId,
				serviceName);
		if (!projectsWithSameName.isEmpty()) {
			ProjectType typeOfProjectWithSameName = projectsWithSameName.get(0).getProjectType();
			throw new ConstraintViolationException(typeOfProjectWithSameName.getFriendlyName() + " with name "
					+ serviceName + " already exists. Please specify a different name.", null, null);
		}

		ProjectDTO project = null;
		try {
			project = createProject(accountId, serviceName, baseId, serviceVersion, serviceName, projectType, owner);

			if (referencedJars != null) {
				// The jar project id is looked up once. Each referenced jar needs a numeric "id"
				// and a "type".
				String jarProjectId = WaasLibHelper.getJarProjectId(this, accountId);
				for (int index = 0; index < referencedJars.length(); index++) {
					JSONObject referencedJar = referencedJars.getJSONObject(index);

					String jarId = Integer.toString(WaasLibHelper.getFieldAsInt(referencedJar, "id"));
					String type = referencedJar.getString("type");

					WaasLibHelper.createJarRefArtifact(this, accountId, project.getId(), jarProjectId, jarId, type,
							owner);
				}
			}

		} catch (ConstraintViolationException e) {
			// A constraint violation from project or jar reference creation is reported as a
			// duplicate orchestration service name.
			throw new ConstraintViolationException(
					"Orchestration Service with name " + serviceName + " already exists. Please specify a different name.", null, null);
		}

		return project;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ProjectDTO updateOrchestrationService(String etag, String accountId, String serviceName, String serviceId,
			JSONArray referencedJars, ProjectType projectType, Long owner) throws HibernateException,
			ResourceNotFoundException, JSONException, IOException, EtagNoMatchException, ResourceExistsException, Exception {

		ProjectDTO updatedProject = null;
		// A blank name skips the update entirely, so referenced jars are ignored too and the
		// current project is returned. Otherwise the name is also passed as the description.
		if (!StringUtils.isBlank(serviceName)) {
			updatedProject = updateServiceWithDefaultEndpoint(etag, accountId, serviceName, serviceName, serviceId,
					null, null, referencedJars, projectType, owner);
		} else {
			updatedProject = getProjectById(serviceId);
		}
		
		return updatedProject;
	}

	@Override
	@CustomTransaction(name = "workspacesglobaldb")
	public ProjectDTO cloneService(String accountId, String serviceId, String clonedServiceName, String baseId,
			String serviceVersion, String serviceDescription, ProjectType projectType, Long owner)
			throws HibernateException, ResourceNotFoundException {

		// The clone gets its own name, base, version and description. Every source artifact is
		// then copied into it with the same key, type, value, blob, meta and encryption flag.
		ProjectDTO project = createProject(accountId, clonedServiceName, baseId, serviceVersion, serviceDescription, projectType, owner);

		List<ArtifactDTO> artifacts = getAllArtifactsByProject(accountId, serviceId);
		for (ArtifactDTO artifact : artifacts) {

			byte[] artifactBlobValue = fetchArtifactBlob(artifact);

			ArtifactDTO artifactDTO = new ArtifactDTO();
			artifactDTO.setWorkspaceId(accountId);
			artifactDTO.setProjectId(project.getId());
			artifactDTO.setArtifactKey(artifact.getArtifactKey());
			artifactDTO.setArtifactType(artifact.getArtifactType());
			artifactDTO.setArtifactValue(artifact.getArtifactValue());
			artifactDTO.setArtifactBlobvalue(artifactBlobValue);
			artifactDTO.setMeta(artifact.getMeta());
			// Only the creator is set on copies; the source ETag and updater are not carried over.
			artifactDTO.setCreatedBy(owner);
			artifactDTO.setTenantKeyEncrypted(artifact.getTenantKeyEncrypted());

			createArtifact(artifactDTO);
		}

		return project;
	}

}
