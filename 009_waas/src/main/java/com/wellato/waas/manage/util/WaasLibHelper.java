/*
 * Static helpers for a service-management layer: they build and (de)serialize JAXB mapper trees
 * that route request and response data through named mapping functions. They also encrypt and
 * decrypt artifact content, using either a per-workspace tenant key or a system-wide key. Another
 * group keeps project-reference artifacts in step with the services named in operation metadata.
 * Every mapping-function name comes from getMappingFunctionName, so the default mappers and the
 * object-hierarchy function blocks produce matching names. The class holds only a logger and
 * constants, and every method is static.
 */
package com.wellato.waas.manage.util;

import com.wellato.api.auth.exceptions.EncryptionDecryptionException;
import com.wellato.api.common.CustomLogger;
import com.wellato.mapper.registry.vo.ExecFunction;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.Map;
import com.wellato.mapper.registry.vo.Mapper;
import com.wellato.sd.entity.CustomException;
import com.wellato.sd.entity.Endpoint;
import com.wellato.sd.entity.EndpointDeserializer;
import com.wellato.sd.entity.EndpointSerializer;
import com.wellato.sd.entity.EndpointType;
import com.wellato.sd.entity.JAXBHelper;
import com.wellato.sd.entity.OperationType;
import com.wellato.sd.entity.Relationship;
import com.wellato.waas.ArtifactType;
import com.wellato.waas.ProjectType;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.db.entity.autogen.Projects;
import com.wellato.waas.db.entity.autogen.RelationshipKeys;
import com.wellato.waas.manage.IWaasMgmt;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.dto.RelationshipKeysDTO;
import com.wellato.waas.manage.exceptions.EncryptionTypeNotSupportedException;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.response.messaging.CertInfo;
import com.wellato.waas.response.objectsvc.ObjectInfo;
import com.wellato.waas.security.TenantKeyCacheHelper;
import com.wellato.waas.security.TenantKeyManager;
import com.wellato.waas.util.EncryptionHelper;
import com.wellato.waas.util.SystemConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaasLibHelper {

	private static Logger logger = Logger.getLogger(WaasLibHelper.class);

	/**
	 * getMappingFunctionName appends these suffixes, and the object suffix always comes before the
	 * request or response suffix, as in "Account__OBJECT__REQ".
	 */
	public static final String REQUEST_MAPPING_FUNCTION_SUFFIX = "__REQ";
	public static final String RESPONSE_MAPPING_FUNCTION_SUFFIX = "__RESP";
	public static final String OBJECT_MAPPING_FUNCTION_SUFFIX = "__OBJECT";

	/**
	 * Path names used as the input and output paths of the outer Map in the default request and
	 * response mappers.
	 */
	public static final String REQUEST_IN = "request_in";
	public static final String REQUEST_OUT = "request_out";
	public static final String RESPONSE_IN = "response_in";
	public static final String RESPONSE_OUT = "response_out";

	/**
	 * "getBinary" is matched as a literal string, and the other three binary verbs through their
	 * OperationType names; a null verbName throws NullPointerException because equals is called on
	 * it.
	 */
	public static boolean isVerbOfTypeBinary(String verbName) {
		return (verbName.equals("getBinary")
				|| verbName.equals(OperationType.updateBinary.toString())
				|| verbName.equals(OperationType.createBinary.toString())
				|| verbName.equals(OperationType.deleteBinary.toString()));
	}

	/**
	 * Marshals the mapper to XML bytes through the shared mapper JAXB context. The CustomException
	 * for a null mapper is thrown inside the try and caught by the catch below, so callers receive
	 * CustomException("Invalid Context", 6) for every failure, including null.
	 */
	public static byte[] serializeMapper(Mapper mapper) throws CustomException {
		try {

			if (mapper == null) {
				logger.log(Level.ERROR, CustomLogger.logMsg(null, "Exception while serializing Mapper. Mapper object is NULL"));
				throw new CustomException("Invalid Mappings.");
			}
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			JAXBContext context = JAXBHelper.getMapperContext();
			Marshaller marshaller = context.createMarshaller();
			marshaller.marshal(mapper, outputStream);
			// Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray still
			// returns the full content.
			outputStream.close();
			return outputStream.toByteArray();
		} catch (Exception e) {
			logger.log(Level.ERROR, CustomLogger.logMsg(null, "Exception while serializing Mapper Invalid Context"), e);
			throw new CustomException("Invalid Context", 6);
		}

	}

	/**
	 * Reverses serializeMapper. Passing Mapper.class as the declared type binds the root element
	 * to Mapper whatever its element name, and any JAXBException propagates to the caller
	 * unchanged.
	 */
	public static Mapper deserializeMapper(byte[] mapperBytes) throws JAXBException {
		JAXBContext context = JAXBHelper.getMapperContext();
		Unmarshaller unmarshaller = context.createUnmarshaller();
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mapperBytes);
		JAXBElement<Mapper> root = unmarshaller.unmarshal(new StreamSource(byteArrayInputStream), Mapper.class);
		return root.getValue();
	}

	/**
	 * Builds a one-level mapper that maps request_in to request_out and runs the object request
	 * function inside it; objectName "Order" gives "Order__OBJECT__REQ". backendObjectName is not
	 * read here.
	 */
	public static Mapper getDefaultMappingForInput(String objectName, String backendObjectName) {
		Mapper mapper = new Mapper();
		Map m2 = new Map();
		m2.setOutputpath(REQUEST_OUT);
		m2.setInputpath(REQUEST_IN);
		mapper.getElements().add(m2);
		ExecFunction ef = new ExecFunction();
		ef.setName(getMappingFunctionForObject(objectName, true));
		m2.getElements().add(ef);
		return mapper;
	}

	/**
	 * Builds two levels: response_in to response_out, and nested inside it backendObjectName to
	 * objectName, which runs the object response function, for example "Order__OBJECT__RESP".
	 */
	public static Mapper getDefaultMappingForOutput(String objectName, String backendObjectName) {
		Mapper mapper = new Mapper();
		Map m2 = new Map();
		m2.setOutputpath(RESPONSE_OUT);
		m2.setInputpath(RESPONSE_IN);
		mapper.getElements().add(m2);

		Map m3 = new Map();
		m3.setOutputpath(objectName);
		m3.setInputpath(backendObjectName);
		m2.getElements().add(m3);

		ExecFunction ef = new ExecFunction();
		ef.setName(getMappingFunctionForObject(objectName, false));
		m3.getElements().add(ef);
		return mapper;
	}

	/**
	 * Omits the object suffix, so "Order" becomes "Order__REQ" or "Order__RESP".
	 */
	public static String getMappingFunctionNameForRequestResponse(String appModelObjectName, boolean request) {
		return getMappingFunctionName(appModelObjectName, false, request);
	}

	public static String getMappingFunctionForObject(String appModelObjectName, boolean request) {
		return getMappingFunctionName(appModelObjectName, true, request);
	}

	/**
	 * StringBuffer.append returns the same buffer, so the reassignments change nothing. A null
	 * name throws NullPointerException from the StringBuffer constructor.
	 */
	public static String getMappingFunctionName(String appModelObjectName, boolean object, boolean request) {
		StringBuffer nameBuffer = new StringBuffer(appModelObjectName);
		if (object) {
			nameBuffer = nameBuffer.append(OBJECT_MAPPING_FUNCTION_SUFFIX);
		}
		if (request) {
			nameBuffer = nameBuffer.append(REQUEST_MAPPING_FUNCTION_SUFFIX);
		} else {
			nameBuffer = nameBuffer.append(RESPONSE_MAPPING_FUNCTION_SUFFIX);
		}
		return nameBuffer.toString();
	}

	/**
	 * Joins the OBJECT_KEY name, the artifact id and the COMMON_MAPPING name with '/'.
	 */
	public static String getObjectCommonMappingArtifactKey(String objectArtifactId) {
		return ArtifactKeys.OBJECT_KEY.toString() + "/" + objectArtifactId + "/" + ArtifactKeys.COMMON_MAPPING.toString();
	}

	/**
	 * Produces one DTO per entity, in the collection's iteration order; an empty collection gives
	 * an empty list.
	 */
	public static List<RelationshipKeysDTO> convertRelationshipKeysToDTOList(Collection<RelationshipKeys> relationshipKeys) {
		List<RelationshipKeysDTO> relationshipKeysDTO = new ArrayList<RelationshipKeysDTO>();

		for (RelationshipKeys keys : relationshipKeys) {
			relationshipKeysDTO.add(new RelationshipKeysDTO(keys));
		}

		return relationshipKeysDTO;
	}

	/**
	 * Turns the bytes into a string and encrypts it with the workspace's tenant key manager, which
	 * comes from the cache helper. The ciphertext string is then returned as UTF-8 bytes.
	 */
	public static byte[] encryptData(IWaasMgmt iWaasMgmt, String workspaceId, byte[] content)
			throws ResourceNotFoundException, EncryptionDecryptionException,
			JSONException, EncryptionTypeNotSupportedException, IOException {

		TenantKeyManager manager = TenantKeyCacheHelper.getTenantKeyManager(iWaasMgmt, workspaceId);
		String encryptedContent = manager.encrypt(IOUtils.toString(content));

		return encryptedContent.getBytes("UTF8");

	}

	/**
	 * String overload that uses the same tenant key lookup and returns the ciphertext as a string.
	 */
	public static String encryptData(IWaasMgmt iWaasMgmt, String workspaceId, String content)
			throws ResourceNotFoundException, EncryptionDecryptionException,
			JSONException, EncryptionTypeNotSupportedException {

		TenantKeyManager manager = TenantKeyCacheHelper.getTenantKeyManager(iWaasMgmt, workspaceId);
		return manager.encrypt(content);

	}

	/**
	 * Returns the serialized endpoint with its secrets in plain form. For a tenant-key-encrypted
	 * artifact, decryptArtifactData fetches and decrypts the whole blob. Otherwise only the
	 * password field in the config is decrypted, using the system key.
	 */
	public static byte[] decryptEndpointData(IWaasMgmt iWaasMgmt, ArtifactDTO endpointArtifact) throws Exception {

		// This blob is parsed only in the else branch; the tenant-key branch fetches the blob
		// again inside decryptArtifactData.
		byte[] content = iWaasMgmt.fetchArtifactBlob(endpointArtifact);
		Endpoint endpoint = null;

		if (endpointArtifact.getTenantKeyEncrypted()) {
			String decryptedContent = decryptArtifactData(iWaasMgmt, endpointArtifact);
			endpoint = EndpointDeserializer.deserializeEndpoint(decryptedContent.getBytes("UTF8"));
		} else {
			// Not tenant-key encrypted: passwords use the system encryption key
			endpoint = EndpointDeserializer.deserializeEndpoint(content);
			java.util.Map<String, String> endpointConfig = endpoint.getConfig();
			// Salesforce endpoints keep the password under lowercase "password". A
			// BadPaddingException is logged with the workspace, project and artifact ids, and the
			// stored value is left unchanged. Other endpoint types decrypt "Password" only when it
			// is present, and any failure there propagates.
			if (endpoint.getType() == EndpointType.Salesforce) {
				try {
					endpointConfig.put("password",
							EncryptionHelper.decryptText(SystemConfig.get("WAAS_ENCRYPTION_KEY"), endpointConfig.get("password")));
				} catch (BadPaddingException ex) {
					logger.log(Level.WARN,
							CustomLogger.logMsg(null, new StringBuilder().append(endpointArtifact.getWorkspaceId()).append(",")
									.append(endpointArtifact.getProjectId()).append(",").append(endpointArtifact.getId())
									.append(",").append("Could not decrypt password for SF service").toString()),
							ex);
				}
			} else if (endpointConfig.get("Password") != null) {
				endpointConfig.put("Password",
						EncryptionHelper.decryptText(SystemConfig.get("WAAS_ENCRYPTION_KEY"), endpointConfig.get("Password")));
			}
		}

		// Re-serializes the endpoint object, so the returned bytes can differ in layout from the
		// stored blob.
		return EndpointSerializer.serialize(endpoint).toByteArray();
	}

	/**
	 * Fetches the blob, turns it into a string and decrypts it with the tenant key of the
	 * artifact's own workspace.
	 */
	public static String decryptArtifactData(IWaasMgmt iWaasMgmt, ArtifactDTO artifact) throws Exception {
		byte[] content = iWaasMgmt.fetchArtifactBlob(artifact);
		TenantKeyManager manager = TenantKeyCacheHelper.getTenantKeyManager(iWaasMgmt, artifact.getWorkspaceId());
		return manager.decrypt(IOUtils.toString(content));
	}

	/**
	 * Returns the plain certificate password. With tenant-key encryption, the password is always
	 * decrypted with the tenant key. Otherwise it is decrypted with the system key only when the
	 * flag parses as true (case-insensitive "true"). A blank flag, "false" or any other text
	 * returns the password unchanged.
	 */
	public static String decryptMessagingArtifact(IWaasMgmt iWaasMgmt, ArtifactDTO msgArtifact, CertInfo certInfo)
			throws Exception {
		if (msgArtifact.getTenantKeyEncrypted()) {
			TenantKeyManager manager = TenantKeyCacheHelper.getTenantKeyManager(iWaasMgmt, msgArtifact.getWorkspaceId());
			return manager.decrypt(certInfo.getPasswd());
		} else {
			String decryptedPwd = certInfo.getPasswd();
			// Only decrypt when the password is flagged as encrypted
			String isPwdEncrypted = certInfo.getPwdEncryptedFlag();
			if (StringUtils.isNotBlank(isPwdEncrypted) && Boolean.parseBoolean(isPwdEncrypted)) {
				decryptedPwd = EncryptionHelper.decryptText(SystemConfig.get("WAAS_ENCRYPTION_KEY"), certInfo.getPasswd());
			}
			return decryptedPwd;
		}
	}

	/**
	 * Reconciles a service's project-reference artifacts with the services its operations name.
	 * First, existing references under the four service keys are collected, keyed by project id.
	 * Then each id found in the operation metadata is handled once: an existing reference is kept
	 * and taken out of the map, and a missing one is created. Finally, whatever is left in the map
	 * is deleted. Example: references to A and B exist and operations name A and C, so A is kept,
	 * C is created and B is deleted.
	 */
	public static void updateProjectReferences(String workspaceId, String serviceId, IWaasMgmt iWaaSMgmt, long owner)
			throws HibernateException, ResourceNotFoundException, JSONException, EtagNoMatchException {
		List<ArtifactDTO> projRefArtifacts = iWaaSMgmt.getArtifactsByType(workspaceId, serviceId,
				ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE.toString());

		HashMap<String, ArtifactDTO> refServices = new HashMap<String, ArtifactDTO>();
		// handledServices removes duplicates across all operations and all four keys, so an id
		// listed under two keys is only considered for the key that comes first in loop order.
		HashSet<String> handledServices = new HashSet<String>();

		for (int index = 0; index < projRefArtifacts.size(); index++) {
			ArtifactDTO projRefArtifact = projRefArtifacts.get(index);
			String artifactKey = projRefArtifact.getArtifactKey();

			if (ArtifactKeys.INTEGRATION_SERVICE_KEY.toString().equals(artifactKey)
					|| ArtifactKeys.ORCHESTRATION_SERVICE_KEY.toString().equals(artifactKey)
					|| ArtifactKeys.INTEGRATION_IDE_SERVICE_KEY.toString().equals(artifactKey)
					|| ArtifactKeys.ORCHESTRATION_IDE_SERVICE_KEY.toString().equals(artifactKey)) {

				// A value such as "/workspaces/w/projects/p" yields "p". References under other
				// keys, such as jar references, never enter the map, so this method never deletes
				// them.
				String refServiceId = getLastIdentifier(projRefArtifact.getArtifactValue());
				refServices.put(refServiceId, projRefArtifact);
			}
		}

		List<ArtifactDTO> operationList = iWaaSMgmt.getArtifactsByKey(workspaceId, serviceId, ArtifactKeys.OPERATION.toString());

		for (int i = 0; i < operationList.size(); i++) {

			// Each operation's meta is parsed as JSON; invalid JSON throws JSONException to the
			// caller.
			JSONObject metaObject = new JSONObject(operationList.get(i).getMeta());

			// The index picks the four keys in a fixed order, and every case overwrites the
			// initial value.
			for (int typeIndex = 0; typeIndex < 4; typeIndex++) {
				ArtifactKeys key = ArtifactKeys.INTEGRATION_SERVICE_KEY;

				switch (typeIndex) {
				case 0:
					key = ArtifactKeys.INTEGRATION_SERVICE_KEY;
					break;
				case 1:
					key = ArtifactKeys.ORCHESTRATION_SERVICE_KEY;
					break;
				case 2:
					key = ArtifactKeys.INTEGRATION_IDE_SERVICE_KEY;
					break;
				case 3:
					key = ArtifactKeys.ORCHESTRATION_IDE_SERVICE_KEY;
					break;
				}

				// isNull is true for a missing key as well as a JSON null, so both are skipped.
				// getJSONArray throws if the value is not an array.
				if (!metaObject.isNull(key.toString())) {
					JSONArray services = metaObject.getJSONArray(key.toString());

					for (int index = 0; index < services.length(); index++) {
						String projectId = services.getString(index);

						// add returns false when the id was already handled, so later occurrences
						// are skipped.
						if (!handledServices.add(projectId)) {
							continue;
						}

						// Removing the matched id keeps its existing reference out of the deletion
						// pass below.
						if (refServices.containsKey(projectId)) {
							refServices.remove(projectId);
							continue;
						}

						// Same link format that buildProjRefLink produces without an artifact id.
						String artifactValue = "/workspaces/" + workspaceId + "/projects/" + projectId;

						ArtifactDTO artifactDTO = new ArtifactDTO();
						artifactDTO.setWorkspaceId(workspaceId);
						artifactDTO.setProjectId(serviceId);
						artifactDTO.setArtifactValue(artifactValue);
						artifactDTO.setArtifactKey(key.toString());
						artifactDTO.setArtifactType(ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE);
						artifactDTO.setCreatedBy(owner);

						iWaaSMgmt.createArtifact(artifactDTO);

					}
				}
			}
		}

		// References no longer used by any operation are removed
		if (!refServices.isEmpty()) {
			Iterator<java.util.Map.Entry<String, ArtifactDTO>> iterator = refServices.entrySet().iterator();

			while (iterator.hasNext()) {
				java.util.Map.Entry<String, ArtifactDTO> entry = iterator.next();
				// Each leftover reference is deleted by its id, and its stored etag is passed
				// along with it.
				iWaaSMgmt.deleteArtifact(entry.getValue().getEtag(), entry.getValue().getId().intValue());
			}
		}

	}

	/**
	 * Without any '/', lastIndexOf returns -1 and the whole string comes back; a trailing '/'
	 * gives an empty string.
	 */
	public static String getLastIdentifier(String artifactRefValue) {
		return artifactRefValue.substring(artifactRefValue.lastIndexOf('/') + 1);
	}

	/**
	 * Builds a link to the jar artifact with buildProjRefLink and wraps it in a project-reference
	 * DTO with the service id, jarType and version "1.0.0". Persists it through createArtifact and
	 * returns that call's result.
	 */
	public static ArtifactDTO createJarRefArtifact(IWaasMgmt waasMgmt, String workspaceId, String serviceId,
			String jarProjectId, String jarId, String jarType, Long userPuid)
					throws HibernateException, ResourceNotFoundException {
		String artifactValue = buildProjRefLink(workspaceId, jarProjectId, jarId);
		ArtifactDTO artifact = new ArtifactDTO(null, serviceId, jarType, artifactValue,
				ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE, null, "1.0.0", null, null, userPuid, null,
				userPuid, workspaceId, null);
		return waasMgmt.createArtifact(artifact);
	}

	/**
	 * For example ("w1", "p2", "a3") gives "/workspaces/w1/projects/p2/artifacts/a3". A null or
	 * empty artifactId leaves off the artifacts part.
	 */
	public static String buildProjRefLink(String workspaceId, String projectId, String artifactId) {
		String artifactValue = "/workspaces/" + workspaceId + "/projects/" + projectId;
		if (StringUtils.isNotEmpty(artifactId)) {
			artifactValue = artifactValue + "/artifacts/" + artifactId;
		}
		return artifactValue;
	}

	public static String getJarProjectId(IWaasMgmt waasMgmt, String workspaceId) throws HibernateException, ResourceNotFoundException {
		List<ProjectDTO> projects = waasMgmt.getProjectsByTypeInWorkspace(workspaceId, ProjectType.KONY_CUSTOM_CODE);
		// The first custom code project of the workspace is used
		ProjectDTO jarProject = projects.get(0);
		// If the workspace has no custom-code project, get(0) throws IndexOutOfBoundsException.
		return jarProject.getId();
	}

	/**
	 * Converts UNIX time in millisecs to UTC time formatted string
	 * 
	 * @param workspaceId
	 *            Workspace id
	 * @param projectId
	 *            Project id
	 * @param time
	 *            Time - UNIX epoch time
	 * @return Time in UTC formatted string - dd MMM yyyy HH:mm z
	 */
	public static String getUTCTime(String workspaceId, String projectId, Long time) {
		// Stays empty when conversion fails. A null time throws NullPointerException while
		// unboxing inside the try, so it is logged and "" is returned.
		String utcTime = "";
		try {
			// Timestamp and Date hold the same milliseconds; 0 formats as "01 Jan 1970 00:00 UTC".
			Timestamp stamp = new Timestamp(time);
			Date date = new Date(stamp.getTime());
			// A new formatter is created on every call because SimpleDateFormat instances are not
			// thread-safe.
			DateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm z");
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
			utcTime = df.format(date);
		} catch (Exception e) {
			logger.log(Level.WARN, CustomLogger.logMsg(null, "Failed to convert time '" + time + "' msecs to UTC format."), e);
		}
		return utcTime;
	}

	/**
	 * A missing field or a blank string gives -1, an Integer is returned directly and a numeric
	 * string is parsed. So {"n":"42"} gives 42, {"n":" "} gives -1, and "12a" throws
	 * NumberFormatException. Any other value type throws CustomException.
	 */
	public static int getFieldAsInt(JSONObject jsonObject, String field) throws NumberFormatException, CustomException {
		if (jsonObject.has(field) == false) {
			return -1; // No input field.
		}

		Object fieldValue = jsonObject.get(field);
		if (fieldValue instanceof Integer) {
			return ((Integer) fieldValue).intValue();
		} else if (fieldValue instanceof String) {
			String strFieldValue = (String) fieldValue;
			if (StringUtils.isBlank(strFieldValue)) {
				return -1;
			}
			return Integer.parseInt(strFieldValue);
		} else {
			throw new CustomException("Field '" + field + "' is neither a string nor an int");
		}
	}

	/**
	 * Builds a function named after the object's mapping function, for example
	 * "Order__OBJECT__REQ". Its first element runs the plain function "Order__REQ". Then one Map
	 * is added per relationship, and each runs the related object's own object function. For a
	 * request the Map reads the app-model name and writes the backend name; for a response it goes
	 * the other way.
	 */
	public static Function getFunctionBlockForObjectHierarchy(ObjectInfo objectInfo,
			java.util.Map<String, String> appModelNameToBackendObjMap, boolean request) {

		Function objectMappingFunction = new Function();
		String functionName = getMappingFunctionForObject(objectInfo.getName(), request);
		objectMappingFunction.setName(functionName);
		ExecFunction executableFunction = new ExecFunction();
		executableFunction.setName(getMappingFunctionNameForRequestResponse(objectInfo.getName(), request));
		objectMappingFunction.getElements().add(executableFunction);
		List<Relationship> relationshipList = objectInfo.getRelationships();

		for (Relationship relation : relationshipList) {
			String relatedEntityName = relation.getTargetObject();
			// A related object missing from the map gives a null backend name, which then becomes
			// one of the Map's paths.
			String relatedEntitySourceName = appModelNameToBackendObjMap.get(relatedEntityName);
			Map map = new Map();

			if (request) {
				map.setOutputpath(relatedEntitySourceName);
				map.setInputpath(relatedEntityName);
			} else {
				map.setOutputpath(relatedEntityName);
				map.setInputpath(relatedEntitySourceName);
			}
			executableFunction = new ExecFunction();
			executableFunction.setName(getMappingFunctionForObject(relatedEntityName, request));
			map.getElements().add(executableFunction);
			objectMappingFunction.getElements().add(map);
		}

		return objectMappingFunction;
	}

	/**
	 * Returns true if provided project is an integration, orchestration or object service project, otherwise false
	 * 
	 * @param project
	 *        Project to check
	 */
	public static boolean isServiceProject(Projects project) {
		// Compares the project's type string with the names of the three service project types; a
		// null type throws NullPointerException.
		return project.getType().equals(ProjectType.KONY_INTEGRATION_SERVICE.toString())
				|| project.getType().equals(ProjectType.KONY_ORCHESTRATION_SERVICE.toString())
				|| project.getType().equals(ProjectType.KONY_OBJECT_SERVICE.toString());
	}

}
