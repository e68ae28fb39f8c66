/*
 * Enumerates eight kinds of data source, each tied to the lowercase string that JAXB writes and
 * reads through XmlEnumValue; value gives that string and fromValue finds the constant for it.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DatasourceEnumType")
@XmlEnum
public enum DatasourceEnumType {

    @XmlEnumValue("database")
    DATABASE("database"), @XmlEnumValue("webservice")
    WEBSERVICE("webservice"), @XmlEnumValue("restful")
    RESTFUL("restful"), @XmlEnumValue("json")
    JSON("json"), @XmlEnumValue("sap")
    SAP("sap"), @XmlEnumValue("siebel")
    SIEBEL("siebel"), @XmlEnumValue("sky")
    SKY("sky"), @XmlEnumValue("middleware")
    MIDDLEWARE("middleware");
    private final String value;

    DatasourceEnumType(final String v) {
        this.value = v;
    }

    public String value() {
        return this.value;
    }

    /**
     * Scans the constants in declaration order for an exact, case-sensitive match. For example,
     * fromValue("restful") returns RESTFUL, while "REST" or null ends in IllegalArgumentException.
     */
    public static DatasourceEnumType fromValue(final String v) {
        for (final DatasourceEnumType c : DatasourceEnumType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
