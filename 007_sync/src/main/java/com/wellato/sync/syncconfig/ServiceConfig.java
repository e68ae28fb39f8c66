package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ServiceConfig complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="ServiceConfig">
 *   &lt;complexContent>
 *     &lt;extension base="ParentElement">
 *       &lt;sequence>
 *         &lt;element name="ConfigParam" type="ConfigParam" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceConfig", propOrder = {
    "configParam"
})
public class ServiceConfig
    extends ParentElement
{

    // The required flag only shapes the schema and is not checked here, so the list may be unset
    // or empty in memory. A null field and an empty list both marshal as no ConfigParam elements.
    @XmlElement(name = "ConfigParam", required = true)
    protected List<ConfigParam> configParam;

    /**
     * Gets the value of the configParam property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the configParam property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConfigParam().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConfigParam }
     * 
     * 
     */
    public List<ConfigParam> getConfigParam() {
        // The field stays null until the first call. After that the getter always returns the same
        // list, and adding to it is the only way to add items.
        if (configParam == null) {
            configParam = new ArrayList<ConfigParam>();
        }
        return this.configParam;
    }

}
