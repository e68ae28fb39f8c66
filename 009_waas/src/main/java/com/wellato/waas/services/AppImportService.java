/*
 * Imports an exported app archive by reading its pieces through IZipReaderService and writing
 * projects and artifacts through IWaasMgmt. The app metadata, jars, services, certificates, sync
 * scopes and client binaries are each read from the zip and turned into created or updated
 * projects and artifacts. createApp or updateApp yields the app project. createJars returns a
 * jar-name-to-artifact-id map that the service methods take as input. The integration and object
 * service methods return name-to-project-id maps that createOrchestrationServices and
 * createSyncArtifacts use to resolve references between services. Each imported service is tied to
 * the app by a project-reference artifact whose value is a workspace/project path, while identity
 * providers are looked up and created over HTTP against an auth base URL.
 */
package com.wellato.waas.services;

import com.wellato.sd.entity.ConfigParam;
import com.wellato.sd.entity.CustomException;
import com.wellato.sd.entity.Endpoint;
import com.wellato.sd.entity.EndpointDeserializer;
import com.wellato.sd.entity.EndpointType;
import com.wellato.sd.entity.Entity;
import com.wellato.sd.entity.Field;
import com.wellato.sd.entity.Header;
import com.wellato.sd.entity.OperationConfig;
import com.wellato.sd.entity.OperationDeserializer;
import com.wellato.sd.entity.Relationship;
import com.wellato.sd.entity.Service;
import com.wellato.sd.entity.VerbDefinition;
import com.wellato.sync.syncconfig.ChangeTrackingColumnsSupported;
import com.wellato.sync.syncconfig.ChangeTrackingPolicy;
import com.wellato.sync.syncconfig.ChangeTrackingPolicyEnumType;
import com.wellato.sync.syncconfig.ConflictPolicy;
import com.wellato.sync.syncconfig.ConflictPolicyEnumType;
import com.wellato.sync.syncconfig.DataSource;
import com.wellato.sync.syncconfig.DatasourceEnumType;
import com.wellato.sync.syncconfig.InterceptorType;
import com.wellato.sync.syncconfig.Operation;
import com.wellato.sync.syncconfig.StratergyEnumType;
import com.wellato.sync.syncconfig.SyncObject;
import com.wellato.sync.syncconfig.SyncScope;
import com.wellato.waas.ArtifactType;
import com.wellato.waas.ProjectType;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.entity.meta.AppMeta;
import com.wellato.waas.entity.meta.AppServiceMeta;
import com.wellato.waas.entity.meta.ClientBinaryMeta;
import com.wellato.waas.entity.meta.IdentityProviderMeta;
import com.wellato.waas.entity.meta.JARMeta;
import com.wellato.waas.entity.meta.JarInfo;
import com.wellato.waas.entity.meta.MessagingMeta;
import com.wellato.waas.entity.meta.ObjectMeta;
import com.wellato.waas.entity.meta.ObjectServiceMeta;
import com.wellato.waas.entity.meta.ServiceMeta;
import com.wellato.waas.entity.meta.SyncConfigMeta;
import com.wellato.waas.entity.meta.SyncScopeMeta;
import com.wellato.waas.manage.IWaasMgmt;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.CommonMappingDTO;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ProviderExistsException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.manage.util.WaasLibHelper;
import com.wellato.waas.response.messaging.CertInfo;
import com.wellato.waas.util.ClientPlatform;
import com.wellato.waas.util.FilePathTree;
import com.wellato.waas.util.SyncConfigurationHelper;

import flexjson.JSONSerializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.zip.ZipFile;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.hibernate.HibernateException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A Spring component whose only instance fields are the two injected services, so each import's
 * data travels through parameters and returned maps rather than shared state.
 */
@Component
public class AppImportService implements IAppImportService {

	/**
	 * Source of everything read from the archive: names found in the path tree, parsed metadata
	 * and raw file bytes.
	 */
	@Autowired
	private IZipReaderService zipReaderService;

	/**
	 * Management backend that creates, updates, finds and deletes the projects, artifacts,
	 * operations and entities built here.
	 */
	@Autowired
	private IWaasMgmt waasMgmt;

	public static final String DATABASE = "DATABASE";

	/**
	 * Creates the app project only when no app-service project with the decoded name at version
	 * "1.0" exists; a match raises CustomException instead of overwriting. The metadata and icon
	 * are read with the name as it appears in the archive, and only the stored name is decoded.
	 */
	@Override
	public ProjectDTO createApp(String tenantId, ZipFile appZip, FilePathTree appFilePathTree, Long owner) throws CustomException, Exception {
		ProjectDTO appProject = null;
		// The path tree, not the metadata, supplies the app name, and every later zip lookup for
		// this app uses it.
		String appName = zipReaderService.getAppName(appFilePathTree);
		AppMeta appMeta = zipReaderService.getAppMeta(appName, appZip);
		byte[] appImage = zipReaderService.getAppIcon(appName, appMeta.getIcon(), appZip);
		// Decoding happens after all zip reads, because those reads locate entries by the name in
		// its archive form.
		appName = decodeArtifactName(AppMeta.UNSUPPORTED_APP_CHARS, appName);

		ProjectDTO appToImport = null;
		// A lookup failure is wrapped and rethrown, so a failed query is never treated as "no such
		// app" and never leads to creating a duplicate.
		try {
			appToImport = waasMgmt.getProjectByNameVersionAndType(tenantId, appName, "1.0", ProjectType.KONY_MBAAS_APP_SERVICE);
		} catch (Exception e) {
			throw new Exception("Unable to find the app project " + appName, e);
		}

		if (appToImport == null) {
			try {
				appProject = waasMgmt.createApp(tenantId, appName, appMeta, appImage, owner);
			} catch (Exception e) {
				throw new Exception("Unable to create app " + appName, e);
			}
		} else {
			// The existing app is left untouched; the caller must go through updateApp to replace
			// its contents.
			throw new CustomException("Cannot import app due to constraint violation - App with name " + appName + " already exists");
		}
		return appProject;
	}

	/**
	 * Updates the project named updatingAppName with the archive's metadata and icon, allowing the
	 * archive to carry a different name. For example, updating "Sales" from an archive named
	 * "sales" skips the clash check because the comparison ignores case, while an archive named
	 * "Orders" fails if an "Orders" app already exists.
	 */
	@Override
	public ProjectDTO updateApp(String tenantId, String updatingAppName, ZipFile appZip, FilePathTree appFilePathTree,
			Long owner) throws CustomException, Exception {
		ProjectDTO appProject = null;
		String appName = zipReaderService.getAppName(appFilePathTree);
		AppMeta appMeta = zipReaderService.getAppMeta(appName, appZip);
		byte[] appImage = zipReaderService.getAppIcon(appName, appMeta.getIcon(), appZip);
		appName = decodeArtifactName(AppMeta.UNSUPPORTED_APP_CHARS, appName);

		// The clash check applies only to a real rename, so an app is never rejected for clashing
		// with itself.
		if (!updatingAppName.equalsIgnoreCase(appName)) {
			ProjectDTO app = waasMgmt.getProjectByNameVersionAndType(tenantId, appName, "1.0",
					ProjectType.KONY_MBAAS_APP_SERVICE);
			if (app != null) {
				throw new CustomException("Cannot import app due to constraint violation - App with name " + appName
						+ " already exists");
			}
		}

		// The project to update is looked up by its current name, not by the archive's name,
		// because the two may differ at this point.
		ProjectDTO appToUpdate = null;
		try {
			appToUpdate = waasMgmt.getProjectByNameVersionAndType(tenantId, updatingAppName, "1.0",
					ProjectType.KONY_MBAAS_APP_SERVICE);
		} catch (HibernateException e) {
			throw new Exception("Unable to find the app project " + updatingAppName, e);
		}

		// appName is passed separately so the management layer can apply the new name to the
		// existing project.
		appProject = waasMgmt.updateApp(tenantId, appName, appToUpdate, appMeta, appImage, owner);
		return appProject;
	}

	/**
	 * During an update, removes every project-reference artifact of the app, so the service
	 * methods can recreate the links from the archive alone. On a fresh import there is nothing to
	 * remove, so the method does nothing.
	 */
	@Override
	public void deleteLinksBTWServicesAndApp(String tenantId, ProjectDTO app, boolean isUpdate) throws Exception
			 {
		if (isUpdate) {
			try {
				waasMgmt.deleteArtifactsByType(tenantId, app.getId(), ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE);
			} catch (Exception e) {
				throw new Exception("Failed to delete links between services and app " + app.getName(), e);
			}
		}
	}

	/**
	 * Upserts each jar in the archive as a blob artifact and returns a map from decoded jar name
	 * to artifact id. The other import steps look jars up in this map by the names found in
	 * service metadata. A null name list, or jars whose content reads as null, leave no entry, so
	 * later lookups of those names yield null.
	 */
	@Override
	public HashMap<String, Integer> createJars(String tenantId, ZipFile appZip, FilePathTree appFilePathTree,
			String customCodeProjectId, Long owner) throws IOException, HibernateException, ResourceNotFoundException,
			EtagNoMatchException, Exception {
		HashMap<String, Integer> jarIdMap = new HashMap<String, Integer>();
		ArrayList<String> jarNames = zipReaderService.getJarNames(appFilePathTree);
		if (jarNames != null) {
			for (String jarName : jarNames) {
				byte[] jarContent = zipReaderService.getJarContent(jarName, appZip);
				if (jarContent != null) {
					// The decoded name is both the artifact key and the map key, because service
					// metadata refers to jars by their readable names.
					String decodedJarName = decodeArtifactName(JARMeta.UNSUPPORTED_JAR_CHARS, jarName);

					List<ArtifactDTO> jarArtifacts = null;
					// The key lookup is scoped to the tenant, not to the custom code project, so a
					// jar with this key anywhere in the tenant counts as existing.
					try {
						jarArtifacts = waasMgmt.getAllArtifactsByKey(tenantId, decodedJarName);
					} catch (Exception e) {
						throw new Exception("Unable to find artifact with key " + decodedJarName, e);
					}
					
					ArtifactDTO jarArtifact = null;
					// A new jar is stored under customCodeProjectId with the jar name as its key
					// and no string value.
					if (jarArtifacts.size() == 0) {
						jarArtifact = createArtifactDTO(tenantId, customCodeProjectId, decodedJarName, null,
								ArtifactType.KONY_ARTIFACT_BLOB_REF, jarContent, null, owner);
						try {
							jarArtifact = waasMgmt.createArtifact(jarArtifact);
						} catch (Exception e) {
							throw new Exception("Failed to create artifact for " + decodedJarName, e);
						}
					} else {
						// When several artifacts share the key, only the first returned one
						// receives the new bytes and updater.
						jarArtifact = jarArtifacts.get(0);
						jarArtifact.setArtifactBlobvalue(jarContent);
						jarArtifact.setUpdatedBy(owner);
						try {
							waasMgmt.updateArtifact(jarArtifact);
						} catch (Exception e) {
							throw new Exception("Failed to update artifact of " + decodedJarName, e);
						}
					}
					// The id comes from the artifact returned by createArtifact, or from the
					// existing one on update, so both paths fill the map alike.
					jarIdMap.put(decodedJarName, jarArtifact.getId());
				}
			}
		}
		return jarIdMap;
	}

