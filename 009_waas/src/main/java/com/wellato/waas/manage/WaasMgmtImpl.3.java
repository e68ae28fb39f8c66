package com.wellato.waas.manage;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.wellato.sd.entity.Endpoint;
import com.wellato.sd.entity.VerbDefinition;
import com.wellato.waas.ArtifactType;
import com.wellato.waas.ProjectType;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.db.entity.autogen.Artifacts;
import com.wellato.waas.db.entity.autogen.FieldMapping;
import com.wellato.waas.db.entity.autogen.Property;
import com.wellato.waas.db.entity.autogen.TenantEncKeys;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.FieldMappingDTO;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.dto.PropertyDTO;
import com.wellato.waas.manage.dto.TenantEncKeysDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.manage.util.CustomTransaction;
import com.wellato.waas.manage.util.WaasLibHelper;
import com.wellato.waas.services.IArtifactsService;
import com.wellato.waas.services.IEntityService;
import com.wellato.waas.services.IProjectsService;
import com.wellato.waas.services.IPropertyService;
import com.wellato.waas.services.ITenantEncKeyService;
import com.wellato.waas.services.ITenantMetadataService;

import flexjson.JSONSerializer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.hibernate.HibernateException;
import org.hibernate.exception.ConstraintViolationException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring facade over the service layer. Each public method is annotated with the database it works
 * in: waasglobaldb for tenants and properties, workspacesglobaldb for encryption keys, projects
 * and artifacts.
 */
@Component
public class WaasMgmtImpl implements IWaasMgmt {

    // service layer objects
    @Autowired
    private IProjectsService projectService;
    @Autowired
    private IArtifactsService artifactService;
    @Autowired
    private ITenantMetadataService tenantMetadataService;
    @Autowired
    private IPropertyService propertyService;
    @Autowired
    private ITenantEncKeyService tenantEncKeyService;
    @Autowired
    private IEntityService entityService;

