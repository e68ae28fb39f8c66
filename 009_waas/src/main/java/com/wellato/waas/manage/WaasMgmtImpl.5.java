package com.wellato.waas.manage;
import com.wellato.sd.entity.CustomException;
import com.wellato.waas.ArtifactType;
import com.wellato.waas.ProjectType;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.db.entity.autogen.Artifacts;
import com.wellato.waas.entity.meta.AppMeta;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceExistsException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.manage.util.CustomTransaction;
import com.wellato.waas.manage.util.WaasLibHelper;
import com.wellato.waas.response.apps.AppPublishStatus;
import com.wellato.waas.services.IArtifactsService;

import flexjson.JSONSerializer;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.exception.ConstraintViolationException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import sun.misc.BASE64Encoder;

/**
 * Manages apps, services, operations and their reference artifacts, keeping one version per
 * service name per app and jar links in step with operation meta.
 */
@Component
public class WaasMgmtImpl implements IWaasMgmt {
	
	@Autowired
	private IArtifactsService artifactService;
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public ProjectDTO cloneOrchService(String workspaceId,
			String appId, String serviceId,
			String serviceName, String serviceVersion,
			String serviceDescription, Long owner) throws ResourceNotFoundException, HibernateException, Exception {
		
		if (StringUtils.isNotEmpty(appId)) {
			// Passing false only checks version conflicts and links the services this
			// orchestration references; it throws before the clone is made.
			linkServiceToApp(workspaceId, appId, serviceId, 
					ArtifactKeys.ORCHESTRATION_SERVICE_KEY, owner, 
					false, null, null);
		}
		ProjectDTO project = cloneService(workspaceId, serviceId, 
				serviceName, null, serviceVersion, 
				serviceDescription, ProjectType.KONY_ORCHESTRATION_SERVICE, 
				owner);
		return project;
	}
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public ArtifactDTO createOperation(String workspaceId, String serviceId,
			String name, InputStream content, String meta, String route, Long owner) 
					throws Exception {
		Artifacts operationWithInputName = fetchOperationByName(workspaceId, serviceId, name);
		if (operationWithInputName != null) {
			throw new ResourceExistsException(name);
		}
		
		// A null meta becomes an empty object; any "name" inside meta is overwritten by the name
		// argument.
		JSONObject operationMeta = null;
		if (meta != null) {
			operationMeta = new JSONObject(meta);
		} else {
			operationMeta = new JSONObject();
		}
		operationMeta.put("name", name);
		
		// Reads the whole stream into memory.
		byte[] bytes = IOUtils.toByteArray(content);
		ArtifactDTO artifactDTO = new ArtifactDTO();
		artifactDTO.setWorkspaceId(workspaceId);
		artifactDTO.setProjectId(serviceId);
		artifactDTO.setArtifactBlobvalue(bytes);
		artifactDTO.setArtifactKey(ArtifactKeys.OPERATION.toString());
		artifactDTO.setArtifactType(ArtifactType.KONY_ARTIFACT_BLOB_REF);
		artifactDTO.setMeta(operationMeta.toString());
		artifactDTO.setCreatedBy(owner);
		
		ArtifactDTO operation = createArtifact(artifactDTO);	
		
		int jarId = WaasLibHelper.getFieldAsInt(operationMeta, 
				"jarId");
		// -1 is treated as no jar for this operation.
		if (jarId != -1) {
			linkJarToService(workspaceId, serviceId, jarId, 
					ArtifactKeys.JAR.toString(), owner);
		}
		
		// route must be non-null; only "orchestration" refreshes the project references.
		if (route.equals("orchestration")) {
			WaasLibHelper.updateProjectReferences(workspaceId, serviceId, this, owner);
		} 
		return operation;
	}
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public ArtifactDTO updateOperation(String etag, String workspaceId,
			String serviceId, String operationId, String name,
			InputStream content, String meta, String route, Long owner) 
					throws Exception {
		ArtifactDTO operation = updateServiceOperation(etag, workspaceId, serviceId, operationId, name,
				IOUtils.toByteArray(content), meta, owner);
		if (route.equals("orchestration")) {
			WaasLibHelper.updateProjectReferences(workspaceId, serviceId, this, owner);
		}
		return operation;
	}
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public void deleteOperation(String etag, String workspaceId,
			String serviceId, Integer operationId, String route, Long owner)
					throws Exception {
		Artifacts operation = artifactService.getArtifactById(workspaceId, 
				serviceId, ArtifactKeys.OPERATION.toString(), operationId);
		// The meta is read before the operation is deleted, since the jar id is needed to unlink
		// it.
		JSONObject operationMeta = new JSONObject(operation.getMeta());
		int jarId = WaasLibHelper.getFieldAsInt(operationMeta, 
				"jarId");
		if (jarId != -1) {
			unlinkJarFromService(workspaceId, serviceId, 
					operationId, jarId);
		}
		deleteArtifact(etag, workspaceId, serviceId, 
				ArtifactKeys.OPERATION.toString(), operationId);
		if (route.equals("orchestration")) {
			WaasLibHelper.updateProjectReferences(workspaceId, serviceId, this, owner);
		}
	}
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public void deleteSyncService(String etag, String workspaceId, String appId) throws HibernateException, ResourceNotFoundException, 
				EtagNoMatchException, Exception {
		List<Artifacts> syncArtifactList = artifactService.getArtifactByKeyInProject(appId, 
				ArtifactKeys.SYNC_SERVICE_KEY.toString());
		// Exactly one sync artifact is expected; it is deleted together with the app's SYNC_JAR
		// project references.
		if (syncArtifactList.size() == 1) {
			Artifacts syncArtifact = syncArtifactList.get(0);
			deleteArtifact(etag, syncArtifact.getId());
			deleteArtifacts(appId, ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE,
					ArtifactKeys.SYNC_JAR.toString());
		} else if (syncArtifactList.size() == 0){
			// No sync artifact is reported as not found under the SYNC_JAR key.
			throw new ResourceNotFoundException(ArtifactKeys.SYNC_JAR.toString(),
					appId);
		} else {
			throw new Exception("Invalid data. Sync artifacts found: " + syncArtifactList.size());
		}
	}
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public ProjectDTO createApp(String workspaceId, String appName, 
			AppMeta appMeta, byte[] appImage, Long owner) throws HibernateException, 
					ResourceNotFoundException {
		// New apps always start at version "1.0".
		ProjectDTO appProject = createProject(workspaceId, appName, null, 
				"1.0", appMeta.getDescription(), ProjectType.KONY_MBAAS_APP_SERVICE,
				owner);
		
		String encodedImage = null;
		if (appImage != null) {
			BASE64Encoder encoder = new BASE64Encoder();
			// The icon is stored as the bytes of its Base64 text, in the platform default charset,
			// not as raw image bytes.
			encodedImage = encoder.encode(appImage);
		}
		
		if (encodedImage != null) {
			/* We do not create default app icon. */
			createArtifact(createArtifactDTO(workspaceId, appProject.getId(), 
					ArtifactKeys.APP_INFO_ICON.toString(), null, 
					ArtifactType.KONY_ARTIFACT_BLOB_REF, encodedImage.getBytes(), null, owner));
		}
		
		/* Create app status artifact. */
		AppPublishStatus publishStatus = new AppPublishStatus();
		JSONSerializer serializer = new JSONSerializer();
		// The status artifact starts from a default AppPublishStatus serialized to JSON.
		String publishStatusString = serializer.serialize(publishStatus);
		createArtifact(createArtifactDTO(workspaceId, appProject.getId(), 
				ArtifactKeys.APP_INFO_STATUS.toString(), publishStatusString,
				ArtifactType.KONY_ARTIFACT_STRING, null, null, owner));
		
		/* Artifact containing project type. */
		createArtifact(createArtifactDTO(workspaceId, appProject.getId(), 
				ArtifactKeys.APP_INFO_TYPE.toString(),
				ProjectType.KONY_MBAAS_APP_SERVICE.toString(), ArtifactType.KONY_ARTIFACT_STRING, null, null, owner));
		return appProject;
	}
	
	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public ProjectDTO updateApp(String workspaceId, String appName, ProjectDTO app,
			AppMeta appMeta, byte[] appImage, Long owner) throws HibernateException, 
					ResourceNotFoundException, EtagNoMatchException {
		app.setName(appName);
		app.setUpdatedBy(owner);
		app.setDescription(appMeta.getDescription());
		updateProject(app);
		
		ArtifactDTO imageArtifact = null;
		List<ArtifactDTO> imageArtifacts = getArtifactsByKeyInProject(
				app.getId(), ArtifactKeys.APP_INFO_ICON.toString());
		
		// The icon is used only when exactly one exists; with two or more, none is treated as
		// existing and another is created.
		if (imageArtifacts.size() == 1) {
			imageArtifact = imageArtifacts.get(0);
		}
		
		String encodedImage = null;
		if (appImage != null) {
			BASE64Encoder encoder = new BASE64Encoder();
			encodedImage = encoder.encode(appImage);
		}
		
		// Old and new icon: update. Only new: create. Only old: a null image removes the icon.
		// Neither: nothing.
		if (imageArtifact != null && encodedImage != null) {
			imageArtifact.setArtifactBlobvalue(encodedImage.getBytes());
			imageArtifact.setUpdatedBy(owner);
			updateArtifact(imageArtifact);
		} else if (imageArtifact == null && encodedImage != null) {
			createArtifact(createArtifactDTO(workspaceId, app.getId(), 
					ArtifactKeys.APP_INFO_ICON.toString(), null, 
					ArtifactType.KONY_ARTIFACT_BLOB_REF, encodedImage.getBytes(), null, owner));
		} else if (imageArtifact != null && encodedImage == null) {
			deleteArtifact(imageArtifact.getEtag(), imageArtifact.getId());
		}
		return app;
	}

