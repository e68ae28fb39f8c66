/*
 * Binds a ManyToMany XML element made of string attributes that name a target object, a target
 * object attribute and a source object attribute, plus an optional Cascade value. Each getter and
 * setter reads or writes its field directly, without validation.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManyToMany")
public class ManyToMany extends ParentElement {

    /**
     * The three attributes marked required have no default value, and their setters accept null
     * like any other field.
     */
    @XmlAttribute(name = "TargetObject", required = true)
    protected String targetObject;
    @XmlAttribute(name = "TargetObjectAttribute", required = true)
    protected String targetObjectAttribute;
    @XmlAttribute(name = "SourceObjectAttribute", required = true)
    protected String sourceObjectAttribute;
    /**
     * This attribute is optional and kept as free text, so nothing limits its values; it is null
     * when the attribute is absent.
     */
    @XmlAttribute(name = "Cascade")
    protected String cascade;

    public String getTargetObject() {
        return this.targetObject;
    }

    public void setTargetObject(final String targetObject) {
        this.targetObject = targetObject;
    }

    public String getTargetObjectAttribute() {
        return this.targetObjectAttribute;
    }

    public void setTargetObjectAttribute(final String targetObjectAttribute) {
        this.targetObjectAttribute = targetObjectAttribute;
    }

    public String getSourceObjectAttribute() {
        return this.sourceObjectAttribute;
    }

    public void setSourceObjectAttribute(final String sourceObjectAttribute) {
        this.sourceObjectAttribute = sourceObjectAttribute;
    }

    public String getCascade() {
        return this.cascade;
    }

    public void setCascade(final String cascade) {
        this.cascade = cascade;
    }

}