    @Override
    @CustomTransaction(name="waasglobaldb")
    public void deleteTenantByName(String etag, String tenantName) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
        // The etag goes to the service with the name. A mismatch surfaces as EtagNoMatchException,
        // and an unknown tenant as ResourceNotFoundException.
        tenantMetadataService.deleteTenantByName(etag, tenantName);

    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public TenantEncKeysDTO createTenantEncKeysObject(TenantEncKeysDTO dto) throws HibernateException, ResourceNotFoundException {
        // The DTO is turned into an entity before it is stored. The stored entity is wrapped back
        // into a DTO for the caller.
        TenantEncKeys obj = convertDtoToTenantEncKeysObject(dto);
        return new TenantEncKeysDTO(tenantEncKeyService.createTenantEncKey(obj));
    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public TenantEncKeysDTO getTenantEncKeyByWorkspaceId(String workspaceId) throws ResourceNotFoundException, HibernateException {
        return new TenantEncKeysDTO(tenantEncKeyService.getTenantEncKeyByWorkspaceId(workspaceId));
    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public void deleteTenantEncKey(String etag, String keyId) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
        tenantEncKeyService.deleteTenantEncKey(etag, keyId);
    }

    @Override
    @CustomTransaction(name="waasglobaldb")
    public List<PropertyDTO> createPropertyList(List<PropertyDTO> dtoList) throws HibernateException, Exception {
        // properties are created one by one
        List<PropertyDTO> outputList = new ArrayList<>();
        // Properties are created in input order, all inside the one annotated call. The result
        // keeps that order. An empty list returns an empty list.
        for(PropertyDTO propDto : dtoList) {
            PropertyDTO newpropDto = propertyService.createProperty(propDto);
            outputList.add(newpropDto);
        }
        return outputList;
    }

    @Override
    @CustomTransaction(name="waasglobaldb")
    public PropertyDTO createProperty(PropertyDTO dto) throws HibernateException, Exception {
        return propertyService.createProperty(dto);
    }

    @Override
    @CustomTransaction(name="waasglobaldb")
    public PropertyDTO getPropertyByName(String propertyName, String tenantName) throws ResourceNotFoundException, HibernateException {
        return new PropertyDTO(propertyService.getPropertyByName(propertyName, tenantName));
    }

    @Override
    @CustomTransaction(name="waasglobaldb")
    public List<PropertyDTO> getTenantProperties(String tenantName) throws HibernateException {
        List<Property> propertyList = propertyService.getTenantProperties(tenantName);
        List<PropertyDTO> propertyDTOList = new ArrayList<>();
        // A null result from the service is treated as no properties, so callers always get a
        // list.
        if(propertyList!=null) {
            for (Property prop : propertyList) {
                propertyDTOList.add(new PropertyDTO(prop));
            }
        }
        return propertyDTOList;
    }

    @Override
    @CustomTransaction(name="waasglobaldb")
    public PropertyDTO updateProperty(PropertyDTO dto) throws ResourceNotFoundException, EtagNoMatchException, HibernateException, IllegalArgumentException {
        return propertyService.updateProperty(dto);
    }

    @Override
    @CustomTransaction(name="waasglobaldb")
    public void deletePropertyByName(String etag, String propertyName, String tenantName) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
        propertyService.deletePropertyByName(etag, propertyName, tenantName);
    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public ProjectDTO createServiceWithDefaultEndpoint(String workspaceId,
                                                       ProjectType serviceProjectType, String serviceName,
                                                       String baseId, String serviceVersion, String description,
                                                       byte[] bytes, String meta, JSONArray referencedJars, Long owner)
            throws Exception {
        // Check if a service with the same name exists
        final List<ProjectDTO> projectsWithSameName = projectService
                .getAllVersionsOfServiceProjectByName(workspaceId, serviceName);
        // A name held by any version of any existing service blocks creation. The message uses the
        // type of the first match, which can differ from serviceProjectType.
        if (!projectsWithSameName.isEmpty()) {
            final ProjectType typeOfProjectWithSameName = projectsWithSameName.get(0).getProjectType();
            throw new ConstraintViolationException(typeOfProjectWithSameName.getFriendlyName()
                    + " with name " + serviceName + " already exists. Please specify a different name.", null, null);
        }

        try {
            // create project
            final ProjectDTO project = createProject(workspaceId, serviceName, baseId, serviceVersion, description,
                    serviceProjectType, owner);

            // Create artifact and link with uploaded blob
            ArtifactDTO artifactDTO = new ArtifactDTO();
            artifactDTO.setWorkspaceId(workspaceId);
            artifactDTO.setProjectId(project.getId());

            // The endpoint blob is encrypted with the workspace's tenant key before it is stored.
            // The flag set below marks the stored bytes as encrypted, so both lines must change
            // together.
            byte[] encryptedContent = WaasLibHelper.encryptData(this, workspaceId, bytes);

            artifactDTO.setArtifactBlobvalue(encryptedContent);
            artifactDTO.setTenantKeyEncrypted(true);

            artifactDTO.setArtifactKey(ArtifactKeys.ENDPOINT.toString());
            artifactDTO.setArtifactType(ArtifactType.KONY_ARTIFACT_BLOB_REF);
            JSONObject endpointMeta = meta != null ? new JSONObject(meta) : new JSONObject();
            // "name" is always forced to "default", overwriting any name in the caller's meta.
            // Null meta becomes an empty object. Malformed meta throws JSONException before
            // anything is written.
            endpointMeta.put("name", "default");
            artifactDTO.setMeta(endpointMeta.toString());
            artifactDTO.setCreatedBy(owner);
            createArtifact(artifactDTO);

            // store references to the referenced JARs
            updateJarLinksForService(workspaceId, project.getId(), referencedJars, false, owner);

            return project;
        } catch (ConstraintViolationException e) {
            throw new ConstraintViolationException(serviceProjectType.getFriendlyName()
                    + " with name " + serviceName + " already exists. Please specify a different name.", null, null);
        }
    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public void updateServiceWithDefaultEndpoint(ProjectDTO service, ArtifactDTO endpointArtifact, String workspaceId,
                                                 byte[] bytes, String meta, JSONArray referencedJars, Long owner)
            throws Exception {
        final ProjectType projType = service.getProjectType();
        final boolean isServiceProject = projType == ProjectType.KONY_INTEGRATION_SERVICE
                || projType == ProjectType.KONY_OBJECT_SERVICE;
        // Only integration and object services have their endpoint blob replaced. Null bytes keep
        // the stored endpoint. JAR links are updated in every case.
        if (bytes != null && isServiceProject) {
            // encrypt endpoint (same as on create)
            byte[] encryptedContent = WaasLibHelper.encryptData(this, workspaceId, bytes);
            endpointArtifact.setArtifactBlobvalue(encryptedContent);
            JSONObject endpointMeta = meta != null ? new JSONObject(meta) : new JSONObject();
            endpointMeta.put("name", "default");
            endpointArtifact.setMeta(endpointMeta.toString());
            endpointArtifact.setUpdatedBy(owner);
            endpointArtifact.setTenantKeyEncrypted(true);
            updateArtifact(endpointArtifact);
        }
        // The flag is true because the service already exists.
        updateJarLinksForService(workspaceId, service.getId(), referencedJars, true, owner);
    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public ProjectDTO updateServiceWithDefaultEndpoint(String etag, String workspaceId, String newServiceName,
                                                       String serviceDescription, String serviceId, byte[] bytes,
                                                       String meta, JSONArray referencedJars, ProjectType projType,
                                                       Long owner) throws Exception {
        // Check if there is a different service with the same name
        if (newServiceName != null) {
            final List<ProjectDTO> projectsWithSameName = projectService
                    .getAllVersionsOfServiceProjectByName(workspaceId, newServiceName);
            // Lists.transform returns a lazy view over the fetched projects. It is only read here
            // through isEmpty and contains.
            final List<String> conflictingProjectIdList = Lists.transform(projectsWithSameName,
                    new Function<ProjectDTO, String>() {
                        @Override
                        public String apply(ProjectDTO from) {
                            return from.getId();
                        }
                    });
            // if there are projects with the same name but none of them is the current project being updated -> error
            if (!conflictingProjectIdList.isEmpty() && !conflictingProjectIdList.contains(serviceId)) {
                final ProjectType typeOfProjectWithSameName = projectsWithSameName.get(0).getProjectType();
                throw new ConstraintViolationException(typeOfProjectWithSameName.getFriendlyName()
                        + " with name " + newServiceName + " already exists. Please specify a different name.", null,
                        null);
            }
        }

        try {
            // update all versions of the service
            final List<ProjectDTO> servicesToBeUpdated = projectService
                    .getAllVersionsOfServiceProjectByIdAndType(workspaceId, serviceId, projType);
            ProjectDTO currentService = null;
            for (ProjectDTO serviceToBeUpdated : servicesToBeUpdated) {
                // Every version of the service is renamed, but only the version whose id equals
                // serviceId gets the new description; the others get null. The same etag is sent
                // for every version.
                final ProjectDTO projectToBeUpdated = new ProjectDTO(serviceToBeUpdated.getId(),
                        serviceToBeUpdated.getWorkspaceId(), newServiceName, null, null,
                        serviceToBeUpdated.getId().equals(serviceId) ? serviceDescription : null, etag, null, null,
                        null, null, owner);
                final ProjectDTO updatedService = updateProject(projectToBeUpdated);
                if (serviceToBeUpdated.getId().equals(serviceId)) {
                    currentService = updatedService;
                }
            }

            // update endpoint for current project
            projType = currentService.getProjectType();
            final boolean isServiceProject = projType == ProjectType.KONY_INTEGRATION_SERVICE
                    || projType == ProjectType.KONY_OBJECT_SERVICE;
            if (bytes != null && isServiceProject) {
                // Get default endpoint
                List<ArtifactDTO> artifacts = getArtifactsByKey(workspaceId, serviceId, ArtifactKeys.ENDPOINT.toString());
                // Precondition: the service has at least one ENDPOINT artifact. With none, get(0)
                // throws IndexOutOfBoundsException. With several, only the first is replaced.
                ArtifactDTO endpointArtifact = artifacts.get(0);

                // encrypt endpoint
                byte[] encryptedContent = WaasLibHelper.encryptData(this, workspaceId, bytes);
                endpointArtifact.setArtifactBlobvalue(encryptedContent);
                JSONObject endpointMeta = meta != null ? new JSONObject(meta) : new JSONObject();
                endpointMeta.put("name", "default");
                endpointArtifact.setMeta(endpointMeta.toString());
                endpointArtifact.setUpdatedBy(owner);
                endpointArtifact.setTenantKeyEncrypted(true);
                updateArtifact(endpointArtifact);
            }

            // store references to the referenced JARs
            updateJarLinksForService(workspaceId, serviceId, referencedJars, true, owner);

            // return the updated current service
            return currentService;
        } catch (ConstraintViolationException e) {
            // This message names no project type, unlike the pre-check above.
            throw new ConstraintViolationException("Service with name " + newServiceName
                    + " already exists. Please specify a different name.", null, null);
        }
    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public ProjectDTO createServiceWithEndpoints(String workspaceId, ProjectType serviceProjectType,
                                                 String serviceName, String baseId, String serviceVersion,
                                                 String description, List<Endpoint> endpoints,
                                                 HashMap<String, Object> config, JSONArray referencedJars, Long owner)
            throws Exception {
        // Check if a service with the same name exists
        final List<ProjectDTO> projectsWithSameName = projectService
                .getAllVersionsOfServiceProjectByName(workspaceId, serviceName);
        if (!projectsWithSameName.isEmpty()) {
            final ProjectType typeOfProjectWithSameName = projectsWithSameName.get(0).getProjectType();
            throw new ConstraintViolationException(typeOfProjectWithSameName.getFriendlyName()
                    + " with name " + serviceName + " already exists. Please specify a different name.", null, null);
        }

        try {
            // if the project description is empty, use the project name as a description
            if(StringUtils.isBlank(description)) {
                description = serviceName;
            }
            // create project
            final ProjectDTO project = createProject(workspaceId, serviceName, baseId, serviceVersion, description,
                    serviceProjectType, owner);

            // Null config is stored as "{}". Otherwise the whole map, nested values included, is
            // serialized to JSON. The final true selects create mode.
            ArtifactDTO serviceConfigArtifact = buildServiceConfigArtifact(workspaceId, project.getId(), new ArtifactDTO(),
                    config == null ? "{}" : new JSONSerializer().deepSerialize(config), owner, true);
            createArtifact(serviceConfigArtifact);

            // create an artifact for each endpoint
            if (endpoints != null) {
                for (Endpoint endpoint : endpoints) {
                    final ArtifactDTO endpointArtifact = buildEndpointArtifact(workspaceId, project.getId(), new ArtifactDTO(),
                            endpoint, owner, true);
                    createArtifact(endpointArtifact);
                }
            }

            // store references to the referenced JARs
            updateJarLinksForService(workspaceId, project.getId(), referencedJars, false, owner);

            return project;
        } catch (ConstraintViolationException e) {
            throw new ConstraintViolationException(serviceProjectType.getFriendlyName()
                    + " with name " + serviceName + " already exists. Please specify a different name.", null, null);
        }
    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public ProjectDTO updateServiceWithEndpoints(String etag, String workspaceId, String newServiceName,
                                                 ProjectType projectType, String serviceDescription, String serviceId,
                                                 List<Endpoint> endpoints, HashMap<String, Object> config,
                                                 JSONArray referencedJars, Long owner) throws Exception {
        // Check if there is a different service with the same name
        if (newServiceName != null) {
            final List<ProjectDTO> projectsWithSameName = projectService
                    .getAllVersionsOfServiceProjectByName(workspaceId, newServiceName);
            final List<String> conflictingProjectIdList = Lists.transform(projectsWithSameName,
                    new Function<ProjectDTO, String>() {
                        @Override
                        public String apply(ProjectDTO from) {
                            return from.getId();
                        }
                    });
            // if there are projects with the same name but none of them is the current project being updated -> error
            if (!conflictingProjectIdList.isEmpty() && !conflictingProjectIdList.contains(serviceId)) {
                final ProjectType typeOfProjectWithSameName = projectsWithSameName.get(0).getProjectType();
                throw new ConstraintViolationException(typeOfProjectWithSameName.getFriendlyName()
                        + " with name " + newServiceName + " already exists. Please specify a different name.", null,
                        null);
            }
        }

        try {
            // update project
            final List<ProjectDTO> servicesToBeUpdated = projectService
                    .getAllVersionsOfServiceProjectByIdAndType(workspaceId, serviceId, projectType);
            ProjectDTO currentService = null;
            for (ProjectDTO serviceToBeUpdated : servicesToBeUpdated) {
                final ProjectDTO projectToBeUpdated = new ProjectDTO(serviceToBeUpdated.getId(),
                        serviceToBeUpdated.getWorkspaceId(), newServiceName, null, null,
                        serviceToBeUpdated.getId().equals(serviceId) ? serviceDescription : null, etag, null, null,
                        null, null, owner);
                final ProjectDTO updatedService = updateProject(projectToBeUpdated);
                if (serviceToBeUpdated.getId().equals(serviceId)) {
                    currentService = updatedService;
                }
            }

            final ProjectType projType = currentService.getProjectType();
            final boolean isIntegrationOrObjectService = projType == ProjectType.KONY_INTEGRATION_SERVICE
                    || projType == ProjectType.KONY_OBJECT_SERVICE;

            // create/update service configuration
            if (projType == ProjectType.KONY_OBJECT_SERVICE && config != null) {
                // check if the configuration exists
                List<ArtifactDTO> serviceConfigArtifacts = getArtifactsByKey(workspaceId, serviceId,
                        ArtifactKeys.SERVICE_CONFIG.toString());
                ArtifactDTO serviceConfigArtifact = null;
                boolean create = serviceConfigArtifacts.isEmpty();
                if (create) {
                    // If there is no service config artifact, create it
                    serviceConfigArtifact = new ArtifactDTO();
                    serviceConfigArtifact = buildServiceConfigArtifact(workspaceId, currentService.getId(),
                            serviceConfigArtifact, new JSONSerializer().deepSerialize(config), owner, create);
                    createArtifact(serviceConfigArtifact);
                } else {
                    // if a service config artifact does already exist, update it
                    serviceConfigArtifact = serviceConfigArtifacts.get(0);
                    serviceConfigArtifact = buildServiceConfigArtifact(workspaceId, currentService.getId(),
                            serviceConfigArtifact, new JSONSerializer().deepSerialize(config), owner, create);
                    updateArtifact(serviceConfigArtifact);
                }
            }

            // create/update endpoint for current project
            if (isIntegrationOrObjectService && endpoints != null) {
                for (Endpoint endpoint : endpoints) {
                    ArtifactDTO endpointArtifact = null;
                    final String endpointIdString = endpoint.getId();
                    // A blank id means a new endpoint. A non-blank id must parse as an int, or
                    // NumberFormatException is thrown. Endpoints missing from the list are neither
                    // updated nor deleted.
                    final Integer endpointId = !StringUtils.isBlank(endpointIdString) ? Integer
                            .parseInt(endpointIdString) : null;

                    if (endpointId != null) {
                        // Fetch endpoint
                        endpointArtifact = getArtifactById(workspaceId, serviceId, endpointId);
                        endpointArtifact = buildEndpointArtifact(workspaceId, currentService.getId(), endpointArtifact,
                                endpoint, owner, false);
                        updateArtifact(endpointArtifact);
                    } else {
                        // Create endpoint
                        endpointArtifact = buildEndpointArtifact(workspaceId, currentService.getId(), new ArtifactDTO(),
                                endpoint, owner, true);
                        createArtifact(endpointArtifact);
                    }
                }
            }

            // store references to the referenced JARs
            updateJarLinksForService(workspaceId, serviceId, referencedJars, true, owner);

            // return the updated current service
            return currentService;
        } catch (ConstraintViolationException e) {
            throw new ConstraintViolationException("Service with name " + newServiceName
                    + " already exists. Please specify a different name.", null, null);
        }
    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public FieldMappingDTO getFieldById(String workspaceId, String objectServiceId, String objectArtifactId, String fieldId)
            throws ResourceNotFoundException, HibernateException, Exception {
        // objectArtifactId must be an integer string. The object artifact's value holds the entity
        // id used to look up the field.
        final ArtifactDTO objectArtifact = getArtifactById(workspaceId, objectServiceId, Integer.parseInt(objectArtifactId));
        final String entityId = objectArtifact.getArtifactValue();
        final FieldMapping fieldMapping = entityService.getFieldById(objectServiceId, entityId, fieldId);
        return new FieldMappingDTO(fieldMapping);
    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public List<FieldMappingDTO> getFields(String workspaceId, String objectServiceId, String objectArtifactId)
            throws ResourceNotFoundException, HibernateException, Exception {
        // The object artifact's value is the entity id whose field mappings are listed. The loop
        // below expects a non-null list back.
        final ArtifactDTO objectArtifact = getArtifactById(workspaceId, objectServiceId, Integer.parseInt(objectArtifactId));
        List<FieldMapping> fieldMappings = entityService.getFields(objectServiceId, objectArtifact.getArtifactValue());
        List<FieldMappingDTO> fieldMappingDTOList = new ArrayList<>();

        for (FieldMapping fieldMapping : fieldMappings) {
            fieldMappingDTOList.add(new FieldMappingDTO(fieldMapping));
        }
        return fieldMappingDTOList;
    }

    @Override
    @CustomTransaction(name="workspacesglobaldb")
    public Map<String, VerbDefinition> getObjectVerbs(String workspaceId, String objectServiceId, String objectArtifactId)
            throws ResourceNotFoundException, HibernateException, ConstraintViolationException, Exception {
        final Map<String, VerbDefinition> verbs = new HashMap<>();

        // An empty verb name gives the key prefix shared by every verb mapping of this object. It
        // is used below as a partial-key match.
        final String verbMappingArtifactKey = getObjectVerbMappingArtifactKey(objectArtifactId, "");
        // get the verb mapping artifacts whose keys contain the verb names
        final List<Artifacts> verbMappingArtifacts = artifactService.getArtifactsByTypeAndPartialKey(workspaceId,
                objectServiceId, ArtifactType.KONY_VERB_MAPPING.toString(), verbMappingArtifactKey);
        // get all operations of the service
        final List<ArtifactDTO> operations = getArtifactsByKey(workspaceId, objectServiceId,
                ArtifactKeys.OPERATION.toString());

        // put the operations in a map where operation id is the key and the artifact itself is the value
        Map<Integer, ArtifactDTO> operationArtifactMap = new HashMap<>();
        for (final ArtifactDTO operationArtifact : operations) {
            operationArtifactMap.put(operationArtifact.getId(), operationArtifact);
        }

        // go over all verb mapping artifacts and get the verb key (the verb name) and the operation blob, next convert
        // the blob into a VerbDefinition object and add it to a map where verb name is the key
        for (final Artifacts verbMappingArtifact : verbMappingArtifacts) {
            // The verb name is the last identifier of the mapping key. The mapping's value is the
            // operation's artifact id, stored as a string.
            final String verbName = getLastIdentifier(verbMappingArtifact.getArtifactKey());
            final String operationId = verbMappingArtifact.getArtifactValue();
            final ArtifactDTO operationArtifact = operationArtifactMap.get(Integer.parseInt(operationId));
            final byte[] artifactBytes = fetchArtifactBlob(operationArtifact);
            ObjectMapper mapper = new ObjectMapper();
            // The operation blob holds JSON that maps onto VerbDefinition. A parse failure aborts
            // the whole call.
            final VerbDefinition verbDefinition = mapper.readValue(artifactBytes, VerbDefinition.class);
            // If two mappings share a verb name, the later one replaces the earlier one.
            verbs.put(verbName, verbDefinition);
        }

        return verbs;
    }

}
