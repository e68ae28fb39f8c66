/*
 * JAXB binding for a list of <field> elements, each unmarshalled into a Field by direct field
 * access, with the list created lazily.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The fields of an object, each a <field> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fields", propOrder = {"field"})
public class Fields {

	@XmlElement(name = "field")
	protected List<Field> field;

	public Fields() {
	}

	// Never returns null, and additions go straight into the stored list.
	public List<Field> getField() {
		if (field == null) {
			field = new ArrayList<Field>();
		}
		return this.field;
	}
}
