/*
 * Stores and updates publish-status records, each tied to a project and a reference id, through
 * the GlobalDAO bean. The DTO methods convert to the entity, loading the project through the
 * projects service, and then hand off to the entity methods. Every create and update writes a new
 * random etag. Updates and deletes compare a non-null caller etag with the stored one and skip
 * that check when the etag is null. Lookup by id throws ResourceNotFoundException, while delete
 * treats a missing record as nothing to do.
 */
package com.wellato.waas.services;

import com.wellato.waas.PublishStatusType;
import com.wellato.waas.db.api.IGenericDAO;
import com.wellato.waas.db.entity.autogen.PublishStatus;
import com.wellato.waas.manage.dto.PublishStatusDTO;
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
public class PublishStatusService implements IPublishStatusService {
	@Autowired
	@Qualifier("GlobalDAO")
	private IGenericDAO iGenericDAO;
	@Autowired
	private IProjectsService projectService;
	private static Logger logger = Logger.getLogger(PublishStatusService.class);

	public PublishStatusService() {
	}

	@Override
	public PublishStatus createPublishStatus(PublishStatus obj) throws ResourceNotFoundException, HibernateException {
		// Any id supplied by the caller is dropped before saving, so create never reuses an id
		// taken from the input.
		obj.setId(null);
		obj.setEtag(UUID.randomUUID().toString());
		obj.setCreatedAt(new Date());
    	obj.setUpdatedAt(new Date());
		PublishStatus entity = iGenericDAO.addUpdateEntity(obj);
		return entity;
	}
	
    /**
     * Copies every DTO field into a new entity. The project is loaded by id, so an unknown project
     * id fails with ResourceNotFoundException. The enum type and status become their toString
     * names and stay null when absent, and the update path reads null as "leave unchanged".
     */
    private PublishStatus convertDtoToPublishStatus(PublishStatusDTO dto) throws ResourceNotFoundException {
    	if (dto == null) {
    		return null;
    	}
    	
    	PublishStatus publishStatus = new PublishStatus();
    	
    	publishStatus.setId(dto.getId());
    	publishStatus.setProjects(projectService.getProjectById(dto.getProjectId()));
    	publishStatus.setReferenceId(dto.getReferenceId());
    	if (dto.getType() != null) {
    		publishStatus.setType(dto.getType().toString());
    	}
    	if (dto.getStatus() != null) {
    		publishStatus.setStatus(dto.getStatus().toString());	
    	}
    	publishStatus.setErrorCode(dto.getErrorCode());
    	publishStatus.setMessage(dto.getMessage());
    	
    	publishStatus.setEtag(dto.getEtag());
    	publishStatus.setCreatedAt(dto.getCreatedAt());
    	publishStatus.setCreatedBy(dto.getCreatedBy());
    	publishStatus.setUpdatedAt(dto.getUpdatedAt());
    	publishStatus.setUpdatedBy(dto.getUpdatedBy());
    	
    	return publishStatus;
    }

	@Override
	public PublishStatusDTO createPublishStatus(PublishStatusDTO dto)
			throws ResourceNotFoundException, HibernateException {
		PublishStatus obj = convertDtoToPublishStatus(dto);
		// The returned DTO wraps the saved entity, so it carries the etag and timestamps set
		// during create.
		return new PublishStatusDTO(createPublishStatus(obj));
	}
	
