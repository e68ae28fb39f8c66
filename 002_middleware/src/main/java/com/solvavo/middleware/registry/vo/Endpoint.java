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

	public Config getConfig() {
		return config;
	}

	public void setConfig(Config value) {
		this.config = value;
	}

	public Endpointobjects getEndpointobjects() {
		return endpointobjects;
	}

	public void setEndpointobjects(Endpointobjects value) {
		this.endpointobjects = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}
}
