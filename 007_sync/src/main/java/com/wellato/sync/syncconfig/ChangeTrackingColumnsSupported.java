/*
 * Maps the ChangeTrackingColumnsSupported XML element to two boolean flags filled through JAXB
 * field access; the empty propOrder lets the two child elements appear in any order.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangeTrackingColumnsSupported", propOrder = {

})
public class ChangeTrackingColumnsSupported extends ParentElement {

    // This is a primitive boolean, so an absent LastUpdateTimeStamp element leaves it false rather
    // than null.
    @XmlElement(name = "LastUpdateTimeStamp")
    protected boolean lastUpdateTimeStamp;
    // SoftDeleteFlag gets the same default of false when its element is missing.
    @XmlElement(name = "SoftDeleteFlag")
    protected boolean softDeleteFlag;

    public boolean isLastUpdateTimeStamp() {
        return this.lastUpdateTimeStamp;
    }

    public void setLastUpdateTimeStamp(final boolean lastUpdateTimeStamp) {
        this.lastUpdateTimeStamp = lastUpdateTimeStamp;
    }

    public boolean isSoftDeleteFlag() {
        return this.softDeleteFlag;
    }

    public void setSoftDeleteFlag(final boolean softDeleteFlag) {
        this.softDeleteFlag = softDeleteFlag;
    }
}
