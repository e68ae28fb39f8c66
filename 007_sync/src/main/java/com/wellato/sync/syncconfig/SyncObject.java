package com.wellato.sync.syncconfig;

import com.solvavo.middleware.registry.vo.FieldMappings;
import com.solvavo.middleware.registry.vo.ObjectSourceMappings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SyncObject complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="SyncObject">
 *   &lt;complexContent>
 *     &lt;extension base="ParentElement">
 *       &lt;all>
 *         &lt;element name="ConfigParams" type="ConfigParams" minOccurs="0"/>
 *         &lt;element name="SyncAttributes" type="SyncAttributes"/>
 *         &lt;element name="Relationships" type="Relationships"/>
 *         &lt;element name="FilterParameters" type="FilterParameters"/>
 *         &lt;element name="UpdateTimeStampAttribute" type="UpdateTimeStampAttribute" minOccurs="0"/>
 *         &lt;element name="UpdateUserIDAttribute" type="UpdateUserIDAttribute" minOccurs="0"/>
 *         &lt;element name="SoftDeleteFlagAttribute" type="SoftDeleteFlagAttribute" minOccurs="0"/>
 *         &lt;element name="Operations" type="Operations"/>
 *         &lt;element name="field-mappings" type="field-mappings" minOccurs="0"/>
 *         &lt;element name="object-source-mappings" type="object-source-mappings" minOccurs="0"/>
 *       &lt;/all>
 *       &lt;attribute name="IntersectionTable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="Generated" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="SourceName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="GlobalName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="SourceSchema" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SyncObject", propOrder = {
    
})
public class SyncObject
    extends ParentElement
{

    // The empty propOrder matches the xs:all group, so the child elements may appear in any order
    // and each at most once. ConfigParams is optional and null when absent.
    @XmlElement(name = "ConfigParams")
    protected ConfigParams configParams;
    // SyncAttributes, Relationships, FilterParameters and Operations are required by the schema.
    // The required flag is not checked at runtime, so each of their getters may still return null.
    @XmlElement(name = "SyncAttributes", required = true)
    protected SyncAttributes syncAttributes;
    @XmlElement(name = "Relationships", required = true)
    protected Relationships relationships;
    @XmlElement(name = "FilterParameters", required = true)
    protected FilterParameters filterParameters;
    // UpdateTimeStampAttribute, UpdateUserIDAttribute and SoftDeleteFlagAttribute are optional.
    // Each field is null when its element was absent, and setting one to null removes that element
    // from the marshalled output.
    @XmlElement(name = "UpdateTimeStampAttribute")
    protected UpdateTimeStampAttribute updateTimeStampAttribute;
    @XmlElement(name = "UpdateUserIDAttribute")
    protected UpdateUserIDAttribute updateUserIDAttribute;
    @XmlElement(name = "SoftDeleteFlagAttribute")
    protected SoftDeleteFlagAttribute softDeleteFlagAttribute;
    @XmlElement(name = "Operations", required = true)
    protected Operations operations;
    // These two optional children use hyphenated element names and take their types from the
    // middleware registry package rather than this one. Either may be null.
    @XmlElement(name = "field-mappings")
    protected FieldMappings fieldMappings;
    @XmlElement(name = "object-source-mappings")
    protected ObjectSourceMappings objectSourceMappings;
    // IntersectionTable and Generated are boxed so that absence can be kept. The getters below map
    // absent to false, while marshalling reads the field and omits a null attribute.
    @XmlAttribute(name = "IntersectionTable")
    protected Boolean intersectionTable;
    @XmlAttribute(name = "Generated")
    protected Boolean generated;
    // SourceName and GlobalName are required attributes, though they are not checked at runtime.
    // SourceSchema is optional and null when absent.
    @XmlAttribute(name = "SourceName", required = true)
    protected String sourceName;
    @XmlAttribute(name = "GlobalName", required = true)
    protected String globalName;
    @XmlAttribute(name = "SourceSchema")
    protected String sourceSchema;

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
     * Gets the value of the syncAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link SyncAttributes }
     *     
     */
    public SyncAttributes getSyncAttributes() {
        return syncAttributes;
    }

    /**
     * Sets the value of the syncAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link SyncAttributes }
     *     
     */
    public void setSyncAttributes(SyncAttributes value) {
        this.syncAttributes = value;
    }

    /**
     * Gets the value of the relationships property.
     * 
     * @return
     *     possible object is
     *     {@link Relationships }
     *     
     */
    public Relationships getRelationships() {
        return relationships;
    }

    /**
     * Sets the value of the relationships property.
     * 
     * @param value
     *     allowed object is
     *     {@link Relationships }
     *     
     */
    public void setRelationships(Relationships value) {
        this.relationships = value;
    }

    /**
     * Gets the value of the filterParameters property.
     * 
     * @return
     *     possible object is
     *     {@link FilterParameters }
     *     
     */
    public FilterParameters getFilterParameters() {
        return filterParameters;
    }

    /**
     * Sets the value of the filterParameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link FilterParameters }
     *     
     */
    public void setFilterParameters(FilterParameters value) {
        this.filterParameters = value;
    }

    /**
     * Gets the value of the updateTimeStampAttribute property.
     * 
     * @return
     *     possible object is
     *     {@link UpdateTimeStampAttribute }
     *     
     */
    public UpdateTimeStampAttribute getUpdateTimeStampAttribute() {
        return updateTimeStampAttribute;
    }

    /**
     * Sets the value of the updateTimeStampAttribute property.
     * 
     * @param value
     *     allowed object is
     *     {@link UpdateTimeStampAttribute }
     *     
     */
    public void setUpdateTimeStampAttribute(UpdateTimeStampAttribute value) {
        this.updateTimeStampAttribute = value;
    }

    /**
     * Gets the value of the updateUserIDAttribute property.
     * 
     * @return
     *     possible object is
     *     {@link UpdateUserIDAttribute }
     *     
     */
    public UpdateUserIDAttribute getUpdateUserIDAttribute() {
        return updateUserIDAttribute;
    }

    /**
     * Sets the value of the updateUserIDAttribute property.
     * 
     * @param value
     *     allowed object is
     *     {@link UpdateUserIDAttribute }
     *     
     */
    public void setUpdateUserIDAttribute(UpdateUserIDAttribute value) {
        this.updateUserIDAttribute = value;
    }

    /**
     * Gets the value of the softDeleteFlagAttribute property.
     * 
     * @return
     *     possible object is
     *     {@link SoftDeleteFlagAttribute }
     *     
     */
    public SoftDeleteFlagAttribute getSoftDeleteFlagAttribute() {
        return softDeleteFlagAttribute;
    }

    /**
     * Sets the value of the softDeleteFlagAttribute property.
     * 
     * @param value
     *     allowed object is
     *     {@link SoftDeleteFlagAttribute }
     *     
     */
    public void setSoftDeleteFlagAttribute(SoftDeleteFlagAttribute value) {
        this.softDeleteFlagAttribute = value;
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
     * Gets the value of the fieldMappings property.
     * 
     * @return
     *     possible object is
     *     {@link FieldMappings }
     *     
     */
    public FieldMappings getFieldMappings() {
        return fieldMappings;
    }

    /**
     * Sets the value of the fieldMappings property.
     * 
     * @param value
     *     allowed object is
     *     {@link FieldMappings }
     *     
     */
    public void setFieldMappings(FieldMappings value) {
        this.fieldMappings = value;
    }

    /**
     * Gets the value of the objectSourceMappings property.
     * 
     * @return
     *     possible object is
     *     {@link ObjectSourceMappings }
     *     
     */
    public ObjectSourceMappings getObjectSourceMappings() {
        return objectSourceMappings;
    }

    /**
     * Sets the value of the objectSourceMappings property.
     * 
     * @param value
     *     allowed object is
     *     {@link ObjectSourceMappings }
     *     
     */
    public void setObjectSourceMappings(ObjectSourceMappings value) {
        this.objectSourceMappings = value;
    }

    /**
     * Gets the value of the intersectionTable property.
     * 
     */
    public boolean isIntersectionTable() {
        // An absent IntersectionTable attribute reads as false, so a caller cannot tell absent
        // from an explicit false.
        if (intersectionTable == null) {
            return false;
        } else {
            return intersectionTable;
        }
    }

    /**
     * Sets the value of the intersectionTable property.
     * 
     */
    public void setIntersectionTable(Boolean value) {
        // The setter takes a Boolean while the getter returns a primitive. Passing null drops the
        // attribute on marshal, yet the getter still reports false.
        this.intersectionTable = value;
    }

    /**
     * Gets the value of the generated property.
     * 
     */
    public boolean isGenerated() {
        // The same rule as isIntersectionTable applies: an absent Generated attribute reads as
        // false.
        if (generated == null) {
            return false;
        } else {
            return generated;
        }
    }

    /**
     * Sets the value of the generated property.
     * 
     */
    public void setGenerated(Boolean value) {
        // Passing null removes the Generated attribute from the marshalled output, while
        // isGenerated keeps reporting false.
        this.generated = value;
    }

    /**
     * Gets the value of the sourceName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceName() {
        return sourceName;
    }

    /**
     * Sets the value of the sourceName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceName(String value) {
        this.sourceName = value;
    }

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
     * Gets the value of the sourceSchema property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceSchema() {
        return sourceSchema;
    }

    /**
     * Sets the value of the sourceSchema property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceSchema(String value) {
        this.sourceSchema = value;
    }

}
