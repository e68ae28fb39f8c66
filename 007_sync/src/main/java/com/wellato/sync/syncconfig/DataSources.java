/*
 * Holds the list of DataSource child elements of a DataSources XML element, filled by JAXB through
 * field access.
 */
package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSources", propOrder = {
        "dataSource"
})
public class DataSources extends ParentElement {

    @XmlElement(name = "DataSource", required = true)
    protected List<DataSource> dataSource;

    // Never returns null, because the list is created on the first call. The same live list is
    // returned afterwards, so additions go straight into this object.
    public List<DataSource> getDataSource() {
        if (this.dataSource == null) {
            this.dataSource = new ArrayList<DataSource>();
        }
        return this.dataSource;
    }

}
