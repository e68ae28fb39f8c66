/*
 * Maps a Key element as a list of Attribute children; the tests read a sync object's first key
 * attribute, whose GlobalName is "id".
 */
package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Key", propOrder = {
        "attribute"
})
public class Key extends ParentElement {

    @XmlElement(name = "Attribute", required = true)
    protected List<Attribute> attribute;

    // Creates the list on the first call and returns the live list, so callers add attributes
    // through it.
    public List<Attribute> getAttribute() {
        if (this.attribute == null) {
            this.attribute = new ArrayList<Attribute>();
        }
        return this.attribute;
    }

}
