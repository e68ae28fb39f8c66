/*
 * JAXB binding of a config-param element whose four settings are all attributes, bound through the
 * annotated getters rather than the fields. It is Serializable, with four String fields.
 */
package com.solvavo.middleware.registry.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A named setting of a service's config (<config-param>).
 */
@XmlType(name = "config-param")
public class ConfigParam implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String value;
	private String appid;
	private String apiVersion;

	public ConfigParam() {
	}

	/**
	 * The annotations sit on the getters, so JAXB fills these values through the matching setters
	 * when unmarshalling.
	 */
	@XmlAttribute(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute(name = "value")
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@XmlAttribute(name = "appid")
	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	/**
	 * The attribute is spelled api-version, while the property is apiVersion.
	 */
	@XmlAttribute(name = "api-version")
	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}
}
