/*
 * Describes a link between a source object and a target object: its name, type, optional junction
 * table, key pairs, custom and cascade-delete flags, and an etag. JAXB binds the fields directly,
 * with the scalar values as attributes and each key as a relationshipKeys element. Jackson skips
 * unknown JSON properties when reading it.
 */
package com.wellato.sd.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 
 *Entity level Relationship configuration
 */
@XmlAccessorType(XmlAccessType.FIELD)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Relationship {

	@XmlAttribute
	private String sourceObject;

	@XmlAttribute
	private String targetObject;


	@XmlElement
	private List<RelationKeys> relationshipKeys = new ArrayList<RelationKeys>();

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String type;

	@XmlAttribute
	private String junctionTable;

	/**
	 * Primitive flags, so a missing attribute reads as false.
	 */
	@XmlAttribute
	private boolean custom;

	@XmlAttribute
	private boolean cascadeDelete;

	/**
	 * The full constructor does not set this; it comes only from setEtag or from deserialized
	 * input.
	 */
	@XmlAttribute
	private String etag;

	/**
	 * 
	 * 
	 * Default Constructor
	 */

	public Relationship() {

	}

	public Relationship(String sourceObject, String targetObject,
			List<RelationKeys> relationshipKeys, String name, String type,
			String junctionTable, boolean isCustom, boolean cascadeDelete) {
		this.sourceObject = sourceObject;
		this.targetObject = targetObject;
		this.relationshipKeys = relationshipKeys;
		this.name = name;
		this.type = type;
		this.junctionTable = junctionTable;
		this.custom = isCustom;
		this.cascadeDelete = cascadeDelete;
	}

	public String getSourceObject() {
		return sourceObject;
	}

	public void setSourceObject(String sourceObject) {
		this.sourceObject = sourceObject;
	}

	public String getTargetObject() {
		return targetObject;
	}

	public void setTargetObject(String targetObject) {
		this.targetObject = targetObject;
	}

	public List<RelationKeys> getRelationshipKeys() {
		return relationshipKeys;
	}

	public void setRelationshipKeys(List<RelationKeys> relationshipKeys) {
		this.relationshipKeys = relationshipKeys;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getJunctionTable() {
		return junctionTable;
	}

	public void setJunctionTable(String junctionTable) {
		this.junctionTable = junctionTable;
	}

	public boolean isCustom() {
		return custom;
	}

	public void setCustom(boolean isCustom) {
		this.custom = isCustom;
	}

	public boolean isCascadeDelete() {
		return cascadeDelete;
	}

	public void setCascadeDelete(boolean cascadeDelete) {
		this.cascadeDelete = cascadeDelete;
	}

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

}
