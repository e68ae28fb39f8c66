/*
 * Maps an element with a single required ClassName attribute, held as a plain string naming an
 * interceptor class; the class itself is not loaded here.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InterceptorType")
public class InterceptorType extends ParentElement {

    @XmlAttribute(name = "ClassName", required = true)
    protected String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String value) {
        this.className = value;
    }

}
