/*
 * JAXB binding for a list of <object-source> elements, each becoming an ObjectSource with its own
 * conditions.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The sources an object is read from, each an <object-source> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "object-source-mappings", propOrder = {"objectSource"})
public class ObjectSourceMappings {

	@XmlElement(name = "object-source")
	protected List<ObjectSource> objectSource;

	public ObjectSourceMappings() {
	}

	// Created on the first call, and its entries keep the order of their elements in the document.
	public List<ObjectSource> getObjectSource() {
		if (objectSource == null) {
			objectSource = new ArrayList<ObjectSource>();
		}
		return this.objectSource;
	}
}
