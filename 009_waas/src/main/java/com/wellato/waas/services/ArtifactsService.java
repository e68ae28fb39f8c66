/*
 * Stores, finds, updates, moves and deletes artifact records through one shared generic DAO. Each
 * query is HQL with positional question marks, and its values are collected in a list in the same
 * order. DTO entry points convert to the entity with convertDtoToArtifacts, which resolves the
 * owning project through the projects service, and then hand off to the entity methods. Writes
 * stamp a fresh random UUID etag and the current time. Update, delete and project change compare a
 * caller-supplied etag with the stored one before writing, and a null etag skips that check.
 */
package com.wellato.waas.services;

import com.wellato.waas.ArtifactType;
import com.wellato.waas.db.api.IGenericDAO;
import com.wellato.waas.db.entity.autogen.Artifacts;
import com.wellato.waas.db.entity.autogen.Projects;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.exceptions.EtagNoMatchException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.mysql.jdbc.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Artifacts service related operations
 */
@Component
public class ArtifactsService implements IArtifactsService {

	/**
	 * Every query, insert, update and delete in this service goes through this DAO, chosen by the
	 * "GlobalDAO" qualifier.
	 */
	@Autowired
	@Qualifier(value = "GlobalDAO")
	private IGenericDAO iGenericDAO;
	
	/**
	 * Resolves project entities, both when a DTO is converted and when an artifact is moved to
	 * another project.
	 */
	@Autowired
	private IProjectsService projectService;
	
	private static Logger logger = Logger.getLogger(ArtifactsService.class);

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public Artifacts createArtifact(Artifacts artifact) throws HibernateException, ResourceNotFoundException {
		// Any id the caller set is discarded before the entity is handed to addUpdateEntity.
		artifact.setId(null);
		// This etag is the concurrency token that updateArtifact, deleteArtifactById and
		// changeArtifactProject compare against an incoming etag.
		artifact.setEtag(UUID.randomUUID().toString());
		// Created and updated times come from two separate new Date() calls, so they can differ by
		// a few milliseconds.
		artifact.setCreatedAt(new Date());
		artifact.setUpdatedAt(new Date());
		Artifacts entity = iGenericDAO.addUpdateEntity(artifact);
		return entity;
	}
	
	/**
	 * Builds an unsaved entity from a DTO, or returns null for a null DTO. The project lookup
	 * inside can throw ResourceNotFoundException, so a bad project id stops the create or update
	 * before anything is written.
	 */
	private Artifacts convertDtoToArtifacts(ArtifactDTO dto) throws ResourceNotFoundException {
		
		if (dto == null) {
			return null;
		}
		
		Artifacts artifact = new Artifacts();
		artifact.setId(dto.getId());
		// The workspace-scoped project lookup is used only when the workspace id is non-empty and
		// is not the literal "empty". For example, a workspaceId of "empty" falls through to
		// getProjectById(projectId).
		if ((StringUtils.isNullOrEmpty(dto.getWorkspaceId()) == false) && (dto.getWorkspaceId().equals("empty") == false)){
			artifact.setProjects(projectService.getProjectById(dto.getWorkspaceId(), dto.getProjectId()));
		} else {
			artifact.setProjects(projectService.getProjectById(dto.getProjectId()));
		}
		
		artifact.setArtifactKey(dto.getArtifactKey());
		artifact.setArtifactValue(dto.getArtifactValue());
		// The enum is stored as its toString text. A null type leaves the field null, which
		// updateArtifact(Artifacts) treats as "keep the stored type".
		if (dto.getArtifactType() != null) {
			artifact.setArtifactType(dto.getArtifactType().toString());
		}
		artifact.setMeta(dto.getMeta());
		String version = dto.getVersion();
		// A null, empty or blank version becomes "1.0.0". updateArtifact(ArtifactDTO) clears it
		// again, so an update without a version keeps the stored version.
		if ((version == null) || (StringUtils.isEmptyOrWhitespaceOnly(version) == true)) {
			version = "1.0.0";
		}
		artifact.setVersion(version);
		// The DTO's etag is carried over so that updateArtifact can compare it with the stored
		// etag; createArtifact overwrites it with a fresh one.
		artifact.setEtag(dto.getEtag());
		artifact.setCreatedAt(dto.getCreatedAt());
		artifact.setCreatedBy(dto.getCreatedBy());
		artifact.setUpdatedAt(dto.getUpdatedAt());
		artifact.setUpdatedBy(dto.getUpdatedBy());
		artifact.setWorkspaceId(dto.getWorkspaceId());
		artifact.setTenantKeyEncrypted(dto.getTenantKeyEncrypted());
		
		return artifact;
	}
	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	public ArtifactDTO createArtifact(ArtifactDTO dto) throws HibernateException, ResourceNotFoundException {
		
		// Converts the DTO, lets the entity overload assign the etag and timestamps and persist
		// the record, then wraps the saved entity in a new DTO.
		return new ArtifactDTO(this.createArtifact(this.convertDtoToArtifacts(dto)));
	}


