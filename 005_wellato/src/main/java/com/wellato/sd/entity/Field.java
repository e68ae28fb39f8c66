/*
 * Holds the description of one field of an entity type as a plain data object that JAXB maps to
 * XML and Jackson 1.x maps from JSON. JAXB binds the fields directly rather than going through the
 * accessors. Almost every scalar becomes an XML attribute, and the property map becomes an
 * element. A Field is built either empty and filled through setters, or through the full
 * constructor, which sets everything except the etag.
 */
package com.wellato.sd.entity;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * FIELD access makes JAXB read and write the private fields themselves, so renaming a field
 * changes its XML attribute name even when the getter and setter keep their names. ignoreUnknown
 * lets JSON that carries extra properties bind without failing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Field
{
	@XmlAttribute
	private String entityTypeId;

	@XmlAttribute
	private String entityRelationshipId;

	@XmlAttribute
	private String parentFieldMappingId;

	@XmlAttribute
	private String parentEntityTypeId;

	@XmlAttribute
	private String id;

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String sourceFieldname;

	@XmlAttribute
	private String description;

	@XmlAttribute
	private String dataType;

	/**
	 * The flags start with fixed defaults. hasIndex, unique, primarykey, namefield, custom, audit
	 * and customizable start false, while nullable, createable and updateable start true. The
	 * no-argument constructor keeps these defaults and the full constructor overwrites every one
	 * of them.
	 */
	@XmlAttribute
	private boolean hasIndex = false;

	@XmlAttribute
	private boolean unique = false;

	@XmlAttribute
	private boolean primarykey = false;

	@XmlAttribute
	private boolean namefield = false;

	@XmlAttribute
	private boolean nullable = true;

	@XmlAttribute
	private boolean custom = false;

	@XmlAttribute
	private boolean createable = true;

	@XmlAttribute
	private boolean updateable = true;

	@XmlAttribute
	private boolean audit = false;

	@XmlAttribute
	private boolean customizable = false;

	@XmlAttribute
	private String parentNamefieldId;

	/**
	 * Boxed so that an unknown length can be null, in which case JAXB leaves the attribute out of
	 * the XML.
	 */
	@XmlAttribute
	private Integer fieldLength;

	/**
	 * Starts as an empty map, but the full constructor and setFieldProperties replace it with
	 * whatever is passed, including null, so callers cannot count on it being non-null.
	 */
	@XmlElement
	private HashMap<String, Object> fieldProperties = new HashMap<String, Object>();

	/**
	 * Not a parameter of the full constructor, so a Field built that way has a null etag until
	 * setEtag is called.
	 */
	@XmlAttribute
	private String etag;

	public Field()
	{
	}

	/**
	 * Takes every value except the etag, and the isX boolean parameters map in order onto the flag
	 * fields. The map argument is stored as given rather than copied, so later changes the caller
	 * makes to it show through getFieldProperties.
	 */
	public Field(String entityTypeId, String entityRelationshipId, String parentFieldMappingId,
	        String parentEntityTypeId, String id, String name, String sourceFieldname, String description,
	        String dataType, boolean hasIndex, boolean isUnique, boolean isPrimarykey, boolean isNamefield,
	        boolean isNullable, boolean isCustom, boolean isCreateable, boolean isUpdateable, boolean isAudit,
	        boolean isCustomizable, String parentNamefieldId, Integer fieldLength,
	        HashMap<String, Object> fieldProperties)
	{
		this.entityTypeId = entityTypeId;
		this.entityRelationshipId = entityRelationshipId;
		this.parentFieldMappingId = parentFieldMappingId;
		this.parentEntityTypeId = parentEntityTypeId;
		this.id = id;
		this.name = name;
		this.sourceFieldname = sourceFieldname;
		this.description = description;
		this.dataType = dataType;
		this.hasIndex = hasIndex;
		this.unique = isUnique;
		this.primarykey = isPrimarykey;
		this.namefield = isNamefield;
		this.nullable = isNullable;
		this.custom = isCustom;
		this.createable = isCreateable;
		this.updateable = isUpdateable;
		this.audit = isAudit;
		this.customizable = isCustomizable;
		this.parentNamefieldId = parentNamefieldId;
		this.fieldLength = fieldLength;
		this.fieldProperties = fieldProperties;
	}

	public String getId()
	{
		return this.id;
	}

	public void setId(final String inId)
	{
		this.id = inId;
	}

	public String getEntityTypeId()
	{
		return entityTypeId;
	}

	public void setEntityTypeId(String entityTypeId)
	{
		this.entityTypeId = entityTypeId;
	}

	public String getEntityRelationshipId()
	{
		return entityRelationshipId;
	}

	public void setEntityRelationshipId(String entityRelationshipId)
	{
		this.entityRelationshipId = entityRelationshipId;
	}

	public String getParentFieldMappingId()
	{
		return parentFieldMappingId;
	}

	public void setParentFieldMappingId(String parentFieldMappingId)
	{
		this.parentFieldMappingId = parentFieldMappingId;
	}

	public String getParentEntityTypeId()
	{
		return parentEntityTypeId;
	}

	public void setParentEntityTypeId(String parentEntityTypeId)
	{
		this.parentEntityTypeId = parentEntityTypeId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getSourceFieldname()
	{
		return sourceFieldname;
	}

	public void setSourceFieldname(String sourceFieldname)
	{
		this.sourceFieldname = sourceFieldname;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDataType()
	{
		return dataType;
	}

	public void setDataType(String dataType)
	{
		this.dataType = dataType;
	}

	/**
	 * The bean-style name isHasIndex yields a property called hasIndex, which matches the field
	 * and its XML attribute.
	 */
	public boolean isHasIndex()
	{
		return hasIndex;
	}

	public void setHasIndex(boolean hasIndex)
	{
		this.hasIndex = hasIndex;
	}

	public boolean isUnique()
	{
		return unique;
	}

	public void setUnique(boolean isUnique)
	{
		this.unique = isUnique;
	}

	public boolean isPrimarykey()
	{
		return primarykey;
	}

	public void setPrimarykey(boolean isPrimarykey)
	{
		this.primarykey = isPrimarykey;
	}

	public boolean isNamefield()
	{
		return namefield;
	}

	public void setNamefield(boolean isNamefield)
	{
		this.namefield = isNamefield;
	}

	public boolean isNullable()
	{
		return nullable;
	}

	public void setNullable(boolean isNullable)
	{
		this.nullable = isNullable;
	}

	public boolean isCustom()
	{
		return custom;
	}

	public void setCustom(boolean isCustom)
	{
		this.custom = isCustom;
	}

	public boolean isCreateable()
	{
		return createable;
	}

	public void setCreateable(boolean isCreateable)
	{
		this.createable = isCreateable;
	}

	public boolean isUpdateable()
	{
		return updateable;
	}

	public void setUpdateable(boolean isUpdateable)
	{
		this.updateable = isUpdateable;
	}

	public boolean isAudit()
	{
		return audit;
	}

	public void setAudit(boolean isAudit)
	{
		this.audit = isAudit;
	}

	public boolean isCustomizable()
	{
		return customizable;
	}

	public void setCustomizable(boolean isCustomizable)
	{
		this.customizable = isCustomizable;
	}

	public String getParentNamefieldId()
	{
		return parentNamefieldId;
	}

	public void setParentNamefieldId(String parentNamefieldId)
	{
		this.parentNamefieldId = parentNamefieldId;
	}

	public Integer getFieldLength()
	{
		return fieldLength;
	}

	public void setFieldLength(Integer fieldLength)
	{
		this.fieldLength = fieldLength;
	}

	public String getEtag()
	{
		return etag;
	}

	public void setEtag(String etag)
	{
		this.etag = etag;
	}

	/**
	 * Returns the stored map itself, so entries put into the result change this Field directly.
	 */
	public HashMap<String, Object> getFieldProperties()
	{
		return fieldProperties;
	}

	/**
	 * Replaces the map reference; passing null makes getFieldProperties return null afterwards.
	 */
	public void setFieldProperties(HashMap<String, Object> fieldProperties)
	{
		this.fieldProperties = fieldProperties;
	}

}