	@Override
	public List<PublishStatus> getAllPublishStatusByProject(String projectId) throws HibernateException, ResourceNotFoundException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(projectId);
		List<PublishStatus> publishStatuses = iGenericDAO.getEntities("from PublishStatus N WHERE N.projects.id = ?", queryList);
		return publishStatuses;
		
	}

	@Override
	public PublishStatus getPublishStatusById(int publishStatusId) throws ResourceNotFoundException, HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(publishStatusId);
		PublishStatus publishStatus = (PublishStatus) iGenericDAO.getEntity("from PublishStatus N WHERE N.id = ?", queryList);
		if (publishStatus == null) {
			throw new ResourceNotFoundException(PublishStatus.class.getSimpleName(), Integer.toString(publishStatusId));
		}
		return publishStatus;
	}
	
	@Override
	public List<PublishStatus> getPublishStatus(String projectId, String referenceId, PublishStatusType type) throws ResourceNotFoundException, HibernateException {
		// Parameters are added in placeholder order: project id, reference id, then type only when
		// it is given. With a null type the list has two entries and the two-placeholder query
		// below is used. A non-null type adds a third entry, which binds to the third placeholder.
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(projectId);
		queryList.add(referenceId);
		if (type != null) {
			queryList.add(type.toString());
		}

		List<PublishStatus> publishStatuses = null;
		if (type != null) {
			publishStatuses = iGenericDAO.getEntities("from PublishStatus N WHERE N.projects.id = ? and N.referenceId = ? and N.type = ?", queryList);
		} else {
			publishStatuses = iGenericDAO.getEntities("from PublishStatus N WHERE N.projects.id = ? and N.referenceId = ?", queryList);			
		}

		return publishStatuses;
	}

	@Override
	public void deletePublishStatus(String etag, int publishStatusId) throws EtagNoMatchException, HibernateException {
		PublishStatus publishStatus = null;
		// A missing record is logged and swallowed, so deleting an absent id returns normally.
		try {
			publishStatus = getPublishStatusById(publishStatusId);
		} catch (ResourceNotFoundException e) {
    		logger.warn("deleteConfigurationById:: not found object with Id : " + publishStatusId, e);
		}
    	if(publishStatus != null) {
	    	// A null etag deletes without a check; otherwise the stored etag must match exactly.
	    	if(etag != null && !publishStatus.getEtag().equals(etag)) {
	    		throw new EtagNoMatchException(PublishStatus.class.getSimpleName(), Integer.toString(publishStatusId), etag);
	    	}
    		iGenericDAO.deleteEntity(publishStatus);
    	}
	}

	@Override
	public PublishStatus updatePublishStatus(PublishStatus obj)
			throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		// Without an id there is nothing to look up, so this reports not found with a null id.
		if (obj.getId() == null) {
			throw new ResourceNotFoundException(PublishStatus.class.getSimpleName(), null);
		}
		PublishStatus publishStatus = getPublishStatusById(obj.getId());
		if (obj.getEtag() != null && !publishStatus.getEtag().equals(obj.getEtag())) {
			throw new EtagNoMatchException(PublishStatus.class.getSimpleName(), Integer.toString(obj.getId()), obj.getEtag());
		}
		
		// This is a partial update: only non-null input fields overwrite the stored record, and
		// the project, creation fields and id are never changed here.
		if (obj.getReferenceId() != null) {
			publishStatus.setReferenceId(obj.getReferenceId());
		}
		if (obj.getType() != null) {
			publishStatus.setType(obj.getType());
		}
		if (obj.getStatus() != null) {
			publishStatus.setStatus(obj.getStatus());
		}
		if (obj.getErrorCode() != null) {
			publishStatus.setErrorCode(obj.getErrorCode());
		}
		if (obj.getMessage() != null) {
			publishStatus.setMessage(obj.getMessage());
		}
		if (obj.getUpdatedBy() != null) {
			publishStatus.setUpdatedBy(obj.getUpdatedBy());
		}		
		
		// A fresh etag after each update means a client still holding the old etag gets
		// EtagNoMatchException on its next update or delete.
		publishStatus.setEtag(UUID.randomUUID().toString());
    	publishStatus.setUpdatedAt(new Date());
		
		PublishStatus entity = iGenericDAO.updateEntity(publishStatus);
		return entity;		
	}

	@Override
	public PublishStatusDTO updatePublishStatus(PublishStatusDTO dto) throws ResourceNotFoundException, EtagNoMatchException, HibernateException {
		// The converter loads the project by id, so when the DTO omits it, the project of the
		// stored record is filled in first. For example, a DTO with id 7 and no project id takes
		// the project id of record 7. An unknown id throws ResourceNotFoundException here.
		if (dto.getProjectId() == null) {
			PublishStatus ps = getPublishStatusById(dto.getId());
			dto.setProjectId(ps.getProjects().getId());
		}
		PublishStatus obj = convertDtoToPublishStatus(dto);
		return new PublishStatusDTO(updatePublishStatus(obj));
	}
}
