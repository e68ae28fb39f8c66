package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The primary key of an object, one <key-field> per column, in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "registry-key", propOrder = {"keyField"})
public class Key {

	@XmlElement(name = "key-field")
	protected List<Keyfield> keyField;

	public Key() {
	}

	public List<Keyfield> getKeyField() {
		if (keyField == null) {
			keyField = new ArrayList<Keyfield>();
		}
		return this.keyField;
	}
}
