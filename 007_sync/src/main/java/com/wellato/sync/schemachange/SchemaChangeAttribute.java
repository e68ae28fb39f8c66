package com.wellato.sync.schemachange;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SchemaChangeAttribute complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SchemaChangeAttribute">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element ref="{}New" minOccurs="0"/>
 *         &lt;element ref="{}Old" minOccurs="0"/>
 *       &lt;/all>
 *       &lt;attribute name="ChangeType" use="required" type="{}SchemaChangeAttributeChangeType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemaChangeAttribute", propOrder = {

})
public class SchemaChangeAttribute {

    // The leading underscore avoids the Java keyword new; the XML name still comes from the
    // annotation. The empty propOrder lets New and Old appear in either order, matching the all
    // group.
    @XmlElement(name = "New")
    protected New _new;
    // Optional element; null when the document omits it.
    @XmlElement(name = "Old")
    protected Old old;
    // An attribute, not an element, so it is unaffected by propOrder. It is null until read or
    // set.
    @XmlAttribute(name = "ChangeType", required = true)
    protected SchemaChangeAttributeChangeType changeType;

    /**
     * Gets the value of the new property.
     * 
     * @return
     *     possible object is
     *     {@link New }
     *     
     */
    public New getNew() {
        // Null when no New element was present.
        return _new;
    }

    /**
     * Sets the value of the new property.
     * 
     * @param value
     *     allowed object is
     *     {@link New }
     *     
     */
    public void setNew(New value) {
        this._new = value;
    }

    /**
     * Gets the value of the old property.
     * 
     * @return
     *     possible object is
     *     {@link Old }
     *     
     */
    public Old getOld() {
        return old;
    }

    /**
     * Sets the value of the old property.
     * 
     * @param value
     *     allowed object is
     *     {@link Old }
     *     
     */
    public void setOld(Old value) {
        this.old = value;
    }

    /**
     * Gets the value of the changeType property.
     * 
     * @return
     *     possible object is
     *     {@link SchemaChangeAttributeChangeType }
     *     
     */
    public SchemaChangeAttributeChangeType getChangeType() {
        return changeType;
    }

    /**
     * Sets the value of the changeType property.
     * 
     * @param value
     *     allowed object is
     *     {@link SchemaChangeAttributeChangeType }
     *     
     */
    public void setChangeType(SchemaChangeAttributeChangeType value) {
        this.changeType = value;
    }

}