	/**
	 * Links the app to each referenced identity provider, reusing providers that already exist on
	 * the auth server and creating the rest from provider metadata in the zip. The self link of
	 * every newly created provider is appended to createdProvidersSelfLinks, so the caller can
	 * tell which providers this call created.
	 */
	@Override
	public void createIdentityServices(String tenantId, String accountsToken, ProjectDTO app,
			ArrayList<String> referencedIdentitySvcs, ZipFile appZip, FilePathTree appFilePathTree,
			Boolean suppressWarnings, ArrayList<String> createdProvidersSelfLinks, boolean isUpdate,
			String authBaseURL, Long owner) throws Exception {
		// Old provider links are removed before the empty-list check below, so an update that
		// references no providers still clears all existing links.
		if (isUpdate) {
			try {
				waasMgmt.deleteArtifacts(tenantId, app.getId(), ArtifactType.KONY_ARTIFACT_STRING,
						ArtifactKeys.IDENTITY_SERVICE_KEY.toString());
			} catch (Exception e) {
				throw new Exception("Failed to delete links between identity providers and app " + app.getName(), e);
			}
		}

		// Check if the referenced providers are already existing if the
		// 'suppressWarnings' flag is false
		if (referencedIdentitySvcs.size() == 0) {
			// Returning here skips both HTTP calls to the auth server when there is nothing to
			// link.
			return;
		}

		// Both listing and creation use this same collection URL.
		String providerURL = authBaseURL + "/api/v1/providers";
		// The map keys are lowercase provider names, so every later lookup lowercases the
		// referenced name to match regardless of case.
		HashMap<String, String> idproviders = fetchProvidersList(providerURL, accountsToken);

		// Unless warnings are suppressed, any clash aborts the whole step before anything is
		// created. For example, with [A, b, C] referenced and "a" and "c" on the server, the
		// message lists "A,C".
		if (!suppressWarnings) {
			String existingProviders = "";
			boolean isFirst = true;
			for (String providerName : referencedIdentitySvcs) {
				if (idproviders.containsKey(providerName.toLowerCase())) {
					if (isFirst) {
						existingProviders = providerName;
						isFirst = false;
					} else {
						existingProviders = existingProviders + "," + providerName;
					}
				}
			}

			// isNotBlank on the joined list stands in for "at least one clash found".
			if (StringUtils.isNotBlank(existingProviders)) {
				throw new ProviderExistsException("Providers " + existingProviders + " already exist.");
			}
		}

		// Create the providers
		for (String providerName : referencedIdentitySvcs) {
			String providerLink = null;
			// An existing provider is only linked and is not added to createdProvidersSelfLinks,
			// because this call did not create it.
			if (idproviders.containsKey(providerName.toLowerCase())) {
				providerLink = idproviders.get(providerName.toLowerCase());
			} else {
				// Provider metadata is read from the zip only for providers that must be created.
				IdentityProviderMeta identityProviderMeta = zipReaderService.getIdentityProviderMeta(providerName,
						appZip);
				providerLink = createIdentityService(accountsToken, identityProviderMeta, authBaseURL, providerURL);
				createdProvidersSelfLinks.add(providerLink);
			}

			// The link artifact stores the provider's name as its value, not the self link.
			try {
				waasMgmt.createArtifact(createArtifactDTO(tenantId, app.getId(),
						ArtifactKeys.IDENTITY_SERVICE_KEY.toString(), providerName, ArtifactType.KONY_ARTIFACT_STRING,
						null, null, owner));
			} catch (Exception e) {
				throw new Exception("Failed to create link between identity provider " + providerName + " and app "
						+ app.getName(), e);
			}
		}
	}

	/**
	 * For each referenced integration service, finds existing projects of that name in every
	 * version, then creates or updates the project for the requested version. It links the app to
	 * that project and returns a map from service name to project id. Any existing project of the
	 * same name with another type aborts the import, unless the loop has already stopped at a
	 * version match.
	 */
	@Override
	public HashMap<String, String> createIntegrationServices(String tenantId, ProjectDTO app,
			ArrayList<AppServiceMeta> referencedIntegrationSvcs, HashMap<String, Integer> jarIdMap, ZipFile appZip,
			FilePathTree appFilePathTree, String customCodeProjectId, boolean isUpdate, Long owner) throws IOException,
			Exception {
		HashMap<String, String> integrationSvcMap = new HashMap<String, String>();
		if (referencedIntegrationSvcs.size() == 0) {
			return integrationSvcMap;
		}

		for (AppServiceMeta service : referencedIntegrationSvcs) {
			String version = service.getVersion();
			// importVersion is used only to match an existing project, while the raw version,
			// possibly null, goes on to shape the archive path below.
			String importVersion = (version != null) ? version : "1.0";
			String serviceName = service.getName();
			List<ProjectDTO> serviceProjectsWithSameName = waasMgmt.getAllVersionsOfServiceProjectByName(tenantId,
					serviceName);

			ProjectDTO serviceProject = null;
			// The loop breaks at the first version match, so projects listed after the match are
			// not type-checked.
			for (ProjectDTO projectWithSameName : serviceProjectsWithSameName) {
				if (projectWithSameName.getProjectType() != ProjectType.KONY_INTEGRATION_SERVICE) {
					throw new Exception("Cannot import integration service " + serviceName
							+ " due to constraint validation - " + projectWithSameName.getProjectType().getFriendlyName()
							+ " with name " + serviceName + " already exists");
				}
				if (projectWithSameName.getVersion().equals(importVersion)) {
					serviceProject = projectWithSameName;
					break;
				}
			}

			String baseId = null;
			// Taking baseId from any existing version makes a newly created version join the same
			// family of versions.
			if (serviceProjectsWithSameName.size() > 0) {
				baseId = serviceProjectsWithSameName.get(0).getBaseId();
			}

			// A null serviceProject here means no project exists for this version, and the helper
			// then creates one.
			serviceProject = createOrUpdateIntegrationServiceArtifacts(tenantId, serviceName, baseId, serviceProject,
					version, jarIdMap, customCodeProjectId, appFilePathTree, appZip, owner);

			try {
				// A null artifact id yields a link to the whole project, for example
				// "/workspaces/t1/projects/p9".
				String artifactValue = buildProjRefLink(tenantId, serviceProject.getId(), null);
				waasMgmt.createArtifact(createArtifactDTO(tenantId, app.getId(),
						ArtifactKeys.INTEGRATION_SERVICE_KEY.toString(), artifactValue,
						ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE, null, null, owner));
			} catch (Exception e) {
				throw new Exception("Failed to create link between integration service " + serviceName + " and app "
						+ app.getName(), e);
			}

			integrationSvcMap.put(serviceName, serviceProject.getId());
		}
		return integrationSvcMap;
	}

	/**
	 * Imports services whose definitions live under the archive's "_IDEServices" folder, keyed by
	 * name at fixed version "1.0" with no version family. An existing project is emptied of every
	 * artifact and then rebuilt from the zip. The returned map goes from service name to project
	 * id.
	 */
	@Override
	public HashMap<String, String> createIdeIntegrationServices(String tenantId, ProjectDTO app,
			ArrayList<String> referencedIdeIntegrationSvcList, Map<String, ServiceMeta> serviceMetaMap,
			HashMap<String, Integer> jarIdMap, ZipFile appZip, FilePathTree appFilePathTree,
			String customCodeProjectId, boolean isUpdate, Long owner) throws IOException, Exception {
		HashMap<String, String> integrationSvcMap = new HashMap<String, String>();
		if (referencedIdeIntegrationSvcList.size() == 0) {
			return integrationSvcMap;
		}

		for (String serviceName : referencedIdeIntegrationSvcList) {
			ServiceMeta serviceMeta = serviceMetaMap.get(serviceName);
			// This lookup is not filtered by type, so the check below catches a project of any
			// other type that uses the same name.
			ProjectDTO serviceProject = waasMgmt.getProjectByNameAndVersion(tenantId, serviceName, "1.0");
			if ((serviceProject != null) && (serviceProject.getProjectType() != ProjectType.KONY_IDE_INTEGRATION_SERVICE)) {
				throw new Exception("Cannot import integration service " + serviceName
						+ " due to constraint validation - " + serviceProject.getProjectType().getFriendlyName()
						+ " with name " + serviceName + " already exists");
			}

			// All artifacts are deleted, including any file, jar-reference or definition
			// artifacts, because the helper below recreates them all.
			if (serviceProject != null) {
				List<ArtifactDTO> serviceArtifacts = null;
				try {
					serviceArtifacts = waasMgmt.getAllArtifactsByProject(tenantId, serviceProject.getId());
				} catch (Exception e) {
					throw new Exception("Failed to fetch artifacts of integration service " + serviceName, e);
				}
				for (ArtifactDTO serviceArtifact : serviceArtifacts) {
					waasMgmt.deleteArtifact(serviceArtifact.getEtag(), tenantId, serviceProject.getId(),
							serviceArtifact.getId());
				}
			}

			// The helper also updates the project's updater when the project already exists, so
			// the deletions above are followed by a full rebuild.
			serviceProject = createOrUpdateIdeIntegrationServiceArtifacts(tenantId, serviceName, serviceProject,
					serviceMeta, jarIdMap, customCodeProjectId, appFilePathTree, appZip, owner);

			String artifactValue = buildProjRefLink(tenantId, serviceProject.getId(), null);
			try {
				waasMgmt.createArtifact(createArtifactDTO(tenantId, app.getId(),
						ArtifactKeys.INTEGRATION_IDE_SERVICE_KEY.toString(), artifactValue,
						ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE, null, null, owner));
			} catch (Exception e) {
				throw new Exception("Failed to create link between integration service " + serviceName + " and app "
						+ app.getName(), e);
			}
			integrationSvcMap.put(serviceName, serviceProject.getId());
		}
		return integrationSvcMap;
	}
	
	/**
	 * Imports the plain and IDE orchestration services in two phases. First all projects are
	 * created or updated and their operations are parsed into two shared maps. Only then are
	 * operations created, because an operation's metadata may point at another orchestration
	 * service whose project id must already be known. Only the map of plain orchestration projects
	 * is returned.
	 */
	@Override
	public Map<String, ProjectDTO> createOrchestrationServices(String tenantId, ProjectDTO app,
			ArrayList<String> referencedOrchestrationSvcs,
			ArrayList<String> referencedIdeOrchSvcs,
			HashMap<String, String> integrationServiceMap,
			HashMap<String, String> ideIntegrationServiceMap,
			HashMap<String, Integer> jarIdMap,
			Map<String, ServiceMeta> serviceMetaMap,
			ZipFile appZip,
			FilePathTree appFilePathTree,
			String customCodeProjectId,
			boolean isUpdate,
			Long owner) throws IOException, Exception {
		
		HashMap<String, ProjectDTO> orchestrationProjMap = new HashMap<String, ProjectDTO>();
		// With both lists empty, nothing is read and an empty map is returned.
		if (referencedOrchestrationSvcs.size() == 0 && referencedIdeOrchSvcs.size() == 0) {
			return orchestrationProjMap;
		}
		// Filled per service name by the artifact phase: one map holds each operation file's raw
		// bytes and the other its parsed Service, both keyed by operation file name.
		HashMap<String, HashMap<String, byte[]>> svcOpNameToContentMap = new HashMap<String, HashMap<String, byte[]>>();
		HashMap<String, HashMap<String, Service>> svcOperationServiceMap = new HashMap<String, HashMap<String, Service>>();
		// Both artifact calls must finish before either operation call, so every orchestration
		// project id is available when references are resolved.
		HashMap<String, ProjectDTO> orchProjectMap = createOrchSvcArtifacts(waasMgmt, tenantId, app, referencedOrchestrationSvcs,ProjectType.KONY_ORCHESTRATION_SERVICE, jarIdMap,
				serviceMetaMap, appZip, appFilePathTree, svcOpNameToContentMap, svcOperationServiceMap, owner);
		HashMap<String, ProjectDTO> orchIdeProjectMap = createOrchSvcArtifacts(waasMgmt, tenantId, app, referencedIdeOrchSvcs, ProjectType.KONY_IDE_ORCHESTRATION_SERVICE,
				jarIdMap, serviceMetaMap, appZip, appFilePathTree, svcOpNameToContentMap, svcOperationServiceMap, owner);
		// Each operation call receives both project maps, so an operation of either kind can refer
		// to services of either kind.
		createOrchSvcOperation(waasMgmt, tenantId, referencedOrchestrationSvcs, ProjectType.KONY_ORCHESTRATION_SERVICE, jarIdMap, svcOpNameToContentMap, svcOperationServiceMap, integrationServiceMap,
				ideIntegrationServiceMap, orchProjectMap, orchIdeProjectMap, owner);
		createOrchSvcOperation(waasMgmt, tenantId, referencedIdeOrchSvcs, ProjectType.KONY_IDE_ORCHESTRATION_SERVICE, jarIdMap, svcOpNameToContentMap, svcOperationServiceMap, integrationServiceMap,
				ideIntegrationServiceMap, orchProjectMap, orchIdeProjectMap, owner);
		return orchProjectMap;
	}

