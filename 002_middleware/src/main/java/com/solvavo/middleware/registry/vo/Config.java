/*
 * JAXB binding of a config block, holding its entry children in document order. The list is
 * created on first get, so it is never null and entries added through it are kept.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Key/value settings, each an <entry> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "config", propOrder = {"entry"})
public class Config {

	@XmlElement(name = "entry")
	protected List<Entry> entry;

	public Config() {
	}

	public List<Entry> getEntry() {
		if (entry == null) {
			entry = new ArrayList<Entry>();
		}
		return this.entry;
	}
}
