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
	 * Five String parameters in a row (workspaceId, tenantName, accountGuid, workspaceName,
	 * description) mean their order is not checked when compiling.
	 */
	public Workspaces createWorkspace(String workspaceId, String tenantName, String accountGuid, String workspaceName, String description, Long owner) throws HibernateException;

	public Workspaces createWorkspace(Workspaces workspace) throws HibernateException;

	public WorkspaceDTO createWorkspace(WorkspaceDTO workspaceDTO) throws HibernateException;

	public List<Workspaces> getAllWorkspacesByAccountGuid(String accountGuid) throws HibernateException;

	public List<Workspaces> getAllWorkspacesByTenantName(String tenantName) throws HibernateException;

	public List<Workspaces> getAllDefaultWorkspaces() throws HibernateException;

	public Workspaces getWorkspaceById(String workspaceId) throws ResourceNotFoundException, HibernateException;

	/**
	 * Only the name and description can be changed here, not accountGuid or tenantName. The etag
	 * is a String; the Long is the owner.
	 */
	public Workspaces updateWorkspace(String etag, String workspaceId, String workspaceName, String description, Long owner) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	public Workspaces updateWorkspace(Workspaces workspace) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	public WorkspaceDTO updateWorkspace(WorkspaceDTO workspace) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	/**
	 * The etag is a String. This does not declare ResourceNotFoundException.
	 */
	public void deleteWorkspaceById(String etag, String workspaceId) throws EtagNoMatchException, HibernateException;
}
