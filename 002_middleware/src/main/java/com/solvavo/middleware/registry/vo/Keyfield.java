package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One field of a key or unique key, named after an object field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "keyfield")
public class Keyfield {

	@XmlAttribute(name = "name")
	protected String name;

	public Keyfield() {
	}

	public String getName() {
		return name;
	}
}
