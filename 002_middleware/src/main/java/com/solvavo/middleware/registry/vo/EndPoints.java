/*
 * JAXB binding of an endpoints block holding its endpoint children in document order.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The endpoints of an application, each an <endpoint> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "endPoints", propOrder = {"endpoint"})
public class EndPoints {

	@XmlElement(name = "endpoint")
	protected List<Endpoint> endpoint;

	public EndPoints() {
	}

	// Creates the list on first call, so it never returns null and endpoints added through it are
	// kept.
	public List<Endpoint> getEndpoint() {
		if (endpoint == null) {
			endpoint = new ArrayList<Endpoint>();
		}
		return this.endpoint;
	}
}
