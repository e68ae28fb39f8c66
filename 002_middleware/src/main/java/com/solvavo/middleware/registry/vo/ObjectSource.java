/*
 * JAXB binding of a named source with a value attribute and any number of <when> children, read by
 * field access.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A source of an object, taken when one of its conditions holds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "object-source", propOrder = {"when"})
public class ObjectSource {

	@XmlElement(name = "when")
	protected List<When> when;
	@XmlAttribute(name = "name")
	protected String name;
	// Null when the attribute is absent.
	@XmlAttribute(name = "value")
	protected String value;

	public ObjectSource() {
	}

	// Empty, never null, when no <when> child is present; the stored list is returned, so
	// additions persist.
	public List<When> getWhen() {
		if (when == null) {
			when = new ArrayList<When>();
		}
		return this.when;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
