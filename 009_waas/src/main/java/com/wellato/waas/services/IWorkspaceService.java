package com.wellato.waas.services;

import com.wellato.waas.db.entity.autogen.Workspaces;
import com.wellato.waas.manage.dto.WorkspaceDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.List;

import org.hibernate.HibernateException;

/**
 * Workspaces can be listed by account guid, by tenant name, or by the default flag.
 */
public interface IWorkspaceService {
	/**
	 * Five String parameters in a row (name, description, accounGuid, tenantName, createdBy) mean
	 * their order is not checked when compiling.
	 */
	public Workspaces createWorkspace(String name, String description, String accounGuid, String tenantName, String createdBy, Long etag) throws HibernateException;

	public Workspaces createWorkspace(Workspaces workspace) throws HibernateException;

	public WorkspaceDTO createWorkspace(WorkspaceDTO workspaceDTO) throws HibernateException;

	public List<Workspaces> getAllWorkspacesByAccountGuid(String accountGuid) throws HibernateException;

	public List<Workspaces> getAllWorkspacesByTenantName(String tenantName) throws HibernateException;

	public List<Workspaces> getAllDefaultWorkspaces() throws HibernateException;

	public Workspaces getWorkspaceById(String workspaceId) throws ResourceNotFoundException, HibernateException;

	/**
	 * accountGuid can be changed here, but tenantName cannot. The etag is a Long.
	 */
	public Workspaces updateWorkspace(String workspaceId, String name, String description, String accountGuid, Long etag) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	public Workspaces updateWorkspace(Workspaces workspace) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	public WorkspaceDTO updateWorkspace(WorkspaceDTO workspace) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	/**
	 * The etag is a String. This does not declare ResourceNotFoundException.
	 */
	public void deleteWorkspaceById(String workspaceId, String etag) throws EtagNoMatchException, HibernateException;
}
