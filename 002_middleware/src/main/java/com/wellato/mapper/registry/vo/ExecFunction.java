/*
 * JAXB binding of an exec-function map element whose required name attribute refers to a function
 * by name; it is one of the two element kinds a mapper block's list holds.
 */
package com.wellato.mapper.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Calls the function of the given name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "exec-function")
public class ExecFunction extends MapElement {

	@XmlAttribute(name = "name", required = true)
	protected String name;

	public ExecFunction() {
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
