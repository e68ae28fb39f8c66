/*
 * Collects the FilterParameter child elements of one parameter list, the type FilterParameters
 * uses for both its client list and its server list.
 */
package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilterParameterList", propOrder = {
        "filterParameter"
})
public class FilterParameterList extends ParentElement {

    @XmlElement(name = "FilterParameter")
    protected List<FilterParameterType> filterParameter;

    // Creates the list lazily, so callers always get a non-null, live list; an element with no
    // FilterParameter children yields an empty list.
    public List<FilterParameterType> getFilterParameter() {
        if (this.filterParameter == null) {
            this.filterParameter = new ArrayList<FilterParameterType>();
        }
        return this.filterParameter;
    }

}