	/**
	 * {@inheritDoc} 
	 */
	@Override
	public List<Artifacts> getAllArtifactsByProject(String projectId) throws HibernateException,
			ResourceNotFoundException {
		// The DAO binds these values to the question marks by position, so in every finder the
		// order of the add calls must follow the order of the placeholders in the query.
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(projectId);
		List<Artifacts> artifacts = iGenericDAO.getEntities("from Artifacts N WHERE N.projects.id = ?",
				queryList);
		return artifacts;
	}
	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	public List<Artifacts> getAllArtifactsByWorkspace(String workspaceId, String artifactKey) throws HibernateException,
			ResourceNotFoundException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(artifactKey);
		// Matches the workspace id stored on the artifact row itself, together with an exact key.
		List<Artifacts> artifacts = iGenericDAO.getEntities("from Artifacts N WHERE N.workspaceId = ? AND N.artifactKey = ?",
				queryList);
		return artifacts;
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public List<Artifacts> getAllArtifactsByProject(String workspaceId, String projectId) throws HibernateException,
		ResourceNotFoundException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectId);
		List<Artifacts> artifacts = iGenericDAO.getEntities("from Artifacts N WHERE N.workspaceId = ? and N.projects.id = ?",
				queryList);
		return artifacts;
	}
	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	public List<Artifacts> getArtifacts(String workspaceId, String projectId, String artifactType, 
			String artifactKey, String artifactValue) throws HibernateException, ResourceNotFoundException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectId);
		queryList.add(artifactType);
		queryList.add(artifactKey);
		queryList.add(artifactValue);
		List<Artifacts> artifacts = iGenericDAO.getEntities("select A from Artifacts A where A.workspaceId=? and A.projects.id=? "
				+ "and A.artifactType=? and A.artifactKey=? and A.artifactValue=?", queryList);
		return artifacts;
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public List<Artifacts> getAllArtifactsByWorkspace(String workspaceId, String artifactType, 
		String artifactKey, String artifactValue) throws HibernateException, ResourceNotFoundException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(artifactType);
		queryList.add(artifactKey);
		queryList.add(artifactValue);
		// Unlike the other workspace filters, this query reaches the workspace through the owning
		// project's workspaces relation rather than the artifact's own workspaceId field, joining
		// Projects by matching ids.
		List<Artifacts> artifacts = iGenericDAO.getEntities("select A from Artifacts A, Projects P where A.projects.id=P.id and "
				+ "P.workspaces.id=? and A.artifactType=? and A.artifactKey=? and "
				+ "A.artifactValue=?", queryList);
		return artifacts;
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public List<Artifacts> getArtifactsByTypeInProject(String projectId, ArtifactType artifactType) throws HibernateException,
			ResourceNotFoundException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(projectId);
		// artifactType must be non-null, because its toString text is what is compared. That text
		// has the same form createArtifact stores for DTOs.
		queryList.add(artifactType.toString());
		List<Artifacts> artifacts = iGenericDAO.getEntities("from Artifacts A where A.projects.id = ? and A.artifactType = ?",
				queryList);
		return artifacts;
	}
	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	public List<Artifacts> getArtifactsByType(String workspaceId, String projectId, 
			String artifactType) throws HibernateException,	ResourceNotFoundException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectId);
		queryList.add(artifactType);
		List<Artifacts> artifacts = iGenericDAO.getEntities("from Artifacts A where A.workspaceId = ? and A.projects.id = "
				+ "? and A.artifactType = ?", queryList);
		return artifacts;
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public List<Artifacts> getArtifactByKeyInProject(String projectId, String artifactKey) throws HibernateException,
			ResourceNotFoundException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(projectId);
		queryList.add(artifactKey);
		List<Artifacts> artifacts = iGenericDAO.getEntities("from Artifacts A where A.projects.id = ? and A.artifactKey = ?",
				queryList);
		return artifacts;
	}
	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	public List<Artifacts> getArtifactsByKey(String workspaceId, String projectId, 
			String artifactKey) throws HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectId);
		queryList.add(artifactKey);
		List<Artifacts> artifacts = iGenericDAO.getEntities("from Artifacts A where A.workspaceId = ? and A.projects.id = "
				+ "? and A.artifactKey = ?", queryList);
		return artifacts;
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public List<Artifacts> getArtifactsByTypeAndValue(String workspaceId, 
			String artifactType, String artifactValue) throws HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(artifactType);
		queryList.add(artifactValue);
		List<Artifacts> artifacts = iGenericDAO.getEntities("from Artifacts A where A.workspaceId = ? and A.artifactType = "
				+ "? and A.artifactValue = ?", queryList);
		return artifacts;
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public List<Artifacts> getArtifactsByKey(String workspaceId, String projectId, 
			String artifactKey, String version) throws HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectId);
		queryList.add(artifactKey);
		String sqlQuery ="from Artifacts A where A.workspaceId = ? and A.projects.id = "
				+ "? and A.artifactKey = ?";
		// A null version leaves out the version clause, so every stored version of the key is
		// returned. A version such as "1.0.0" becomes a fourth bound value and narrows the result.
		if (version != null) {
			queryList.add(version);
			sqlQuery +=" and A.version = ?";
		}
		List<Artifacts> artifacts = iGenericDAO.getEntities(sqlQuery, queryList);
		return artifacts;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Artifacts> getArtifactsByTypeAndPartialKey(String workspaceId,
		String projectId, String artifactType, String artifactKey) throws HibernateException,
		ResourceNotFoundException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectId);
		queryList.add(artifactType);
		// The appended "%" makes a prefix match. For example, "config" matches "config" and
		// "config.db". Any % or _ already in the key also act as LIKE wildcards.
		queryList.add(artifactKey + "%");
		List<Artifacts> artifacts = iGenericDAO.getEntities("from Artifacts A where A.workspaceId = ? and A.projects.id = "
				+ "? and A.artifactType = ? and A.artifactKey like ?", queryList);
		return artifacts;		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Artifacts> getArtifactsByTypeAndValueAndPartialKey(String workspaceId,
			String projectId, String artifactType, String artifactValue, 
			String artifactKey) throws HibernateException,
			ResourceNotFoundException {
			List<Object> queryList = new ArrayList<Object>();
			queryList.add(workspaceId);
			queryList.add(projectId);
			queryList.add(artifactType);
			queryList.add(artifactValue);
			// The artifact value must match exactly, while the key only has to begin with the
			// given text.
			queryList.add(artifactKey + "%");
			List<Artifacts> artifacts = iGenericDAO.getEntities("from Artifacts A where A.workspaceId = ? and A.projects.id = "
					+ "? and A.artifactType = ? and A.artifactValue = ? and A.artifactKey like ?", queryList);
			return artifacts;		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Artifacts> getArtifactsByKeyLike(String workspaceId, String projectId, 
			String artifactKey) throws HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectId);
		// Prefix match on the key within one workspace and project, across all types.
		queryList.add(artifactKey + "%");
		List<Artifacts> artifacts = iGenericDAO.getEntities("from Artifacts A where A.workspaceId = ? and A.projects.id = "
				+ "? and A.artifactKey like ?", queryList);
		return artifacts;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Artifacts> getArtifactsByKeyLike(String workspaceId, String projectId, 
			String artifactKey, String version) throws HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectId);
		queryList.add(artifactKey + "%");
		String sqlQuery ="from Artifacts A where A.workspaceId = ? and A.projects.id = "
				+ "? and A.artifactKey like ?";
		// The same optional version narrowing as the exact-key overload, applied to the prefix
		// match.
		if (version != null) {
			queryList.add(version);
			sqlQuery +=" and A.version = ?";
		}
		List<Artifacts> artifacts = iGenericDAO.getEntities(sqlQuery, queryList);
		return artifacts;
	}
	
	/**
	 * {@inheritDoc} 
	 */
	@Override
	public Artifacts getArtifactById(String etag, int artifactId) throws ResourceNotFoundException,
		HibernateException {
		// Looks up by id alone, without workspace or project scope. A missing row becomes
		// ResourceNotFoundException carrying the id as text.
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(artifactId);
		Artifacts artifact = (Artifacts) iGenericDAO.getEntity("from Artifacts N WHERE N.id = ?", queryList);
		if (artifact == null) {
			throw new ResourceNotFoundException(Artifacts.class.getSimpleName(), Integer.toString(artifactId));
		}
		return artifact;
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public Artifacts getArtifactById(String workspaceId, String projectId, int artifactId) throws HibernateException,
		ResourceNotFoundException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectId);
		queryList.add(artifactId);
		// All three values must match, so an artifact that exists in a different workspace or
		// project is reported as not found.
		Artifacts artifact = (Artifacts) iGenericDAO.getEntity("from Artifacts A where A.workspaceId = ? and A.projects.id = "
				+ "? and A.id = ?", queryList);
		if (artifact == null) {
			throw new ResourceNotFoundException(Artifacts.class.getSimpleName(), Integer.toString(artifactId));
		}
		return artifact;
	}

	/**
	 * {@inheritDoc} 
	 */
	@Override
	public Artifacts getArtifactById(String workspaceId, String projectId, String artifactKey, int artifactId) 
		throws HibernateException, ResourceNotFoundException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectId);
		queryList.add(artifactKey);
		queryList.add(artifactId);
		// Adds the key to the scoped id lookup; a mismatch on any of the four values gives
		// ResourceNotFoundException.
		Artifacts artifact = (Artifacts) iGenericDAO.getEntity("from Artifacts A where A.workspaceId = ? and "
			+ "A.projects.id = ? and A.artifactKey = ? and A.id = ?", queryList);
		if (artifact == null) {
			throw new ResourceNotFoundException(Artifacts.class.getSimpleName(), Integer.toString(artifactId));
		}
		return artifact;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Artifacts getArtifactByArtifactValueInProject(String workspaceId, String appId, 
			String artifactValue) throws ResourceNotFoundException, HibernateException {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(appId);
		queryList.add(artifactValue);
		// Unlike the id finders, this returns null when nothing matches instead of throwing.
		Artifacts artifact = (Artifacts) iGenericDAO.getEntity("from Artifacts A where A.workspaceId = ? and "
				+ "A.projects.id = ? and A.artifactValue = ?", queryList);
		return artifact;		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Artifacts updateArtifact(Artifacts obj) throws ResourceNotFoundException,
			EtagNoMatchException {
		// Without an id the stored record cannot be located, so this is reported as not found with
		// a null id.
		if (obj.getId() == null) {
			throw new ResourceNotFoundException(Artifacts.class.getSimpleName(), null);
		}
		// Loads the stored record by id alone; it throws ResourceNotFoundException if the id is
		// unknown.
		Artifacts artifact = this.getArtifactById(null, obj.getId());
		// A null incoming etag skips the concurrency check. Otherwise the etags must be equal:
		// stored "a" with incoming "b" throws EtagNoMatchException before any field changes.
		if((obj.getEtag() != null) && (!artifact.getEtag().equals(obj.getEtag()))){
			throw new EtagNoMatchException(Artifacts.class.getSimpleName(), Integer.toString(obj.getId()), obj.getEtag());
		}
		// Partial update: each non-null incoming field overwrites the stored one and each null
		// keeps it. Project, createdAt and createdBy are never copied here, so moving an artifact
		// goes through changeArtifactProject.
		if (obj.getArtifactType() != null)
		{
			artifact.setArtifactType(obj.getArtifactType());
		}
		if (obj.getArtifactKey() != null)
		{
			artifact.setArtifactKey(obj.getArtifactKey());
		}
		if (obj.getArtifactValue() != null)
		{
			artifact.setArtifactValue(obj.getArtifactValue());
		}
		if (obj.getVersion() != null)
		{
			artifact.setVersion(obj.getVersion());
		}
		if (obj.getMeta() != null)
		{
			artifact.setMeta(obj.getMeta());
		}
		if (obj.getUpdatedBy() != null)
		{
			artifact.setUpdatedBy(obj.getUpdatedBy());
		}
		if (obj.getWorkspaceId() != null)
		{
			artifact.setWorkspaceId(obj.getWorkspaceId());
		}
		// The tenant-key flag is a primitive, so an update that omits it carries false. Like every
		// other field above, the stored value is kept when the incoming one is left unset.
		if (obj.getTenantKeyEncrypted())
		{
			artifact.setTenantKeyEncrypted(true);
		}
		// Every successful update issues a new etag, so a caller still holding the old etag fails
		// its next update or delete.
		artifact.setEtag(UUID.randomUUID().toString());
		artifact.setUpdatedAt(new Date());
		Artifacts entity = iGenericDAO.updateEntity(artifact);
		return entity;	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ArtifactDTO updateArtifact(ArtifactDTO dto) throws ResourceNotFoundException,
			EtagNoMatchException {
		// When the DTO has no project id, it is filled in on the caller's DTO from the stored
		// artifact, so that the conversion's project lookup has an id. An unknown artifact id
		// throws here.
		if (dto.getProjectId() == null) {
			Artifacts artifact = this.getArtifactById(null, dto.getId());
			dto.setProjectId(artifact.getProjects().getId());
		}
		Artifacts obj = this.convertDtoToArtifacts(dto);
		if ((dto.getVersion() == null) || (StringUtils.isEmptyOrWhitespaceOnly(dto.getVersion()) == true)) {
			obj.setVersion(null);
		}
		// The returned DTO is built from the saved entity, so it carries the new etag and updated
		// time.
		return new ArtifactDTO(this.updateArtifact(obj));	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteArtifactById(String etag, int id) throws EtagNoMatchException,
			HibernateException {
		// A missing artifact is only logged, so deleting an unknown id returns normally without
		// deleting anything.
		Artifacts artifact = null;
		try {
			artifact = this.getArtifactById(null, id);
		} catch (ResourceNotFoundException e) {
			logger.warn("deleteArtifactById:: not found object with Id : " + id, e);
		}
		if (artifact != null) {
			// Same etag rule as updates: null skips the check, and a mismatch throws before the
			// delete.
			if ((etag != null) && (!artifact.getEtag().equals(etag))) {
				throw new EtagNoMatchException(Artifacts.class.getSimpleName(), Integer.toString(id), etag);
			}
			iGenericDAO.deleteEntity(artifact);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int deleteArtifacts(String projectId, ArtifactType artifactType,  String artifactKey) throws HibernateException {
		// Bulk delete scoped by project, type and exact key, but not by workspace. artifactType
		// must be non-null.
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(projectId);
		queryList.add(artifactType.toString());
		queryList.add(artifactKey);
		// A failed delete is passed on as a HibernateException, as the workspace-scoped overload
		// below also lets the exception propagate.
		int count = 0;
		try
		{
			// The returned count is whatever deleteEntities reports for the bulk delete.
			count = iGenericDAO.deleteEntities("delete from Artifacts A where A.projects.id=? "
					+ "and A.artifactType=? and A.artifactKey=?", queryList);
		}
		catch (HibernateException he)
		{
			throw he;
		}
		catch (Exception e)
		{
			throw new HibernateException(e);
		}
		return count;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int deleteArtifacts(String workspaceId, String projectId,  
			ArtifactType artifactType,  String artifactKey) throws HibernateException, Exception {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectId);
		queryList.add(artifactType.toString());
		queryList.add(artifactKey);
		// Exceptions from the DAO propagate as they are, which is why this overload declares
		// Exception.
		int count = iGenericDAO.deleteEntities("delete from Artifacts A where A.workspaceId = ? and A.projects.id=? "
				+ "and A.artifactType=? and A.artifactKey=?", queryList);
		return count;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int deleteArtifactsByKeyPrefix(String workspaceId, String projectId,
		ArtifactType artifactType, String artifactKey)	throws HibernateException, Exception {
	List<Object> queryList = new ArrayList<Object>();
	queryList.add(workspaceId);
	queryList.add(projectId);
	queryList.add(artifactType.toString());
	// Prefix delete. An empty key becomes "%", which removes every artifact of that type in the
	// workspace and project.
	queryList.add(artifactKey + "%");
	int count = iGenericDAO.deleteEntities("delete from Artifacts A where A.workspaceId = ? and A.projects.id=? "
			+ "and A.artifactType=? and A.artifactKey like ?", queryList);
	return count;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int deleteArtifactsByType(String workspaceId, String projectId,  
			ArtifactType artifactType) throws HibernateException,
			Exception {
		List<Object> queryList = new ArrayList<Object>();
		queryList.add(workspaceId);
		queryList.add(projectId);
		queryList.add(artifactType.toString());
		// Removes every artifact of the given type in the workspace and project, whatever its key.
		int count = iGenericDAO.deleteEntities("delete from Artifacts A where A.workspaceId = ? and A.projects.id=? "
				+ "and A.artifactType=?", queryList);
		return count;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void changeArtifactProject(String etag, int artifactId, String otherProjectId, Long owner) throws ResourceNotFoundException,
	EtagNoMatchException, HibernateException {

		// Unscoped lookup by id; it throws ResourceNotFoundException if the artifact is absent.
		Artifacts artifact = this.getArtifactById(null, artifactId);
		if((etag != null) && (!artifact.getEtag().equals(etag))){
			throw new EtagNoMatchException(Artifacts.class.getSimpleName(), Integer.toString(artifactId), etag);
		}
		// The target project is looked up by id alone. If the lookup fails, the exception is
		// thrown before anything is saved. The artifact's own workspaceId field is left unchanged.
		Projects project = projectService.getProjectById(otherProjectId);
		artifact.setProjects(project);	
		artifact.setEtag(UUID.randomUUID().toString());
		// The given owner is recorded as the updater of the move.
		artifact.setUpdatedBy(owner);
		artifact.setUpdatedAt(new Date());
		// A move generates a new etag, so an etag read before the move no longer matches.
		iGenericDAO.updateEntity(artifact);
		
	}
}
