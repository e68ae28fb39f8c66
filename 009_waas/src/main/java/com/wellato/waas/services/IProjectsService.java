package com.wellato.waas.services;

import com.wellato.waas.ProjectType;
import com.wellato.waas.db.entity.autogen.Projects;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.List;

import org.hibernate.HibernateException;

/**
 * Most lookups and deletes also have an overload that takes a workspace id.
 */
public interface IProjectsService {
	public Projects createProject(String name, String version, String description, String workspaceId, String createdBy, ProjectType projectType, Long etag) throws ResourceNotFoundException, HibernateException;

	public Projects createProject(Projects project) throws ResourceNotFoundException, HibernateException;

	public ProjectDTO createProject(ProjectDTO projectDTO) throws ResourceNotFoundException, HibernateException;

	public List<Projects> getAllProjectsByWorkspace(String workspaceId) throws HibernateException;

	public List<Projects> getProjectsByTypeInWorkspace(String workspaceId, ProjectType projectType, String projectName) throws HibernateException;

	public Projects getProjectById(String projectId) throws ResourceNotFoundException, HibernateException;

	/**
	 * Overload of the lookup above that also takes the workspace id.
	 */
	public Projects getProjectById(String projectId, String workspaceId) throws ResourceNotFoundException, HibernateException;

	public void deleteProjectById(String projectId, String etag) throws EtagNoMatchException, HibernateException;

	/**
	 * In this overload workspaceId comes first and projectId second. Swapping the two Strings
	 * still compiles.
	 */
	public void deleteProjectById(String workspaceId, String projectId, String etag) throws EtagNoMatchException, HibernateException, ResourceNotFoundException;

	public Projects updateProject(String projectId, String name, String version, String description, ProjectType projectType, Long etag) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	public Projects updateProject(Projects project) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	public ProjectDTO updateProject(ProjectDTO projectDTO) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	/**
	 * source and target sit on either side of projectId. All three are Strings, so their order is
	 * not checked when compiling.
	 */
	public void changeProjectWorkspace(String source, String projectId, String target, Long etag) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;
	
	/**
	 * Returns a DTO and declares no ResourceNotFoundException.
	 */
	public ProjectDTO getProjectByNameAndVersion(String workspaceId, String projectName, String projectVersion) throws HibernateException;
	
	public ProjectDTO getProjectByNameVersionAndType(String workspaceId, String projectName, String projectVersion, ProjectType projectType) throws HibernateException;

	public List<ProjectDTO> getAllVersionsOfServiceProjectByName(String workspaceId, String name) throws HibernateException;

	public List<ProjectDTO> getAllVersionsOfServiceProjectByIdAndType(String workspaceId, String name, ProjectType projectType) throws HibernateException;

	/**
	 * The artifact id is an int, while the project id is a String.
	 */
	public Projects getProjectByArtifactId(String projectId, int artifactId) throws ResourceNotFoundException, HibernateException;

}
