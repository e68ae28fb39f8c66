/*
 * Maps an Operations element as a list of Operation children in document order.
 */
package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Operations", propOrder = {
        "operation"
})
public class Operations extends ParentElement {

    @XmlElement(name = "Operation")
    protected List<Operation> operation;

    // Never returns null: an empty list is created on the first call, and changes to the returned
    // list change this object.
    public List<Operation> getOperation() {
        if (this.operation == null) {
            this.operation = new ArrayList<Operation>();
        }
        return this.operation;
    }

}
