package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One filter on a sync attribute: the condition it applies and where the compared value comes
 * from.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilterParameterType")
public class FilterParameterType extends ParentElement {

    @XmlAttribute(name = "Name", required = true)
    protected String name;
    @XmlAttribute(name = "Condition", required = true)
    protected ConditionType condition;
    @XmlAttribute(name = "Source", required = true)
    protected FilterSourceType source;
    @XmlAttribute(name = "SourceValue")
    protected String sourceValue;

}
