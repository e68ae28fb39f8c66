/*
 * Binds an object group element by its fields: a name attribute plus repeated child elements named
 * object. The getter creates the list on first access, so callers add children to the returned
 * live list.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "objectgroup", propOrder = { "object" })
public class Objectgroup {
	
	protected List<Object> object;
	@XmlAttribute(name = "name")
	protected String name;
	
	public Objectgroup(){
		
	}

	public List<Object> getObject() {
		if (object == null) {
			object = new ArrayList<Object>();
		}
		return this.object;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
	
}
