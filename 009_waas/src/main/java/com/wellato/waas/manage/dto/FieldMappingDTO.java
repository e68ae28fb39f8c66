/*
 * Describes one mapped field of an entity type. It records the owning entity type; an optional
 * relationship, parent field mapping and parent entity type; names and description; a data type;
 * ten boolean flags (index, unique, primary key, name field, nullable, custom, createable,
 * updateable, audit, customizable); a length; free-form properties; an etag; and audit fields. The
 * entity constructor turns optional associations into ids or null. It also parses the entity's
 * properties text as a JSON object into a HashMap with Jackson, so it can throw Jackson parse,
 * mapping and IO exceptions. The all-values constructor takes an already built map and does no
 * parsing, and neither constructor sets displayName.
 */
package com.wellato.waas.manage.dto;

import com.wellato.waas.db.entity.autogen.FieldMapping;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class FieldMappingDTO {
	private String                      id;
	private String                      entityTypeId;
	private String                      entityRelationshipId;
	private String                      parentFieldMappingId;
	private String                      parentEntityTypeId;
	private String                      name;
	private String                      sourceFieldname;
	private String                      description;
	private String                      dataType;
	private boolean                     hasIndex;
	private boolean                     isUnique;
	/**
	 * Like the other flags, a primitive that reads false until a constructor or setter assigns it.
	 */
	private boolean                     isPrimarykey;
	private boolean                     isNamefield;
	private boolean                     isNullable;
	private boolean                     isCustom;
	private boolean                     isCreateable;
	private boolean                     isUpdateable;
	private boolean                     isAudit;
	private boolean                     isCustomizable;
	/**
	 * Copied as a plain id string from the entity, unlike the other parent links, which are read
	 * off associated objects.
	 */
	private String                    	parentNamefieldId;
	private Integer                    	fieldLength;
	private String                      displayName;
	/**
	 * Holds the decoded JSON object with string keys; the values are whatever Jackson produces for
	 * untyped content, such as nested maps, lists, strings, numbers, booleans or null.
	 */
	private HashMap<String, Object>     fieldProperties;
	private String                      etag;
	private Date                        createdAt;
	private Long                        createdBy;
	private Date                        updatedAt;
	private Long                        updatedBy;

	/**
	 * Leaves every field null or false, including fieldProperties, whereas the entity constructor
	 * always supplies a map.
	 */
	public FieldMappingDTO() {
	}

	/**
	 * The owning entity type is required: getEntityTypeByEntityTypeId().getId() has no null check,
	 * so a field without one throws NullPointerException before any other value is copied.
	 */
	public FieldMappingDTO(FieldMapping field) throws JsonParseException, JsonMappingException, IOException {
		
		setId(field.getId());
		setEntityTypeId(field.getEntityTypeByEntityTypeId().getId());
		// Each optional association becomes a null id when it is absent. For example, a top-level
		// field with no parent mapping ends up with parentFieldMappingId null, while its
		// entityTypeId is still set.
		setEntityRelationshipId(	field.getEntityRelationship() != null
										? field.getEntityRelationship().getId()
										: null);
		setParentFieldMappingId(	field.getFieldMapping() != null
										? field.getFieldMapping().getId()
										: null);
		setParentEntityTypeId(		field.getEntityTypeByParentEntityTypeId() != null
								? field.getEntityTypeByParentEntityTypeId().getId()
								: null);
		setDataType(field.getDatatype());
		setName(field.getName());
		setSourceFieldname(field.getSourceFieldname());
		setDescription(field.getDescription());
		setHasIndex(field.isHasindex());
		setUnique(field.isIsunique());
		setPrimarykey(field.isIsprimarykey());
		setNamefield(field.isIsnamefield());
		setNullable(field.isIsnullable());
		setCustom(field.isIscustom());
		setCreateable(field.isIscreateable());
		setUpdateable(field.isIsupdateable());
		setAudit(field.isIsaudit());
		setCustomizable(field.isIscustomizable());
		setParentNamefieldId(field.getParentNamefieldId());
		// Passed through unchanged as an Integer, so a missing length stays null rather than
		// becoming 0.
		setFieldLength(field.getFieldLength());
		setEtag(field.getEtag());
		setUpdatedAt(field.getUpdatedAt());
		setUpdatedBy(field.getUpdatedBy());
		setCreatedAt(field.getCreatedAt());
		setCreatedBy(field.getCreatedBy());

		// Starting with an empty map means a null, empty or whitespace-only properties string
		// gives {} rather than null. For example, "  " yields an empty map, and {"max":10} yields
		// one entry with key max and an Integer value 10.
		HashMap<String, Object> fieldProperties = new HashMap<String, Object>();
		// isNotBlank is false for null, for "" and for text made only of whitespace, so only real
		// content reaches the JSON parser.
		if (StringUtils.isNotBlank(field.getFieldProperties())) {
			// A new ObjectMapper is created on each call, and the text must be a JSON object.
			// Malformed text raises JsonParseException, and a JSON array or plain value raises
			// JsonMappingException; either propagates out of the constructor, so no DTO is
			// produced.
			fieldProperties = new ObjectMapper().readValue(
											field.getFieldProperties(), 
											new TypeReference<HashMap<String, Object>>() {});
		}
		setFieldProperties(fieldProperties);
	}

	/**
	 * Takes every field except displayName and stores the properties map as given, which may be
	 * null; unlike the entity constructor, no JSON is read here.
	 */
	public FieldMappingDTO(String id, String entityTypeId, String entityRelationshipId, String parentFieldMappingId,
			String parentEntityTypeId, String name, String sourceFieldname, String description, String datatype, boolean hasindex,
			boolean isunique, boolean isprimaryKey, boolean isnamefield, boolean isnullable, boolean iscustom,
			boolean iscreateable, boolean isupdateable, boolean isaudit, boolean iscustomizable, String parentNamefieldId,
			Integer fieldLength, HashMap<String, Object> fieldProperties, String etag, Date createdAt, Long createdBy,
			Date updatedAt, Long updatedBy) {

		this.id = id;
		this.entityTypeId = entityTypeId;
		this.entityRelationshipId = entityRelationshipId;
		this.parentFieldMappingId = parentFieldMappingId;
		this.parentEntityTypeId = parentEntityTypeId;
		this.name = name;
		this.sourceFieldname = sourceFieldname;
		this.description = description;
		this.dataType = datatype;
		this.hasIndex = hasindex;
		this.isUnique = isunique;
		this.isPrimarykey = isprimaryKey;
		this.isNamefield = isnamefield;
		this.isNullable = isnullable;
		this.isCustom = iscustom;
		this.isCreateable = iscreateable;
		this.isUpdateable = isupdateable;
		this.isAudit = isaudit;
		this.isCustomizable = iscustomizable;
		this.parentNamefieldId = parentNamefieldId;
		this.fieldLength = fieldLength;
		this.fieldProperties = fieldProperties;
		this.etag = etag;
		this.createdAt = createdAt;
		this.createdBy = createdBy;
		this.updatedAt = updatedAt;
		this.updatedBy = updatedBy;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEntityTypeId() {
		return entityTypeId;
	}

	public void setEntityTypeId(String entityTypeId) {
		this.entityTypeId = entityTypeId;
	}

	public String getEntityRelationshipId() {
		return entityRelationshipId;
	}

	public void setEntityRelationshipId(String entityRelationshipId) {
		this.entityRelationshipId = entityRelationshipId;
	}

	public String getParentFieldMappingId() {
		return parentFieldMappingId;
	}

	public void setParentFieldMappingId(String parentFieldMappingId) {
		this.parentFieldMappingId = parentFieldMappingId;
	}

	public String getParentEntityTypeId() {
		return parentEntityTypeId;
	}

	public void setParentEntityTypeId(String parentEntityTypeId) {
		this.parentEntityTypeId = parentEntityTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSourceFieldname() {
		return sourceFieldname;
	}

	public void setSourceFieldname(String sourceFieldname) {
		this.sourceFieldname = sourceFieldname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String datatype) {
		this.dataType = datatype;
	}

	public boolean isHasIndex() {
		return hasIndex;
	}

	public void setHasIndex(boolean hasindex) {
		this.hasIndex = hasindex;
	}

	/**
	 * Read as the bean property unique, matching setUnique, even though the field is named
	 * isUnique.
	 */
	public boolean isUnique() {
		return isUnique;
	}

	public void setUnique(boolean isunique) {
		this.isUnique = isunique;
	}

	public boolean isPrimarykey() {
		return isPrimarykey;
	}

	public void setPrimarykey(boolean isPrimarykey) {
		this.isPrimarykey = isPrimarykey;
	}

	public boolean isNamefield() {
		return isNamefield;
	}

	public void setNamefield(boolean isnamefield) {
		this.isNamefield = isnamefield;
	}

	public boolean isNullable() {
		return isNullable;
	}

	public void setNullable(boolean isnullable) {
		this.isNullable = isnullable;
	}

	public boolean isCustom() {
		return isCustom;
	}

	public void setCustom(boolean iscustom) {
		this.isCustom = iscustom;
	}

	public boolean isCreateable() {
		return isCreateable;
	}

	public void setCreateable(boolean iscreateable) {
		this.isCreateable = iscreateable;
	}

	public boolean isUpdateable() {
		return isUpdateable;
	}

	public void setUpdateable(boolean isupdateable) {
		this.isUpdateable = isupdateable;
	}

	public boolean isAudit() {
		return isAudit;
	}

	public void setAudit(boolean isaudit) {
		this.isAudit = isaudit;
	}

	public boolean isCustomizable() {
		return isCustomizable;
	}

	public void setCustomizable(boolean iscustomizable) {
		this.isCustomizable = iscustomizable;
	}

	public String getParentNamefieldId() {
		return parentNamefieldId;
	}

	public void setParentNamefieldId(String parentNamefieldId) {
		this.parentNamefieldId = parentNamefieldId;
	}

	public Integer getFieldLength() {
		return fieldLength;
	}

	public void setFieldLength(Integer fieldLength) {
		this.fieldLength = fieldLength;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Returns the stored map itself, so changes made by the caller alter this DTO's properties.
	 */
	public HashMap<String, Object> getFieldProperties() {
		return fieldProperties;
	}

	/**
	 * Keeps the caller's map without copying; passing null makes getFieldProperties return null.
	 */
	public void setFieldProperties(HashMap<String, Object> fieldProperties) {
		this.fieldProperties = fieldProperties;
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
