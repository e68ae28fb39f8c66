/*
 * JAXB binding for a list of <relation-field> elements, each pairing a source field with a target
 * field.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The field pairs a relation joins on, each a <relation-field> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relationfields", propOrder = {"relationField"})
public class Relationfields {

	@XmlElement(name = "relation-field")
	protected List<Relationfield> relationField;

	public Relationfields() {
	}

	// Lazily created and returned itself, with the pairs kept in document order.
	public List<Relationfield> getRelationField() {
		if (relationField == null) {
			relationField = new ArrayList<Relationfield>();
		}
		return this.relationField;
	}
}
