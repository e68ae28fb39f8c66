package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SyncAttributes complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="SyncAttributes">
 *   &lt;complexContent>
 *     &lt;extension base="ParentElement">
 *       &lt;sequence>
 *         &lt;element name="Key" type="Key"/>
 *         &lt;element name="SyncAttribute" type="SyncAttribute" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SyncAttributes", propOrder = {
    "key",
    "syncAttribute"
})
public class SyncAttributes
    extends ParentElement
{

    // propOrder writes Key before every SyncAttribute element. Key is null if the document omits
    // it, because the required flag is not enforced at runtime.
    @XmlElement(name = "Key", required = true)
    protected Key key;
    // The schema asks for at least one SyncAttribute, but an empty list is accepted in memory.
    @XmlElement(name = "SyncAttribute", required = true)
    protected List<SyncAttribute> syncAttribute;

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link Key }
     *     
     */
    public Key getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link Key }
     *     
     */
    public void setKey(Key value) {
        this.key = value;
    }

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
        // The list is created on first call and is never null afterwards. An empty list marshals
        // as no SyncAttribute elements.
        if (syncAttribute == null) {
            syncAttribute = new ArrayList<SyncAttribute>();
        }
        return this.syncAttribute;
    }

}
