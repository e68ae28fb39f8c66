/*
 * Holds one entity type record that points to its owning Projects object. It carries a name, a
 * source entity name, custom, junction and customizable flags, a display name, an entity
 * properties string, audit stamps and an etag. It also keeps four untyped sets, named for field
 * mappings by entity type id and by parent entity type id, and for relationships on the
 * referencing and referenced sides. Constructors and setters store references as given, and
 * getters return them unchanged, so the sets are shared with callers.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class EntityType implements Serializable {

	private String id;
	private Projects projects;
	private String name;
	private String sourceEntityname;
	private boolean iscustom;
	private boolean isjunction;
	private boolean iscustomizable;
	private String displayName;
	private String entityProperties;
	private String etag;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	private Long updatedBy;
	/**
	 * All four sets start empty, so their getters return an empty set, not null, unless a
	 * constructor or setter stores null.
	 */
	private Set fieldMappingsForEntityTypeId = new HashSet(0);
	private Set fieldMappingsForParentEntityTypeId = new HashSet(0);
	private Set entityRelationshipsForReferencingEntityId = new HashSet(0);
	private Set entityRelationshipsForReferencedEntityId = new HashSet(0);

	public EntityType() {
	}

	/**
	 * Fills only the required fields. sourceEntityname, displayName, entityProperties, createdBy
	 * and updatedBy stay null, and isjunction stays false.
	 */
	public EntityType(String id, Projects projects, String name,
			boolean iscustom, boolean iscustomizable, String etag,
			Date createdAt, Date updatedAt) {
		this.id = id;
		this.projects = projects;
		this.name = name;
		this.iscustom = iscustom;
		this.iscustomizable = iscustomizable;
		this.etag = etag;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
	}

	/**
	 * isjunction arrives as a Boolean and is unboxed into the primitive field, so a null argument
	 * throws NullPointerException. displayName and entityProperties are not set here and stay
	 * null. The four set arguments replace the empty defaults, so a null argument makes the
	 * matching getter return null.
	 */
	public EntityType(String id, Projects projects, String name,
			String sourceEntityname, boolean iscustom, Boolean isjunction,
			boolean iscustomizable, String etag, Date createdAt, Long createdBy,
			Date updatedAt, Long updatedBy, Set fieldMappingsForEntityTypeId,
			Set fieldMappingsForParentEntityTypeId,
			Set entityRelationshipsForReferencingEntityId,
			Set entityRelationshipsForReferencedEntityId) {
		this.id = id;
		this.projects = projects;
		this.name = name;
		this.sourceEntityname = sourceEntityname;
		this.iscustom = iscustom;
		this.isjunction = isjunction;
		this.iscustomizable = iscustomizable;
		this.etag = etag;
		this.createdAt = createdAt;
		this.createdBy = createdBy;
		this.updatedAt = updatedAt;
		this.updatedBy = updatedBy;
		this.fieldMappingsForEntityTypeId = fieldMappingsForEntityTypeId;
		this.fieldMappingsForParentEntityTypeId = fieldMappingsForParentEntityTypeId;
		this.entityRelationshipsForReferencingEntityId = entityRelationshipsForReferencingEntityId;
		this.entityRelationshipsForReferencedEntityId = entityRelationshipsForReferencedEntityId;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Projects getProjects() {
		return this.projects;
	}

	public void setProjects(Projects projects) {
		this.projects = projects;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSourceEntityname() {
		return this.sourceEntityname;
	}

	public void setSourceEntityname(String sourceEntityname) {
		this.sourceEntityname = sourceEntityname;
	}

	public boolean isIscustom() {
		return this.iscustom;
	}

	public void setIscustom(boolean iscustom) {
		this.iscustom = iscustom;
	}

	public boolean isIsjunction() {
		return this.isjunction;
	}

	/**
	 * Unlike the other flag setters, this one takes a Boolean and unboxes it, so null throws
	 * NullPointerException; isIsjunction still returns a primitive, false until set.
	 */
	public void setIsjunction(Boolean isjunction) {
		this.isjunction = isjunction;
	}

	public boolean isIscustomizable() {
		return this.iscustomizable;
	}

	public void setIscustomizable(boolean iscustomizable) {
		this.iscustomizable = iscustomizable;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Returns the stored string as is; nothing here parses or checks its content.
	 */
	public String getEntityProperties() {
		return this.entityProperties;
	}

	public void setEntityProperties(String entityProperties) {
		this.entityProperties = entityProperties;
	}

	public String getEtag() {
		return this.etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public Date getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Long getCreatedBy() {
		return this.createdBy;
	}

	public void setCreatedBy(Long createdBy) {
		this.createdBy = createdBy;
	}

	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public Long getUpdatedBy() {
		return this.updatedBy;
	}

	public void setUpdatedBy(Long updatedBy) {
		this.updatedBy = updatedBy;
	}

	/**
	 * Returns the live set, so changes made through it alter this object; the other three set
	 * getters behave the same way.
	 */
	public Set getFieldMappingsForEntityTypeId() {
		return this.fieldMappingsForEntityTypeId;
	}

	/**
	 * Stores the caller's set without copying, so later changes to it show here, and null replaces
	 * the empty default.
	 */
	public void setFieldMappingsForEntityTypeId(Set fieldMappingsForEntityTypeId) {
		this.fieldMappingsForEntityTypeId = fieldMappingsForEntityTypeId;
	}

	public Set getFieldMappingsForParentEntityTypeId() {
		return this.fieldMappingsForParentEntityTypeId;
	}

	public void setFieldMappingsForParentEntityTypeId(
			Set fieldMappingsForParentEntityTypeId) {
		this.fieldMappingsForParentEntityTypeId = fieldMappingsForParentEntityTypeId;
	}

	public Set getEntityRelationshipsForReferencingEntityId() {
		return this.entityRelationshipsForReferencingEntityId;
	}

	public void setEntityRelationshipsForReferencingEntityId(
			Set entityRelationshipsForReferencingEntityId) {
		this.entityRelationshipsForReferencingEntityId = entityRelationshipsForReferencingEntityId;
	}

	public Set getEntityRelationshipsForReferencedEntityId() {
		return this.entityRelationshipsForReferencedEntityId;
	}

	public void setEntityRelationshipsForReferencedEntityId(
			Set entityRelationshipsForReferencedEntityId) {
		this.entityRelationshipsForReferencedEntityId = entityRelationshipsForReferencedEntityId;
	}

}