	/**
	 * Creates the stored operations of each listed orchestration service under its project. The
	 * project is taken from the map that matches projectType, and the operation bytes and parsed
	 * Service come from the maps filled by createOrchSvcArtifacts for the same name.
	 */
	private void createOrchSvcOperation(IWaasMgmt waasMgmt,
			String tenantId,
			ArrayList<String> referencedOrchestrationSvcs,
			ProjectType projectType, HashMap<String, Integer> jarIdMap,
			HashMap<String, HashMap<String, byte[]>> svcOpNameToContentMap,
			HashMap<String, HashMap<String, Service>> svcOperationServiceMap,
			HashMap<String, String> integrationServiceMap,
			HashMap<String, String> ideIntegrationServiceMap, HashMap<String, ProjectDTO> orchProjectMap, HashMap<String, ProjectDTO> orchIdeProjectMap, Long owner) throws Exception {
		for(String serviceName : referencedOrchestrationSvcs) {
			ProjectDTO orchProject = null;
			if(projectType == ProjectType.KONY_ORCHESTRATION_SERVICE) {
				orchProject = orchProjectMap.get(serviceName);
			}
			else {
				orchProject = orchIdeProjectMap.get(serviceName);
			}
			// These entries exist because createOrUpdateOrchestrationServiceArtifacts registers a
			// map for every service it processes, even when that service has no operations.
			HashMap<String, byte[]> operationContentMap = svcOpNameToContentMap.get(serviceName);
			HashMap<String, Service> operationServiceMap = svcOperationServiceMap.get(serviceName);

			// The operation maps are HashMaps, so operations are created in no fixed order.
			for (String opName : operationContentMap.keySet()) {
				byte[] operationBytes = operationContentMap.get(opName);
				Service operation = operationServiceMap.get(opName);
				try {
					// The operation id comes from the parsed definition, not the file name, and
					// the metadata lists the project ids of the services the operation calls.
					waasMgmt.createOperation(tenantId, orchProject.getId(), operation.getId(),
							new ByteArrayInputStream(operationBytes),getOrchestrationMeta(orchProject.getName(),operation,integrationServiceMap,ideIntegrationServiceMap,orchProjectMap,orchIdeProjectMap,jarIdMap), "orchestration",owner);
				}
				catch(Exception e) {
					throw new Exception("Failed to create operation artifact " + operation.getId() + " for the service "
							+ serviceName, e);
				}
			}
		}
	}

	/**
	 * Creates or updates one orchestration project per listed name at version "1.0" and links each
	 * to the app. Every existing project of the same name is type-checked against projectType. The
	 * shared maps are filled as a side effect for the operation phase, and the method returns a
	 * map from service name to project.
	 */
	private HashMap<String, ProjectDTO> createOrchSvcArtifacts(IWaasMgmt waasMgmt,
			String tenantId,
			ProjectDTO app,
			ArrayList<String> referencedOrchestrationSvcs,
			ProjectType projectType,
			HashMap<String, Integer> jarIdMap,
			Map<String, ServiceMeta> serviceMetaMap,
			ZipFile appZip,
			FilePathTree appFilePathTree,
			HashMap<String, HashMap<String, byte[]>> svcOpNameToContentMap,
			HashMap<String, HashMap<String, Service>> svcOperationServiceMap, Long owner) throws Exception {
		
		HashMap<String, ProjectDTO> orchestrationProjMap = new HashMap<String, ProjectDTO>();
		if (referencedOrchestrationSvcs.size() == 0) {
			return orchestrationProjMap;
		}
		
		for (String serviceName : referencedOrchestrationSvcs) {
			List<ProjectDTO> serviceProjectsWithSameName = waasMgmt.getAllVersionsOfServiceProjectByName(tenantId,
					serviceName);
			
			ProjectDTO serviceProject = null;
			// Unlike the integration loop this one does not break, so every same-name project is
			// type-checked and the last one at "1.0" is the one kept.
			for (ProjectDTO serviceProjectWithSameName : serviceProjectsWithSameName) {
				if (serviceProjectWithSameName.getProjectType() != projectType) {
					throw new Exception("Cannot import orchestration service " + serviceName
							+ " due to constraint validation - " + serviceProjectWithSameName.getProjectType().getFriendlyName()
							+ " with name " + serviceName + " already exists");
				}
				if (serviceProjectWithSameName.getVersion().equals("1.0")) {
					serviceProject = serviceProjectWithSameName;
				}
			}

			String baseId = null;
			// baseId is taken from the first project returned, whatever its version.
			if (serviceProjectsWithSameName.size() > 0) {
				baseId = serviceProjectsWithSameName.get(0).getBaseId();
			}

			serviceProject = createOrUpdateOrchestrationServiceArtifacts(tenantId, serviceName, baseId, serviceProject,
					projectType, 
					svcOperationServiceMap, svcOpNameToContentMap, jarIdMap, serviceMetaMap,
					appFilePathTree, appZip, owner);

			String artifactValue = buildProjRefLink(tenantId, serviceProject.getId(), null);
			try {
				// The link key tells the app whether the reference is a plain or an IDE
				// orchestration service.
				waasMgmt.createArtifact(createArtifactDTO(tenantId, app.getId(),
						projectType == ProjectType.KONY_ORCHESTRATION_SERVICE ? ArtifactKeys.ORCHESTRATION_SERVICE_KEY.toString() : ArtifactKeys.ORCHESTRATION_IDE_SERVICE_KEY.toString(), artifactValue,
						ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE, null, null, owner));
			} catch (Exception e) {
				throw new Exception("Failed to create link between orchestration service " + serviceName + " and app "
						+ app.getName(), e);
			}
			// The whole project is stored, not just its id, because getOrchestrationMeta reads the
			// ids later from these entries.
			orchestrationProjMap.put(serviceName, serviceProject);
		}
		return orchestrationProjMap;
	}

	/**
	 * Same lookup, type check and linking pattern as the orchestration services, fixed to the
	 * object service type at version "1.0". Returns a map from service name to project id, which
	 * createSyncArtifacts uses to resolve object-service data sources.
	 */
	@Override
	public HashMap<String, String> createObjectServices(String tenantId, ProjectDTO app,
			ArrayList<String> referencedObjectSvcs, HashMap<String, Integer> jarIdMap, ZipFile appZip,
			FilePathTree appFilePathTree, String customCodeProjectId, boolean isUpdate, Long owner) throws Exception {
		HashMap<String, String> objectSvcMap = new HashMap<String, String>();
		if (referencedObjectSvcs.size() == 0) {
			return objectSvcMap;
		}

		for (String serviceName : referencedObjectSvcs) {
			List<ProjectDTO> serviceProjectsWithSameName = waasMgmt.getAllVersionsOfServiceProjectByName(tenantId,
					serviceName);

			ProjectDTO serviceProject = null;
			for (ProjectDTO serviceProjectWithSameName : serviceProjectsWithSameName) {
				if (serviceProjectWithSameName.getProjectType() != ProjectType.KONY_OBJECT_SERVICE) {
					throw new Exception("Cannot import object service " + serviceName
							+ " due to constraint validation - "
							+ serviceProjectWithSameName.getProjectType().getFriendlyName() + " with name "
							+ serviceName + " already exists");
				}
				// Without a break, the last same-name project at version "1.0" is the one updated,
				// and every same-name project is type-checked.
				if (serviceProjectWithSameName.getVersion().equals("1.0")) {
					serviceProject = serviceProjectWithSameName;
				}
			}

			String baseId = null;
			if (serviceProjectsWithSameName.size() > 0) {
				baseId = serviceProjectsWithSameName.get(0).getBaseId();
			}

			serviceProject = createOrUpdateObjectServiceArtifacts(tenantId, serviceName, baseId, serviceProject,
					jarIdMap, customCodeProjectId, appFilePathTree, appZip, owner);

			String artifactValue = buildProjRefLink(tenantId, serviceProject.getId(), null);
			try {
				waasMgmt.createArtifact(createArtifactDTO(tenantId, app.getId(),
						ArtifactKeys.OBJECT_SERVICE_KEY.toString(), artifactValue,
						ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE, null, null, owner));
			} catch (Exception e) {
				throw new Exception("Failed to create link between object service " + serviceName + " and app "
						+ app.getName(), e);
			}
			objectSvcMap.put(serviceName, serviceProject.getId());
		}
		return objectSvcMap;
	}

	/**
	 * Replaces the app's push messaging configuration. Every existing artifact under any of the
	 * nine messaging keys is deleted first. The base messaging artifact is always recreated, and
	 * each platform entry present in the metadata is then recreated. Certificate entries need
	 * their certificate file in the archive, while the other platforms store only their serialized
	 * settings.
	 */
	@Override
	public void createMessagingArtifacts(String tenantId, ProjectDTO app, String appName,
			MessagingMeta messagingMeta, ZipFile appZip, Long owner) 
					throws HibernateException, ResourceNotFoundException, Exception {

		List<ArtifactDTO> appArtifacts = null;

		try {
			appArtifacts = waasMgmt.getAllArtifactsByProject(tenantId, app.getId());
		} catch (Exception e) {
			throw new Exception("Failed to fetch artifacts of app " + appName, e);
		}

		for (ArtifactDTO appArtifact : appArtifacts) {
			// Only artifacts whose key matches one of these nine exactly are removed; other app
			// artifacts stay.
			if (ArtifactKeys.MESSAGING_KEY.toString().equals(appArtifact.getArtifactKey())
					|| ArtifactKeys.MESSAGING_IPHONE_DEV_KEY.toString().equals(appArtifact.getArtifactKey())
					|| ArtifactKeys.MESSAGING_IPHONE_PROD_KEY.toString().equals(appArtifact.getArtifactKey())
					|| ArtifactKeys.MESSAGING_IPAD_DEV_KEY.toString().equals(appArtifact.getArtifactKey())
					|| ArtifactKeys.MESSAGING_IPAD_PROD_KEY.toString().equals(appArtifact.getArtifactKey())
					|| ArtifactKeys.MESSAGING_BB_KEY.toString().equals(appArtifact.getArtifactKey())
					|| ArtifactKeys.MESSAGING_WINDOWS_KEY.toString().equals(appArtifact.getArtifactKey())
					|| ArtifactKeys.MESSAGING_JPUSH_KEY.toString().equals(appArtifact.getArtifactKey())
					|| ArtifactKeys.MESSAGING_ANDROID_KEY.toString().equals(appArtifact.getArtifactKey())) {
				try {
					waasMgmt.deleteArtifact(null, appArtifact.getId());
				} catch (EtagNoMatchException e) {
					throw new Exception(
							"Failed to delete app's artifact with key " + appArtifact.getArtifactKey());
				}
			}
		}

		// Create APPLE_PROD_MODE artifact

		CertInfo messaging = new CertInfo();
		// The base artifact carries only the production-mode value from the metadata, in a fresh
		// CertInfo with no name or password.
		messaging.setContent(messagingMeta.getAppleprodmode());

		// This base artifact is created even when the metadata has no platform entries at all.
		createMessagingArtifact(tenantId, app, null, messaging, ArtifactKeys.MESSAGING_KEY,
				ArtifactType.KONY_ARTIFACT_STRING, owner);

		// Create APPLE_IPHONE_DEV certificate artifact

		CertInfo iphoneCertDev = messagingMeta.getIphonecertdev();
		if (iphoneCertDev != null) {
			String certName = iphoneCertDev.getName();
			// The certificate file is located by the app name and the certificate's name as
			// recorded in the metadata.
			byte[] certBytes = zipReaderService.getCertificateContent(appName, certName, appZip);
			if (certBytes != null) {
				createMessagingArtifact(tenantId, app, certBytes, iphoneCertDev, ArtifactKeys.MESSAGING_IPHONE_DEV_KEY,
					ArtifactType.KONY_ARTIFACT_BLOB_REF, owner);
			} else {
				// A certificate named in the metadata but absent from the archive aborts the whole
				// step, after the deletions above have already happened.
				throw new Exception("Unable to read content of " + certName + "from the zip");
			}
		}

		// Create APPLE_IPHONE_PROD certificate artifact

		CertInfo iphoneCertProd = messagingMeta.getIphonecertprod();
		if (iphoneCertProd != null) {
			String certName = iphoneCertProd.getName();
			byte[] certBytes = zipReaderService.getCertificateContent(appName, certName, appZip);
			if (certBytes != null) {
				createMessagingArtifact(tenantId, app, certBytes, iphoneCertProd, ArtifactKeys.MESSAGING_IPHONE_PROD_KEY,
					ArtifactType.KONY_ARTIFACT_BLOB_REF, owner);
			} else {
				throw new Exception("Unable to read content of " + certName + "from the zip");
			}
		}

		// Create APPLE_IPAD_DEV certificate artifact

		CertInfo ipadCertDev = messagingMeta.getIpadcertdev();
		if (ipadCertDev != null) {
			String certName = ipadCertDev.getName();
			byte[] certBytes = zipReaderService.getCertificateContent(appName, certName, appZip);
			if (certBytes != null) {
				createMessagingArtifact(tenantId, app, certBytes, ipadCertDev, ArtifactKeys.MESSAGING_IPAD_DEV_KEY,
					ArtifactType.KONY_ARTIFACT_BLOB_REF, owner);
			} else {
				throw new Exception("Unable to read content of " + certName + "from the zip");
			}
		}

		// Create APPLE_IPAD_PROD certificate artifact

		CertInfo ipadCertProd = messagingMeta.getIpadcertprod();
		if (ipadCertProd != null) {
			String certName = ipadCertProd.getName();
			byte[] certBytes = zipReaderService.getCertificateContent(appName, certName, appZip);
			if (certBytes != null) {
				createMessagingArtifact(tenantId, app, certBytes, ipadCertProd, ArtifactKeys.MESSAGING_IPAD_PROD_KEY,
					ArtifactType.KONY_ARTIFACT_BLOB_REF, owner);
			} else {
				throw new Exception("Unable to read content of " + certName + "from the zip");
			}
		}

		// Create ANDROID messaging artifact

		CertInfo android = messagingMeta.getAndroid();
		// Settings-only platforms pass null bytes and a string type; all their data ends up in the
		// artifact's serialized meta.
		if (android != null) {
			createMessagingArtifact(tenantId, app, null, android, ArtifactKeys.MESSAGING_ANDROID_KEY,
					ArtifactType.KONY_ARTIFACT_STRING, owner);
		}

		// Create WINS messaging artifact

		CertInfo windows = messagingMeta.getWindows();
		if (windows != null) {
			createMessagingArtifact(tenantId, app, null, windows, ArtifactKeys.MESSAGING_WINDOWS_KEY,
					ArtifactType.KONY_ARTIFACT_STRING, owner);
		}

		// Create JPUSH messaging artifact

		CertInfo jpush = messagingMeta.getJPush();
		if (jpush != null) {
			createMessagingArtifact(tenantId, app, null, jpush, ArtifactKeys.MESSAGING_JPUSH_KEY,
					ArtifactType.KONY_ARTIFACT_STRING, owner);
		}

		// Create BB messaging artifact

		CertInfo bb = messagingMeta.getBb();
		if (bb != null) {
			createMessagingArtifact(tenantId, app, null, bb, ArtifactKeys.MESSAGING_BB_KEY,
					ArtifactType.KONY_ARTIFACT_STRING, owner);
		}

	}
	
