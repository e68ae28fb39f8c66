/*
 * Binds a unique key as repeated key-field elements read straight from the field. The getter
 * creates the list on first use and returns it live, so callers add key fields through it.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "uniquekey", propOrder = {"keyField"})
public class Uniquekey {

	@XmlElement(name = "key-field")
	protected List<Keyfield> keyField;
	
	public Uniquekey(){
		
	}

	public List<Keyfield> getKeyField() {
        if (keyField == null) {
            keyField = new ArrayList<Keyfield>();
        }
        return this.keyField;
    }

}
