package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Output complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Output">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element name="Param" type="{}Param"/>
 *         &lt;element name="Dataset" type="{}Dataset"/>
 *       &lt;/choice>
 *       &lt;element name="Relationship" type="{}Relationship" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;attribute name="AutoAttributeMapping" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Output", propOrder = {
    "paramOrDataset",
    "relationship"
})
public class Output
    extends ParentElement
{

    @XmlElements({
        @XmlElement(name = "Param", type = Param.class),
        @XmlElement(name = "Dataset", type = Dataset.class)
    })
    protected List<ParentElement> paramOrDataset;
    @XmlElement(name = "Relationship")
    protected List<Relationship> relationship;
    @XmlAttribute(name = "AutoAttributeMapping")
    protected Boolean autoAttributeMapping;

    /**
     * Gets the value of the paramOrDataset property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB
     * object. This is why there is not a <CODE>set</CODE> method for the paramOrDataset property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getParamOrDataset().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ParentElement } {@link Dataset } {@link Param }
     * 
     * 
     */
    public List<ParentElement> getParamOrDataset() {
        if (paramOrDataset == null) {
            paramOrDataset = new ArrayList<ParentElement>();
        }
        return this.paramOrDataset;
    }

    /**
     * Gets the value of the relationship property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB
     * object. This is why there is not a <CODE>set</CODE> method for the relationship property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getRelationship().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Relationship }
     * 
     * 
     */
    public List<Relationship> getRelationship() {
        if (relationship == null) {
            relationship = new ArrayList<Relationship>();
        }
        return this.relationship;
    }

    /**
     * Gets the value of the autoAttributeMapping property.
     * 
     */
    public boolean isAutoAttributeMapping() {
        if (autoAttributeMapping == null) {
            return false;
        } else {
            return autoAttributeMapping;
        }
    }

    /**
     * Sets the value of the autoAttributeMapping property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setAutoAttributeMapping(Boolean value) {
        this.autoAttributeMapping = value;
    }

}
