/*
 * Creates, reads, updates, moves and deletes project records through a generic DAO, using HQL
 * queries whose positional parameters are added to a list in the same order as their placeholders.
 * Most lookups are scoped by workspace id. Creation goes through createProject(Projects), which
 * assigns random UUIDs as id and etag, sets timestamps and fills a blank name with a numbered
 * default. Updates, moves and deletes first load the stored row and compare etags when the caller
 * gives one, and every write replaces the etag, so a caller holding an older etag is rejected. DTO
 * overloads convert through convertDtoToProjects, which resolves the workspace entity through the
 * workspace service.
 */
package com.wellato.waas.services;

import com.wellato.waas.ProjectType;
import com.wellato.waas.ProjectUtils;
import com.wellato.waas.db.api.IGenericDAO;
import com.wellato.waas.db.entity.autogen.Projects;
import com.wellato.waas.db.entity.autogen.Workspaces;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.manage.util.WaasLibHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * 
 * @purpose : This class is used as a WaasService to operate on 
 * 			  Projects Entities. It is instantiated by spring module and make available to 
 * 			  be autowired into other classes.
 * 			  It exposes the following public methods
 * 				- ProjectDTO createProject
 * 				- ProjectDTO updateProject
 * 				- void deleteProjectById
 * 				- List<ProjectDTO> getAllVersionsOfServiceProjectByName
 * 				- List<ProjectDTO> getAllVersionsOfServiceProjectByIdAndType
 * 				- ProjectDTO getProjectByNameAndVersion
 * 				- ProjectDTO getProjectByNameVersionAndType
 * 				- List<Projects> getAllProjectsByWorkspace
 * 
 * @see IProjectsService, ProjectDTO
 *
 **/
@Component
public class ProjectsService implements IProjectsService
{
	
	/**
	 * DAO bean chosen by the "GlobalDAO" qualifier; getEntity yields one entity or null,
	 * getEntities a list, and the parameter list must match the query placeholders by position.
	 */
	@Autowired
	@Qualifier("GlobalDAO")
	private IGenericDAO iGenericDAO;
	
	@Autowired
	private IWorkspaceService workspaceService;
	
	private static Logger logger = Logger.getLogger(ProjectsService.class);
	
	@Override
	public Projects createProject(String workspaceId, String projectName, String baseId, String version, String description,
		ProjectType projectType, Long owner) throws ResourceNotFoundException , HibernateException{
	
		Projects project = new Projects();
		// The workspace entity is resolved before anything is stored, so an unknown workspace id
		// stops creation here.
		project.setWorkspaces(workspaceService.getWorkspaceById(workspaceId));
		project.setName(projectName);
		project.setBaseId(baseId);
		project.setVersion(version);
		project.setDescription(description);
		// projectType must not be null, since toString is called on it directly.
		project.setType(projectType.toString());
		project.setCreatedBy(owner);
		project.setUpdatedBy(owner);
				
		// Delegates so that id, etag, timestamps and a default name are assigned in one place.
		return createProject(project);
	}
	
	
	@Override
	public ProjectDTO getProjectByNameAndVersion(String workspaceId, String name, 
			String version) throws  HibernateException{
		
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(name);
		queryList.add(version);
		
		// A missing match gives null here rather than an exception, unlike getProjectById.
		Projects project = (Projects) iGenericDAO.getEntity("from Projects N WHERE N.workspaces.id = ? and N.name = ? and N.version = ?", queryList);
		
		if (project == null)
			return null;		
		
		return new ProjectDTO(project);
	}
	
	@Override
	public ProjectDTO getProjectByNameVersionAndType(String workspaceId, String name, 
			String version, ProjectType type) 
			throws  HibernateException{
		
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(name);
		queryList.add(version);
		queryList.add(type.toString());
		
		Projects project = (Projects) iGenericDAO.getEntity("from Projects N WHERE N.workspaces.id = ? and N.name = ? and N.version = ? and N.type = ?", queryList);
		
		if (project == null)
			return null;
		
		return new ProjectDTO(project);
	}
	
