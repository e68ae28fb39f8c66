/*
 * Declares the operations on project records: three createProject overloads (separate fields plus
 * owner, a Projects entity, or a ProjectDTO), lookups by workspace, type, version, name, service
 * id or artifact id, and etag-checked update, delete and workspace moves. Entity-based overloads
 * return Projects and DTO-based ones return ProjectDTO, so the caller's choice of overload sets
 * the result form. Each lookup that returns a single Projects declares ResourceNotFoundException,
 * while the name-and-version lookups returning ProjectDTO declare only HibernateException.
 */
package com.wellato.waas.services;

import com.wellato.waas.ProjectType;
import com.wellato.waas.db.entity.autogen.Projects;
import com.wellato.waas.manage.dto.ProjectDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.List;

import org.hibernate.HibernateException;

public interface IProjectsService {
	/**
	 * baseId and version are set here; the field-based updateProject has no parameter for either.
	 */
	public Projects createProject(String workspaceId, String projectName, String baseId, String version, String description, ProjectType projectType, Long owner) throws ResourceNotFoundException, HibernateException;

	public Projects createProject(Projects project) throws ResourceNotFoundException, HibernateException;

	public ProjectDTO createProject(ProjectDTO projectDTO) throws ResourceNotFoundException, HibernateException;

	/**
	 * Declares only HibernateException, so an unknown workspace is not reported through
	 * ResourceNotFoundException.
	 */
	public List<Projects> getAllProjectsByWorkspace(String workspaceId) throws HibernateException;

	/**
	 * Narrows the workspace's projects by both ProjectType and version.
	 */
	public List<Projects> getProjectsByTypeInWorkspace(String workspaceId, ProjectType projectType, String version) throws HibernateException;

	public Projects getProjectById(String projectId) throws ResourceNotFoundException, HibernateException;

	/**
	 * Adds the workspace id to the lookup above; the String order is workspaceId then projectId.
	 */
	public Projects getProjectById(String workspaceId, String projectId) throws ResourceNotFoundException, HibernateException;

	/**
	 * Unlike the three-argument overload below, declares no ResourceNotFoundException.
	 */
	public void deleteProjectById(String etag, String projectId) throws EtagNoMatchException, HibernateException;

	/**
	 * In this overload etag comes first, then workspaceId and projectId. Swapping the Strings
	 * still compiles.
	 */
	public void deleteProjectById(String etag, String workspaceId, String projectId) throws EtagNoMatchException, HibernateException, ResourceNotFoundException;

	/**
	 * Changes name, description and type only; moving a project to another workspace goes through
	 * changeProjectWorkspace.
	 */
	public Projects updateProject(String etag, String projectId, String projectName, String description, ProjectType projectType, Long owner) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	/**
	 * Has no separate etag parameter, yet declares EtagNoMatchException.
	 */
	public Projects updateProject(Projects project) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	public ProjectDTO updateProject(ProjectDTO projectDTO) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	/**
	 * etag and target sit on either side of projectId. All three are Strings, so their order is
	 * not checked when compiling.
	 */
	public void changeProjectWorkspace(String etag, String projectId, String target, Long owner) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;
	
	/**
	 * Returns a ProjectDTO rather than a Projects.
	 */
	public ProjectDTO getProjectByNameAndVersion(String workspaceId, String projectName, String projectVersion) throws HibernateException;
	
	/**
	 * Adds ProjectType to the name-and-version match above.
	 */
	public ProjectDTO getProjectByNameVersionAndType(String workspaceId, String projectName, String projectVersion, ProjectType projectType) throws HibernateException;

	/**
	 * Gathers every version under one name; the next method matches by service id and ProjectType
	 * instead.
	 */
	public List<ProjectDTO> getAllVersionsOfServiceProjectByName(String workspaceId, String name) throws HibernateException;

	public List<ProjectDTO> getAllVersionsOfServiceProjectByIdAndType(String workspaceId, String serviceId, ProjectType projectType) throws HibernateException;

	/**
	 * The artifact id is an int, while the workspace id is a String.
	 */
	public Projects getProjectByArtifactId(String workspaceId, int artifactId) throws ResourceNotFoundException, HibernateException;

}
