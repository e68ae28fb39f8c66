package com.wellato.sync.schemachange;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Old complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Old">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}SyncAttribute"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Old", propOrder = {
    "syncAttribute"
})
public class Old {

    // With field access, JAXB reads and writes this field directly rather than through the setter.
    // An absent SyncAttribute element leaves it null.
    @XmlElement(name = "SyncAttribute")
    protected SyncAttribute syncAttribute;

    /**
     * Gets the value of the syncAttribute property.
     * 
     * @return
     *     possible object is
     *     {@link SyncAttribute }
     *     
     */
    public SyncAttribute getSyncAttribute() {
        // May return null when the document held no SyncAttribute here.
        return syncAttribute;
    }

    /**
     * Sets the value of the syncAttribute property.
     * 
     * @param value
     *     allowed object is
     *     {@link SyncAttribute }
     *     
     */
    public void setSyncAttribute(SyncAttribute value) {
        this.syncAttribute = value;
    }

}
