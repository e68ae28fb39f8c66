/*
 * JAXB binding of a name and value pair taken from two XML attributes by field access; there are
 * no setters, so unmarshalling fills them.
 */
package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A named parameter of a field (for instance nullable or fieldlength).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fieldparam")
public class Fieldparam {

	/**
	 * Null when the attribute is absent.
	 */
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "value")
	protected String value;

	public Fieldparam() {
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