	@Override
	@CustomTransaction(name="workspacesglobaldb")
	public ArtifactDTO linkServiceToApp(final String workspaceId, final String appId, final String serviceId, ArtifactKeys artifactKey, Long userPuid, boolean isLinkOperation, String parentOrchName, HashMap<String,String> linkedServiceNameToVersionMap) throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception
				{
		ArtifactDTO linkArtifact = null;
		
		/* Artifact value. */
		String artifactValue = "/workspaces/" + workspaceId + "/projects/" + serviceId;
		// A link is identified by its value path, e.g. "/workspaces/w1/projects/42"; an existing
		// one is returned unchanged.
		linkArtifact = getArtifactByArtifactValueInProject(workspaceId, appId, artifactValue);		
		if (linkArtifact != null) {
			/* Service already linked. */
			return linkArtifact;
		}
		
		// The name-to-version map is built once from the app's existing project references and
		// then passed down through every recursive link, so services linked earlier in the same
		// call count toward the one-version rule.
		if (linkedServiceNameToVersionMap == null) {
			linkedServiceNameToVersionMap = new HashMap<String,String>();
			List<ArtifactDTO> linkedServices = getArtifactsByType(workspaceId, appId, 
					 ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE.toString());
			for (ArtifactDTO linkedService : linkedServices) {
				String linkedSvcId = getLastIdentifier(linkedService.getArtifactValue());
				ProjectDTO linkedServiceDTO = getProjectById(workspaceId, linkedSvcId);
				linkedServiceNameToVersionMap.put(linkedServiceDTO.getName(),
						linkedServiceDTO.getVersion());
			}
		}
		
		ProjectDTO serviceDTO = getProjectById(workspaceId, serviceId);
		String serviceName = serviceDTO.getName();
		String serviceVersion = serviceDTO.getVersion();
		
		// A top-level orchestration names itself as the parent, so a conflict found deeper in the
		// recursion reports the orchestration the caller asked for.
		if (StringUtils.isEmpty(parentOrchName) 
				&& artifactKey == ArtifactKeys.ORCHESTRATION_SERVICE_KEY) {
			parentOrchName = serviceName;
		}
		
		String linkedServiceVersion = linkedServiceNameToVersionMap.get(serviceName);
		// Only one version of a service name may be linked to an app; a different version already
		// present is rejected before anything is created.
		if (linkedServiceVersion != null && !linkedServiceVersion.equals(serviceVersion)) {
			String errorMessage = null;
			if (StringUtils.isEmpty(parentOrchName)) {
				errorMessage = new StringBuilder("Service ").append("'").append(serviceName)
						.append("'").append(", version '").append(serviceVersion)
						.append("' cannot be linked to the App as version ")
						.append("'").append(linkedServiceVersion).append("' of that service is already linked to")
						.append(" the App. Only one version of a service can be linked to an App.")
						.toString();	
			} else {
				errorMessage = new StringBuilder("Orchestration ").append("'").append(parentOrchName)
						.append("'").append(" has an indirect ").append("dependency on service ")
						.append("'").append(serviceName).append("'").append(", version ")
						.append("'").append(serviceVersion).append("'. However that version of the service ")
						.append("cannot be linked to the App as version ").append("'").append(linkedServiceVersion)
						.append("' of the service is already linked to")
						.append(" the App. Only one version of a service can be linked to an App.")
						.toString();
			}
			throw new ConstraintViolationException(errorMessage, null, null);
		}
		
		if (artifactKey == ArtifactKeys.ORCHESTRATION_SERVICE_KEY) {
			validateAndlinkReferences(workspaceId, appId, serviceId, userPuid, parentOrchName, linkedServiceNameToVersionMap);
		}
		
		// With isLinkOperation false, no reference to serviceId itself is created and the result
		// stays null unless it was already linked; the services it references may still be linked.
		if (isLinkOperation) {
			/* Entry is needed. */
			linkArtifact = createArtifact(createArtifactDTO(workspaceId, appId, 
					artifactKey.toString(), artifactValue, 
					ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE, null, null, userPuid));
			// Recorded after creation so later recursive links in the same call see this version.
			linkedServiceNameToVersionMap.put(serviceName, serviceVersion);
		}
		
		return linkArtifact;
	}
	
