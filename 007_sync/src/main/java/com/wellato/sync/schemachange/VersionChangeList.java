package com.wellato.sync.schemachange;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}SchemaChangeObjects"/>
 *       &lt;/sequence>
 *       &lt;attribute name="AppID" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Newversion" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Oldversion" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="PersistentDBType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "schemaChangeObjects"
})
@XmlRootElement(name = "VersionChangeList")
public class VersionChangeList {

    // @XmlRootElement makes this class the document element VersionChangeList. Its @XmlType name
    // is empty because the schema type is anonymous. The field is null when the element is
    // missing.
    @XmlElement(name = "SchemaChangeObjects", required = true)
    protected SchemaChangeObjects schemaChangeObjects;
    // All four attributes are optional strings and stay null when absent.
    @XmlAttribute(name = "AppID")
    protected String appID;
    // Versions are kept as text, so no numeric parsing or ordering happens here.
    @XmlAttribute(name = "Newversion")
    protected String newversion;
    @XmlAttribute(name = "Oldversion")
    protected String oldversion;
    // Kept as text; it is not parsed into PersistentChangeType or any other enum.
    @XmlAttribute(name = "PersistentDBType")
    protected String persistentDBType;

    /**
     * Gets the value of the schemaChangeObjects property.
     * 
     * @return
     *     possible object is
     *     {@link SchemaChangeObjects }
     *     
     */
    public SchemaChangeObjects getSchemaChangeObjects() {
        // Null when the document has no SchemaChangeObjects element, so callers must check before
        // reading its list.
        return schemaChangeObjects;
    }

    /**
     * Sets the value of the schemaChangeObjects property.
     * 
     * @param value
     *     allowed object is
     *     {@link SchemaChangeObjects }
     *     
     */
    public void setSchemaChangeObjects(SchemaChangeObjects value) {
        this.schemaChangeObjects = value;
    }

    /**
     * Gets the value of the appID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAppID() {
        return appID;
    }

    /**
     * Sets the value of the appID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAppID(String value) {
        this.appID = value;
    }

    /**
     * Gets the value of the newversion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNewversion() {
        return newversion;
    }

    /**
     * Sets the value of the newversion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNewversion(String value) {
        this.newversion = value;
    }

    /**
     * Gets the value of the oldversion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOldversion() {
        return oldversion;
    }

    /**
     * Sets the value of the oldversion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOldversion(String value) {
        this.oldversion = value;
    }

    /**
     * Gets the value of the persistentDBType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPersistentDBType() {
        return persistentDBType;
    }

    /**
     * Sets the value of the persistentDBType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPersistentDBType(String value) {
        this.persistentDBType = value;
    }

}
