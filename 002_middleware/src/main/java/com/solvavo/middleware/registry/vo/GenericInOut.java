/*
 * Base class that ServiceInput, ServiceOutput and Record extend, holding seven lists that JAXB
 * fills from repeated child elements. No access type is set, so JAXB binds each list through its
 * annotated getter and matching setter. Every getter creates an empty ArrayList when its field is
 * null, so readers can iterate without null checks. The class is Serializable with a fixed
 * serialVersionUID of 1, so adding or removing fields alone does not stop older streams from being
 * read.
 */
package com.solvavo.middleware.registry.vo;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The content shared by service input, service output, records and datasets: params, records,
 * datasets, headers, properties, template params and typed params. Transient, so each subclass
 * binds these lists itself. Lists are created on first read and never null.
 */
@XmlTransient
public class GenericInOut implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<Param> params;
	private ArrayList<Record> records;
	private ArrayList<Dataset> datasets;
	private ArrayList<Header> headers;
	private ArrayList<Property> properties;
	private ArrayList<TemplateParam> templateParams;
	private ArrayList<ServiceType> typedParams;

	public GenericInOut() {
	}

	/**
	 * Each <param> child is appended to this list, and an empty list marshals to no elements.
	 */
	@XmlElement(name = "param")
	public ArrayList<Param> getParams() {
		if (params == null) {
			params = new ArrayList<Param>();
		}
		return params;
	}

	/**
	 * Passing null is allowed, because the next getParams call replaces it with a new empty list.
	 */
	public void setParams(ArrayList<Param> params) {
		this.params = params;
	}

	@XmlElement(name = "record")
	public ArrayList<Record> getRecords() {
		if (records == null) {
			records = new ArrayList<Record>();
		}
		return records;
	}

	public void setRecords(ArrayList<Record> records) {
		this.records = records;
	}

	@XmlElement(name = "dataset")
	public ArrayList<Dataset> getDatasets() {
		if (datasets == null) {
			datasets = new ArrayList<Dataset>();
		}
		return datasets;
	}

	public void setDatasets(ArrayList<Dataset> datasets) {
		this.datasets = datasets;
	}

	@XmlElement(name = "header")
	public ArrayList<Header> getHeaders() {
		if (headers == null) {
			headers = new ArrayList<Header>();
		}
		return headers;
	}

	public void setHeaders(ArrayList<Header> headers) {
		this.headers = headers;
	}

	@XmlElement(name = "property")
	public ArrayList<Property> getProperties() {
		if (properties == null) {
			properties = new ArrayList<Property>();
		}
		return properties;
	}

	public void setProperties(ArrayList<Property> properties) {
		this.properties = properties;
	}

	@XmlElement(name = "template-param")
	public ArrayList<TemplateParam> getTemplateParams() {
		if (templateParams == null) {
			templateParams = new ArrayList<TemplateParam>();
		}
		return templateParams;
	}

	public void setTemplateParams(ArrayList<TemplateParam> templateParams) {
		this.templateParams = templateParams;
	}

	/**
	 * Each <typed-param> child becomes a ServiceType, which nests its own params and datasets.
	 */
	@XmlElement(name = "typed-param")
	public ArrayList<ServiceType> getTypedParams() {
		if (typedParams == null) {
			typedParams = new ArrayList<ServiceType>();
		}
		return typedParams;
	}

	public void setTypedParams(ArrayList<ServiceType> typedParams) {
		this.typedParams = typedParams;
	}
}
