package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for OneToOne complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="OneToOne">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="TargetObject" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *       &lt;attribute name="TargetObjectAttribute" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *       &lt;attribute name="SourceObjectAttribute" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *       &lt;attribute name="Cascade" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OneToOne")
public class OneToOne
    extends ParentElement
{

    @XmlAttribute(name = "TargetObject", required = true)
    protected String targetObject;
    @XmlAttribute(name = "TargetObjectAttribute", required = true)
    protected String targetObjectAttribute;
    @XmlAttribute(name = "SourceObjectAttribute", required = true)
    protected String sourceObjectAttribute;
    @XmlAttribute(name = "Cascade")
    protected String cascade;

    /**
     * Gets the value of the targetObject property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTargetObject() {
        return targetObject;
    }

    /**
     * Sets the value of the targetObject property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTargetObject(String value) {
        this.targetObject = value;
    }

    /**
     * Gets the value of the targetObjectAttribute property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTargetObjectAttribute() {
        return targetObjectAttribute;
    }

    /**
     * Sets the value of the targetObjectAttribute property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTargetObjectAttribute(String value) {
        this.targetObjectAttribute = value;
    }

    /**
     * Gets the value of the sourceObjectAttribute property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSourceObjectAttribute() {
        return sourceObjectAttribute;
    }

    /**
     * Sets the value of the sourceObjectAttribute property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSourceObjectAttribute(String value) {
        this.sourceObjectAttribute = value;
    }

    /**
     * Gets the value of the cascade property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCascade() {
        return cascade;
    }

    /**
     * Sets the value of the cascade property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCascade(String value) {
        this.cascade = value;
    }

}
