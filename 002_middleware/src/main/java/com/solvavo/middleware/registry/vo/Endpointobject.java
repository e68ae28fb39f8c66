/*
 * JAXB binding of an endpointobject element carrying only a name attribute, filled straight into
 * the field since there is no setter.
 */
package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * An object an endpoint serves.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "endpointobject")
public class Endpointobject {

	@XmlAttribute(name = "name")
	protected String name;

	public Endpointobject() {
	}

	public String getName() {
		return name;
	}
}
