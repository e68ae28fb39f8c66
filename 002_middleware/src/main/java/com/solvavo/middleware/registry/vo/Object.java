package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An object of an object group: its key, unique keys, fields and relations. Inside this package the name shadows java.lang.Object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "object", propOrder = {"key", "uniquekeys", "fields", "relations"})
public class Object {

	@XmlElement(name = "key")
	protected Key key;
	@XmlElement(name = "uniquekeys")
	protected Uniquekeys uniquekeys;
	@XmlElement(name = "fields")
	protected Fields fields;
	@XmlElement(name = "relations")
	protected Relations relations;
	@XmlAttribute(name = "name")
	protected String name;

	public Object() {
	}

	public Key getKey() {
		return key;
	}

	public void setKey(Key value) {
		this.key = value;
	}

	public Uniquekeys getUniquekeys() {
		return uniquekeys;
	}

	public void setUniquekeys(Uniquekeys value) {
		this.uniquekeys = value;
	}

	public Fields getFields() {
		return fields;
	}

	public void setFields(Fields value) {
		this.fields = value;
	}

	public Relations getRelations() {
		return relations;
	}

	public void setRelations(Relations value) {
		this.relations = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
