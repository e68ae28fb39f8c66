package com.wellato.sync.syncconfig;

import com.wellato.mapper.registry.vo.Functions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SyncConfiguration complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="SyncConfiguration">
 *   &lt;complexContent>
 *     &lt;extension base="ParentElement">
 *       &lt;sequence>
 *         &lt;element name="SyncInterceptors" type="SyncInterceptors" minOccurs="0"/>
 *         &lt;element name="SyncScopes" type="SyncScopes"/>
 *         &lt;element name="DataSources" type="DataSources"/>
 *       &lt;/sequence>
 *       &lt;attribute name="AppID" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="UpdatedDateTime" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="PersistentDBType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Namespace" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "syncInterceptors",
    "syncScopes",
    "dataSources",
    "functions"
})
@XmlRootElement(name = "SyncConfiguration")
public class SyncConfiguration
    extends ParentElement
{

    // The empty type name makes this an anonymous type bound to the SyncConfiguration root
    // element. propOrder writes interceptors, scopes, data sources and then functions.
    @XmlElement(name = "SyncInterceptors")
    protected SyncInterceptors syncInterceptors;
    // SyncScopes and DataSources are required by the schema but may be null here.
    // hasPersistentScope(SyncConfiguration) needs SyncScopes to be set.
    @XmlElement(name = "SyncScopes", required = true)
    protected SyncScopes syncScopes;
    @XmlElement(name = "DataSources", required = true)
    protected DataSources dataSources;
    // Functions belongs to the mapper namespace, not this one. With no name given, its element
    // name defaults to the field name, functions. It is optional.
    @XmlElement(namespace = "http://www.wellato.com/ns/mapper")
    protected Functions functions;
    // AppID, Name and UpdatedDateTime are required by the schema but not checked here.
    // UpdatedDateTime is held as text and never parsed.
    @XmlAttribute(name = "AppID", required = true)
    protected String appID;
    @XmlAttribute(name = "Name", required = true)
    protected String name;
    @XmlAttribute(name = "UpdatedDateTime", required = true)
    protected String updatedDateTime;
    // Field access means marshalling reads these fields directly. A null Version or
    // PersistentDBType is therefore omitted from the output, even though the getters report a
    // default.
    @XmlAttribute(name = "Version")
    protected String version;
    @XmlAttribute(name = "PersistentDBType")
    protected String persistentDBType;
    @XmlAttribute(name = "Namespace")
    protected String namespace;

    /**
     * Gets the value of the syncInterceptors property.
     * 
     * @return
     *     possible object is
     *     {@link SyncInterceptors }
     *     
     */
    public SyncInterceptors getSyncInterceptors() {
        return syncInterceptors;
    }

    /**
     * Sets the value of the syncInterceptors property.
     * 
     * @param value
     *     allowed object is
     *     {@link SyncInterceptors }
     *     
     */
    public void setSyncInterceptors(SyncInterceptors value) {
        this.syncInterceptors = value;
    }

    /**
     * Gets the value of the syncScopes property.
     * 
     * @return
     *     possible object is
     *     {@link SyncScopes }
     *     
     */
    public SyncScopes getSyncScopes() {
        return syncScopes;
    }

    /**
     * Sets the value of the syncScopes property.
     * 
     * @param value
     *     allowed object is
     *     {@link SyncScopes }
     *     
     */
    public void setSyncScopes(SyncScopes value) {
        this.syncScopes = value;
    }

    /**
     * Gets the value of the dataSources property.
     * 
     * @return
     *     possible object is
     *     {@link DataSources }
     *     
     */
    public DataSources getDataSources() {
        return dataSources;
    }

    /**
     * Sets the value of the dataSources property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataSources }
     *     
     */
    public void setDataSources(DataSources value) {
        this.dataSources = value;
    }
    
    

    /**
     * Gets the value of the functions property.
     * 
     * @return
     *     possible object is
     *     {@link Functions }
     *     
     */
    public Functions getFunctions() {
        return functions;
    }

    /**
     * Sets the value of the functions property.
     * 
     * @param value
     *     allowed object is
     *     {@link Functions }
     *     
     */
    public void setFunctions(Functions value) {
        this.functions = value;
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
     * Gets the value of the updatedDateTime property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUpdatedDateTime() {
        return updatedDateTime;
    }

    /**
     * Sets the value of the updatedDateTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUpdatedDateTime(String value) {
        this.updatedDateTime = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        // A missing Version reads as the fixed default, and setVersion(null) restores it. Readers
        // cannot tell an absent Version from one that equals the default.
        if (version == null) {
            return "AAAA";
        } else {
            return version;
        }
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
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
        // A missing PersistentDBType reads as "None", the same as an explicit "None" attribute.
        if (persistentDBType == null) {
            return "None";
        } else {
            return persistentDBType;
        }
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
