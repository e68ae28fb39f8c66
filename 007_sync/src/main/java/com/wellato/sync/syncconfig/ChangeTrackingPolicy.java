/*
 * Binds the ChangeTrackingPolicy XML element to a Type value from ChangeTrackingPolicyEnumType
 * plus a nested ChangeTrackingColumnsSupported element, both set by JAXB field access or the
 * setters. The empty propOrder lets the children come in any order.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeTrackingPolicy", propOrder = {

})
public class ChangeTrackingPolicy extends ParentElement {

    // JAXB unmarshals this from the Type text through the XmlEnumValue strings datasource, kony or
    // none.
    @XmlElement(name = "Type", required = true)
    protected ChangeTrackingPolicyEnumType type;
    // This is a reference field, so it stays null until it is set or unmarshalled.
    @XmlElement(name = "ChangeTrackingColumnsSupported", required = true)
    protected ChangeTrackingColumnsSupported changeTrackingColumnsSupported;

    public ChangeTrackingPolicyEnumType getType() {
        return this.type;
    }

    public void setType(final ChangeTrackingPolicyEnumType type) {
        this.type = type;
    }

    public ChangeTrackingColumnsSupported getChangeTrackingColumnsSupported() {
        return this.changeTrackingColumnsSupported;
    }

    public void setChangeTrackingColumnsSupported(final ChangeTrackingColumnsSupported changeTrackingColumnsSupported) {
        this.changeTrackingColumnsSupported = changeTrackingColumnsSupported;
    }
}
