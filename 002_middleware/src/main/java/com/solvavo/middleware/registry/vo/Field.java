/*
 * JAXB binding of a field element: name and datatype attributes, any number of field-param
 * children, then an optional picklistvalues child.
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
 * A field of an object: name, data type, named parameters and pick-list values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "registry-field", propOrder = {"fieldParam", "picklistvalues"})
public class Field {

	@XmlElement(name = "field-param")
	protected List<Fieldparam> fieldParam;
	@XmlElement(name = "picklistvalues")
	protected Picklistvalues picklistvalues;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "datatype")
	protected String datatype;

	public Field() {
	}

	// Created on first call, so a field without field-param children gives an empty list that
	// callers may add to.
	public List<Fieldparam> getFieldParam() {
		if (fieldParam == null) {
			fieldParam = new ArrayList<Fieldparam>();
		}
		return this.fieldParam;
	}

	// Null when the field has no picklistvalues element.
	public Picklistvalues getPicklistvalues() {
		return picklistvalues;
	}

	public String getName() {
		return name;
	}

	public String getDatatype() {
		return datatype;
	}
}
