/*
 * JAXB binding for a list of <picklistvalue> elements, each holding one value attribute.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The values a field may take, each a <picklistvalue> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "picklistvalues", propOrder = {"picklistvalue"})
public class Picklistvalues {

	@XmlElement(name = "picklistvalue")
	protected List<Picklistvalue> picklistvalue;

	public Picklistvalues() {
	}

	// Created on first read; repeated values are kept, so the list does not behave as a set.
	public List<Picklistvalue> getPicklistvalue() {
		if (picklistvalue == null) {
			picklistvalue = new ArrayList<Picklistvalue>();
		}
		return this.picklistvalue;
	}
}
