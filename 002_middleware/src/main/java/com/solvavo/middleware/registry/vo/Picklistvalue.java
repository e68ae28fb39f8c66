/*
 * JAXB binding of a single value attribute read by field access; the value is null when the
 * attribute is missing.
 */
package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One allowed value of a field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "picklistvalue")
public class Picklistvalue {

	@XmlAttribute(name = "value")
	protected String value;

	public Picklistvalue() {
	}

	public String getValue() {
		return value;
	}
}
