/*
 * Binds a ServiceInput XML element to Java through JAXB field access, so marshalling reads and
 * writes the two fields directly and emits Header before TemplateParam as propOrder fixes.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ServiceInput complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceInput", propOrder = {
    "header",
    "templateParam"
})
public class ServiceInput
    extends ParentElement
{

    @XmlElement(name = "Header")
    protected Header header;
    // Marked required for schema generation, yet the setter accepts null and nothing here checks
    // it.
    @XmlElement(name = "TemplateParam", required = true)
    protected TemplateParam templateParam;
    
    

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header aHeader) {
        header = aHeader;
    }

    public TemplateParam getTemplateParam() {
        return templateParam;
    }

    public void setTemplateParam(TemplateParam aTemplateParam) {
        this.templateParam = aTemplateParam;
    }
    
}
