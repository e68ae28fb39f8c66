/*
 * JAXB binding for a list of <object-group> elements, each unmarshalled into an Objectgroup by
 * field access.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The object groups of an application, each an <object-group> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "objectGroups", propOrder = {"objectGroup"})
public class ObjectGroups {

	@XmlElement(name = "object-group")
	protected List<Objectgroup> objectGroup;

	public ObjectGroups() {
	}

	// Creates the list on the first call and returns that same instance on every later one, so
	// changes to it persist.
	public List<Objectgroup> getObjectGroup() {
		if (objectGroup == null) {
			objectGroup = new ArrayList<Objectgroup>();
		}
		return this.objectGroup;
	}
}
