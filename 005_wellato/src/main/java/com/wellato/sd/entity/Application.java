/*
 * JAXB root element and Jackson model of one application. Scalar settings are XML attributes,
 * app-config and services are nested objects, and unknown JSON properties are ignored. The String
 * getters return "" for null, and getCopy builds a separate copy through the nested getCopy
 * methods.
 */
package com.wellato.sd.entity;

import java.io.Serializable;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class Application implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String Version20 = "2.0";

	private String id = "";
	private String name = "";
	private String desc = "";
	private String smsCode = "";
	private AppConfig appconfig = new AppConfig();
	private Services services = new Services();
	private String version;
	private Endpoints endpoints;

	/**
	 * Stays "1.0" unless a document or a caller sets another value.
	 */
	private String apiVersion = "1.0";

	private Object parent;

	public Endpoints getEndpoints() {
		return endpoints;
	}

	public void setEndpoints(Endpoints endpoints) {
		this.endpoints = endpoints;
	}

	public Services getServices() {
		// Returns a fresh Services without storing it, so changes made to it are lost while the
		// field stays null.
		if (services == null) {
			return new Services();
		}
		return services;
	}

	public void setServices(Services services) {
		this.services = services;
	}

	@XmlTransient
	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	/**
	 * JAXB calls this after unmarshalling and passes the enclosing object, or null when this is
	 * the root element.
	 */
	public void afterUnmarshal(Unmarshaller u, Object parent) {
		this.parent = parent;
	}

	@XmlAttribute
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@XmlElement(name = "app-config")
	public AppConfig getAppconfig() {

		// Same rule as getServices: the new AppConfig is not stored.
		if (appconfig == null) {
			return new AppConfig();
		}
		return appconfig;
	}

	public void setAppconfig(AppConfig appconfig) {
		this.appconfig = appconfig;
	}

	@XmlAttribute
	public String getDesc() {

		return this.desc == null ? "" : this.desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@XmlAttribute
	public String getId() {

		return this.id == null ? "" : this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@XmlAttribute
	public String getName() {

		return this.name == null ? "" : this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute(name = "smscode")
	public String getSmsCode() {

		return this.smsCode == null ? "" : this.smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	@XmlAttribute(name = "api-version")
	public String getApiVersion() {
		return this.apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	/**
	 * Deep-copies app-config and services. The copy's api-version, endpoints and parent are not
	 * set, so they hold "1.0", null and null.
	 */
	public Application getCopy() {

		Application app = new Application();
		app.setAppconfig(this.appconfig.getCopy());
		app.setDesc(this.getDesc());
		app.setId(this.getId());
		app.setName(this.getName());
		app.setVersion(this.getVersion());
		app.setServices(this.services.getCopy());
		app.setSmsCode(this.getSmsCode());
		return app;
	}

	@Override
	public String toString() {

		// Prints as the id, or as "" when the id is null.
		return this.getId();
	}
}
