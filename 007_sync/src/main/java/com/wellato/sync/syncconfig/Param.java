/*
 * Maps a Param element, a named leaf value used inside Dataset, Record, TemplateParam and
 * Relationship lists. Apart from the required Name, each attribute is an optional string, except
 * Source, which is a ParamSourceType enum paired with the free-text SourceValue. JAXB binds the
 * fields directly. For Java callers, Encode has only a getter, while Source and SourceValue have
 * only setters.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Param")
public class Param
    extends ParentElement
{

    @XmlAttribute(name = "Name", required = true)
    protected String name;
    /**
     * Kept as text with no conversion; the tests read "number" back from a product param.
     */
    @XmlAttribute(name = "Datatype")
    protected String datatype;
    @XmlAttribute(name = "AccessType")
    protected String accessType;
    @XmlAttribute(name = "Expression")
    protected String expression;
    @XmlAttribute(name = "Encode")
    protected String encode;
    @XmlAttribute(name = "Value")
    protected String value;
    @XmlAttribute(name = "Source")
    protected ParamSourceType source;
    @XmlAttribute(name = "SourceValue")
    protected String sourceValue;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String value) {
        this.datatype = value;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String value) {
        this.accessType = value;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String value) {
        this.expression = value;
    }

    public String getEncode() {
        return encode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSource(ParamSourceType value) {
        this.source = value;
    }

    public void setSourceValue(String value) {
        this.sourceValue = value;
    }

}
