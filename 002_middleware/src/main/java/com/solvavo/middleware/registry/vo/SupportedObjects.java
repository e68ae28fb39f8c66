/*
 * JAXB binding for a list of <supported-object> elements, each unmarshalled into a SupportedObject
 * by field access.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The objects an operation supports, each a <supported-object> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "supportedObjects", propOrder = {"supportedObject"})
public class SupportedObjects {

	@XmlElement(name = "supported-object")
	protected List<SupportedObject> supportedObject;

	public SupportedObjects() {
	}

	// Returns the same lazily created list on every call, and it is empty, never null, when no
	// element is present.
	public List<SupportedObject> getSupportedObject() {
		if (supportedObject == null) {
			supportedObject = new ArrayList<SupportedObject>();
		}
		return this.supportedObject;
	}
}
