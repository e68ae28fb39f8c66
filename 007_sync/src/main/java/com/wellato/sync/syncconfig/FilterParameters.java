/*
 * Groups two filter parameter lists, one for the client side and one for the server side, as
 * required children of the FilterParameters XML element. JAXB fills them through field access, and
 * the empty propOrder allows either order.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilterParameters", propOrder = {

})
public class FilterParameters extends ParentElement {

    // Unlike the lazily created lists in the other types, these getters return the field as it is,
    // so they return null when nothing was set or unmarshalled.
    @XmlElement(name = "ClientFilterParameters", required = true)
    protected FilterParameterList clientFilterParameters;
    @XmlElement(name = "ServerFilterParameters", required = true)
    protected FilterParameterList serverFilterParameters;

    public FilterParameterList getClientFilterParameters() {
        return this.clientFilterParameters;
    }

    public void setClientFilterParameters(final FilterParameterList clientFilterParameters) {
        this.clientFilterParameters = clientFilterParameters;
    }

    public FilterParameterList getServerFilterParameters() {
        return this.serverFilterParameters;
    }

    public void setServerFilterParameters(final FilterParameterList serverFilterParameters) {
        this.serverFilterParameters = serverFilterParameters;
    }
}
