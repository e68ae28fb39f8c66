package com.wellato.sync.schemachange;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NewVersionAttributes complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="NewVersionAttributes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}SyncAttribute" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NewVersionAttributes", propOrder = {
    "syncAttribute"
})
public class NewVersionAttributes {

    // The field is bound directly. When no SyncAttribute element is read, it stays null until the
    // getter below creates it.
    @XmlElement(name = "SyncAttribute", required = true)
    protected List<SyncAttribute> syncAttribute;

    /**
     * Gets the value of the syncAttribute property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the syncAttribute property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSyncAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SyncAttribute }
     * 
     * 
     */
    public List<SyncAttribute> getSyncAttribute() {
        // Created on first access so callers always get a list they can add to. The returned list
        // is the stored one, not a copy, so changes are kept.
        if (syncAttribute == null) {
            syncAttribute = new ArrayList<SyncAttribute>();
        }
        return this.syncAttribute;
    }

}
