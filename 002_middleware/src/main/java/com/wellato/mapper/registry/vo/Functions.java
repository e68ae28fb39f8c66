/*
 * Container that binds a sequence of function child elements into one list.
 */
package com.wellato.mapper.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The functions a definition declares, each a <function> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "functions", propOrder = {"function"})
public class Functions {

	@XmlElement(name = "function")
	protected List<Function> function;

	public Functions() {
	}

	// The list is created on first access, so callers get an empty list rather than null when no
	// function child was read, and they add to this live list.
	public List<Function> getFunction() {
		if (function == null) {
			function = new ArrayList<Function>();
		}
		return function;
	}
}
