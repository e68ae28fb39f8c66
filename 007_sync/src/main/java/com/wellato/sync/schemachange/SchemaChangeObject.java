package com.wellato.sync.schemachange;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SchemaChangeObject complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SchemaChangeObject">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}SchemaChangeAttributes" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="ChangeType" use="required" type="{}SchemaChangeObjectChangeType" />
 *       &lt;attribute name="NewName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="OldName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="PersistentChangeType" use="required" type="{}PersistentChangeType" />
 *       &lt;attribute name="ScopeName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemaChangeObject", propOrder = {
    "schemaChangeAttributes"
})
public class SchemaChangeObject {

    // The fields, not the getters, carry the bindings. Renaming a field leaves the XML unchanged,
    // while changing a name attribute changes the document format. This optional element is null
    // when omitted.
    @XmlElement(name = "SchemaChangeAttributes")
    protected SchemaChangeAttributes schemaChangeAttributes;
    // Parsed into the enum by constant name.
    @XmlAttribute(name = "ChangeType", required = true)
    protected SchemaChangeObjectChangeType changeType;
    // Optional attribute; null when absent.
    @XmlAttribute(name = "NewName")
    protected String newName;
    // Optional attribute; null when absent. This is separate from the OldName attribute on
    // SyncAttribute.
    @XmlAttribute(name = "OldName")
    protected String oldName;
    // Parsed into PersistentChangeType by constant name. This is a different enum from ChangeType
    // above, even though both contain CREATE and DROP.
    @XmlAttribute(name = "PersistentChangeType", required = true)
    protected PersistentChangeType persistentChangeType;
    // Kept as plain text with no format checks here.
    @XmlAttribute(name = "ScopeName", required = true)
    protected String scopeName;

    /**
     * Gets the value of the schemaChangeAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link SchemaChangeAttributes }
     *     
     */
    public SchemaChangeAttributes getSchemaChangeAttributes() {
        // Null when the object had no SchemaChangeAttributes element, so callers must check before
        // reading its list.
        return schemaChangeAttributes;
    }

    /**
     * Sets the value of the schemaChangeAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link SchemaChangeAttributes }
     *     
     */
    public void setSchemaChangeAttributes(SchemaChangeAttributes value) {
        this.schemaChangeAttributes = value;
    }

    /**
     * Gets the value of the changeType property.
     * 
     * @return
     *     possible object is
     *     {@link SchemaChangeObjectChangeType }
     *     
     */
    public SchemaChangeObjectChangeType getChangeType() {
        return changeType;
    }

    /**
     * Sets the value of the changeType property.
     * 
     * @param value
     *     allowed object is
     *     {@link SchemaChangeObjectChangeType }
     *     
     */
    public void setChangeType(SchemaChangeObjectChangeType value) {
        this.changeType = value;
    }

    /**
     * Gets the value of the newName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNewName() {
        return newName;
    }

    /**
     * Sets the value of the newName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNewName(String value) {
        this.newName = value;
    }

    /**
     * Gets the value of the oldName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOldName() {
        return oldName;
    }

    /**
     * Sets the value of the oldName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOldName(String value) {
        this.oldName = value;
    }

    /**
     * Gets the value of the persistentChangeType property.
     * 
     * @return
     *     possible object is
     *     {@link PersistentChangeType }
     *     
     */
    public PersistentChangeType getPersistentChangeType() {
        return persistentChangeType;
    }

    /**
     * Sets the value of the persistentChangeType property.
     * 
     * @param value
     *     allowed object is
     *     {@link PersistentChangeType }
     *     
     */
    public void setPersistentChangeType(PersistentChangeType value) {
        this.persistentChangeType = value;
    }

    /**
     * Gets the value of the scopeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScopeName() {
        return scopeName;
    }

    /**
     * Sets the value of the scopeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setScopeName(String value) {
        this.scopeName = value;
    }

}
