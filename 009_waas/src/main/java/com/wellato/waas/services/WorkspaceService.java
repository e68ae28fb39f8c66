/*
 * Creates, reads, updates and deletes workspace records through the GlobalDAO bean. A workspace
 * can be created from separate fields, from an entity or from a DTO. The first two print any
 * failure and return null, and the DTO form turns that null into a HibernateException. Updates
 * look the workspace up by id, check an optional etag, copy only non-null fields, then write a new
 * etag and update time. Deletion ignores a missing workspace, and one query returns the default
 * workspaces, those whose id equals their tenant name.
 */
package com.wellato.waas.services;

import com.wellato.waas.db.api.IGenericDAO;
import com.wellato.waas.db.entity.autogen.Workspaces;
import com.wellato.waas.manage.dto.WorkspaceDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class WorkspaceService implements IWorkspaceService {
	@Autowired
	@Qualifier("GlobalDAO")
	private IGenericDAO iGenericDAO;
	private static Logger logger = Logger.getLogger(WorkspaceService.class);

	public WorkspaceService() {

	}

	/**
	 * Builds the entity from the separate fields. The owner becomes createdBy, and updatedBy is
	 * left unset.
	 */
	@Override
	public Workspaces createWorkspace(String workspaceId, String tenantName, String accountGuid, String workspaceName, String description, Long owner) throws HibernateException {
		Workspaces workspace = new Workspaces();
		workspace.setId(workspaceId);
		workspace.setTenantName(tenantName);
		workspace.setAccountGuid(accountGuid);
		workspace.setDescription(description);
		workspace.setEtag(UUID.randomUUID().toString());
		workspace.setName(workspaceName);
		workspace.setCreatedAt(new Date());
		workspace.setCreatedBy(owner);
    	workspace.setUpdatedAt(new Date());
		Workspaces entity = null;
		// Any exception from the save is printed and swallowed, which leaves entity null, so
		// callers must check for null.
		try {
			entity = iGenericDAO.addUpdateEntity(workspace);
		} catch (HibernateException he) {
			he.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	@Override
	public Workspaces createWorkspace(Workspaces obj) throws HibernateException {
		obj.setEtag(UUID.randomUUID().toString());
		obj.setCreatedAt(new Date());
		obj.setUpdatedAt(new Date());
		Workspaces entity = null;
		try {
			entity = iGenericDAO.addUpdateEntity(obj);
		} catch (HibernateException he) {
			he.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	
    /**
     * Copies all DTO fields, including etag and timestamps. Create then overwrites the etag and
     * timestamps, and update uses the etag only for the match check.
     */
    private Workspaces convertDtoToWorkspaces(WorkspaceDTO dto) throws HibernateException {
    	if (dto == null) {
    		return null;
    	}
    	
    	Workspaces workspace = new Workspaces();
    	
    	workspace.setId(dto.getId());
    	workspace.setTenantName(dto.getTenantName());
    	workspace.setAccountGuid(dto.getAccountGuid());
    	workspace.setName(dto.getName());
    	workspace.setDescription(dto.getDescription());    	
    	
    	workspace.setEtag(dto.getEtag());
    	workspace.setCreatedAt(dto.getCreatedAt());
    	workspace.setCreatedBy(dto.getCreatedBy());
    	workspace.setUpdatedAt(dto.getUpdatedAt());
    	workspace.setUpdatedBy(dto.getUpdatedBy());
    	    	
    	return workspace;
    }
    
	@Override
	public WorkspaceDTO createWorkspace(WorkspaceDTO dto) throws HibernateException {
		Workspaces entity = createWorkspace(convertDtoToWorkspaces(dto));
		// Null here means the save inside createWorkspace(Workspaces) failed. Because that
		// exception was already swallowed, the failure is reported as a new HibernateException.
		if (entity == null) {
			throw new HibernateException("Failed to create workspace");
		}
		return new WorkspaceDTO(entity);
	}

	@Override
	public Workspaces getWorkspaceById(String workspaceId) throws ResourceNotFoundException, HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		Workspaces workspace = (Workspaces) iGenericDAO.getEntity("from Workspaces N WHERE N.id = ?", queryList);
		if (workspace == null) {
			throw new ResourceNotFoundException(Workspaces.class.getSimpleName(), workspaceId);
		}

		return workspace;
	}

	@Override
	public List<Workspaces> getAllWorkspacesByAccountGuid(String accountGuid) throws HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(accountGuid); 
		List<Workspaces> workspaces = iGenericDAO.getEntities("from Workspaces N WHERE N.accountGuid = ?", queryList);
		return workspaces;
	}
	
	@Override
	public List<Workspaces> getAllWorkspacesByTenantName(String tenantName) throws HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(tenantName);
		List<Workspaces> workspaces = iGenericDAO.getEntities("from Workspaces N WHERE N.tenantName = ?", queryList);
		return workspaces;
	}
	
	@Override
	public List<Workspaces> getAllDefaultWorkspaces() throws HibernateException {
		// Compares two columns of the same row, so no parameters are bound. For example, a
		// workspace with id "acme" and tenant name "acme" is returned, but one with id "ws1" and
		// tenant name "acme" is not.
		List<Workspaces> workspaces = iGenericDAO.getEntities("from Workspaces W WHERE W.tenantName = W.id", null);
		return workspaces;
	}

	@Override
	public Workspaces updateWorkspace(String etag, String workspaceId, String workspaceName, String description, Long owner) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		Workspaces workspace = getWorkspaceById(workspaceId);
		// A null etag skips the check; otherwise a stale etag throws before anything is changed.
		if (etag != null && !workspace.getEtag().equals(etag)) {
			throw new EtagNoMatchException(Workspaces.class.getSimpleName(), workspaceId, etag);
		}
		if (description != null) {
			workspace.setDescription(description);
		}
		if (workspaceName != null) {
			workspace.setName(workspaceName);
		}	

		workspace.setEtag(UUID.randomUUID().toString());
		// Unlike the other fields, updatedBy is always written, and it becomes null when no owner
		// is passed.
		workspace.setUpdatedBy(owner);
    	workspace.setUpdatedAt(new Date());
		Workspaces entity = iGenericDAO.updateEntity(workspace);		
		return entity;
	}
	
	@Override
	public Workspaces updateWorkspace(Workspaces obj) throws ResourceNotFoundException, EtagNoMatchException {
		if (obj.getId() == null) {
			throw new ResourceNotFoundException(Workspaces.class.getSimpleName(), null);
		}

		Workspaces workspace = getWorkspaceById(obj.getId());
		if (obj.getEtag() != null && !workspace.getEtag().equals(obj.getEtag())) {
			throw new EtagNoMatchException(Workspaces.class.getSimpleName(), obj.getId(), obj.getEtag());
		}
		
		if (obj.getDescription() != null) {
			workspace.setDescription(obj.getDescription());
		}
		if (obj.getName() != null) {
			workspace.setName(obj.getName());
		}
		// This overload can move a workspace to another tenant. The account guid, id and creation
		// fields are never changed.
		if (obj.getTenantName() != null) {
			workspace.setTenantName(obj.getTenantName());
		}
		if (obj.getUpdatedBy() != null) {
			workspace.setUpdatedBy(obj.getUpdatedBy());
		}		

		workspace.setUpdatedAt(new Date());
		workspace.setEtag(UUID.randomUUID().toString());
		
		Workspaces entity = iGenericDAO.updateEntity(workspace);		
		return entity;
	}
	
	@Override
	public WorkspaceDTO updateWorkspace(WorkspaceDTO dto) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		return new WorkspaceDTO(updateWorkspace(convertDtoToWorkspaces(dto)));
	}

	@Override
	public void deleteWorkspaceById(String etag, String workspaceId) throws EtagNoMatchException, HibernateException {
		Workspaces workspace = null;
		// A missing workspace is logged and ignored, so deleting the same id twice returns
		// normally both times.
		try {
			workspace = getWorkspaceById(workspaceId);
		} catch (ResourceNotFoundException e) {
    		logger.warn("deleteWorkspaceById:: not found object with Id : " + workspaceId, e);
		}
    	if(workspace != null) {
	    	if(etag != null && !workspace.getEtag().equals(etag)) {
	    		throw new EtagNoMatchException(Workspaces.class.getSimpleName(), workspaceId, etag);
	    	}
    		iGenericDAO.deleteEntity(workspace);    		
    	}
	}

}
