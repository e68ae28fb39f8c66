/*
 * Carries five string attributes of a service property, bound to XML attributes through the
 * annotated getters. Each getter turns a null field into an empty string, and getCopy builds a
 * separate Property from those getter values.
 */
package com.wellato.sd.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * A property of a service input or output, bound as attributes like Param.
 */
public class Property implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name = "";
	private String datatype = "";
	private String source = "";
	private String target = "";
	private String targetDatatype = "";

	@XmlAttribute
	public String getName() {
		// A null passed to setName reads back as an empty string, so callers never have to check
		// this value for null; the other getters follow the same rule.
		return name == null ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute(name = "datatype")
	public String getDatatype() {
		return datatype == null ? "" : datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	@XmlAttribute(name = "src")
	public String getSource() {
		return source == null ? "" : source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@XmlAttribute
	public String getTarget() {
		return target == null ? "" : target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	@XmlAttribute(name = "targetdatatype")
	public String getTargetDatatype() {
		return targetDatatype == null ? "" : targetDatatype;
	}

	public void setTargetDatatype(String targetDatatype) {
		this.targetDatatype = targetDatatype;
	}

	/**
	 * Copies through the getters rather than the fields, so a null field comes out in the copy as
	 * an empty string; since String is immutable, the two objects share no mutable state.
	 */
	public Property getCopy() {
		Property property = new Property();
		property.setName(this.getName());
		property.setDatatype(this.getDatatype());
		property.setSource(this.getSource());
		property.setTarget(this.getTarget());
		property.setTargetDatatype(this.getTargetDatatype());
		return property;
	}
}
