/*
 * JAXB binding of an endpointobjects block holding its endpointobject children in document order.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The objects an endpoint serves, each an <endpointobject> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "endpointobjects", propOrder = {"endpointobject"})
public class Endpointobjects {

	@XmlElement(name = "endpointobject")
	protected List<Endpointobject> endpointobject;

	public Endpointobjects() {
	}

	// Creates the list on first call, so an element with no children gives an empty list rather
	// than null, and callers may add to it.
	public List<Endpointobject> getEndpointobject() {
		if (endpointobject == null) {
			endpointobject = new ArrayList<Endpointobject>();
		}
		return this.endpointobject;
	}
}
