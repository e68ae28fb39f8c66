package com.wellato.sync.schemachange;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for SchemaChangeObjectChangeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SchemaChangeObjectChangeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="CREATE"/>
 *     &lt;enumeration value="DEPENDENTONATTRIBUTES"/>
 *     &lt;enumeration value="DROP"/>
 *     &lt;enumeration value="DROPCREATE"/>
 *     &lt;enumeration value="RENAME"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlEnum
public enum SchemaChangeObjectChangeType {

    CREATE, DEPENDENTONATTRIBUTES, DROP, DROPCREATE, RENAME;

    /**
     * 
     * Function to create a string from an enumerated object.
     * @return the string value
     */
    public String value() {
        return name();
    }

    /**
     * 
     * Returns an enumerated object created from the specified string.
     * @param v - the string value of an enumeration.
     * @return SchemaChangeObjectChangeType
     */
    public static SchemaChangeObjectChangeType fromValue(String v) {
        // valueOf throws IllegalArgumentException for an unknown string and NullPointerException
        // for null.
        return valueOf(v);
    }

}
