/*
 * JAXB binding for a list of <field> elements, each unmarshalled into a MappingField through
 * direct field access; the list stays null until something reads it.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The field mappings of an object, each a <field> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "field-mappings", propOrder = {"field"})
public class FieldMappings {

	@XmlElement(name = "field")
	protected List<MappingField> field;

	public FieldMappings() {
	}

	// Hands back the stored list itself, so anything added to it stays in this object.
	public List<MappingField> getField() {
		if (field == null) {
			field = new ArrayList<MappingField>();
		}
		return this.field;
	}
}
