/*
 * JAXB root element for an object's name and its relationship list, both written as elements
 * through the annotated getters; the list starts empty rather than null, and setRelationships
 * replaces it outright.
 */
package com.wellato.waas.response.objectsvc;

import com.wellato.sd.entity.Relationship;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ObjectInfo {

	private String name;
	private List<Relationship> relationships = new ArrayList<Relationship>();

	public ObjectInfo(){}

	@XmlElement
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElement
	public List<Relationship> getRelationships() {
		return relationships;
	}

	public void setRelationships(List<Relationship> relationships) {
		this.relationships = relationships;
	}
}
