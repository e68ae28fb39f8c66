/*
 * Gives each of seven child lists a JAXB getter and setter pair, and the @XmlElement on each
 * getter names the repeated element its items are read from and written to. Fields start as empty
 * lists. A setter stores whatever it is given, null included, and the next get call turns a null
 * back into a fresh empty list. So a caller that set null and then reads back gets a new list,
 * while a non-null list set earlier comes back as the same object.
 */
package com.wellato.sd.entity;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;

/**
 * The lists shared by ServiceInput, ServiceOutput, Record and Dataset. Each getter replaces a null
 * list with an empty one it keeps, so callers can always add to the result.
 */
public class GenericInOut implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every list starts out non-null, so a new object needs no getter call to allocate before it
	 * is marshalled or read.
	 */
	private ArrayList<Param> params = new ArrayList<Param>();
	private ArrayList<Dataset> datasets = new ArrayList<Dataset>();
	private ArrayList<Record> records = new ArrayList<Record>();
	private ArrayList<Header> headers = new ArrayList<Header>();
	private ArrayList<TemplateParam> tparams = new ArrayList<TemplateParam>();
	private ArrayList<ServiceType> typedParams = new ArrayList<ServiceType>();
	private ArrayList<Property> properties = new ArrayList<Property>();

	@XmlElement(name = "param")
	public ArrayList<Param> getParams() {
		// The replacement list is stored in the field, not just returned, so items a caller adds
		// to it are seen by later calls and by marshalling; the same pattern holds in every getter
		// below.
		if (params == null) {
			params = new ArrayList<Param>();
		}
		return params;
	}

	/**
	 * Stores the argument as given; a null is repaired only when getParams is next called.
	 */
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

	public void setDatasets(ArrayList<Dataset> datasets) {
		this.datasets = datasets;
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

	@XmlElement(name = "template-param")
	public ArrayList<TemplateParam> getTparams() {
		if (tparams == null) {
			tparams = new ArrayList<TemplateParam>();
		}
		return tparams;
	}

	public void setTparams(ArrayList<TemplateParam> tparams) {
		this.tparams = tparams;
	}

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
}
