/*
 * Maps a TemplateParam element: optional Name and Value attributes plus an ordered mix of Param,
 * Record and Dataset children. A template can therefore hold a simple value, a nested structure,
 * or both.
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
@XmlType(name = "TemplateParam", propOrder = {
    "paramOrRecordOrDataset"
})
public class TemplateParam
    extends ParentElement
{

    @XmlElements({
        @XmlElement(name = "Param", type = Param.class),
        @XmlElement(name = "Record", type = Record.class),
        @XmlElement(name = "Dataset", type = Dataset.class)
    })
    protected List<ParentElement> paramOrRecordOrDataset;
    // Unlike in Param, Name is not marked required here.
    @XmlAttribute(name = "Name")
    protected String name;
    @XmlAttribute(name = "Value")
    protected String value;

    // Lazy creation means the getter never returns null; an element with only Name and Value
    // yields an empty list.
    public List<ParentElement> getParamOrRecordOrDataset() {
        if (paramOrRecordOrDataset == null) {
            paramOrRecordOrDataset = new ArrayList<ParentElement>();
        }
        return this.paramOrRecordOrDataset;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
