/*
 * Declares storage of publish status records: create and update in entity or DTO form, lookups by
 * int id, by project, or by project with reference id and type, and an etag-checked delete by id.
 */
package com.wellato.waas.services;

import com.wellato.waas.PublishStatusType;
import com.wellato.waas.db.entity.autogen.PublishStatus;
import com.wellato.waas.manage.dto.PublishStatusDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.util.List;

import org.hibernate.HibernateException;

/**
 * Publish status records have an int id but are listed by project id.
 */
public interface IPublishStatusService {
	/**
	 * The entity overload returns PublishStatus and the DTO overload returns PublishStatusDTO.
	 */
	public PublishStatus createPublishStatus(PublishStatus publishStatus) throws ResourceNotFoundException, HibernateException;

	public PublishStatusDTO createPublishStatus(PublishStatusDTO publishStatusDTO) throws ResourceNotFoundException, HibernateException;

	/**
	 * Declares ResourceNotFoundException, unlike the plain list methods of the other services.
	 */
	public List<PublishStatus> getAllPublishStatusByProject(String projectId) throws HibernateException, ResourceNotFoundException;

	public PublishStatus getPublishStatusById(int publishStatusId) throws ResourceNotFoundException, HibernateException;

	/**
	 * Filters by project, reference id and PublishStatusType together, and returns a list.
	 */
	public List<PublishStatus> getPublishStatus(String projectId, String referenceId, PublishStatusType publishStatusType) throws ResourceNotFoundException, HibernateException;

	/**
	 * Declares no ResourceNotFoundException, unlike the lookups.
	 */
	public void deletePublishStatus(String etag, int publishStatusId) throws EtagNoMatchException, HibernateException;

	/**
	 * Has no separate etag parameter, yet declares EtagNoMatchException.
	 */
	public PublishStatus updatePublishStatus(PublishStatus publishStatus) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;

	public PublishStatusDTO updatePublishStatus(PublishStatusDTO publishStatusDTO) throws ResourceNotFoundException, EtagNoMatchException, HibernateException;
}