	/**
	 * Rebuilds the app's sync configuration from the archive. A null scope list means the archive
	 * holds no sync configuration, and then nothing is deleted or created. Otherwise every
	 * existing sync artifact of the app is removed and each scope is recreated. An empty, non-null
	 * list still clears the existing sync artifacts.
	 */
	@Override
	public void createSyncArtifacts(String tenantId, ProjectDTO app, String appName,
			String customCodeProject, HashMap<String, String> serviceMap,
			HashMap<String, String> objectSvcMap, HashMap<String, Integer> jarIdMap, 
			FilePathTree appFilePathTree, ZipFile appZip, Long owner) throws Exception {

		List<String> syncScopeNames = zipReaderService.getSyncScopeNames(appName, appFilePathTree);
		if(syncScopeNames == null){
			return;
		}

		// Delete existing sync artifacts of the app
		List<ArtifactDTO> appArtifacts = null;

		try {
			appArtifacts = waasMgmt.getAllArtifactsByProject(tenantId, app.getId());
		} catch (Exception e) {
			throw new Exception("Failed to fetch artifacts of app " + app.getId(), e);
		}

		for (ArtifactDTO appArtifact : appArtifacts) {
			String artifactKey = appArtifact.getArtifactKey();
			// The "scope/" prefix catches per-scope artifacts whose keys embed a scope name, in
			// addition to the fixed sync keys.
			if (artifactKey.equals(ArtifactKeys.SYNC_JAR.toString())
					|| artifactKey.equals(ArtifactKeys.SYNC_SERVICE_KEY.toString())
					|| artifactKey.equals(ArtifactKeys.SYNC_SCOPE_KEY.toString())
					|| artifactKey.equals(ArtifactKeys.SYNC_DATASOURCE_KEY.toString())
					|| artifactKey.equals(ArtifactKeys.SYNC_META_KEY.toString())
					|| artifactKey.startsWith("scope/")) {
				try {
					waasMgmt.deleteArtifact(null, appArtifact.getId());
				} catch (Exception e) {
					throw new Exception("Failed to delete artifact with id " + appArtifact.getId(), e);
				}
			}
		}

		// The service maps from the earlier steps are what allow scopes to point at services
		// imported in this same run.
		createSyncScopeArtifacts(tenantId, app, appName, syncScopeNames, customCodeProject,
				serviceMap, objectSvcMap, jarIdMap, appFilePathTree, appZip, owner);

	}
	
	/**
	 * Reads every client binary from the archive before deleting anything, so an unreadable
	 * archive leaves the stored binaries in place. Every failure is rewrapped with the cause's
	 * message appended to the text.
	 */
	@Override
	public void createClientBinaries(String tenantId, ProjectDTO app, ZipFile appZip, boolean isUpdate, FilePathTree appFilePathTree, Long owner) throws Exception {
		try{
			String appId = app.getId();
			List<ClientBinaryMeta> clientBinaries = zipReaderService.getClientBinaries(appZip, app.getName(), appFilePathTree);
			if (isUpdate) {
				// On update all platform binaries are deleted, not only those the archive
				// replaces, so a platform missing from the archive ends up with no binary.
				deleteAllClientBinaries(tenantId, appId);
			}
			addClientBinaries(clientBinaries, tenantId, appId, owner);
		}catch (Exception e ){
			throw new Exception("Failed create or update Client Binaries for App " + app.getName() + ". " + e.getMessage(), e);
		}

	}
	
	/**
	 * Stores each binary as a blob artifact keyed by its platform name. The artifact's meta is a
	 * JSON object with "description" and "filename", and its version field carries the binary's
	 * version.
	 */
	private void addClientBinaries(List<ClientBinaryMeta> clientBinaries, String tenantId, String appId, Long owner)
			throws HibernateException, IllegalArgumentException, ResourceNotFoundException, EtagNoMatchException {
		for (ClientBinaryMeta clientBinary : clientBinaries) {

			String platform = clientBinary.getPlatformName();
			String version = clientBinary.getVersion();
			String description = clientBinary.getDescription();
			String fileName = clientBinary.getFileName();
			byte[] clientBinaryBytes = clientBinary.getFileContent();

			Map<String, Object> metadataMap = new HashMap<String, Object>();
			metadataMap.put("description", description);
			metadataMap.put("filename", fileName);

			// flexjson's deepSerialize renders the two-entry map as a JSON object string for the
			// artifact meta.
			JSONSerializer serializer = new JSONSerializer();

			String metadataStr = serializer.deepSerialize(metadataMap);

			ArtifactDTO mobileClientArtifact = new ArtifactDTO();
			mobileClientArtifact.setWorkspaceId(tenantId);
			mobileClientArtifact.setProjectId(appId);
			mobileClientArtifact.setArtifactType(ArtifactType.KONY_ARTIFACT_BLOB_REF);
			// The same flag value is used when deleting, so the keys built here match the keys
			// deleteAllClientBinaries removes.
			mobileClientArtifact.setArtifactKey(ArtifactKeys.buildClientBinaryArtifactKey(platform, false));
			mobileClientArtifact.setMeta(metadataStr);
			mobileClientArtifact.setArtifactBlobvalue(clientBinaryBytes);
			mobileClientArtifact.setVersion(version);
			// Unlike createArtifactDTO, this path also sets the created and updated timestamps and
			// the updater.
			mobileClientArtifact.setCreatedAt(new Date(System.currentTimeMillis()));
			mobileClientArtifact.setCreatedBy(owner);
			mobileClientArtifact.setUpdatedAt(new Date(System.currentTimeMillis()));
			mobileClientArtifact.setUpdatedBy(owner);

			mobileClientArtifact = waasMgmt.createArtifact(mobileClientArtifact);
		}
	}

	/**
	 * Tries a delete for every ClientPlatform value. A ResourceNotFoundException only means that
	 * platform had no binary, so it is ignored, while any other failure propagates.
	 */
	private void deleteAllClientBinaries(String tenantId, String appId)
			throws Exception {
		for (ClientPlatform clientPlatform : ClientPlatform.values()) {
			try {
				waasMgmt.deleteArtifacts(tenantId, appId, ArtifactType.KONY_ARTIFACT_BLOB_REF,
						ArtifactKeys.buildClientBinaryArtifactKey(clientPlatform.name(), false));
			} catch (ResourceNotFoundException e) {
				// Do nothing
			}
		}
	}

	/**
	 * Creates one identity provider on the auth server and returns its self link. The provider
	 * metadata is copied into a JSON body whose config is first adjusted by
	 * updateTenantSpecificParams and then sent as a string field rather than a nested object. The
	 * request is a POST authorized by accountsToken, and only a 201 response counts as success.
	 */
	private String createIdentityService(String accountsToken, IdentityProviderMeta identityProviderMeta,
			String authBaseURL, String providerURL) throws Exception {
		JSONObject body = new JSONObject();
		body.put(IdentityProviderMeta.NAME, identityProviderMeta.getName());
		body.put(IdentityProviderMeta.DISPLAY_NAME, identityProviderMeta.getDisplayName());
		body.put(IdentityProviderMeta.TYPE, identityProviderMeta.getType());

		// The provider config must be a valid JSON object string, or the JSONObject constructor
		// throws before any request is made.
		JSONObject config = new JSONObject(identityProviderMeta.getConfig());
		config = updateTenantSpecificParams(config, identityProviderMeta.getType(), authBaseURL);
		body.put(IdentityProviderMeta.CONFIG, config.toString());
		body.put(IdentityProviderMeta.VERSION, identityProviderMeta.getVersion());

		body.put(IdentityProviderMeta.META_PREFERENCE, identityProviderMeta.getMetaPreference());
		body.put(IdentityProviderMeta.LOGIN_TEXT, identityProviderMeta.getLoginText());
		body.put(IdentityProviderMeta.POLICY_CONFIG, identityProviderMeta.getPolicyConfig());
		body.put(IdentityProviderMeta.ADMISSION_POLICY, identityProviderMeta.getAdmissionPolicy());
		body.put(IdentityProviderMeta.PROXY_CONFIG, identityProviderMeta.getProxyConfig());

		StringEntity entity = new StringEntity(body.toString(), "UTF-8");
		HttpPost postRequest = new HttpPost(providerURL);
		postRequest.addHeader("Authorization", accountsToken);
		postRequest.addHeader("Content-Type", "application/json");
		postRequest.addHeader("Accept", "application/json");
		postRequest.setEntity(entity);
		// An HttpContext is created per request so no state carries over between calls.
		HttpContext context = new BasicHttpContext();

		// Execute HTTP Post Request
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Declared outside the try so both values are still readable after the finally block has
		// shut the client down.
		int responseCode;
		String response;
		try {
			HttpResponse httpResponse = httpClient.execute(postRequest, context);
			responseCode = httpResponse.getStatusLine().getStatusCode();
			response = IOUtils.toString(httpResponse.getEntity().getContent());
		} finally {
			// Shutting down the connection manager releases this client's connections whether the
			// request succeeded or threw.
			httpClient.getConnectionManager().shutdown();
		}
		// Any status other than 201, including 200, is a failure, and the response body becomes
		// part of the message.
		if (responseCode != HttpURLConnection.HTTP_CREATED) {
			throw new Exception("Failed to create provider " + identityProviderMeta.getName() + " - " + response);
		}

		JSONObject provider = new JSONObject(response);
		// The response must carry _links.self.href; this same link form is what fetchProvidersList
		// records for existing providers.
		return provider.getJSONObject("_links").getJSONObject("self").getString("href");
	}
	/**
	 * Creates the project at version "1.0" or marks it updated, then rebuilds its artifacts from
	 * the archive's "_IDEServices" folder. Those artifacts are the service definition, one jar
	 * reference per jar listed in the service metadata, and one artifact per properties or dsl
	 * file. Any failure is rewrapped as a failure to create the service.
	 */
	private ProjectDTO createOrUpdateIdeIntegrationServiceArtifacts(String tenantId, String serviceName,
			ProjectDTO serviceProject, ServiceMeta serviceMeta, HashMap<String, Integer> jarIdMap,
			String customCodeProjectId, FilePathTree appFilePathTree, ZipFile appZip, Long owner) throws Exception {
		try {
			if (serviceProject == null) {
				serviceProject = waasMgmt.createProject(tenantId, serviceName,
						null, "1.0", serviceName, ProjectType.KONY_IDE_INTEGRATION_SERVICE, owner);
			} else {
				serviceProject.setUpdatedBy(owner);
				serviceProject = waasMgmt.updateProject(serviceProject);
			}

			// Both file lists are read before the definition, because whether a missing definition
			// is fatal depends on the dsl list.
			ArrayList<String> propertyFileNameList = zipReaderService.getFileNameList(appFilePathTree, serviceName,
					"properties");
			ArrayList<String> dslFileNameList = zipReaderService.getFileNameList(appFilePathTree, serviceName, "dsl");

			try {
				byte[] serviceDefBytes = zipReaderService.getFileContent(serviceName, "_IDEServices", "servicedef.xml",
						appZip);

				ArtifactDTO artifactDTO = createArtifactDTO(tenantId, serviceProject.getId(),
						ArtifactKeys.SERVICE_DEF_XML.toString(), null, ArtifactType.KONY_ARTIFACT_BLOB_REF,
						serviceDefBytes, null, owner);
				waasMgmt.createArtifact(artifactDTO);
			} catch (CustomException ex) {
				// servicedef.xml is optional only for dsl-based services. A service with only
				// .properties files and no definition fails, while one with a single .dsl file
				// continues.
				if (dslFileNameList.size() == 0) {
					throw ex;
				}
			}

			// The metadata's jars are first collected as {id, type} objects and then read back,
			// using the same shape fetchReferencedJars produces.
			JSONArray referencedJars = new JSONArray();
			ArrayList<JarInfo> jarsList = serviceMeta.getJars();
			for (JarInfo jarInfo : jarsList) {
				populateJarInfo(jarIdMap.get(jarInfo.getName()),
						jarInfo.getType(),
						referencedJars);
			}
			
			// Jar reference artifacts point into the tenant's jar project, looked up once here and
			// reused for every jar.
			String jarProjectId = WaasLibHelper.getJarProjectId(waasMgmt, tenantId);
			
			for (int index = 0; index < referencedJars.length(); index++) {
				JSONObject jar = referencedJars.getJSONObject(index);
				Integer jarId = WaasLibHelper.getFieldAsInt(jar, "id");
				String jarType = jar.getString("type");
				WaasLibHelper.createJarRefArtifact(waasMgmt, tenantId, serviceProject.getId(), jarProjectId,
						Integer.toString(jarId), jarType, owner);
			}

			// Properties files are stored before dsl files, each under its own key as chosen by
			// createFileArtifacts.
			createFileArtifacts(tenantId, serviceProject, serviceName, propertyFileNameList, appZip, owner);
			createFileArtifacts(tenantId, serviceProject, serviceName, dslFileNameList, appZip, owner);
		} catch (Exception e) {
			throw new Exception("Failed to create integration service " + serviceName, e);
		}

		return serviceProject;
	}

