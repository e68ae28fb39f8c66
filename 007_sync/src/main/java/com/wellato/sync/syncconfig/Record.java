/*
 * Maps a Record element: a required ID and an ordered mix of Param, Record and Dataset children.
 * This is the same content as Dataset but without an Expression attribute, so records and datasets
 * can contain each other.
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
@XmlType(name = "Record", propOrder = {
    "paramOrRecordOrDataset"
})
public class Record
    extends ParentElement
{

    @XmlElements({
        @XmlElement(name = "Param", type = Param.class),
        @XmlElement(name = "Record", type = Record.class),
        @XmlElement(name = "Dataset", type = Dataset.class)
    })
    protected List<ParentElement> paramOrRecordOrDataset;
    @XmlAttribute(name = "ID", required = true)
    protected String id;

    // Lazily creates the list so it is never null. JAXB fills the field directly during
    // unmarshalling, and callers must cast entries back to their concrete type.
    public List<ParentElement> getParamOrRecordOrDataset() {
        if (paramOrRecordOrDataset == null) {
            paramOrRecordOrDataset = new ArrayList<ParentElement>();
        }
        return this.paramOrRecordOrDataset;
    }

    public String getID() {
        return id;
    }

    public void setID(String value) {
        this.id = value;
    }

}
