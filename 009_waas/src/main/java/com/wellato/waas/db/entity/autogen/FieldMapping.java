/*
 * Plain mutable bean describing one field of an entity type: its name, source field name, data
 * type, length, properties text and a row of boolean flags, plus an etag and created/updated
 * stamps. It points to two EntityType objects, to an EntityRelationship and to another
 * FieldMapping, while three raw Sets hold the objects on the other side of links. No getter or
 * setter validates a value or updates the other end of a link, so callers keep both ends in step.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A field of an entity type, with optional links to a parent entity type, a parent field and a
 * relationship. The sets hold the rows that refer to it and go with it when it is deleted.
 */
public class FieldMapping implements Serializable {

	private String id;
	/**
	 * Two links to the same EntityType class; the getter names say which one each follows,
	 * entityTypeId or parentEntityTypeId.
	 */
	private EntityType entityTypeByEntityTypeId;
	private EntityType entityTypeByParentEntityTypeId;
	private EntityRelationship entityRelationship;
	/**
	 * A reference to another FieldMapping; setting it does not add this object to that one's
	 * fieldMappings set.
	 */
	private FieldMapping fieldMapping;
	private String name;
	private String sourceFieldname;
	private String description;
	private String datatype;
	/**
	 * All ten flags are primitive booleans, so a new instance starts with every one false,
	 * including isnullable and iscreateable; set them explicitly when building a field.
	 */
	private boolean hasindex;
	private boolean isunique;
	private boolean isprimarykey;
	private boolean isnamefield;
	private boolean isnullable;
	private boolean iscustom;
	private boolean iscreateable;
	private boolean isupdateable;
	private boolean isaudit;
	private boolean iscustomizable;
	/**
	 * Held as a plain id string rather than a link to a FieldMapping object, so nothing here
	 * resolves or checks it.
	 */
	private String parentNamefieldId;
	/**
	 * Integer, so an unset length is null rather than 0.
	 */
	private Integer fieldLength;
	/**
	 * fieldProperties is free text and is not parsed here.
	 */
	private String fieldProperties;
	private String etag;
	private Date createdAt;
	private Long createdBy;
	private Date updatedAt;
	private Long updatedBy;
	/**
	 * Each set starts as an empty HashSet, so getters never return null on a new instance; a
	 * setter replaces the whole set, and passing null makes the getter return null.
	 */
	private Set fieldMappings = new HashSet(0);
	/**
	 * Two sets of relationship keys, one for keys in which this field is the referenced field and
	 * one for keys in which it is the referencing field.
	 */
	private Set relationshipKeysesForReferencedFieldId = new HashSet(0);
	private Set relationshipKeysesForReferencingFieldId = new HashSet(0);

	public FieldMapping() {
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public EntityType getEntityTypeByEntityTypeId() {
		return this.entityTypeByEntityTypeId;
	}

	public void setEntityTypeByEntityTypeId(EntityType entityTypeByEntityTypeId) {
		this.entityTypeByEntityTypeId = entityTypeByEntityTypeId;
	}

	public EntityType getEntityTypeByParentEntityTypeId() {
		return this.entityTypeByParentEntityTypeId;
	}

	public void setEntityTypeByParentEntityTypeId(EntityType entityTypeByParentEntityTypeId) {
		this.entityTypeByParentEntityTypeId = entityTypeByParentEntityTypeId;
	}

	public EntityRelationship getEntityRelationship() {
		return this.entityRelationship;
	}

	public void setEntityRelationship(EntityRelationship entityRelationship) {
		this.entityRelationship = entityRelationship;
	}

	public FieldMapping getFieldMapping() {
		return this.fieldMapping;
	}

	public void setFieldMapping(FieldMapping fieldMapping) {
		this.fieldMapping = fieldMapping;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSourceFieldname() {
		return this.sourceFieldname;
	}

	public void setSourceFieldname(String sourceFieldname) {
		this.sourceFieldname = sourceFieldname;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDatatype() {
		return this.datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	/**
	 * The boolean getters add an is prefix to names that already start with is or has, such as
	 * isIsunique, so JavaBeans tools see the property as isunique.
	 */
	public boolean isHasindex() {
		return this.hasindex;
	}

	public void setHasindex(boolean hasindex) {
		this.hasindex = hasindex;
	}

	public boolean isIsunique() {
		return this.isunique;
	}

	public void setIsunique(boolean isunique) {
		this.isunique = isunique;
	}

	public boolean isIsprimarykey() {
		return this.isprimarykey;
	}

	public void setIsprimarykey(boolean isprimarykey) {
		this.isprimarykey = isprimarykey;
	}

	public boolean isIsnamefield() {
		return this.isnamefield;
	}

	public void setIsnamefield(boolean isnamefield) {
		this.isnamefield = isnamefield;
	}

	public boolean isIsnullable() {
		return this.isnullable;
	}

	public void setIsnullable(boolean isnullable) {
		this.isnullable = isnullable;
	}

	public boolean isIscustom() {
		return this.iscustom;
	}

	public void setIscustom(boolean iscustom) {
		this.iscustom = iscustom;
	}

	public boolean isIscreateable() {
		return this.iscreateable;
	}

	public void setIscreateable(boolean iscreateable) {
		this.iscreateable = iscreateable;
	}

	public boolean isIsupdateable() {
		return this.isupdateable;
	}

	public void setIsupdateable(boolean isupdateable) {
		this.isupdateable = isupdateable;
	}

	public boolean isIsaudit() {
		return this.isaudit;
	}

	public void setIsaudit(boolean isaudit) {
		this.isaudit = isaudit;
	}

	public boolean isIscustomizable() {
		return this.iscustomizable;
	}

	public void setIscustomizable(boolean iscustomizable) {
		this.iscustomizable = iscustomizable;
	}

	public String getParentNamefieldId() {
		return this.parentNamefieldId;
	}

	public void setParentNamefieldId(String parentNamefieldId) {
		this.parentNamefieldId = parentNamefieldId;
	}

	public Integer getFieldLength() {
		return this.fieldLength;
	}

	public void setFieldLength(Integer fieldLength) {
		this.fieldLength = fieldLength;
	}

	public String getFieldProperties() {
		return this.fieldProperties;
	}

	public void setFieldProperties(String fieldProperties) {
		this.fieldProperties = fieldProperties;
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
	 * Returns the live set, so adding to it changes this entity's collection directly.
	 */
	public Set getFieldMappings() {
		return this.fieldMappings;
	}

	/**
	 * Replaces the reference rather than copying the elements, so later changes to the caller's
	 * set show up here.
	 */
	public void setFieldMappings(Set fieldMappings) {
		this.fieldMappings = fieldMappings;
	}

	public Set getRelationshipKeysesForReferencedFieldId() {
		return this.relationshipKeysesForReferencedFieldId;
	}

	public void setRelationshipKeysesForReferencedFieldId(Set relationshipKeysesForReferencedFieldId) {
		this.relationshipKeysesForReferencedFieldId = relationshipKeysesForReferencedFieldId;
	}

	public Set getRelationshipKeysesForReferencingFieldId() {
		return this.relationshipKeysesForReferencingFieldId;
	}

	public void setRelationshipKeysesForReferencingFieldId(Set relationshipKeysesForReferencingFieldId) {
		this.relationshipKeysesForReferencingFieldId = relationshipKeysesForReferencingFieldId;
	}

}
