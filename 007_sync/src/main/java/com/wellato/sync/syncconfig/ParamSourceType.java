package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Binding Source Types
 * <p>
 * Java class for ParamSourceType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ParamSourceType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ATTRIBUTE"/>
 *     &lt;enumeration value="BINARYCONTEXT"/>
 *     &lt;enumeration value="CONSTANT"/>
 *     &lt;enumeration value="CONTEXT"/>
 *     &lt;enumeration value="FILTER"/>
 *     &lt;enumeration value="TEMPLATE"/>
 *     &lt;enumeration value="COLLECTION"/>
 *     &lt;enumeration value="session"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ParamSourceType")
@XmlEnum
public enum ParamSourceType {

    ATTRIBUTE("ATTRIBUTE"),
    BINARYCONTEXT("BINARYCONTEXT"),
    CONSTANT("CONSTANT"),
    CONTEXT("CONTEXT"),
    FILTER("FILTER"),
    TEMPLATE("TEMPLATE"),
    COLLECTION("COLLECTION"),

    /**
     * Refers to user session variables.
     */
    @XmlEnumValue("session")
    SESSION("session");
    private final String value;

    ParamSourceType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ParamSourceType fromValue(String v) {
        for (ParamSourceType c: ParamSourceType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
