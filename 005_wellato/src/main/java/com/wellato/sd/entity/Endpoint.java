/*
 * Serializable bean for one endpoint that JAXB binds through its annotated getters: id, name,
 * type, url and the encryption flag become attributes, and config a child element. Jackson maps
 * the same properties and skips unknown ones, so extra fields in JSON do not make reading fail.
 */
package com.wellato.sd.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A backend endpoint: its type, url and a name/value config (credentials among them). The owning
 * service is a back-link only and is neither written to XML nor read from JSON.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
public class Endpoint implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private EndpointType type;
	private String url;
	private boolean encryptSecureInfo;
	/**
	 * Starts as an empty HashMap, so getConfig is non-null unless setConfig is given null;
	 * setConfig keeps the caller's map itself, so the caller's later changes show here.
	 */
	private Map<String, String> config = new HashMap<String, String>();
	/**
	 * Stays null until setService; XmlTransient keeps it out of XML and JsonIgnore out of JSON, so
	 * an endpoint read from either has no service until one is set.
	 */
	private Service service;

	@XmlAttribute
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@XmlAttribute
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute
	public EndpointType getType() {
		return type;
	}

	public void setType(EndpointType type) {
		this.type = type;
	}

	@XmlAttribute
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@XmlAttribute
	public boolean isEncryptSecureInfo() {
		return encryptSecureInfo;
	}

	public void setEncryptSecureInfo(boolean encryptSecureInfo) {
		this.encryptSecureInfo = encryptSecureInfo;
	}

	@XmlElement
	public Map<String, String> getConfig() {
		return config;
	}

	public void setConfig(Map<String, String> config) {
		this.config = config;
	}

	@XmlTransient
	@JsonIgnore
	public Service getService() {
		return service;
	}

	public void setService(Service service) {
		this.service = service;
	}
}
