/*
 * Copies an EntityType entity into a flat object with the project held as its id. It also has
 * three slots for nested data: an entity-property map, a FieldMappingDTO list and an
 * EntityRelationshipDTO list. The entity constructor copies only scalar and audit values, so
 * nested parts must be built separately and passed to the setters afterwards. Boolean flags use
 * primitive fields, so they read false until set.
 */
package com.wellato.waas.manage.dto;

import com.wellato.waas.db.entity.autogen.EntityType;

import java.util.Date;
import java.util.List;
import java.util.HashMap;

/**
 * Flat copy of an EntityType entity; the project is kept as its id. Properties, fields and
 * relationships are filled in by the caller.
 */
public class EntityTypeDTO {

	/**
	 * All references stay null and all three flags false until set.
	 */
	public EntityTypeDTO() {
	}

	/**
	 * The project link must be set. Leaves entityProperties, fields and relationships null.
	 */
	public EntityTypeDTO(EntityType entity) {
		this.setId(entity.getId());
		// Throws NullPointerException when the entity has no project, as getId is called on it
		// without a check.
		this.setProjectId(entity.getProjects().getId());
		this.setName(entity.getName());
		this.setSourceEntityname(entity.getSourceEntityname());
		// The entity's isIscustom, isIsjunction and isIscustomizable feed setCustom, setJunction
		// and setCustomizable; keep these pairs matched if either side is renamed.
		this.setCustom(entity.isIscustom());
		this.setJunction(entity.isIsjunction());
		this.setCustomizable(entity.isIscustomizable());
		this.setDisplayName(entity.getDisplayName());
		this.setEtag(entity.getEtag());
		this.setCreatedAt(entity.getCreatedAt());
		this.setCreatedBy(entity.getCreatedBy());
		this.setUpdatedAt(entity.getUpdatedAt());
		this.setUpdatedBy(entity.getUpdatedBy());
	}

	private String id;

	private String projectId;

	private String name;

	private String sourceEntityname;

	/**
	 * Although the field is named isCustom, its accessors are isCustom() and setCustom(boolean),
	 * so JavaBeans introspection sees a property called custom; the same holds for isJunction and
	 * isCustomizable.
	 */
	private boolean isCustom;

	private boolean isJunction;

	private boolean isCustomizable;

	private String displayName;

	/**
	 * Null until set, unlike ObjectMeta, whose entityProperties starts as an empty map; check for
	 * null before reading it.
	 */
	private HashMap<String, Object> entityProperties;

	/**
	 * Null after either constructor; the setter stores the passed list itself, so later changes to
	 * that list show through this object.
	 */
	private List<FieldMappingDTO> fields;

	/**
	 * Also null after either constructor, so code that walks relationships must allow for a
	 * missing list.
	 */
	private List<EntityRelationshipDTO> relationships;

	private String etag;

	private Date createdAt;

	private Long createdBy;

	private Date updatedAt;

	private Long updatedBy;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSourceEntityname() {
		return sourceEntityname;
	}

	public void setSourceEntityname(String sourceEntityname) {
		this.sourceEntityname = sourceEntityname;
	}

	public boolean isCustom() {
		return isCustom;
	}

	public void setCustom(boolean isCustom) {
		this.isCustom = isCustom;
	}

	public boolean isJunction() {
		return isJunction;
	}

	public void setJunction(boolean isJunction) {
		this.isJunction = isJunction;
	}

	public boolean isCustomizable() {
		return isCustomizable;
	}

	public void setCustomizable(boolean isCustomizable) {
		this.isCustomizable = isCustomizable;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public HashMap<String, Object> getEntityProperties() {
		return entityProperties;
	}

	public void setEntityProperties(HashMap<String, Object> entityProperties) {
		this.entityProperties = entityProperties;
	}

	public List<FieldMappingDTO> getFields() {
		return fields;
	}

	public void setFields(List<FieldMappingDTO> fields) {
		this.fields = fields;
	}

	public List<EntityRelationshipDTO> getRelationships() {
		return relationships;
	}

	public void setRelationships(List<EntityRelationshipDTO> relationships) {
		this.relationships = relationships;
	}

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Long getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(Long createdBy) {
		this.createdBy = createdBy;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public Long getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(Long updatedBy) {
		this.updatedBy = updatedBy;
	}

}
