/*
 * Binds the ConflictPolicy XML element to a required Type, an optional
 * ProvisioningColumnsSupported element and an optional ConflictInterceptor, each set by JAXB field
 * access or the setters. The empty propOrder lets the children appear in any order.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConflictPolicy", propOrder = {

})
public class ConflictPolicy extends ParentElement {

    // Holds one of serverwins, clientwins, deferred or custom, as mapped by
    // ConflictPolicyEnumType.
    @XmlElement(name = "Type", required = true)
    protected ConflictPolicyEnumType type;
    // This child is not required, so the field is null when the element is absent from the XML.
    @XmlElement(name = "ProvisioningColumnsSupported")
    protected ProvisioningColumnsSupported provisioningColumnsSupported;
    // This is also optional and stays null unless a ConflictInterceptor element is given.
    @XmlElement(name = "ConflictInterceptor")
    protected InterceptorType conflictInterceptor;

    public ConflictPolicyEnumType getType() {
        return this.type;
    }

    public void setType(final ConflictPolicyEnumType type) {
        this.type = type;
    }

    public ProvisioningColumnsSupported getProvisioningColumnsSupported() {
        return this.provisioningColumnsSupported;
    }

    public void setProvisioningColumnsSupported(final ProvisioningColumnsSupported provisioningColumnsSupported) {
        this.provisioningColumnsSupported = provisioningColumnsSupported;
    }

    public InterceptorType getConflictInterceptor() {
        return this.conflictInterceptor;
    }

    public void setConflictInterceptor(final InterceptorType conflictInterceptor) {
        this.conflictInterceptor = conflictInterceptor;
    }
}
