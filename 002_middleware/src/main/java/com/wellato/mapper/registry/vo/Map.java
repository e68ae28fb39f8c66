/*
 * JAXB binding of a map element: optional inputpath and outputpath attributes, null when absent,
 * plus nested map and exec-function children inherited from MapBlockElement. The setters let code
 * build a mapper tree as well as read one.
 */
package com.wellato.mapper.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the value at inputpath to outputpath and runs its nested elements in that scope.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "map", propOrder = {"elements"})
public class Map extends MapBlockElement {

	@XmlAttribute(name = "inputpath")
	protected String inputpath;
	@XmlAttribute(name = "outputpath")
	protected String outputpath;

	public Map() {
	}

	public String getInputpath() {
		return inputpath;
	}

	public void setInputpath(String value) {
		this.inputpath = value;
	}

	public String getOutputpath() {
		return outputpath;
	}

	public void setOutputpath(String value) {
		this.outputpath = value;
	}
}
