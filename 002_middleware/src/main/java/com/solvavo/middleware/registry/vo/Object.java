/*
 * JAXB binding of a named object that holds one key, one uniquekeys block, one fields block and
 * one relations block, bound by field access with no setters.
 */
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

	// Each child block is null when its element is absent, unlike the lists inside them, so
	// callers must check before descending.
	@XmlElement(name = "key")
	protected Key key;
	@XmlElement(name = "uniquekeys")
	protected Uniquekeys uniquekeys;
	@XmlElement(name = "fields")
	protected Fields fields;
	@XmlElement(name = "relations")
	protected Relations relations;
	// Null when the name attribute is missing.
	@XmlAttribute(name = "name")
	protected String name;

	public Object() {
	}

	public Key getKey() {
		return key;
	}

	public Uniquekeys getUniquekeys() {
		return uniquekeys;
	}

	public Fields getFields() {
		return fields;
	}

	public Relations getRelations() {
		return relations;
	}

	public String getName() {
		return name;
	}
}
