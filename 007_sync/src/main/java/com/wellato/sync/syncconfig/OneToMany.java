package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for OneToMany complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="OneToMany">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RelationshipAttribute" type="{}RelationshipAttributeType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="TargetObject" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *       &lt;attribute name="TargetObjectAttribute" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *       &lt;attribute name="SourceObjectAttribute" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *       &lt;attribute name="Cascade" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OneToMany", propOrder = {
    "relationshipAttribute"
})
public class OneToMany
    extends ParentElement
{

    @XmlElement(name = "RelationshipAttribute")
    protected List<RelationshipAttributeType> relationshipAttribute;
    @XmlAttribute(name = "TargetObject", required = true)
    protected String targetObject;
    @XmlAttribute(name = "TargetObjectAttribute")
    protected String targetObjectAttribute;
    @XmlAttribute(name = "SourceObjectAttribute")
    protected String sourceObjectAttribute;
    @XmlAttribute(name = "Cascade")
    protected String cascade;

    /**
     * Gets the value of the relationshipAttribute property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB
     * object. This is why there is not a <CODE>set</CODE> method for the relationshipAttribute property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getRelationshipAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link RelationshipAttributeType }
     * 
     * 
     */
    public List<RelationshipAttributeType> getRelationshipAttribute() {
        if (relationshipAttribute == null) {
            relationshipAttribute = new ArrayList<RelationshipAttributeType>();
        }
        return this.relationshipAttribute;
    }

    /**
     * Gets the value of the targetObject property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTargetObject() {
        return targetObject;
    }

    /**
     * Sets the value of the targetObject property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTargetObject(String value) {
        this.targetObject = value;
    }

    /**
     * Gets the value of the targetObjectAttribute property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTargetObjectAttribute() {
        return targetObjectAttribute;
    }

    /**
     * Sets the value of the targetObjectAttribute property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTargetObjectAttribute(String value) {
        this.targetObjectAttribute = value;
    }

    /**
     * Gets the value of the sourceObjectAttribute property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSourceObjectAttribute() {
        return sourceObjectAttribute;
    }

    /**
     * Sets the value of the sourceObjectAttribute property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSourceObjectAttribute(String value) {
        this.sourceObjectAttribute = value;
    }

    /**
     * Gets the value of the cascade property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCascade() {
        return cascade;
    }

    /**
     * Sets the value of the cascade property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCascade(String value) {
        this.cascade = value;
    }

}
