/*
 * JAXB binding of a function element: a block whose nested map and exec-function children come
 * from MapBlock's elements list, named by propOrder, plus a required name attribute that
 * exec-function refers to.
 */
package com.wellato.mapper.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A named block of map elements that exec-function calls.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "function", propOrder = {"elements"})
public class Function extends MapBlock {

	@XmlAttribute(name = "name", required = true)
	protected String name;

	public Function() {
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
