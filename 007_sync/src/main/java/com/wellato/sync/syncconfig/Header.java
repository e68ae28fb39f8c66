/*
 * Binds a Header XML element whose children are a mixed sequence of Dataset and Param elements,
 * kept in one ParentElement list.
 */
package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Header", propOrder = {
        "paramOrDataset"
})
public class Header extends ParentElement {

    // With XmlElements, JAXB picks Dataset or Param by element name when reading and by runtime
    // class when writing, and the list keeps document order.
    @XmlElements({
            @XmlElement(name = "Dataset", type = Dataset.class), @XmlElement(name = "Param", type = Param.class)
    })
    protected List<ParentElement> paramOrDataset;

    // Creates the list lazily, so it is never null and callers change the live list.
    public List<ParentElement> getParamOrDataset() {
        if (this.paramOrDataset == null) {
            this.paramOrDataset = new ArrayList<ParentElement>();
        }
        return this.paramOrDataset;
    }

}
