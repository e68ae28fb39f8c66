package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A source field of the relation's object and the target field it matches.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relationfield")
public class Relationfield {

	@XmlAttribute(name = "sourcefield")
	protected String sourceField;
	@XmlAttribute(name = "targetfield")
	protected String targetField;

	public Relationfield() {
	}

	public String getSourceField() {
		return sourceField;
	}

	public String getTargetField() {
		return targetField;
	}
}
