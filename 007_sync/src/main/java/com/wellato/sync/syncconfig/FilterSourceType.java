/*
 * Lists the sources a filter value can come from, written in XML by constant name.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FilterSourceType")
@XmlEnum
public enum FilterSourceType {

    REQUEST, CONTEXT, IDENTITY, CONSTANT;

    public String value() {
        return name();
    }

    /**
     * Uses valueOf, so matching is exact and unknown names throw an exception.
     */
    public static FilterSourceType fromValue(final String v) {
        return valueOf(v);
    }

}
