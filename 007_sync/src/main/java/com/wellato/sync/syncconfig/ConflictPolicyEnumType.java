/*
 * Lists the conflict resolution strategies, each tied to the lowercase string that JAXB uses in
 * XML; value returns that string and fromValue maps it back.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ConflictPolicyEnumType")
@XmlEnum
public enum ConflictPolicyEnumType {

    @XmlEnumValue("serverwins")
    SERVERWINS("serverwins"), @XmlEnumValue("clientwins")
    CLIENTWINS("clientwins"), @XmlEnumValue("deferred")
    DEFERRED("deferred"), @XmlEnumValue("custom")
    CUSTOM("custom");
    private final String value;

    ConflictPolicyEnumType(final String v) {
        this.value = v;
    }

    public String value() {
        return this.value;
    }

    /**
     * Compares exact strings across all constants. For example, fromValue("clientwins") gives
     * CLIENTWINS, while "ClientWins", null or any unknown text throws IllegalArgumentException
     * carrying the input.
     */
    public static ConflictPolicyEnumType fromValue(final String v) {
        for (final ConflictPolicyEnumType c : ConflictPolicyEnumType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