	public void validateAndlinkReferences(String workspaceId, String appId, 
			String serviceId, Long userPuid, String parentOrchName, HashMap<String,String> linkedServiceNameToVersionMap) throws Exception {
		List<ArtifactDTO> operationArtifactList = getArtifactsByKey(
				workspaceId, serviceId, 
				ArtifactKeys.OPERATION.toString());
		
		for (int i = 0; i < operationArtifactList.size(); i++) {
			JSONObject operationMeta = new JSONObject(
					operationArtifactList.get(i).getMeta());
			
			// Sets are per operation and drop duplicate ids within it; an id repeated across
			// operations is handled by the early return in linkServiceToApp.
			HashSet<String> refIntSvcIds = new HashSet<String>();
			HashSet<String> refOrchSvcIds = new HashSet<String>();
			
			/* First pass handles integration references, second pass orchestration references. */
			for (int count = 0; count < 2; count++) {
				// The first pass handles integration references and the second handles
				// orchestration references, each with its own artifact key.
				String tag = (count == 0)? "integration":
					"orchestration";
				HashSet<String> refSvcIds = (count == 0)?refIntSvcIds:refOrchSvcIds;				
				
				if (!operationMeta.isNull(tag)) {
					JSONArray references = operationMeta.getJSONArray(
							tag);
					
					for (int index = 0; index < references.length(); index++) {
						refSvcIds.add(references.getString(index));
					}
					
					/* Removing ids of all services already linked. */
					List<ArtifactDTO> linkedArtifacts = getArtifactsByKey(workspaceId, appId, tag);
					for (ArtifactDTO artifact: linkedArtifacts) {
						String linkedSvcId = getLastIdentifier(artifact.getArtifactValue());
						refSvcIds.remove(linkedSvcId);
					}
				}
				
				/* Now link rest of the services (if any). */
				ArtifactKeys artifactKey = (count == 0)? 
						ArtifactKeys.INTEGRATION_SERVICE_KEY:
						ArtifactKeys.ORCHESTRATION_SERVICE_KEY;				
				if (!refSvcIds.isEmpty()) {
					Iterator<String> iterator = refSvcIds.iterator();
					while (iterator.hasNext()) {
						String service = iterator.next();
						linkServiceToApp(workspaceId, appId, service, artifactKey, userPuid,
								true, parentOrchName, linkedServiceNameToVersionMap);
					}
				}
			}
		}
	}
	
