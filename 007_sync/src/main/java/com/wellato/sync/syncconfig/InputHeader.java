/*
 * Binds an InputHeader XML element to a list of Param children and an optional
 * AutoAttributeMapping attribute, handling the flag the same way Input does.
 */
package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InputHeader", propOrder = {
        "param"
})
public class InputHeader extends ParentElement {

    @XmlElement(name = "Param")
    protected List<Param> param;
    @XmlAttribute(name = "AutoAttributeMapping")
    protected Boolean autoAttributeMapping;

    // Creates the list lazily, so it never returns null and callers edit the live list.
    public List<Param> getParam() {
        if (this.param == null) {
            this.param = new ArrayList<Param>();
        }
        return this.param;
    }

    // A null field, meaning the attribute was absent, yields false, so
    // setAutoAttributeMapping(null) also makes this return false.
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
