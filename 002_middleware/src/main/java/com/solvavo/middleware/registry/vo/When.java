/*
 * JAXB-bound value object for a when element: field access binds the condition and value
 * attributes, both left null when absent, and read-only getters expose them to callers.
 */
package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A condition under which an object source applies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "when")
public class When {

	@XmlAttribute(name = "condition")
	protected String condition;
	@XmlAttribute(name = "value")
	protected String value;

	public When() {
	}

	public String getCondition() {
		return condition;
	}

	public String getValue() {
		return value;
	}
}
