package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SyncScopes complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="SyncScopes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="SyncScope" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SyncScopes", propOrder = { "syncScope" })
public class SyncScopes extends ParentElement {

    // The schema requires at least one SyncScope and allows any number. The list stays null until
    // it is first read or filled by unmarshalling.
    @XmlElement(name = "SyncScope", required = true)
    protected List<SyncScope> syncScope;

    /**
     * Gets the value of the syncScope property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the syncScope property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getSyncScope().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SyncScope }
     * 
     * 
     */
    public List<SyncScope> getSyncScope() {
        // Created lazily, so a SyncScopes element with no children still gives an empty, mutable
        // list, never null. getVersionString iterates it without a null check.
        if (syncScope == null) {
            syncScope = new ArrayList<SyncScope>();
        }
        return this.syncScope;
    }

}
