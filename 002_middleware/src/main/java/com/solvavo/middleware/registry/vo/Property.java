/*
 * JAXB binding of five text attributes of a property, bound through annotated getters and setters,
 * and Serializable with a fixed version of 1.
 */
package com.solvavo.middleware.registry.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A property of a service input or output.
 */
@XmlType(name = "registry-property")
public class Property implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String datatype;
	private String source;
	private String target;
	private String targetdatatype;

	public Property() {
	}

	@XmlAttribute(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute(name = "datatype")
	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	/**
	 * Bound to src, the same attribute name Param uses for its source.
	 */
	@XmlAttribute(name = "src")
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@XmlAttribute(name = "target")
	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Getter and setter are spelled targetdatatype here but targetDataType in Param, though both
	 * bind to the same attribute name.
	 */
	@XmlAttribute(name = "targetdatatype")
	public String getTargetdatatype() {
		return targetdatatype;
	}

	public void setTargetdatatype(String targetdatatype) {
		this.targetdatatype = targetdatatype;
	}
}