	/**
	 * Stores each named file from the service's "_IDEServices" folder as a blob artifact with meta
	 * {"name": fileName}. The key depends only on the extension: "properties" in any case gives
	 * the properties key, and every other extension gives the dsl key.
	 */
	private void createFileArtifacts(String tenantId, ProjectDTO serviceProject, String serviceName,
			ArrayList<String> fileNameList, ZipFile appZip, Long owner) throws Exception {
		for (String fileName : fileNameList) {
			JSONObject fileMeta = new JSONObject();
			fileMeta.put("name", fileName);
			// FilenameUtils returns the text after the last dot, so "a.b.DSL" gives "DSL" and a
			// name with no dot gives an empty string.
			final String fileType = FilenameUtils.getExtension(fileName);
			byte[] fileContent = zipReaderService.getFileContent(serviceName, "_IDEServices", fileName, appZip);
			try {
				waasMgmt.createArtifact(
						createArtifactDTO(tenantId, serviceProject.getId(),
								fileType.equalsIgnoreCase("properties") ? ArtifactKeys.PROPERTIES_FILE.toString()
										: ArtifactKeys.DSL_FILE.toString(),
								null, ArtifactType.KONY_ARTIFACT_BLOB_REF, fileContent, fileMeta.toString(), owner));
			} catch (Exception e) {
				throw new Exception("Failed to create " + fileType + " artifact " + fileName + " for the service "
						+ serviceName, e);
			}
		}
	}

	/**
	 * Rebuilds an integration service from the archive's "_Integration" folder, reading under
	 * "name/version" when a version is given. Without service metadata the service is treated as
	 * legacy, and its jars are gathered from the endpoint config and each operation's jarName
	 * parameter. The endpoint and every operation are read and parsed before the stored project is
	 * touched, so a malformed archive fails before any deletion. The project is then created or
	 * updated, followed by the WSDL or RAML file artifact and one operation per operation file.
	 */
	private ProjectDTO createOrUpdateIntegrationServiceArtifacts(String tenantId, String serviceName, String baseId,
			ProjectDTO serviceProject, String version, HashMap<String, Integer> jarIdMap, String customCodeProjectId,
			FilePathTree appFilePathTree, ZipFile appZip, Long owner) throws Exception {
		String serviceBasePath = serviceName;
		// For example, service "Pay" at version "2.0" is read from "Pay/2.0", while a null version
		// reads from "Pay".
		if (version != null) {
			serviceBasePath = serviceName + "/" + version;
		}

		ServiceMeta serviceMeta = zipReaderService.getServiceMeta(serviceBasePath, "_Integration", appZip);
		// A missing metadata file, returned as null, is what selects the legacy jar rules in
		// fetchReferencedJars.
		boolean isLegacy = (serviceMeta == null);

		// Get endpoint and operations information from zip
		HashMap<String, byte[]> operationContentMap = new HashMap<String, byte[]>();
		HashMap<String, Service> operationSvcMap = new HashMap<String, Service>();

		ArrayList<String> endpointNames = zipReaderService.getSvcArtifactNamesBySvcTypeAndArtifactType(serviceBasePath,
				"_Integration", "Endpoints", appFilePathTree);
		// Only the first endpoint name listed is read; a service is built with exactly one default
		// endpoint.
		byte[] endpointBytes = zipReaderService.getSvcArtifactContentBySvcTypeAndArtifactType(serviceBasePath,
				"_Integration", "Endpoints", endpointNames.get(0), appZip);
		Endpoint endpoint = EndpointDeserializer.deserializeEndpoint(endpointBytes);
		Map<String, String> endpointConfig = endpoint.getConfig();

		// This call also fills both operation maps, which the operation loop at the end of this
		// method consumes.
		JSONArray referencedJars = fetchReferencedJars(serviceBasePath, serviceMeta, "_Integration", "Operations",
				isLegacy, endpointConfig, operationContentMap, operationSvcMap, jarIdMap, appFilePathTree, appZip);

		ArtifactDTO endpointArtifact = null;

		// Delete all the existing artifacts except the endpoint if the project already exists
		if (serviceProject != null) {
			// The endpoint artifact is kept and handed to the update call so it is updated rather
			// than recreated, while every other artifact is deleted.
			List<ArtifactDTO> serviceArtifacts = null;
			try {
				serviceArtifacts = waasMgmt.getAllArtifactsByProject(tenantId, serviceProject.getId());
			} catch (Exception e) {
				throw new Exception("Failed to fetch artifacts of integration service " + serviceName, e);
			}
			for (ArtifactDTO serviceArtifact : serviceArtifacts) {
				if (!serviceArtifact.getArtifactKey().equals(ArtifactKeys.ENDPOINT.toString())) {
					waasMgmt.deleteArtifact(serviceArtifact.getEtag(), tenantId, serviceProject.getId(),
							serviceArtifact.getId());
				} else {
					endpointArtifact = serviceArtifact;
				}
			}
		}

		// The default-endpoint create also records the endpoint metadata and the referenced jars
		// on the new project.
		if (serviceProject == null) {
			String importVersion;
			try {
				// An absent version is stored as "1.0", matching the version
				// createIntegrationServices used to search for an existing project.
				importVersion = (version == null) ? "1.0" : version;
				serviceProject = waasMgmt.createServiceWithDefaultEndpoint(tenantId,
						ProjectType.KONY_INTEGRATION_SERVICE, serviceName, baseId, importVersion, serviceName,
						endpointBytes, getEndpointMeta(endpoint, appZip), referencedJars, owner);
			} catch (Exception e) {
				throw new Exception("Failed to create integration service " + serviceName + " with default endpoint",
						e);
			}
		} else {
			try {
				waasMgmt.updateServiceWithDefaultEndpoint(serviceProject, endpointArtifact, tenantId, endpointBytes,
						getEndpointMeta(endpoint, appZip), referencedJars, owner);
			} catch (Exception e) {
				throw new Exception("Failed to update integration service " + serviceName, e);
			}
		}

		// A spec file artifact is added only when the endpoint config names one, and its file is
		// read from the same service path.
		if (endpointConfig.containsKey("wsdlFileName") ||
			endpointConfig.containsKey("ramlFileName")) {
			// The WSDL name wins when it is non-blank; for example, an empty wsdlFileName with
			// ramlFileName "api.raml" selects the RAML file.
			final String fileName = StringUtils.isNotBlank(
									endpointConfig.get("wsdlFileName")) ? endpointConfig.get("wsdlFileName")
									                                    : endpointConfig.get("ramlFileName");
			if (StringUtils.isNotBlank(fileName)) {
				JSONObject fileMeta = new JSONObject();
				fileMeta.put("name", fileName);
				final String fileType = FilenameUtils.getExtension(fileName);
				// The key is the WSDL key only for a "wsdl" extension in any case; every other
				// extension is stored under the RAML key.
				byte fileContent[] = zipReaderService.getFileContent(serviceBasePath, "_Integration",
						fileName, appZip);
				try {
					waasMgmt.createArtifact(createArtifactDTO(tenantId, serviceProject.getId(),
							fileType.equalsIgnoreCase("WSDL") ? ArtifactKeys.WSDL_FILE.toString() : ArtifactKeys.RAML_FILE.toString(),
							null,
							ArtifactType.KONY_ARTIFACT_BLOB_REF,
							fileContent,
							fileMeta.toString(), owner));
				} catch (Exception e) {
					throw new Exception("Failed to create " + fileType + " artifact " + fileName + " for the service "
							+ serviceName, e);
				}
			}
		}

		// Create operation artifacts
		for (String operationName : operationSvcMap.keySet()) {
			// Operations are keyed by file name, but each is created under the id from its parsed
			// definition.
			Service operation = operationSvcMap.get(operationName);
			byte[] operationBytes = operationContentMap.get(operationName);
			try {
				// Each operation's metadata holds its path relative to the endpoint, any jar id,
				// its passthrough flag and, for SOAP, its action.
				waasMgmt.createOperation(tenantId, serviceProject.getId(), operation.getId(),
						new ByteArrayInputStream(operationBytes), getOperationMeta(endpoint, operation, jarIdMap),
						"orchestration", owner);
			} catch (Exception e) {
				throw new Exception("Failed to create operation artifact " + operationName + " for the service "
						+ serviceName, e);
			}
		}
		return serviceProject;
	}

	/**
	 * Parses the service's operations into per-service maps that are registered in the shared maps
	 * for the later operation phase. It then deletes every stored artifact of an existing project
	 * and creates or updates the project with the computed jar references. Operations are not
	 * created here; that waits until every orchestration project exists.
	 */
	private ProjectDTO createOrUpdateOrchestrationServiceArtifacts(String tenantId, String serviceName, String baseId,
			ProjectDTO serviceProject, ProjectType projectType, HashMap<String, HashMap<String, Service>> svcOperationServiceMap,
			HashMap<String, HashMap<String, byte[]>> svcOperationByteMap, HashMap<String, Integer> jarIdMap,
			Map<String, ServiceMeta> serviceMetaMap, FilePathTree appFilePathTree, ZipFile appZip, Long owner) throws Exception {
		// Metadata comes from the map the caller already loaded, so a name missing from it is
		// handled as a legacy service.
		ServiceMeta serviceMeta = serviceMetaMap.get(serviceName);
		boolean isLegacy = (serviceMeta == null);

		// Get operations information from zip
		HashMap<String, byte[]> operationContentMap = new HashMap<String, byte[]>();
		// The maps are registered before they are filled, so the shared maps end up holding the
		// same objects fetchReferencedJars writes into.
		svcOperationByteMap.put(serviceName, operationContentMap);
		HashMap<String, Service> operationSvcMap = new HashMap<String, Service>();
		svcOperationServiceMap.put(serviceName, operationSvcMap);

		// The folder name depends on the project type, and the empty operations folder name
		// combined with a null endpoint config means legacy jars come only from per-operation
		// jarName parameters.
		JSONArray referencedJars = fetchReferencedJars(serviceName, serviceMeta,
				projectType == ProjectType.KONY_ORCHESTRATION_SERVICE ? "_Orchestration" : "_IDEServices", "", isLegacy, null, operationContentMap, operationSvcMap, jarIdMap,
				appFilePathTree, appZip);

		// Delete all the existing artifacts if the project already exists
		if (serviceProject != null) {
			// Unlike integration services, nothing is kept here; an orchestration service has no
			// endpoint to preserve.
			List<ArtifactDTO> serviceArtifacts = null;
			try {
				serviceArtifacts = waasMgmt.getAllArtifactsByProject(tenantId, serviceProject.getId());
			} catch (Exception e) {
				throw new Exception("Failed to fetch artifacts of orchestration service " + serviceName, e);
			}
			for (ArtifactDTO serviceArtifact : serviceArtifacts) {
				waasMgmt.deleteArtifact(serviceArtifact.getEtag(), tenantId, serviceProject.getId(),
						serviceArtifact.getId());
			}
		}

		// New orchestration projects are always created at version "1.0", within the family given
		// by baseId.
		if (serviceProject == null) {
			try {
				serviceProject = waasMgmt.createOrchestrationService(tenantId,
						serviceName, baseId, "1.0", referencedJars, projectType, owner);
			} catch (Exception e) {
				throw new Exception("Failed to create orchestration service " + serviceName, e);
			}
		} else {
			try {
				// The default-endpoint update is reused with null endpoint data, so only the jar
				// references and updater change.
				waasMgmt.updateServiceWithDefaultEndpoint(serviceProject, null, tenantId, null, null, referencedJars,
						owner);
			} catch (Exception e) {
				throw new Exception("Failed to update orchestration service " + serviceName, e);
			}
		}

		return serviceProject;
	}

