/*
 * Groups the JAXB links of an object resource: a self link plus four sub-resource links derived
 * from it, each wrapped in a LinkInfo.
 */
package com.wellato.waas.response.objectsvc;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ObjectInfoLinks {

	private LinkInfo self;
	private LinkInfo fields;
	private LinkInfo relationships;
	private LinkInfo verbs;
	private LinkInfo commonMappings;

	/**
	 * Leaves every link null so that JAXB can fill them through the setters.
	 */
	public ObjectInfoLinks(){}
	
	/**
	 * Each sub-link is the self link plus a slash and a fixed segment, e.g. "/objects/Account"
	 * gives "/objects/Account/fields" and "/objects/Account/commonmappings"; a trailing slash in
	 * selfLink would produce a double slash.
	 */
	public ObjectInfoLinks(String selfLink){
		self=new LinkInfo(selfLink);
		fields=new LinkInfo(selfLink+"/"+"fields");
		relationships=new LinkInfo(selfLink+"/"+"relationships");
		verbs=new LinkInfo(selfLink+"/"+"verbs");
		commonMappings=new LinkInfo(selfLink+"/"+"commonmappings");
	}
	/**
	 * The path segment is "commonmappings", but the XML element is named "fieldmappings".
	 */
	@XmlElement(name="fieldmappings")
	public LinkInfo getCommonMappings() {
		return commonMappings;
	}

	public void setCommonMappings(LinkInfo commonMappings) {
		this.commonMappings = commonMappings;
	}

	@XmlElement
	public LinkInfo getVerbs() {
		return verbs;
	}

	public void setVerbs(LinkInfo verbs) {
		this.verbs = verbs;
	}

	@XmlElement
	public LinkInfo getFields() {
		return fields;
	}

	public void setFields(LinkInfo fields) {
		this.fields = fields;
	}

	@XmlElement
	public LinkInfo getRelationships() {
		return relationships;
	}

	public void setRelationships(LinkInfo relationships) {
		this.relationships = relationships;
	}

	@XmlElement
	public LinkInfo getSelf() {
		return self;
	}

	public void setSelf(LinkInfo self) {
		this.self = self;
	}
}
