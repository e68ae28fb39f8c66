/*
 * JAXB binding of a relation's type, target object and cascade flag from attributes, plus an
 * optional <relation-fields> block, all by field access.
 */
package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A relation from its object to a target object (type OneToMany, ManyToOne, ...), joined on its relation fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relation", propOrder = {"relationFields"})
public class Relation {

	// Null when the element is absent; the list inside exists only once this block does.
	@XmlElement(name = "relation-fields")
	protected Relationfields relationFields;
	@XmlAttribute(name = "type")
	protected String type;
	@XmlAttribute(name = "targetobject")
	protected String targetObject;
	// Primitive, so a missing cascade attribute reads as false.
	@XmlAttribute(name = "cascade")
	protected boolean cascade;

	public Relation() {
	}

	public Relationfields getRelationFields() {
		return relationFields;
	}

	public String getType() {
		return type;
	}

	public String getTargetObject() {
		return targetObject;
	}

	public boolean isCascade() {
		return cascade;
	}
}
