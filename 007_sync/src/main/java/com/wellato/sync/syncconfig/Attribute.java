/*
 * Binds an Attribute XML element through JAXB field access, carrying one string attribute on top
 * of whatever ParentElement supplies.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Attribute")
public class Attribute extends ParentElement {

    /**
     * The setter stores any value here, null included, without checking it.
     */
    @XmlAttribute(name = "GlobalName", required = true)
    protected String globalName;

    public String getGlobalName() {
        return globalName;
    }

    public void setGlobalName(final String globalName) {
        this.globalName = globalName;
    }
}