	private ArtifactDTO updateServiceOperation(final String etag, final String workspaceId,
			final String serviceId, String operationId, String name,
			byte[] content, String meta, Long owner) throws Exception {
		
		Artifacts operationWithInputName = fetchOperationByName(workspaceId, serviceId, name);
		final int opId = Integer.parseInt(operationId);
		// A name clash counts only when it belongs to a different operation; names are compared
		// case-insensitively.
		if (operationWithInputName != null && 
				operationWithInputName.getId() != opId) {
			throw new ResourceExistsException(name);
		} 
		
		ArtifactDTO prevOperation = null;
		// When the name matches this same operation, that row is reused instead of loading it
		// again by id.
		if (operationWithInputName != null) {
			prevOperation = new ArtifactDTO(operationWithInputName);
		} else {
			prevOperation = getArtifactById(workspaceId, serviceId, opId);
		}
			
		JSONObject prevOpMeta = new JSONObject(prevOperation.getMeta());
		
		final JSONObject operationMeta = (meta != null)?new JSONObject(meta): new JSONObject();
		operationMeta.put("name", name);
		
		prevOperation.setUpdatedBy(owner);
		// The caller's etag is carried into the update.
		prevOperation.setEtag(etag);
		prevOperation.setMeta(operationMeta.toString());
		prevOperation.setArtifactBlobvalue(content);
		ArtifactDTO updatedOperation = updateArtifact(prevOperation);
		
		int prevJarId = WaasLibHelper.getFieldAsInt(prevOpMeta, "jarId");
		int newJarId = WaasLibHelper.getFieldAsInt(operationMeta, "jarId");
		
		// An unchanged jar id, including -1 for both, needs no relinking.
		if (prevJarId == newJarId) {
			return updatedOperation;
		}
		
		if (prevJarId != -1) {
			unlinkJarFromService(workspaceId, serviceId, 
					opId, prevJarId);
		}
		
		if (newJarId != -1) {
			linkJarToService(workspaceId, serviceId, 
					newJarId, ArtifactKeys.JAR.toString(), owner);
		}
		
		return updatedOperation;
	}
	
