/*
 * Wraps the repeated ConfigParam child elements of a ConfigParams XML element in one list that is
 * created lazily.
 */
package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfigParams", propOrder = {
        "configParam"
})
public class ConfigParams extends ParentElement {

    @XmlElement(name = "ConfigParam", required = true)
    protected List<ConfigParam> configParam;

    // Creates the list on the first call, so it never returns null. It returns the live list, so
    // changes callers make to it stay in this object.
    public List<ConfigParam> getConfigParam() {
        if (this.configParam == null) {
            this.configParam = new ArrayList<ConfigParam>();
        }
        return this.configParam;
    }

}
