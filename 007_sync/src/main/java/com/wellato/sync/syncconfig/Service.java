package com.wellato.sync.syncconfig;

import com.solvavo.middleware.registry.vo.ServiceMappings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Service complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Service">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element ref="{}ServiceConfig"/>
 *         &lt;element ref="{}ServiceInput"/>
 *         &lt;element ref="{}ServiceOutput"/>
 *         &lt;element ref="{}service-mappings" minOccurs="0"/>
 *       &lt;/all>
 *       &lt;attribute name="ID" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *       &lt;attribute name="PasswordEncrypted" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Cacheable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="Cacheduration" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Service", propOrder = {

})
public class Service
    extends ParentElement
{

    @XmlElement(name = "ServiceConfig", required = true)
    protected ServiceConfig serviceConfig;
    @XmlElement(name = "ServiceInput", required = true)
    protected ServiceInput serviceInput;
    @XmlElement(name = "ServiceOutput", required = true)
    protected ServiceOutput serviceOutput;
    @XmlElement(name = "service-mappings")
    protected ServiceMappings serviceMappings;
    @XmlAttribute(name = "ID", required = true)
    protected String id;
    @XmlAttribute(name = "PasswordEncrypted")
    protected String passwordEncrypted;
    @XmlAttribute(name = "Type")
    protected String type;
    @XmlAttribute(name = "Cacheable")
    protected Boolean cacheable;
    @XmlAttribute(name = "Cacheduration")
    protected String cacheduration;

    /**
     * Gets the value of the serviceConfig property.
     * 
     * @return possible object is {@link ServiceConfig }
     * 
     */
    public ServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    /**
     * Sets the value of the serviceConfig property.
     * 
     * @param value
     *            allowed object is {@link ServiceConfig }
     * 
     */
    public void setServiceConfig(ServiceConfig value) {
        this.serviceConfig = value;
    }

    /**
     * Gets the value of the serviceInput property.
     * 
     * @return possible object is {@link ServiceInput }
     * 
     */
    public ServiceInput getServiceInput() {
        return serviceInput;
    }

    /**
     * Sets the value of the serviceInput property.
     * 
     * @param value
     *            allowed object is {@link ServiceInput }
     * 
     */
    public void setServiceInput(ServiceInput value) {
        this.serviceInput = value;
    }

    /**
     * Gets the value of the serviceOutput property.
     * 
     * @return possible object is {@link ServiceOutput }
     * 
     */
    public ServiceOutput getServiceOutput() {
        return serviceOutput;
    }

    /**
     * Sets the value of the serviceOutput property.
     * 
     * @param value
     *            allowed object is {@link ServiceOutput }
     * 
     */
    public void setServiceOutput(ServiceOutput value) {
        this.serviceOutput = value;
    }

    /**
     * Gets the value of the serviceMappings property.
     * 
     * @return possible object is {@link ServiceMappings }
     * 
     */
    public ServiceMappings getServiceMappings() {
        return serviceMappings;
    }

    /**
     * Sets the value of the serviceMappings property.
     * 
     * @param value
     *            allowed object is {@link ServiceMappings }
     * 
     */
    public void setServiceMappings(ServiceMappings value) {
        this.serviceMappings = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setID(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the passwordEncrypted property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPasswordEncrypted() {
        return passwordEncrypted;
    }

    /**
     * Sets the value of the passwordEncrypted property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPasswordEncrypted(String value) {
        this.passwordEncrypted = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the cacheable property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isCacheable() {
        return cacheable;
    }

    /**
     * Sets the value of the cacheable property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setCacheable(Boolean value) {
        this.cacheable = value;
    }

    /**
     * Gets the value of the cacheduration property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCacheduration() {
        return cacheduration;
    }

    /**
     * Sets the value of the cacheduration property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCacheduration(String value) {
        this.cacheduration = value;
    }

}