	/**
	 * Replaces an object service's contents with what the archive's "_ObjectServices" folder
	 * holds. An existing project first loses its entities and all its artifacts. Its jar
	 * references and endpoints are then set from the archive, and the stored endpoint ids are
	 * mapped by endpoint name so createObjects can point each object operation at an id.
	 */
	private ProjectDTO createOrUpdateObjectServiceArtifacts(String tenantId, String serviceName, String baseId,
			ProjectDTO serviceProject, HashMap<String, Integer> jarIdMap, String customCodeProjectId,
			FilePathTree appFilePathTree, ZipFile appZip, Long owner) throws Exception {

		// Delete all the existing artifacts and objects if the project already exists
		if (serviceProject != null) {
			List<ArtifactDTO> serviceArtifacts = null;
			try {
				serviceArtifacts = waasMgmt.getAllArtifactsByProject(tenantId, serviceProject.getId());
			} catch (Exception e) {
				throw new Exception("Failed to fetch artifacts of object service " + serviceName, e);
			}
			for (ArtifactDTO serviceArtifact : serviceArtifacts) {
				// An object artifact's value is the id of its entity, so the entity is deleted
				// before the artifact that references it.
				if (serviceArtifact.getArtifactKey().equals(ArtifactKeys.OBJECT_KEY.toString())) {
					String entityId = serviceArtifact.getArtifactValue();
					waasMgmt.deleteEntity(tenantId, serviceProject.getId(), entityId, null);
				}
				// Every artifact is deleted, object ones included, once any entity behind it is
				// gone.
				waasMgmt.deleteArtifact(serviceArtifact.getEtag(), tenantId, serviceProject.getId(),
						serviceArtifact.getId());
			}
		}

		ObjectServiceMeta objectServiceMeta = zipReaderService.getObjectServiceMeta(serviceName, appZip);

		// Jar references always come from the object service metadata; there is no legacy path for
		// object services.
		JSONArray referencedJars = new JSONArray();
		ArrayList<JarInfo> jars = objectServiceMeta.getJars();
		for (JarInfo jarInfo : jars) {
			populateJarInfo(jarIdMap.get(jarInfo.getName()),
					jarInfo.getType(),
					referencedJars);
		}

		ArrayList<String> endpointNames = zipReaderService.getSvcArtifactNamesBySvcTypeAndArtifactType(serviceName,
				"_ObjectServices", "_Endpoints", appFilePathTree);

		List<Endpoint> endpointsData = new ArrayList<Endpoint>();

		for (String endpointName : endpointNames) {
			byte[] endpointBytes = zipReaderService.getSvcArtifactContentBySvcTypeAndArtifactType(serviceName,
					"_ObjectServices", "_Endpoints", endpointName, appZip);
			// Endpoints here are plain JSON bound by Jackson, unlike integration endpoints, which
			// go through EndpointDeserializer.
			ObjectMapper mapper = new ObjectMapper();
			Endpoint endpoint = mapper.readValue(endpointBytes, Endpoint.class);
			endpointsData.add(endpoint);
		}

		// Creation failures propagate unwrapped, while update failures below are rewrapped with
		// the service name.
		if (serviceProject == null) {
			serviceProject = waasMgmt.createServiceWithEndpoints(tenantId, ProjectType.KONY_OBJECT_SERVICE, serviceName, baseId, "1.0",
					serviceName, endpointsData, objectServiceMeta.getConfig(), referencedJars, owner);
		} else {
			try {
				serviceProject = waasMgmt.updateServiceWithEndpoints(serviceProject.getEtag(), tenantId, serviceName, ProjectType.KONY_OBJECT_SERVICE, serviceProject.getDescription(),
						serviceProject.getId(), endpointsData, objectServiceMeta.getConfig(),
						referencedJars, owner);
			} catch (Exception e) {
				throw new Exception("Failed to update object service " + serviceName, e);
			}
		}

		// Reading the endpoints back after the create or update is what supplies their ids, since
		// only the stored artifacts have them.
		List<ArtifactDTO> endpointArtifacts = waasMgmt.getArtifactsByKey(tenantId, serviceProject.getId(),
				ArtifactKeys.ENDPOINT.toString());

		// Maps each endpoint's name, read from its meta JSON, to its artifact id, for example
		// "crm" to 57.
		HashMap<String, Integer> endpointMap = new HashMap<String, Integer>();
		for (ArtifactDTO endpoint : endpointArtifacts) {
			String endpointName = new JSONObject(endpoint.getMeta()).getString("name");
			endpointMap.put(endpointName, endpoint.getId());
		}

		createObjects(tenantId, serviceName, serviceProject, endpointMap, appFilePathTree, appZip, owner);

		return serviceProject;
	}

	/**
	 * Builds one Entity per object folder from its Fields, Relationships and Meta files and its
	 * operation files, then imports them all in a single call. Each object's common mappings are
	 * then attached to the artifact created for it. The mappings are matched by the object name
	 * that the import records in each artifact's meta.
	 */
	private void createObjects(String tenantId, String serviceName, ProjectDTO serviceProject,
			HashMap<String, Integer> endpointMap, FilePathTree appFilePathTree, ZipFile appZip, Long owner)
			throws Exception {
		// Create objects
		ArrayList<String> objectNames = zipReaderService.getObjectNamesByObjectSvcName(serviceName, appFilePathTree);

		List<Entity> entities = new ArrayList<Entity>();

		// Common mappings are set aside by object name because they can be attached only after the
		// import assigns artifact ids.
		Map<String, List<CommonMappingDTO>> commonMappingMap = new HashMap<String, List<CommonMappingDTO>>();

		// Get entity content
		for (String objectName : objectNames) {

			List<Field> fields = zipReaderService.getObjectArtifactsBySvcAndObjectName(serviceName, objectName,
					"Fields", new TypeReference<List<Field>>() {
					}, appZip);

			List<Relationship> relationships = zipReaderService.getObjectArtifactsBySvcAndObjectName(serviceName,
					objectName, "Relationships", new TypeReference<List<Relationship>>() {
					}, appZip);

			ObjectMeta objectMeta = zipReaderService.getObjectArtifactsBySvcAndObjectName(serviceName, objectName,
					"Meta", new TypeReference<ObjectMeta>() {
					}, appZip);

			// Saved here and applied after the import loop.
			commonMappingMap.put(objectName, objectMeta.getCommonMappings());

			ArrayList<String> operationNames = zipReaderService.getOperationNamesBySvcAndObjectName(serviceName,
					objectName, appFilePathTree);

			HashMap<String, VerbDefinition> operationDefinition = new HashMap<String, VerbDefinition>();

			for (String operationName : operationNames) {
				VerbDefinition verbDefinition = zipReaderService.getOperationContentBySvcObjectAndOperationName(
						serviceName, objectName, operationName, appZip);
				OperationConfig operationConfig = verbDefinition.getOperationConfig();
				String referencingEndpoint = operationConfig.getReferencingEndpoint();
				// The endpoint name is replaced by the stored endpoint id as text; a name absent
				// from endpointMap becomes the string "null", because String.valueOf turns a null
				// Integer into "null".
				operationConfig.setReferencingEndpoint(String.valueOf(endpointMap.get(referencingEndpoint)));
				// Definitions are keyed by file name without ".json"; for example, "readAll.json"
				// becomes "readAll", the form objectMeta's verb map refers to.
				operationDefinition.put(StringUtils.chomp(operationName, ".json"), verbDefinition);
			}

			Entity entity = new Entity();
			entity.setName(objectName);
			entity.setType(objectMeta.getType());
			entity.setCustom(objectMeta.isCustom());
			entity.setCustomizable(objectMeta.isCustomizable());
			entity.setJunction(objectMeta.isJunction());
			entity.setSourceEntityname(objectMeta.getSourceTableName());
			// The collections the Entity already holds are filled in place rather than replaced.
			entity.getEntityProperties().putAll(objectMeta.getEntityProperties());
			entity.getFields().addAll(fields);
			entity.getRelationships().addAll(relationships);
			HashMap<String, VerbDefinition> verbs = entity.getVerbs();
			// Each verb maps to an operation file base name; for example, "get" mapped to
			// "readAll" takes that definition, and an unmatched name stores null.
			for (Map.Entry<String, String> verbMapping : objectMeta.getVerbs().entrySet()) {
				verbs.put(verbMapping.getKey(), operationDefinition.get(verbMapping.getValue()));
			}

			entities.add(entity);

		}
		try {
			List<ArtifactDTO> objectArtifacts = waasMgmt.importObjectsToObjectService(tenantId, serviceProject.getId(),
					entities, owner);

			// Each returned object artifact gets the mappings saved under its name, which is null
			// when the archive had none for that name.
			for (ArtifactDTO objectArtifact : objectArtifacts) {
				JSONObject objectMetadataJson = new JSONObject(objectArtifact.getMeta());
				String objectName = objectMetadataJson.getString("name");
				List<CommonMappingDTO> commonMappings = commonMappingMap.get(objectName);
				waasMgmt.createOrUpdateCommonMappings(tenantId, serviceProject.getId(),
						String.valueOf(objectArtifact.getId()), commonMappings, owner);
			}

		} catch (Exception e) {
			throw new Exception("Failed to import objects into " + serviceProject.getName(), e);
		}
	}

	/*
	 * @param cert - Certificate to store. Null if not cert content
	 */
	private void createMessagingArtifact(String tenantId, ProjectDTO app, byte[] cert, CertInfo certInfo,
			ArtifactKeys key, ArtifactType artifactType, Long owner) throws Exception {

		// A non-blank password is replaced on the passed CertInfo with its tenant-key encryption
		// before serialization. The caller's object therefore holds the encrypted form afterwards,
		// and the artifact is flagged as tenant-key encrypted.
		if (StringUtils.isNotBlank(certInfo.getPasswd())) {
			try {
				String encryptedPwd = WaasLibHelper.encryptData(waasMgmt, tenantId, certInfo.getPasswd());
				certInfo.setPasswd(encryptedPwd);
			} catch (Exception e) {
				throw new Exception("Failed to encrypt password of messaging artifact with key " + key.toString());
			}
		}

		// The whole CertInfo, including the encrypted password, becomes the artifact's meta
		// string.
		JSONSerializer serializer = new JSONSerializer();
		String serializedCertInfo = serializer.deepSerialize(certInfo);

		try {
			// Failures are rewrapped without their cause, so only the key and the app name reach
			// the caller.
			waasMgmt.createArtifact(createArtifactDTO(tenantId, app.getId(), key.toString(), null, artifactType, cert,
					serializedCertInfo, owner, true));

		} catch (Exception e) {
			throw new Exception("Failed to create artifact with artifact key " + key + " while importing app "
					+ app.getName());
		}
	}

