package com.wellato.sync.syncconfig;

import com.solvavo.middleware.registry.vo.SupportedObjects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Operation complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Operation">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}InputHeader" minOccurs="0"/>
 *         &lt;element name="Input" type="{}Input"/>
 *         &lt;element name="Output" type="{}Output"/>
 *         &lt;element ref="{}SupportedObjects" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Name" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *       &lt;attribute name="DataSource" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *       &lt;attribute name="ServiceID" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Operation", propOrder = {
    "inputHeader",
    "input",
    "output",
    "supportedObjects"
})
public class Operation
    extends ParentElement
{

    @XmlElement(name = "InputHeader")
    protected InputHeader inputHeader;
    @XmlElement(name = "Input", required = true)
    protected Input input;
    @XmlElement(name = "Output", required = true)
    protected Output output;
    @XmlElement(name = "SupportedObjects")
    protected SupportedObjects supportedObjects;
    @XmlAttribute(name = "Name", required = true)
    protected String name;
    @XmlAttribute(name = "DataSource", required = true)
    protected String dataSource;
    @XmlAttribute(name = "ServiceID", required = true)
    protected String serviceID;

    /**
     * Gets the value of the inputHeader property.
     * 
     * @return possible object is {@link InputHeader }
     * 
     */
    public InputHeader getInputHeader() {
        return inputHeader;
    }

    /**
     * Sets the value of the inputHeader property.
     * 
     * @param value
     *            allowed object is {@link InputHeader }
     * 
     */
    public void setInputHeader(InputHeader value) {
        this.inputHeader = value;
    }

    /**
     * Gets the value of the input property.
     * 
     * @return possible object is {@link Input }
     * 
     */
    public Input getInput() {
        return input;
    }

    /**
     * Sets the value of the input property.
     * 
     * @param value
     *            allowed object is {@link Input }
     * 
     */
    public void setInput(Input value) {
        this.input = value;
    }

    /**
     * Gets the value of the output property.
     * 
     * @return possible object is {@link Output }
     * 
     */
    public Output getOutput() {
        return output;
    }

    /**
     * Sets the value of the output property.
     * 
     * @param value
     *            allowed object is {@link Output }
     * 
     */
    public void setOutput(Output value) {
        this.output = value;
    }

    /**
     * Gets the value of the supportedObjects property.
     * 
     * @return possible object is {@link SupportedObjects }
     * 
     */
    public SupportedObjects getSupportedObjects() {
        return supportedObjects;
    }

    /**
     * Sets the value of the supportedObjects property.
     * 
     * @param value
     *            allowed object is {@link SupportedObjects }
     * 
     */
    public void setSupportedObjects(SupportedObjects value) {
        this.supportedObjects = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the dataSource property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDataSource() {
        return dataSource;
    }

    /**
     * Sets the value of the dataSource property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDataSource(String value) {
        this.dataSource = value;
    }

    /**
     * Gets the value of the serviceID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getServiceID() {
        return serviceID;
    }

    /**
     * Sets the value of the serviceID property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setServiceID(String value) {
        this.serviceID = value;
    }

}
