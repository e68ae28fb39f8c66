/*
 * Binds an Input XML element to a mixed list of Param and Dataset children, then any Relationship
 * children, plus an optional AutoAttributeMapping attribute. The list getters create their lists
 * on demand, and the flag getter turns an absent attribute into false.
 */
package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Input", propOrder = {
        "paramOrDataset", "relationship"
})
public class Input extends ParentElement {

    // This is a choice mapping: JAXB tells Param from Dataset by element name and keeps document
    // order in one list.
    @XmlElements({
            @XmlElement(name = "Param", type = Param.class), @XmlElement(name = "Dataset", type = Dataset.class)
    })
    protected List<ParentElement> paramOrDataset;
    @XmlElement(name = "Relationship")
    protected List<Relationship> relationship;
    // This is a boxed Boolean, so an absent attribute stays null and can be told apart from an
    // explicit false.
    @XmlAttribute(name = "AutoAttributeMapping")
    protected Boolean autoAttributeMapping;

    public List<ParentElement> getParamOrDataset() {
        if (this.paramOrDataset == null) {
            this.paramOrDataset = new ArrayList<ParentElement>();
        }
        return this.paramOrDataset;
    }

    // Creates the Relationship list lazily, so it is never null even when the XML has no
    // Relationship elements.
    public List<Relationship> getRelationship() {
        if (this.relationship == null) {
            this.relationship = new ArrayList<Relationship>();
        }
        return this.relationship;
    }

    // Returns false when the attribute was never given and otherwise unboxes the stored value. For
    // example, AutoAttributeMapping="true" makes it return true.
    public boolean isAutoAttributeMapping() {
        if (this.autoAttributeMapping == null) {
            return false;
        } else {
            return this.autoAttributeMapping;
        }
    }

    public void setAutoAttributeMapping(final Boolean value) {
        this.autoAttributeMapping = value;
    }
}