	@Override
	public List<ProjectDTO> getAllVersionsOfServiceProjectByName(String workspaceId, String name) 
			throws  HibernateException{
		
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(name);
		// The five service types fill the five placeholders of the IN clause in order; adding a
		// type means adding both a value and a placeholder.
		queryList.add(ProjectType.KONY_INTEGRATION_SERVICE.toString());
		queryList.add(ProjectType.KONY_ORCHESTRATION_SERVICE.toString());
		queryList.add(ProjectType.KONY_OBJECT_SERVICE.toString());
		queryList.add(ProjectType.KONY_IDE_INTEGRATION_SERVICE.toString());
		queryList.add(ProjectType.KONY_IDE_ORCHESTRATION_SERVICE.toString());		
		
		List<Projects> projectsWithSameName = iGenericDAO.getEntities("from Projects N WHERE N.workspaces.id = ? and N.name = ? and N.type IN (?, ?, ?, ?, ?)", queryList);
				
		List<ProjectDTO> projectDTOList = new ArrayList<ProjectDTO>();
		for (Projects project : projectsWithSameName){
			projectDTOList.add(new ProjectDTO(project));
		}

		return projectDTOList;
	}
	
	@Override
	public List<ProjectDTO> getAllVersionsOfServiceProjectByIdAndType(String workspaceId, String serviceId, ProjectType serviceType) 
			throws  HibernateException{
		
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(serviceType.toString());
		queryList.add(serviceId);
		
		// The subquery reads the name of the project whose id is serviceId, and the outer query
		// returns every project of the given type in the workspace with that name; parameters are
		// workspace, type, id to match the placeholder order.
		List<Projects> projectsWithSameName = iGenericDAO.getEntities("from Projects N WHERE N.workspaces.id = ? and N.type = ? and N.name IN (select N1.name from Projects N1 WHERE N1.id = ?)", queryList);
		
		List<ProjectDTO> projectDTOList = new ArrayList<ProjectDTO>();
		for (Projects project : projectsWithSameName){
			projectDTOList.add(new ProjectDTO(project));
		}
		
		return projectDTOList;
	}
	
	@Override
	public Projects createProject(Projects obj) throws ResourceNotFoundException, HibernateException {
		// The same UUID serves as the id and, for a service project with a blank baseId, as its
		// baseId, so the first version's baseId equals its own id.
		String projectId = UUID.randomUUID().toString();
		if (StringUtils.isBlank(obj.getBaseId()) && WaasLibHelper.isServiceProject(obj)){
			obj.setBaseId(projectId);
		}
		obj.setId(projectId);
		// The etag is a separate UUID, not derived from the id.
		obj.setEtag(UUID.randomUUID().toString());
		obj.setCreatedAt(new Date());
		obj.setUpdatedAt(new Date());
		
		// Must run after the workspace is set, because the default-name lookup reads
		// obj.getWorkspaces().getId().
		generateProjectNameIfEmpty(obj);
		
		Projects entity = (Projects) iGenericDAO.addUpdateEntity(obj);
		
		return entity;
	}
	
	/**
	 * Copies id, workspace, name, description, type, etag and audit fields; baseId and version are
	 * not copied, so a service project created from a DTO gets its new id as baseId.
	 */
	private Projects convertDtoToProjects(ProjectDTO dto) throws ResourceNotFoundException , HibernateException{
		if (dto == null) return null;
		
		Projects project = new Projects();
		project.setId(dto.getId());
		project.setWorkspaces(workspaceService.getWorkspaceById(dto.getWorkspaceId()));
		project.setName(dto.getName());
		project.setDescription(dto.getDescription());
		if (dto.getProjectType() != null ) project.setType(dto.getProjectType().toString());
		project.setEtag(dto.getEtag());
		project.setCreatedAt(dto.getCreatedAt());
		project.setCreatedBy(dto.getCreatedBy());
		project.setUpdatedAt(dto.getUpdatedAt());
		project.setUpdatedBy(dto.getUpdatedBy());
		
		return project;
	}

	@Override
	public ProjectDTO createProject(ProjectDTO dto) throws ResourceNotFoundException , HibernateException{
		Projects project = convertDtoToProjects(dto);
		
		return new ProjectDTO(createProject(project));
	}

	/**
	 * name is used as a LIKE pattern, so callers supply any wildcards themselves.
	 */
	public List<String> getProjectNames(String workspaceId, String name, String type) throws HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(name);
		queryList.add(type);

