/*
 * JAXB binding of a name and value pair read from the name and value attributes by field access,
 * with no setters, so unmarshalling is what fills it.
 */
package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps an object field to the value it is read from.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mapping-field")
public class MappingField {

	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "value")
	protected String value;

	public MappingField() {
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