	/**
	 * Creates the sync scope artifacts for one app. Each scope's data source is resolved first.
	 * The scope model is then built from its metadata and object XML files, every operation is
	 * pointed at the resolved data source, and the scope is stored as a blob artifact linked to
	 * that data source. Sync config metadata read failures abort before anything is created.
	 */
	private void createSyncScopeArtifacts(String tenantId, ProjectDTO app, String appName,
			List<String> syncScopeNames, String customCodeProjectId, HashMap<String, String> serviceMap,
			HashMap<String, String> objectServiceMap, HashMap<String, Integer> jarIdMap, 
			FilePathTree appFilePathTree, ZipFile appZip, Long owner) throws Exception {

		SyncConfigMeta syncConfigMeta = null;
		try {
			syncConfigMeta = zipReaderService.getSyncConfigMeta(appName, appZip);
		} catch (Exception e) {
			throw new Exception("Failed to fetch sync config meta from zip file", e);
		}

		// Add the sync scope meta artifact if sync app id and name are present
		if (StringUtils.isNotBlank(syncConfigMeta.getSyncAppId()) &&
				StringUtils.isNotBlank(syncConfigMeta.getSyncAppName())) {
			// The scope meta artifact is written only when both the sync app id and the sync app
			// name are non-blank.
			waasMgmt.createSyncScopeMetaArtifact(tenantId, app.getId(), syncConfigMeta, owner);
		}

		for (String syncScopeName : syncScopeNames) {
			SyncScopeMeta syncScopeMeta = null;
			try {
				syncScopeMeta = zipReaderService.getSyncScopeMeta(appName, syncScopeName, appZip);
			} catch (Exception e) {
				throw new Exception("Failed to fetch meta of sync scope " + syncScopeName + " from zip file", e);
			}

			SyncScope syncScope = new SyncScope();
			String dataSourceType = syncScopeMeta.getDataSourceType();
			// Data sources are resolved in order: an inline database definition, then an
			// integration service imported in this run, then an object service from this run. When
			// none of these match, the id stays empty and the type stays as the metadata gives it.
			String dataSourceId = "";
			String dataSourceName = syncScopeMeta.getDataSource();
			boolean isInlinedDatasource = false;

			// A database data source is defined by XML in the archive and stored as its own
			// artifact, and the id of that artifact becomes the data source id.
			if (DatasourceEnumType.DATABASE.value().equals(dataSourceType)) {
				byte[] syncDataSourceXML = zipReaderService.getSyncScopeDataSourceXML(appName,
						syncScopeMeta.getDataSource(), appZip);

				DataSource datasource = SyncConfigurationHelper.deserializeSyncDataSource(syncDataSourceXML);

				dataSourceId = waasMgmt.createOrUpdateSyncDatasourceArtifact(tenantId, app.getId(), null,
						SyncConfigurationHelper.getDbConfiguration(datasource), owner);
				isInlinedDatasource = true;
			} else if (serviceMap.containsKey(dataSourceName)) {
				// For a service data source with no declared type, the type is read from the
				// stored project, so the object-service check below can still be evaluated.
				dataSourceId = serviceMap.get(dataSourceName);
				if (StringUtils.isBlank(dataSourceType)) {
					ProjectDTO projectDTO = waasMgmt.getProjectById(tenantId, dataSourceId);
					dataSourceType = projectDTO.getProjectType().toString();
				}
			} else if (objectServiceMap.containsKey(dataSourceName)) {
				// An object service data source always overrides any declared type with the object
				// service type.
				dataSourceId = objectServiceMap.get(dataSourceName);
				dataSourceType = ProjectType.KONY_OBJECT_SERVICE.toString();
			}

			syncScope.setDatasource(dataSourceId);
			syncScope.setName(syncScopeName);
			syncScope.setNamespace(syncScopeMeta.getNameSpace());
			// fromValue converts the metadata strings to the sync enums, so the metadata must hold
			// exactly the values those enums accept.
			syncScope.setStrategy(StratergyEnumType.fromValue(syncScopeMeta.getStrategy()));

			ChangeTrackingPolicy changeTrackingPolicy = new ChangeTrackingPolicy();
			syncScope.setChangeTrackingPolicy(changeTrackingPolicy);
			changeTrackingPolicy.setType(
					ChangeTrackingPolicyEnumType.fromValue(syncScopeMeta.getChangeTrackingPolicyType()));

			ChangeTrackingColumnsSupported changeTrackingColumnsSupported = new ChangeTrackingColumnsSupported();
			changeTrackingPolicy.setChangeTrackingColumnsSupported(changeTrackingColumnsSupported);
			changeTrackingColumnsSupported.setLastUpdateTimeStamp(syncScopeMeta.isLastUpdateTimeStamp());
			changeTrackingColumnsSupported.setSoftDeleteFlag(syncScopeMeta.isSoftDeleteFlag());

			ConflictPolicy conflictPolicy = new ConflictPolicy();
			syncScope.setConflictPolicy(conflictPolicy);
			conflictPolicy.setType(ConflictPolicyEnumType.fromValue(syncScopeMeta.getConflictPolicyType()));

			// A conflict interceptor is set only when a class name is given.
			if (StringUtils.isNotBlank(syncScopeMeta.getClassName())) {
				InterceptorType conflictInterceptorType = new InterceptorType();
				conflictPolicy.setConflictInterceptor(conflictInterceptorType);
				conflictInterceptorType.setClassName(syncScopeMeta.getClassName());
			}
			if ((syncScopeMeta.getIdentityProviders() != null)) {
				syncScope.getIdentityProvider().addAll(syncScopeMeta.getIdentityProviders());
			}
			if (syncScopeMeta.getOperations() != null) {
				syncScope.setOperations(syncScopeMeta.getOperations());
				// Scope-level operations are pointed at the resolved data source, whatever data
				// source they named in the archive.
				for (Operation operation : syncScope.getOperations().getOperation()) {
					operation.setDataSource(dataSourceId);
				}
			}

			ArrayList<String> syncScopeObjectNames = zipReaderService.getSyncScopeObjectNames(appName, syncScopeName,
					appFilePathTree);
			for (String scopeObjectName : syncScopeObjectNames) {
				byte[] syncScopeObjectXML = zipReaderService.getSyncScopeObjectXML(appName, syncScopeName,
						scopeObjectName, appZip);
				SyncObject syncObject = SyncConfigurationHelper.deserializeSyncObject(syncScopeObjectXML);
				syncScope.getSyncObject().add(syncObject);

				// Each sync object's operations get the same data source id as the scope-level
				// ones.
				List<Operation> operations = syncObject.getOperations().getOperation();
				for (Operation operation : operations) {
					operation.setDataSource(dataSourceId);
				}
			}

			JSONObject scopeFilterParameters = null;
			// For object-service scopes, each object's filter parameters are collected under its
			// global name and the objects are then removed. The stored scope then carries no sync
			// objects, only those parameters.
			if (dataSourceType.equals(ProjectType.KONY_OBJECT_SERVICE.toString())) {
				scopeFilterParameters = new JSONObject();
				for (SyncObject syncObject : syncScope.getSyncObject()) {
					scopeFilterParameters.put(syncObject.getGlobalName(), syncObject.getFilterParameters());
				}
				syncScope.getSyncObject().clear();
			}

			if (StringUtils.isNotBlank(syncScopeMeta.getSyncJar())) {
				// The sync jar is looked up among the jars imported by createJars; the link points
				// at that jar artifact inside the custom code project, and its meta is the scope
				// name.
				Integer jarId  = jarIdMap.get(syncScopeMeta.getSyncJar());
				waasMgmt
				.createArtifact(createArtifactDTO(tenantId, app.getId(), ArtifactKeys.SYNC_JAR.toString(),
						buildProjRefLink(tenantId, customCodeProjectId, jarId.toString()),
						ArtifactType.KONY_ARTIFACT_PROJECT_REFERENCE, null, syncScopeName, owner));

			}

			JSONObject scopeMeta = new JSONObject();
			scopeMeta.put("name", syncScope.getName());
			scopeMeta.put("strategy", syncScope.getStrategy().value());
			scopeMeta.put("autogenerated", new JSONArray());
			scopeMeta.put("datasourceType", dataSourceType);

			ArtifactDTO artifactDTO = new ArtifactDTO();
			artifactDTO.setWorkspaceId(tenantId);
			artifactDTO.setProjectId(app.getId());
			// unpruneSyncScope turns the scope model, plus any object-service filter parameters,
			// into the stream stored as this artifact's bytes.
			artifactDTO.setArtifactBlobvalue(
					IOUtils.toByteArray(SyncConfigurationHelper.unpruneSyncScope(syncScope, scopeFilterParameters)));
			artifactDTO.setArtifactKey(ArtifactKeys.SYNC_SCOPE_KEY.toString());
			artifactDTO.setArtifactType(ArtifactType.KONY_ARTIFACT_BLOB_REF);
			artifactDTO.setMeta(scopeMeta.toString());
			artifactDTO.setCreatedBy(owner);
			ArtifactDTO syncScopeArtifact = waasMgmt.createArtifact(artifactDTO);

			// Linking happens after the artifact exists, because the link uses the new artifact's
			// id; the flag tells whether the data source is the inline database one.
			waasMgmt.linkDatasourceToSyncScope(tenantId, app.getId(), syncScope.getName(), dataSourceId,
					syncScopeArtifact.getId(), isInlinedDatasource, owner);
		}
	}

	/**
	 * Parses every operation file in the given folder into the two maps supplied by the caller,
	 * skipping any "meta.json" file in any case. It returns the service's jar references as {id,
	 * type} objects. Legacy services draw these from the endpoint's jarName and dependentJar
	 * entries and from each operation's jarName, while other services take them from their
	 * metadata's jar list.
	 */
	private JSONArray fetchReferencedJars(String servicePath, ServiceMeta serviceMeta, String serviceFolder, String operationsFolder, boolean isLegacy,
			Map<String, String> endpointConfig, HashMap<String, byte[]> operationContentMap,
			HashMap<String, Service> operationSvcMap, HashMap<String, Integer> jarIdMap, FilePathTree appFilePathTree,
			ZipFile appZip) throws Exception {
		JSONArray referencedJars = new JSONArray();
		// A set, so an operation jar used by several operations is referenced once. For example,
		// two operations both naming a jar with id 7 give a single JAR entry.
		HashSet<Integer> operationJarIdSet = new HashSet<Integer>();

		// A null name list is allowed and means the service has no operations.
		ArrayList<String> operationNames = zipReaderService.getSvcArtifactNamesBySvcTypeAndArtifactType(servicePath,
				serviceFolder, operationsFolder, appFilePathTree);

		if (operationNames != null) {
			for (String operationName : operationNames) {
				if (operationName.toLowerCase().equals("meta.json")) {
					continue;
				}
				byte[] operationBytes = zipReaderService.getSvcArtifactContentBySvcTypeAndArtifactType(servicePath,
						serviceFolder, operationsFolder, operationName, appZip);
				operationContentMap.put(operationName, operationBytes);
				Service operation = OperationDeserializer.deserializeOperation(operationBytes);
				operationSvcMap.put(operationName, operation);
				// Only operation jars present in jarIdMap are collected, so an operation naming a
				// jar absent from the archive adds nothing.
				if (isLegacy) {
					ConfigParam jarParam = operation.getConfigParam("jarName");
					if (jarParam != null) {
						if (StringUtils.isNotBlank(jarParam.getValue()) && jarIdMap.containsKey(jarParam.getValue())) {
							operationJarIdSet.add(jarIdMap.get(jarParam.getValue()));
						}
					}
				}
			}
		}

		if (isLegacy) {
			if (endpointConfig != null) {
				if (endpointConfig.containsKey("jarName")) {
					String serviceJarName = endpointConfig.get("jarName");
					// Endpoint jars are looked up without a presence check, so an unknown name
					// passes a null id to populateJarInfo.
					populateJarInfo(jarIdMap.get(serviceJarName), ArtifactKeys.SERVICE_JAR.toString(), referencedJars);
				}
				if (endpointConfig.containsKey("dependentJar")) {
					// dependentJar holds a JSON array string of objects, each with a "name" field.
					JSONArray dependentJars = new JSONArray(endpointConfig.get("dependentJar"));
					for (int i = 0; i < dependentJars.length(); i++) {
						String dependentJarName = dependentJars.getJSONObject(i).getString("name");
						populateJarInfo(jarIdMap.get(dependentJarName),
								ArtifactKeys.DEPENDENT_JAR.toString(),
								referencedJars);
					}
				}
			}
			for (Integer operationJarId : operationJarIdSet) {
				populateJarInfo(operationJarId, ArtifactKeys.JAR.toString(), referencedJars);
			}

		} else {
			// For non-legacy services only the metadata's list counts; the per-operation jarName
			// values still recorded in the maps are ignored here.
			ArrayList<JarInfo> jarsList = serviceMeta.getJars();
			for (JarInfo jarInfo : jarsList) {
				populateJarInfo(jarIdMap.get(jarInfo.getName()),
						jarInfo.getType(),
						referencedJars);
			}
		}

		return referencedJars;
	}

	/**
	 * Appends one {id, type} object; org.json drops keys set to null, so an unknown jar yields an
	 * entry that has only a type.
	 */
	private void populateJarInfo(Integer jarId, String jarType, JSONArray referencedJars) throws JSONException {
		JSONObject jar = new JSONObject();
		jar.put("id", jarId);
		jar.put("type", jarType);
		referencedJars.put(jar);
	}

	/**
	 * Builds the endpoint meta as JSON {type, name, url}. For the sky endpoint type the url is
	 * built by createSAPURL from the connection settings, and for every other type it is the
	 * endpoint's own URL, with "" when none is set.
	 */
	private String getEndpointMeta(Endpoint endpoint, ZipFile appZip) throws Exception {
		JSONObject endpointMeta = new JSONObject();
		endpointMeta.put("type", endpoint.getType());
		endpointMeta.put("name", endpoint.getName());
		if (endpoint.getType() == com.wellato.sd.entity.EndpointType.sky) {
			final String endpointUrl = createSAPURL(endpoint.getConfig(), appZip);
			endpointMeta.put("url", endpointUrl);
		} else {
			endpointMeta.put("url", ((endpoint.getUrl() == null) ? "" : endpoint.getUrl()));
		}
		return endpointMeta.toString();
	}

