/*
 * Describes an entity: project id, name, type and flags are XML attributes, and properties,
 * fields, relationships and verbs are XML elements. JAXB maps the fields directly, and Jackson
 * ignores unknown JSON properties. The collections start empty and have no setters, so callers
 * change them through the getters.
 */
package com.wellato.sd.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Entity {

	@XmlAttribute
	private String projectId;
	@XmlAttribute
	private String name;
	@XmlAttribute
	private String type;
	@XmlAttribute
	private String sourceEntityname;
	/**
	 * The three flags stay false when their attribute is absent.
	 */
	@XmlAttribute
	private boolean custom;
	@XmlAttribute
	private boolean junction;
	@XmlAttribute
	private boolean customizable;
	/**
	 * The full constructor does not set this field; only the setter or unmarshalling fills it.
	 */
	@XmlAttribute
	private String etag;

	@XmlElement
	private HashMap<String, Object> entityProperties = new HashMap<String, Object>();
	@XmlElement
	private List<Field> fields = new ArrayList<Field>();
	@XmlElement
	private List<Relationship> relationships = new ArrayList<Relationship>();
	@XmlElement
	private HashMap<String, VerbDefinition> verbs = new HashMap<String, VerbDefinition>();

	/**
	 * JAXB needs this no-argument constructor to create instances before filling their fields.
	 */
	public Entity() {

	}

	/**
	 * Stores the given collections as passed, without copying, so the caller and this entity share
	 * them. A null argument replaces the empty default with null.
	 */
	public Entity(String projectId, String name, String type, String sourceEntityname, boolean isCustom,
			boolean isJunction, boolean isCustomizable, HashMap<String, Object> entityProperties, List<Field> fields,
			List<Relationship> relationships, HashMap<String, VerbDefinition> verbs) {
		this.projectId = projectId;
		this.name = name;
		this.type = type;
		this.sourceEntityname = sourceEntityname;
		this.custom = isCustom;
		this.junction = isJunction;
		this.customizable = isCustomizable;
		this.entityProperties = entityProperties;
		this.fields = fields;
		this.relationships = relationships;
		this.verbs = verbs;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSourceEntityname() {
		return sourceEntityname;
	}

	public void setSourceEntityname(String sourceEntityname) {
		this.sourceEntityname = sourceEntityname;
	}

	public boolean isCustom() {
		return custom;
	}

	public void setCustom(boolean isCustom) {
		this.custom = isCustom;
	}

	public boolean isJunction() {
		return junction;
	}

	public void setJunction(boolean isJunction) {
		this.junction = isJunction;
	}

	public boolean isCustomizable() {
		return customizable;
	}

	public void setCustomizable(boolean isCustomizable) {
		this.customizable = isCustomizable;
	}

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	/**
	 * Returns the live map, so changes made through it change the entity.
	 */
	public HashMap<String, Object> getEntityProperties() {
		return entityProperties;
	}

	public List<Field> getFields() {
		return fields;
	}

	public List<Relationship> getRelationships() {
		return relationships;
	}

	public HashMap<String, VerbDefinition> getVerbs() {
		return verbs;
	}
}
