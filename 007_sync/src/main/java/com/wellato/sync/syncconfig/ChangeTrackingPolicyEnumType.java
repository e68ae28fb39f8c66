/*
 * Enumerates the change-tracking policy types, each constant holding the lowercase string that
 * JAXB reads and writes via XmlEnumValue; value returns that string and fromValue maps it back.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ChangeTrackingPolicyEnumType")
@XmlEnum
public enum ChangeTrackingPolicyEnumType {

    @XmlEnumValue("datasource")
    DATASOURCE("datasource"), @XmlEnumValue("kony")
    KONY("kony"), @XmlEnumValue("none")
    NONE("none");
    private final String value;

    ChangeTrackingPolicyEnumType(final String v) {
        this.value = v;
    }

    public String value() {
        return this.value;
    }

    /**
     * Scans every constant and compares exact, case-sensitive strings. For example,
     * fromValue("kony") returns KONY, while "KONY" or null falls through to the
     * IllegalArgumentException.
     */
    public static ChangeTrackingPolicyEnumType fromValue(final String v) {
        for (final ChangeTrackingPolicyEnumType c : ChangeTrackingPolicyEnumType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
