package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SoftDeleteFlagAttribute complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="SoftDeleteFlagAttribute">
 *   &lt;complexContent>
 *     &lt;extension base="ParentElement">
 *       &lt;attribute name="GlobalName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="DeleteValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="ActiveValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="InactiveValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Ignore" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoftDeleteFlagAttribute")
public class SoftDeleteFlagAttribute
    extends ParentElement
{

    /**
     * Every attribute in this type is optional, so each field stays null when its attribute is
     * missing from the document. Callers must treat null as unset, not as an empty string.
     */
    @XmlAttribute(name = "GlobalName")
    protected String globalName;
    @XmlAttribute(name = "DeleteValue")
    protected String deleteValue;
    @XmlAttribute(name = "ActiveValue")
    protected String activeValue;
    @XmlAttribute(name = "InactiveValue")
    protected String inactiveValue;
    /**
     * This is boxed so that a missing Ignore attribute can be told apart from an explicit false.
     */
    @XmlAttribute(name = "Ignore")
    protected Boolean ignore;

    /**
     * Gets the value of the globalName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGlobalName() {
        return globalName;
    }

    /**
     * Sets the value of the globalName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGlobalName(String value) {
        this.globalName = value;
    }

    /**
     * Gets the value of the deleteValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeleteValue() {
        return deleteValue;
    }

    /**
     * Sets the value of the deleteValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeleteValue(String value) {
        this.deleteValue = value;
    }

    /**
     * Gets the value of the activeValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getActiveValue() {
        return activeValue;
    }

    /**
     * Sets the value of the activeValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setActiveValue(String value) {
        this.activeValue = value;
    }

    /**
     * Gets the value of the inactiveValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInactiveValue() {
        return inactiveValue;
    }

    /**
     * Sets the value of the inactiveValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInactiveValue(String value) {
        this.inactiveValue = value;
    }

    /**
     * Gets the value of the ignore property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIgnore() {
        // This returns the boxed value, which is null when Ignore was absent. Unboxing it in a
        // condition without a null check throws NullPointerException.
        return ignore;
    }

    /**
     * Sets the value of the ignore property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIgnore(Boolean value) {
        // Passing null drops the Ignore attribute on the next marshal.
        this.ignore = value;
    }

}
