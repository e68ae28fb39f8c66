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
 * Java class for SyncScope complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="SyncScope">
 *   &lt;complexContent>
 *     &lt;extension base="ParentElement">
 *       &lt;sequence>
 *         &lt;element name="ConfigParams" type="ConfigParams" minOccurs="0"/>
 *         &lt;element name="ChangeTrackingPolicy" type="ChangeTrackingPolicy"/>
 *         &lt;element name="ConflictPolicy" type="ConflictPolicy"/>
 *         &lt;element name="IdentityProvider" type="IdentityProvider" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Operations" type="Operations" minOccurs="0"/>
 *         &lt;element name="SyncObject" type="SyncObject" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Datasource" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Strategy" use="required" type="StratergyEnumType" />
 *       &lt;attribute name="Namespace" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SyncScope", propOrder = {
    "configParams",
    "changeTrackingPolicy",
    "conflictPolicy",
    "identityProvider",
    "operations",
    "syncObject"
})
public class SyncScope
    extends ParentElement
{

    // propOrder follows the xs:sequence, so children are written in this order: ConfigParams,
    // ChangeTrackingPolicy, ConflictPolicy, IdentityProvider, Operations, SyncObject. Moving the
    // field declarations does not change that order, but editing propOrder does. ConfigParams and
    // Operations are optional and null when absent.
    @XmlElement(name = "ConfigParams")
    protected ConfigParams configParams;
    // ChangeTrackingPolicy and ConflictPolicy are required by the schema but not checked at
    // runtime, so either getter may return null.
    @XmlElement(name = "ChangeTrackingPolicy", required = true)
    protected ChangeTrackingPolicy changeTrackingPolicy;
    @XmlElement(name = "ConflictPolicy", required = true)
    protected ConflictPolicy conflictPolicy;
    // There may be zero or more IdentityProvider elements. The list is created lazily by its
    // getter.
    @XmlElement(name = "IdentityProvider")
    protected List<IdentityProvider> identityProvider;
    @XmlElement(name = "Operations")
    protected Operations operations;
    // The schema requires at least one SyncObject, but an empty list is accepted in memory and
    // marshals as no SyncObject elements.
    @XmlElement(name = "SyncObject", required = true)
    protected List<SyncObject> syncObject;
    // Name and Datasource are required attributes held as plain text. Namespace is optional and
    // null when absent.
    @XmlAttribute(name = "Name", required = true)
    protected String name;
    @XmlAttribute(name = "Datasource", required = true)
    protected String datasource;
    // The attribute text converts through the XmlEnumValue names of StratergyEnumType.
    // hasPersistentScope(SyncConfiguration) calls equals on this value, so it must be set on every
    // scope that method reaches.
    @XmlAttribute(name = "Strategy", required = true)
    protected StratergyEnumType strategy;
    @XmlAttribute(name = "Namespace")
    protected String namespace;

    /**
     * Gets the value of the configParams property.
     * 
     * @return
     *     possible object is
     *     {@link ConfigParams }
     *     
     */
    public ConfigParams getConfigParams() {
        return configParams;
    }

    /**
     * Sets the value of the configParams property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConfigParams }
     *     
     */
    public void setConfigParams(ConfigParams value) {
        this.configParams = value;
    }

    /**
     * Gets the value of the changeTrackingPolicy property.
     * 
     * @return
     *     possible object is
     *     {@link ChangeTrackingPolicy }
     *     
     */
    public ChangeTrackingPolicy getChangeTrackingPolicy() {
        return changeTrackingPolicy;
    }

    /**
     * Sets the value of the changeTrackingPolicy property.
     * 
     * @param value
     *     allowed object is
     *     {@link ChangeTrackingPolicy }
     *     
     */
    public void setChangeTrackingPolicy(ChangeTrackingPolicy value) {
        this.changeTrackingPolicy = value;
    }

    /**
     * Gets the value of the conflictPolicy property.
     * 
     * @return
     *     possible object is
     *     {@link ConflictPolicy }
     *     
     */
    public ConflictPolicy getConflictPolicy() {
        return conflictPolicy;
    }

    /**
     * Sets the value of the conflictPolicy property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConflictPolicy }
     *     
     */
    public void setConflictPolicy(ConflictPolicy value) {
        this.conflictPolicy = value;
    }

    /**
     * Gets the value of the identityProvider property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the identityProvider property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIdentityProvider().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IdentityProvider }
     * 
     * 
     */
    public List<IdentityProvider> getIdentityProvider() {
        // The list is created lazily and is never null after this call. Adding to the live list is
        // the only way to add providers.
        if (identityProvider == null) {
            identityProvider = new ArrayList<IdentityProvider>();
        }
        return this.identityProvider;
    }

    /**
     * Gets the value of the operations property.
     * 
     * @return
     *     possible object is
     *     {@link Operations }
     *     
     */
    public Operations getOperations() {
        return operations;
    }

    /**
     * Sets the value of the operations property.
     * 
     * @param value
     *     allowed object is
     *     {@link Operations }
     *     
     */
    public void setOperations(Operations value) {
        this.operations = value;
    }

    /**
     * Gets the value of the syncObject property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the syncObject property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSyncObject().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SyncObject }
     * 
     * 
     */
    public List<SyncObject> getSyncObject() {
        // The same lazy rule as getIdentityProvider applies, so callers can iterate the result
        // even when the document held no SyncObject.
        if (syncObject == null) {
            syncObject = new ArrayList<SyncObject>();
        }
        return this.syncObject;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the datasource property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDatasource() {
        return datasource;
    }

    /**
     * Sets the value of the datasource property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDatasource(String value) {
        this.datasource = value;
    }

    /**
     * Gets the value of the strategy property.
     * 
     * @return
     *     possible object is
     *     {@link StratergyEnumType }
     *     
     */
    public StratergyEnumType getStrategy() {
        return strategy;
    }

    /**
     * Sets the value of the strategy property.
     * 
     * @param value
     *     allowed object is
     *     {@link StratergyEnumType }
     *     
     */
    public void setStrategy(StratergyEnumType value) {
        // Passing null leaves the required Strategy unset. It can then make
        // hasPersistentScope(SyncConfiguration) throw when it reaches this scope.
        this.strategy = value;
    }

    /**
     * Gets the value of the namespace property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNamespace() {
        return namespace;
    }

    /**
     * Sets the value of the namespace property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNamespace(String value) {
        this.namespace = value;
    }

}
