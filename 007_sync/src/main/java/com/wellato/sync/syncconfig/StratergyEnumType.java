package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for StratergyEnumType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * 
 * 
 * <pre>
 * &lt;simpleType name="StratergyEnumType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="PersistentSync"/>
 *     &lt;enumeration value="OTASync"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "StratergyEnumType")
@XmlEnum
public enum StratergyEnumType {

    /**
     * The XmlEnumValue text is what appears in the Strategy attribute and must equal the
     * constructor string. SyncConfigUtil also searches raw XML for the PersistentSync spelling.
     */
    @XmlEnumValue("PersistentSync")
    PERSISTENT_SYNC("PersistentSync"), @XmlEnumValue("OTASync")
    OTA_SYNC("OTASync");
    private final String value;

    StratergyEnumType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static StratergyEnumType fromValue(String v) {
        for (StratergyEnumType c : StratergyEnumType.values()) {
            // The match is exact and case-sensitive. A null or unknown string throws
            // IllegalArgumentException carrying the input.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