	private Artifacts fetchOperationByName(String workspaceId, 
			String serviceId, String operationName) throws JSONException, ResourceNotFoundException {
		List<Artifacts> operationList = artifactService.getArtifactsByKey(workspaceId, 
				serviceId, ArtifactKeys.OPERATION.toString());
		JSONObject operationMeta = null;
		
		for (Artifacts operation: operationList) {
			operationMeta = new JSONObject(
					operation.getMeta());
			// Names are matched ignoring case, so "GetData" and "getdata" clash. Every operation
			// meta must hold a "name" string or getString throws.
			if (operationMeta.getString("name").equalsIgnoreCase(
					operationName)) {
				return operation;
			}
		}
		return null;
	}
	
	private void linkJarToService(String workspaceId, String serviceId, 
			int jarId, String jarType, Long userPuid) throws HibernateException, ResourceNotFoundException {
		
		List<ArtifactDTO> linkedJarList = getArtifactsByKey(workspaceId, 
				serviceId, jarType);
		
		for (ArtifactDTO artifact: linkedJarList) {
			// The last path segment of a jar reference must be numeric or parseInt throws
			// NumberFormatException.
			int linkedJarId = Integer.parseInt(getLastIdentifier(
					artifact.getArtifactValue()));
			if (linkedJarId == jarId) {
				// Already linked
				return;
			}
		}
		
		// The jar reference points into the workspace's jar project and is keyed by jarType.
		String jarProjectId = WaasLibHelper.getJarProjectId(this, workspaceId);
		WaasLibHelper.createJarRefArtifact(this, workspaceId, serviceId, 
				jarProjectId, Integer.toString(jarId), jarType, userPuid);
	}
	