		List<String> names = iGenericDAO.getEntities("select P.name from Projects P where P.workspaces.id = ? and P.name like ? and P.type = ?", queryList);
		return names;
	}
	
	private void generateProjectNameIfEmpty(Projects obj) {
		String projectName = obj.getName();
		
		if (projectName != null && !projectName.trim().isEmpty()) 
			return;
		
		// obj.getType() must already be set, as both the prefix and the query depend on it.
		String defaultPrjPrefix = ProjectUtils.getDefaultProjectPrefix(ProjectType.fromString(obj.getType()));
		
		// The pattern "prefix %" matches names that start with the prefix and a space, such as
		// "prefix 3".
		List<String> names = getProjectNames(obj.getWorkspaces().getId(), defaultPrjPrefix + " %", obj.getType());
		List<Integer> appNumbers = new ArrayList<Integer>(names.size());
		for (String name : names) {
			try {
				// The suffix starts after the prefix and one space; a name with nothing after that
				// space is skipped, and non-numeric suffixes are dropped by the catch below.
				if (name.length() > defaultPrjPrefix.length() + 1) {
					Integer appNum = Integer.parseInt(name.substring(defaultPrjPrefix.length() + 1));
					appNumbers.add(appNum);
				}
			} catch (NumberFormatException e) {
				// names with a non-numeric suffix are skipped
			}
		}
		// Sorting lets the scan below stop at the first gap.
		Collections.sort(appNumbers);
		// pick the lowest number not yet used
		Integer applicationNumber = 1;
		// Example: existing 1, 2, 4 moves the candidate 1 to 2 to 3, then 4 is greater than 3 and
		// the loop stops, giving "prefix 3"; duplicates such as 1, 1, 2 still give 3 because only
		// an equal value advances the candidate.
		for (Integer existingNumber : appNumbers) {
			if (existingNumber > applicationNumber)
				break;
			if (applicationNumber.equals(existingNumber))
				applicationNumber = applicationNumber + 1;
		}
		
		// The default name is the prefix, a space and the chosen number.
		obj.setName(defaultPrjPrefix + " " + applicationNumber.toString());
	}

	@Override
	public List<Projects> getAllProjectsByWorkspace(String workspaceId) throws HibernateException{
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		
		// Returns every project type in the workspace, unordered.
		List<Projects> projects = iGenericDAO.getEntities("from Projects N WHERE N.workspaces.id = ?", queryList);
		
		return projects;
	}
	
	@Override
	public Projects getProjectById(String projectId) throws ResourceNotFoundException, HibernateException {

		List<Object> queryList = new ArrayList<Object>();
		queryList.add(projectId);
		
		// Looks up by id alone, across all workspaces; no match raises ResourceNotFoundException.
		Projects project = (Projects) iGenericDAO.getEntity("from Projects N WHERE N.id = ?", queryList);
		if (project == null)
			throw new ResourceNotFoundException(Projects.class.getSimpleName(), projectId);
		
		return project;
	}
	
	@Override
	public Projects getProjectById(String workspaceId, String projectId) throws ResourceNotFoundException, HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectId);
		// A project that exists in a different workspace is reported as not found.
		Projects project = (Projects) iGenericDAO.getEntity("from Projects N WHERE N.workspaces.id = ? and N.id = ?", queryList);
		if (project == null)
			throw new ResourceNotFoundException(Projects.class.getSimpleName(), projectId);
		
		return project;
	}
	
	@Override
	public Projects getProjectByArtifactId(String workspaceId, int artifactId) throws ResourceNotFoundException, HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(artifactId);

		// Joins through Artifacts to find the owning project, limited to the given workspace; the
		// error carries the artifact id as text.
		Projects project = (Projects)iGenericDAO.getEntity("select P from Artifacts A, Projects P WHERE A.projects.id = P.id and P.workspaces.id= ? and A.id = ?", queryList);
		if (project == null)
			throw new ResourceNotFoundException(Projects.class.getSimpleName(), Integer.toString(artifactId));
		
		return project;
	}
	
	@Override
	public Projects updateProject(String etag, String projectId, String projectName, 
			String description, ProjectType projectType, Long owner) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {

		// Loads the stored row first, so an unknown id fails before any change.
		Projects project = getProjectById(projectId);
		
		// A null etag skips the check; any other value must equal the stored etag.
		if (etag != null && !project.getEtag().equals(etag))
			throw new EtagNoMatchException(Projects.class.getSimpleName(), projectId, etag);
		
		Projects entity = null;

		// Null name, description or type leave the stored value unchanged, while owner is written
		// even when null.
		if (projectName != null)
			project.setName(projectName);
		if (description != null)
			project.setDescription(description);
		if (projectType != null) {
			project.setType(projectType.toString());
		}
		
		// The new etag makes every earlier copy of this project fail the next etag-checked call.
		project.setEtag(UUID.randomUUID().toString());
		project.setUpdatedBy(owner);
		project.setUpdatedAt(new Date());
		entity = (Projects) iGenericDAO.updateEntity(project);
		
		return entity;
	}
	
	@Override
	public Projects updateProject(Projects obj) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {

		// A null id is reported as not found with a null identifier.
		if (obj.getId() == null)
			throw new ResourceNotFoundException(Projects.class.getSimpleName(), null);

		Projects project = getProjectById(obj.getId());
		
		if (obj.getEtag() != null && !project.getEtag().equals(obj.getEtag()))
			throw new EtagNoMatchException(Projects.class.getSimpleName(), obj.getId(), obj.getEtag());
		
		if (obj.getName() != null)
			project.setName(obj.getName());
		if (obj.getDescription() != null)
			project.setDescription(obj.getDescription());
		if (obj.getType() != null) {
			project.setType(obj.getType());
		}
		// Unlike the other overload, updatedBy is kept when the input gives none.
		if (obj.getUpdatedBy() != null) {
			project.setUpdatedBy(obj.getUpdatedBy());
		}

		project.setEtag(UUID.randomUUID().toString());
		project.setUpdatedAt(new Date());

		// The workspace and version of obj are not applied; a workspace change goes through
		// changeProjectWorkspace.
		Projects entity = (Projects) iGenericDAO.updateEntity(project);
		return entity;
	}
	
	@Override
	public ProjectDTO updateProject(ProjectDTO dto) throws ResourceNotFoundException , EtagNoMatchException, HibernateException{
		// convertDtoToProjects needs a workspace id to resolve the workspace, so a missing one is
		// taken from the stored project.
		if (dto.getWorkspaceId() == null) {
			Projects prj = getProjectById(dto.getId());
			dto.setWorkspaceId(prj.getWorkspaces().getId());
		}

		Projects obj = convertDtoToProjects(dto);
		return new ProjectDTO(updateProject(obj));
	}
	
	@Override
	public void changeProjectWorkspace(String etag, String projectId, String otherWorkspaceId, Long owner)
			throws ResourceNotFoundException, EtagNoMatchException, HibernateException {

		Projects project = getProjectById(projectId);

		if (etag != null && !project.getEtag().equals(etag)) {
			throw new EtagNoMatchException(Projects.class.getSimpleName(), projectId, etag);
		}

		// The target workspace is resolved before any field changes, so an unknown target leaves
		// the project untouched.
		Workspaces workspace = workspaceService.getWorkspaceById(otherWorkspaceId);

		project.setWorkspaces(workspace);
		project.setUpdatedBy(owner);
		project.setUpdatedAt(new Date());
		project.setEtag(UUID.randomUUID().toString());

		iGenericDAO.updateEntity(project);
	}
	
	@Override
	public void deleteProjectById(String etag, String projectId) throws EtagNoMatchException, HibernateException{
		Projects project = null;
		
		// A missing project is only logged, so deleting an absent id returns normally.
		try {
			project = getProjectById(projectId);
		} catch(ResourceNotFoundException e) {
			logger.warn("deleteProjectById:: not found object with Id : " + projectId, e);
		}
		
		if (project != null) {
			if (etag != null && !project.getEtag().equals(etag))
				throw new EtagNoMatchException(Projects.class.getSimpleName(), projectId, etag);
		
			iGenericDAO.deleteEntity(project);
		}
	}
	
	@Override
	public void deleteProjectById(String etag, String workspaceId, String projectId) throws EtagNoMatchException, HibernateException, ResourceNotFoundException {
		Projects project = null;
		
		// This workspace-scoped variant logs and then rethrows not found, unlike the id-only
		// variant.
		try {
			project = getProjectById(workspaceId, projectId);
		} catch(ResourceNotFoundException e) {
			logger.warn("deleteProjectById:: not found object with Id : " + projectId + "in workspace :"+ workspaceId, e);
			throw new ResourceNotFoundException(Projects.class.getSimpleName(), projectId);
		}
		
		if (project != null) {
			if (etag != null && !project.getEtag().equals(etag))
				throw new EtagNoMatchException(Projects.class.getSimpleName(), projectId, etag);
		
			iGenericDAO.deleteEntity(project);
		}
	}
	
	@Override
	public List<Projects> getProjectsByTypeInWorkspace(String workspaceId, ProjectType projectType, String version) throws HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectType.toString());
		
		// Results are ordered by name; the version filter is added only for a non-blank version,
		// as the third parameter to match its placeholder.
		String query = "from Projects P where P.workspaces.id = ? and P.type = ? order by P.name";
		if (StringUtils.isNotBlank(version)) {
			queryList.add(version);
			query = "from Projects P where P.workspaces.id = ? and P.type = ? and P.version = ? order by P.name";
		}

		List<Projects> projects = iGenericDAO.getEntities(query, queryList);
		
		return projects;
	}
	
}
