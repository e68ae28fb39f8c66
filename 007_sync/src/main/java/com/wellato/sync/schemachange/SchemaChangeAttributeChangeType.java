package com.wellato.sync.schemachange;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for SchemaChangeAttributeChangeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SchemaChangeAttributeChangeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="CREATE"/>
 *     &lt;enumeration value="DROP"/>
 *     &lt;enumeration value="DROPCREATE"/>
 *     &lt;enumeration value="DROPCREATEATOBJECTLEVEL"/>
 *     &lt;enumeration value="RENAME"/>
 *     &lt;enumeration value="RENAMETYPE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlEnum
public enum SchemaChangeAttributeChangeType {

    CREATE,
    DROP,
    DROPCREATE,
    DROPCREATEATOBJECTLEVEL,
    RENAME,
    RENAMETYPE;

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
     * @return SchemaChangeAttributeChangeType
     */
    public static SchemaChangeAttributeChangeType fromValue(String v) {
        // valueOf throws IllegalArgumentException for an unknown string and NullPointerException
        // for null.
        return valueOf(v);
    }

}
