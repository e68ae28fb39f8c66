/*
 * Comparison operators for conditions, which JAXB writes under their constant names.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ConditionType")
@XmlEnum
public enum ConditionType {

    EQ, NOT_EQ, GT, GT_EQ, LT, LT_EQ, LIKE, BETWEEN, IN, EXPRESSION;

    public String value() {
        return name();
    }

    /**
     * Delegates to valueOf, so an unknown name throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static ConditionType fromValue(final String v) {
        return valueOf(v);
    }

}
