/*
 * JAXB binding of a named header with a datatype, a passthrough flag and nested <param> elements,
 * bound through annotated getters and setters; it is Serializable with a fixed version of 1.
 */
package com.solvavo.middleware.registry.vo;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A request or response header of a service, with its params.
 */
@XmlType(name = "header")
public class Header implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String datatype;
	/**
	 * Primitive, so a missing passthrough attribute reads as false.
	 */
	private boolean passthrough;
	private ArrayList<Param> param;

	public Header() {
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

	@XmlAttribute(name = "passthrough")
	public boolean isPassthrough() {
		return passthrough;
	}

	public void setPassthrough(boolean passthrough) {
		this.passthrough = passthrough;
	}

	/**
	 * Created empty on first read, and setParam(null) resets it so the next read recreates it the
	 * same way.
	 */
	@XmlElement(name = "param")
	public ArrayList<Param> getParam() {
		if (param == null) {
			param = new ArrayList<Param>();
		}
		return param;
	}

	public void setParam(ArrayList<Param> param) {
		this.param = param;
	}
}
