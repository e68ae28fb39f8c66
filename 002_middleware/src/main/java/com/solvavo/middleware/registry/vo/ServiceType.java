/*
 * JAXB binding of a named, ordered group with nested <param> and <dataset> lists, bound through
 * annotated getters and setters, and Serializable with a fixed version of 1.
 */
package com.solvavo.middleware.registry.vo;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A typed param of a service input or output: a named, ordered group of params and datasets.
 */
@XmlType(name = "serviceType")
public class ServiceType implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Kept as text, and nothing here parses or compares it.
	 */
	private String order;
	private ArrayList<Param> params;
	private ArrayList<Dataset> datasets;

	public ServiceType() {
	}

	@XmlAttribute(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute(name = "order")
	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * Created empty when null, so a typed param without <param> children still yields an empty
	 * list.
	 */
	@XmlElement(name = "param")
	public ArrayList<Param> getParams() {
		if (params == null) {
			params = new ArrayList<Param>();
		}
		return params;
	}

	public void setParams(ArrayList<Param> params) {
		this.params = params;
	}

	@XmlElement(name = "dataset")
	public ArrayList<Dataset> getDatasets() {
		if (datasets == null) {
			datasets = new ArrayList<Dataset>();
		}
		return datasets;
	}

	/**
	 * Null is accepted and replaced by a new list on the next getDatasets call.
	 */
	public void setDatasets(ArrayList<Dataset> datasets) {
		this.datasets = datasets;
	}
}
