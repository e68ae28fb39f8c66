/*
 * JAXB binding for a list of <relation> elements, each read into a Relation by field access.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The relations of an object, each a <relation> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relations", propOrder = {"relation"})
public class Relations {

	@XmlElement(name = "relation")
	protected List<Relation> relation;

	public Relations() {
	}

	// Never null; the stored list is returned, so additions made through it persist.
	public List<Relation> getRelation() {
		if (relation == null) {
			relation = new ArrayList<Relation>();
		}
		return this.relation;
	}
}
