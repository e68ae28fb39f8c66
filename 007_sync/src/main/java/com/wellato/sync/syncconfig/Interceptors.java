/*
 * Holds the repeated Interceptor child elements of an Interceptors XML element, each mapped to an
 * InterceptorType by JAXB field access.
 */
package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Interceptors", propOrder = {
        "interceptor"
})
public class Interceptors extends ParentElement {

    @XmlElement(name = "Interceptor")
    protected List<InterceptorType> interceptor;

    // Creates the list on the first call; with no Interceptor children the result is an empty,
    // modifiable list.
    public List<InterceptorType> getInterceptor() {
        if (this.interceptor == null) {
            this.interceptor = new ArrayList<InterceptorType>();
        }
        return this.interceptor;
    }

}
