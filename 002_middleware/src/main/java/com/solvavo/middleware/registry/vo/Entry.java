/*
 * JAXB binding of one config entry, its key and value read from attributes straight into the
 * fields; with no setters, they are set by unmarshalling.
 */
package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One key/value setting.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entry")
public class Entry {

	@XmlAttribute(name = "key")
	protected String key;
	@XmlAttribute(name = "value")
	protected String value;

	public Entry() {
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
