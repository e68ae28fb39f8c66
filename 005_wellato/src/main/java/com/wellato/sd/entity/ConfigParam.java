/*
 * Serializable bean for one config parameter that JAXB binds through its annotated getters as the
 * name, value, appid and api-version attributes. name and value start as "" and their getters map
 * a stored null to "", while appid and apiVersion may be null.
 */
package com.wellato.sd.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * One config-param of an app or a service. name and value read as "" when null; appid and
 * apiVersion are returned as stored.
 */
public class ConfigParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name = "";
	private String value = "";
	private String appid;
	private String apiVersion;

	@XmlAttribute
	public String getName() {
		return name == null ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute
	public String getValue() {
		return value == null ? "" : value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@XmlAttribute
	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	@XmlAttribute(name = "api-version")
	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	/**
	 * The copy goes through the getters, so a null name or value becomes "" in the copy; all four
	 * fields are Strings, so the copy shares nothing mutable with this object.
	 */
	public ConfigParam getCopy() {
		ConfigParam param = new ConfigParam();
		param.setName(this.getName());
		param.setValue(this.getValue());
		param.setAppid(this.getAppid());
		param.setApiVersion(this.getApiVersion());
		return param;
	}
}
