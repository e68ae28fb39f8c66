package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Class of the optional attribute that should be used to specify the
 * UpdateTimeStampAttribute while creating record in client DB.
 * 
 * <pre>
 * &lt;complexContent>
 *   &lt;extension base="ParentElement">
 *   &lt;attribute name="GlobalName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;attribute name="StartDate" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;attribute name="DateFormat" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;/extension>
 * &lt;/complexContent>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateTimeStampAttribute")
public class UpdateTimeStampAttribute extends ParentElement {

    /**
     * The sync attribute whose GlobalName matches this value is left out of the configuration
     * version. Null means no attribute is excluded on its account.
     */
    @XmlAttribute(name = "GlobalName")
    protected String globalName;

    @XmlAttribute(name = "DateFormat")
    protected String dateFormat;

    /**
     * StartDate and DateFormat are kept as raw strings. Nothing here parses them or checks one
     * against the other.
     */
    @XmlAttribute(name = "StartDate")
    protected String startDate;

    /**
     * Ignore is not in the schema fragment above. It is a boxed Boolean, so an absent attribute
     * reads as null rather than false.
     */
    @XmlAttribute(name = "Ignore")
    protected Boolean ignore;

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

    /**
     * Gets the value of the dateFormat property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * Sets the value of the dateFormat property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDateFormat(String value) {
        this.dateFormat = value;
    }

    /**
     * Gets the value of the startDate property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * Sets the value of the startDate property.
     * 
     * @param startDate
     *            allowed object is {@link String }
     * 
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Gets the value of the ignore property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isIgnore() {
        // Returns null when Ignore was absent. Unboxing the result straight into a boolean then
        // throws NullPointerException.
        return ignore;
    }

    /**
     * Sets the value of the ignore property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setIgnore(Boolean value) {
        this.ignore = value;
    }

}
