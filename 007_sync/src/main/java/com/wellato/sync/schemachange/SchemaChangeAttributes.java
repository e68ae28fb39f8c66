package com.wellato.sync.schemachange;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SchemaChangeAttributes complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SchemaChangeAttributes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}SchemaChangeAttribute" maxOccurs="unbounded"/>
 *         &lt;element ref="{}NewVersionAttributes" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemaChangeAttributes", propOrder = {
    "schemaChangeAttribute",
    "newVersionAttributes"
})
public class SchemaChangeAttributes {

    // The propOrder on this class makes every SchemaChangeAttribute element come before
    // NewVersionAttributes when marshalled. The list stays null until its getter runs if none were
    // read.
    @XmlElement(name = "SchemaChangeAttribute", required = true)
    protected List<SchemaChangeAttribute> schemaChangeAttribute;
    // Optional trailing element; null when the document omits it.
    @XmlElement(name = "NewVersionAttributes")
    protected NewVersionAttributes newVersionAttributes;

    /**
     * Gets the value of the schemaChangeAttribute property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the schemaChangeAttribute property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSchemaChangeAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SchemaChangeAttribute }
     * 
     * 
     */
    public List<SchemaChangeAttribute> getSchemaChangeAttribute() {
        // Created on first access so callers always get a list they can add to. The returned list
        // is the stored one, not a copy, so changes are kept.
        if (schemaChangeAttribute == null) {
            schemaChangeAttribute = new ArrayList<SchemaChangeAttribute>();
        }
        return this.schemaChangeAttribute;
    }

    /**
     * Gets the value of the newVersionAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link NewVersionAttributes }
     *     
     */
    public NewVersionAttributes getNewVersionAttributes() {
        // Null when the document had no NewVersionAttributes element.
        return newVersionAttributes;
    }

    /**
     * Sets the value of the newVersionAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link NewVersionAttributes }
     *     
     */
    public void setNewVersionAttributes(NewVersionAttributes value) {
        this.newVersionAttributes = value;
    }

}
