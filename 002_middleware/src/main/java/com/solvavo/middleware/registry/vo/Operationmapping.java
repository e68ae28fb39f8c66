/*
 * JAXB binding of two attributes, operation and serviceid, read by field access with no setters;
 * either is null when its attribute is missing.
 */
package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Names the service that carries out one operation (verb) of an object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "operationmapping")
public class Operationmapping {

	@XmlAttribute(name = "operation")
	protected String operation;
	/**
	 * Matches the serviceid attribute name exactly, case included.
	 */
	@XmlAttribute(name = "serviceid")
	protected String serviceid;

	public Operationmapping() {
	}

	public String getOperation() {
		return operation;
	}

	public String getServiceid() {
		return serviceid;
	}
}
