/*
 * JAXB binding for a list of <uniquekey> elements, each read into a Uniquekey by field access.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The unique keys of an object, each a <uniquekey> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "uniquekeys", propOrder = {"uniquekey"})
public class Uniquekeys {

	@XmlElement(name = "uniquekey")
	protected List<Uniquekey> uniquekey;

	public Uniquekeys() {
	}

	// Created on first read and returned itself, so callers can append keys directly.
	public List<Uniquekey> getUniquekey() {
		if (uniquekey == null) {
			uniquekey = new ArrayList<Uniquekey>();
		}
		return this.uniquekey;
	}
}