	private void unlinkJarFromService(String workspaceId, String serviceId, 
			int operationId, int jarId) throws EtagNoMatchException, NumberFormatException, CustomException {
		List<ArtifactDTO> operationList = 
				getArtifactsByKey(workspaceId, serviceId, 
						ArtifactKeys.OPERATION.toString());
		for (ArtifactDTO operation: operationList) {
			JSONObject operationMeta = new JSONObject(operation.getMeta());
			int linkedJarId = WaasLibHelper.getFieldAsInt(operationMeta, 
					"jarId");
			// The reference is kept while any other operation still names the same jar; the given
			// operation is skipped by id.
			if (linkedJarId == jarId) {
				if (operation.getId() != operationId) {
					// There are some other operations using the same jar.
					return;
				}
			}
		}
		
		List<ArtifactDTO> linkedJarList = getArtifactsByKey(workspaceId,
				serviceId, ArtifactKeys.JAR.toString());
		for (ArtifactDTO artifact: linkedJarList) {
			int refJarId = Integer.parseInt(getLastIdentifier(artifact.getArtifactValue()));
			// Every reference with this jar id is deleted, including duplicates, with no etag.
			if (refJarId == jarId) {
				// No operations use jar. Can be unlinked.
				deleteArtifact(null, artifact.getId());
			}
		}	
	}
	
	private void updateJarLinksForService(String workspaceId, String serviceId,
			JSONArray newJars, boolean isUpdate, Long owner) throws HibernateException, ResourceNotFoundException, EtagNoMatchException, JSONException, NumberFormatException, CustomException {
		// A null list leaves all existing jar links untouched, unlike an empty list, which removes
		// every old link when isUpdate is true.
		if (newJars == null) {
			return;
		}
		// Maps reference artifact id to jar id; several references may point to the same jar.
		HashMap<Integer, Integer> oldJarArtifactRefIdToJarMap = new HashMap<Integer, Integer>();
		// When isUpdate is false the old map stays empty, so every listed jar is linked and
		// nothing is deleted.
		if (isUpdate) {
			/* Get a list of old jars linked to that service. */
			List<ArtifactDTO> artifacts = getAllArtifactsByProject(
					workspaceId, serviceId);
			for (ArtifactDTO artifact: artifacts) {
				if (ArtifactKeys.DEPENDENT_JAR.toString().equalsIgnoreCase(artifact.getArtifactKey()) ||
						ArtifactKeys.SERVICE_JAR.toString().equalsIgnoreCase(artifact.getArtifactKey()) ||
						ArtifactKeys.JAR.toString().equalsIgnoreCase(artifact.getArtifactKey())) {
					int jarId = Integer.parseInt(getLastIdentifier(
							artifact.getArtifactValue()));
					oldJarArtifactRefIdToJarMap.put(artifact.getId(), jarId);	
				}
			}
		}
		
		for (int index = 0; index < newJars.length(); index++) {
			JSONObject jar = newJars.getJSONObject(index);
			Integer jarId = WaasLibHelper.getFieldAsInt(jar, "id");
			
			// Example: old {10→5, 11→7}, new jars [5, 9]: jar 9 is linked, entry 10 is dropped
			// from the map, and reference 11 is deleted below.
			if (oldJarArtifactRefIdToJarMap.containsValue(jarId) == false) {
				/* New jar. Needs to be linked. */
				String type = jar.getString("type");
				linkJarToService(workspaceId, serviceId, jarId, type, owner);
			} else {
				/* Old jar. */
				HashMap<Integer, Integer> copyOldJarArtifactRefIdToJarMap = new HashMap<Integer, Integer>(oldJarArtifactRefIdToJarMap);
				for (Map.Entry<Integer, Integer> entry : copyOldJarArtifactRefIdToJarMap.entrySet()) {
					if (entry.getValue().equals(jarId)) {
						/* Jar needs to be removed from old jar list, since it is still in
						 * the new jar list. 
						 */
						oldJarArtifactRefIdToJarMap.remove(entry.getKey());
					}
				}
			}
		}
		
		/* Remove all the old jars that are not required anymore. */
		for (Integer jarRefArtifactId: oldJarArtifactRefIdToJarMap.keySet()) {
			// References to jars no longer listed are deleted without an etag.
			deleteArtifact(null, workspaceId, serviceId, jarRefArtifactId);
		}
	}
	
	private String getLastIdentifier(String artifactRefValue) {
		// Returns the text after the last '/', e.g. "/workspaces/w1/projects/42" gives "42"; a
		// value with no '/' is returned whole.
		return artifactRefValue.substring(
				artifactRefValue.lastIndexOf('/') + 1);
	}	
}
