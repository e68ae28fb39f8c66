package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Services complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="Services">
 *   &lt;complexContent>
 *     &lt;extension base="ParentElement">
 *       &lt;sequence>
 *         &lt;element name="ServiceConfig" type="ServiceConfig" minOccurs="0"/>
 *         &lt;element name="Service" type="Service" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Services", propOrder = {
    "serviceConfig",
    "service"
})
public class Services
    extends ParentElement
{

    // ServiceConfig is optional and this field is null when it is absent. propOrder writes it
    // before every Service element.
    @XmlElement(name = "ServiceConfig")
    protected ServiceConfig serviceConfig;
    // There is no required flag on this list, so an empty list marshals as no Service elements at
    // all.
    @XmlElement(name = "Service")
    protected List<Service> service;

    /**
     * Gets the value of the serviceConfig property.
     * 
     * @return
     *     possible object is
     *     {@link ServiceConfig }
     *     
     */
    public ServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    /**
     * Sets the value of the ServiceConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link ServiceConfig }
     *     
     */
    public void setServiceConfig(ServiceConfig value) {
        this.serviceConfig = value;
    }

    /**
     * Gets the value of the service property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the service property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getService().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Service }
     * 
     * 
     */
    public List<Service> getService() {
        // The list is created on first access and the same list is returned afterwards. Because
        // there is no setter, adding to this list is the only way to add services.
        if (service == null) {
            service = new ArrayList<Service>();
        }
        return this.service;
    }

}
