/*
 * Binds a supported object by its fields: an objectid attribute plus nested supported-object
 * children of the same type, so the element tree can nest to any depth. The child list is created
 * on first access and returned live for adding.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "supportedObject", propOrder = {"supportedObject"})
public class SupportedObject {

    @XmlElement(name = "supported-object")
    protected List<SupportedObject> supportedObject;
    @XmlAttribute(name="objectid")
	protected String objectid;

    public SupportedObject(){

    }

    public List<SupportedObject> getSupportedObject(){
        if(supportedObject == null){
            supportedObject = new ArrayList<SupportedObject>();
        }
        return this.supportedObject;
    }

    public String getObjectid(){
        return objectid;
    }

    public void setObjectid(String value){
        this.objectid = value;
    }
}