	public String createSAPURL(Map<String, String> connectionParams, ZipFile appZip) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// Parameters are copied so the provider overrides never alter the endpoint's own config
		// map.
		params.putAll(connectionParams);
		if (params.containsKey("identityProvider")) {
			final String identityProviderName = params.get("identityProvider");
			IdentityProviderMeta identityProviderMeta = zipReaderService.getIdentityProviderMeta(identityProviderName,
					appZip);
			JSONObject config = new JSONObject(identityProviderMeta.getConfig());
			params.put("Port", config.getString("port"));
			params.put("Scheme", config.getString("scheme"));
			params.put("Gatewayaddress", config.getString("gateway"));
		}

		final URIBuilder instanceURI = new URIBuilder();
		instanceURI.setScheme(params.get("Scheme"));
		String gatewayAddress = params.get("Gatewayaddress");
		// chomp removes a single trailing slash, so "gw//" still leaves "gw/".
		gatewayAddress = StringUtils.chomp(gatewayAddress, "/");
		instanceURI.setHost(gatewayAddress);
		// Port must be a decimal string; a missing or non-numeric port makes parseInt throw.
		instanceURI.setPort(Integer.parseInt(params.get("Port")));
		instanceURI.setPath("/v1");
		return instanceURI.toString();
	}

	/**
	 * Builds an integration operation's meta JSON with its name, its path relative to the
	 * endpoint, an optional jar id, a passthrough flag and, for SOAP endpoints, its SOAP action.
	 * The relative path is what lets the stored operation combine with the endpoint's base URL.
	 */
	private static String getOperationMeta(Endpoint endpoint, Service operation, HashMap<String, Integer> jarIdMap)
			throws Exception {
		JSONObject operationMeta = new JSONObject();
		operationMeta.put("name", operation.getId());

		// Without an endpointUrl parameter the stored url is the empty string.
		ConfigParam endpointUrlParam = operation.getConfigParam("endpointUrl");
		String operationPath = "";
		if (endpointUrlParam != null) {
			if (endpoint.getType() == com.wellato.sd.entity.EndpointType.sky) {
				final String operationUrl = endpointUrlParam.getValue();
				final int versionIndex = operationUrl.indexOf("/v1/");
				operationPath = operationUrl.substring(versionIndex + 3);
			} else {
				// As many leading characters as the endpoint URL has are removed; for example,
				// endpoint "base" and operation URL "base/items" give "/items".
				if (StringUtils.isNotBlank(endpoint.getUrl())) {
					operationPath = endpointUrlParam.getValue().substring(endpoint.getUrl().length());
				} else {
					operationPath = endpointUrlParam.getValue();
				}
			}
		}
		operationMeta.put("url", operationPath);

		ConfigParam jarParam = operation.getConfigParam("jarName");
		if (jarParam != null) {
			if (StringUtils.isNotBlank(jarParam.getValue()) && jarIdMap.containsKey(jarParam.getValue())) {
				operationMeta.put("jarId", jarIdMap.get(jarParam.getValue()).toString());
			}
		}

		// Passthrough holds when either the input or the output is marked passthrough, or when the
		// first input header is; later headers are not consulted.
		if (operation.getServiceInput().isPassthrough()
				|| operation.getServiceOutput().isPassthrough()
				|| ((operation.getServiceInput().getHeaders().size() > 0) && ((Header) operation.getServiceInput().getHeaders()
						.get(0)).isPassthrough())) {
			operationMeta.put("passThrough", true);
		} else {
			operationMeta.put("passThrough", false);
		}

		// Only SOAP endpoints record a SOAP action, and then only when the operation defines one.
		if (endpoint.getType() == EndpointType.SOAP) {
			ConfigParam soapActionParam = operation.getConfigParam("soapAction");
			if (soapActionParam != null) {
				operationMeta.put("soapAction", soapActionParam.getValue());
			}
		}

		return operationMeta.toString();
	}
	
	/**
	 * Builds an orchestration operation's meta. Every service it calls is listed as a project id
	 * under one of four arrays, and the meta also holds its name, its execution type and an
	 * optional jar id. A called service missing from all four maps aborts the import, naming the
	 * orchestration service.
	 */
	private String getOrchestrationMeta(String orchServiceName, Service operation, HashMap<String, String> integrationServiceMap, HashMap<String, String> ideIntegrationServiceMap, HashMap<String, ProjectDTO> orchestrationServiceMap, HashMap<String, ProjectDTO> orchestrationIdeServiceMap, HashMap<String, Integer> jarIdMap)
			throws Exception {
		JSONObject operationMeta = new JSONObject();
		operationMeta.put("integration", new JSONArray());
		operationMeta.put("orchestration", new JSONArray());
		operationMeta.put(ArtifactKeys.INTEGRATION_IDE_SERVICE_KEY.toString(), new JSONArray());
		operationMeta.put(ArtifactKeys.ORCHESTRATION_IDE_SERVICE_KEY.toString(), new JSONArray());
		// The called names are the appid values of config params named "service"; the set lists a
		// service called twice only once.
		HashSet<String> serviceNameSet = new HashSet<String>();
		List<ConfigParam> configParamList = operation.getServiceConfig().getServiceConfig();
		for (ConfigParam param : configParamList) {
			if (param.getName().equals("service")) {
				serviceNameSet.add(param.getAppid());
			}
		}
		Iterator<String> iterator = serviceNameSet.iterator();
		while(iterator.hasNext()) {
			String serviceName = iterator.next();
			// The first map containing the name decides the array, in the order integration, IDE
			// integration, orchestration, IDE orchestration.
			if(integrationServiceMap.containsKey(serviceName)) {
				operationMeta.getJSONArray("integration").put(integrationServiceMap.get(serviceName));
			}
			else if(ideIntegrationServiceMap.containsKey(serviceName)) {
				operationMeta.getJSONArray(ArtifactKeys.INTEGRATION_IDE_SERVICE_KEY.toString()).put(ideIntegrationServiceMap.get(serviceName));
			}
			else if(orchestrationServiceMap.containsKey(serviceName)) {
				operationMeta.getJSONArray("orchestration").put(orchestrationServiceMap.get(serviceName).getId());
			}
			else if(orchestrationIdeServiceMap.containsKey(serviceName)) {
				operationMeta.getJSONArray(ArtifactKeys.ORCHESTRATION_IDE_SERVICE_KEY.toString()).put(orchestrationIdeServiceMap.get(serviceName).getId());
			}
			else {
				throw new Exception("Failed to create orchestration service " + orchServiceName + ". Referenced Service " +serviceName+" is not present in the zip");
			}
		}
		// "looping" is the default execution type, replaced below only for composite connectors.
		operationMeta.put("name", operation.getId());
		operationMeta.put("type", "looping");
		// check if compositeconnector
		if(operation.getServiceType().equals("CompositeConnector")) {
			// A composite connector must carry an exec_type parameter, stored lowercased; for
			// example, "PARALLEL" becomes "parallel".
			operationMeta.put("type", operation.getConfigParam("exec_type").getValue().toLowerCase());
		}
		// The jar id is recorded only when the named jar was imported, using the same rule as
		// getOperationMeta.
		ConfigParam jarParam = operation.getConfigParam("jarName");
		if (jarParam != null) {
			if (StringUtils.isNotBlank(jarParam.getValue()) && jarIdMap.containsKey(jarParam.getValue())) {
				operationMeta.put("jarId", jarIdMap.get(jarParam.getValue()).toString());
			}
		}
		return operationMeta.toString();
	}
	

	/**
	 * Fills only the identity, key, value, type, blob, meta and creator fields; the timestamps and
	 * updater are left unset.
	 */
	private ArtifactDTO createArtifactDTO(String tenantId, String projectId, String artifactKey, String artifactValue,
			ArtifactType artifactType, byte[] blobContent, String meta, Long userPuid) {
		ArtifactDTO artifactDTO = new ArtifactDTO();
		artifactDTO.setWorkspaceId(tenantId);
		artifactDTO.setProjectId(projectId);
		artifactDTO.setArtifactBlobvalue(blobContent);
		artifactDTO.setArtifactKey(artifactKey);
		artifactDTO.setArtifactValue(artifactValue);
		artifactDTO.setArtifactType(artifactType);
		artifactDTO.setMeta(meta);
		artifactDTO.setCreatedBy(userPuid);
		return artifactDTO;	
	}
	
	/**
	 * Same as the overload above, plus the flag marking content encrypted with the tenant key, as
	 * used for messaging artifacts.
	 */
	private ArtifactDTO createArtifactDTO(String tenantId, String projectId, String artifactKey, String artifactValue,
			ArtifactType artifactType, byte[] blobContent, String meta, Long userPuid, boolean tenantKeyEncrypted) {
		ArtifactDTO artifactDTO = createArtifactDTO(tenantId, projectId, artifactKey, artifactValue,
				artifactType, blobContent, meta, userPuid);
		artifactDTO.setTenantKeyEncrypted(tenantKeyEncrypted);
		return artifactDTO;	
	}

	/**
	 * Builds the path stored in project-reference artifacts. For example, tenant "t1", project
	 * "p9" and artifact "42" give "/workspaces/t1/projects/p9/artifacts/42".
	 */
	private String buildProjRefLink(String tenantId, String projectId, String artifactId) {
		String artifactValue = "/workspaces/" + tenantId + "/projects/" + projectId;
		// A null or blank artifact id leaves a reference to the whole project.
		if (artifactId != null && !StringUtils.isBlank(artifactId))
			artifactValue += "/artifacts/" + artifactId;
		return artifactValue;
	}

	/**
	 * Turns the URL-encoded forms of the given characters back into the characters. Each character
	 * is encoded with URLEncoder in UTF-8, and every occurrence of that encoded text in the name
	 * is replaced by the raw character. For example, a slash encodes as "%2F", so "a%2Fb" would
	 * become "a/b".
	 */
	private String decodeArtifactName(String unsupportedChars, String artifactName)
			throws UnsupportedEncodingException {
		for (int i = 0; i < unsupportedChars.length(); i++) {
			String unsupportedChar = "" + unsupportedChars.charAt(i);
			// The encoded text is used as a regular expression by replaceAll below, so its form
			// matters there.
			String decodedValue = Matcher.quoteReplacement(URLEncoder.encode(unsupportedChar, "UTF-8"));
			// URLEncoder leaves "*" unchanged, and a bare "*" is not a valid pattern, so it is
			// wrapped in a character class to match a literal asterisk.
			if (unsupportedChar.equals("*")) {
				decodedValue = "[" + decodedValue + "]";
			}
			// quoteReplacement keeps a character such as "$" or "\" from being read as a group
			// reference in the replacement.
			artifactName = artifactName.replaceAll(decodedValue, Matcher.quoteReplacement(unsupportedChar));
		}
		return artifactName;
	}

	/**
	 * Lists the providers on the auth server through a GET authorized by accountsToken and returns
	 * a map from lowercase provider name to self link. Only a 200 response is accepted, and the
	 * body must be a JSON array of providers.
	 */
	private HashMap<String, String> fetchProvidersList(String providerURL, String accountsToken) throws Exception {
		HttpGet httpRequest = new HttpGet(providerURL.toString());
		httpRequest.addHeader("Authorization", accountsToken);
		httpRequest.addHeader("Accept", "application/json");
		DefaultHttpClient httpClient = new DefaultHttpClient();
		int responseCode;
		String response;
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			responseCode = httpResponse.getStatusLine().getStatusCode();
			response = IOUtils.toString(httpResponse.getEntity().getContent());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		// Any other status aborts the import step with the response body in the message.
		if (responseCode != HttpURLConnection.HTTP_OK) {
			throw new Exception("Failed to fetch identity providers list - " + response);
		}
		JSONArray idProviders = new JSONArray(response);
		HashMap<String, String> providerNames = new HashMap<String, String>();
		for (int i = 0; i < idProviders.length(); i++) {
			JSONObject provider = idProviders.getJSONObject(i);
			// Names differing only in case collapse to one key, and the provider listed last keeps
			// it.
			providerNames.put(provider.getString("name").toLowerCase(), provider.getJSONObject("_links")
					.getJSONObject("self").getString("href"));
		}
		return providerNames;
	}

	/**
	 * Sets the callback to authBaseURL plus "/oauth2/callback" for one provider type, matched
	 * ignoring case; every other type is returned unchanged. The same JSONObject is changed in
	 * place and returned.
	 */
	private JSONObject updateTenantSpecificParams(JSONObject config, String type, String authBaseURL)
			throws JSONException {
		if (type.equalsIgnoreCase("facebook")) {
			config.put("callback", authBaseURL + "/oauth2/callback");
		}
		return config;
	}

}
