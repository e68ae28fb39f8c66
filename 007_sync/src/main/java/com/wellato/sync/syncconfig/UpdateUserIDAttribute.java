package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Class of the optional attribute that should be used to specify the
 * UpdateUserIDAttribute while creating record in client DB.
 * 
 * <pre>
 * &lt;complexContent>
 *   &lt;extension base="ParentElement">
 *   &lt;attribute name="GlobalName" use=“required” type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;/extension>
 * &lt;/complexContent>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateUserIDAttribute")
public class UpdateUserIDAttribute extends ParentElement {

    /**
     * Marked required for marshalling and schema validation, but the field itself can still be
     * null. Its value names the sync attribute left out of the configuration version.
     */
    @XmlAttribute(name = "GlobalName", required = true)
    protected String globalName;

    /**
     * Gets the value of the globalName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGlobalName() {
        return globalName;
    }

    /**
     * Sets the value of the globalName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setGlobalName(String value) {
        this.globalName = value;
    }

}
