/*
 * Holds the list of Property elements nested under a ConnectionProps element. With field access
 * and no accessor, JAXB fills and writes the list field directly.
 */
package com.wellato.sync.syncconfig;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectionProps", propOrder = {
        "property"
})
public class ConnectionProps extends ParentElement {

    @XmlElement(name = "Property")
    protected List<Property> property;

}
