/*
 * JAXB binding of one endpoint: name and type attributes, then a config child and an
 * endpointobjects child, written in that order.
 */
package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A backend endpoint: its config entries and the objects it serves.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "endpoint", propOrder = {"config", "endpointobjects"})
public class Endpoint {

	@XmlElement(name = "config")
	protected Config config;
	@XmlElement(name = "endpointobjects")
	protected Endpointobjects endpointobjects;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "type")
	protected String type;

	public Endpoint() {
	}

	// Null when the endpoint has no config element; unlike the list getters, nothing is created
	// here.
	public Config getConfig() {
		return config;
	}

	// Null when the endpoint has no endpointobjects element.
	public Endpointobjects getEndpointobjects() {
		return endpointobjects;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
