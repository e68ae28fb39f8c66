package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ServiceOutput complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="ServiceOutput">
 *   &lt;complexContent>
 *     &lt;extension base="ParentElement">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element name="Param" type="Param"/>
 *         &lt;element name="Record" type="Record"/>
 *         &lt;element name="Dataset" type="Dataset"/>
 *       &lt;/choice>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceOutput", propOrder = {
    "paramOrRecordOrDataset"
})
public class ServiceOutput
    extends ParentElement
{

    // Each item is written under the element name that matches its runtime class, and
    // unmarshalling picks the class from the element name. The list keeps Param, Record and
    // Dataset interleaved in document order. Other ParentElement subtypes have no element name
    // here.
    @XmlElements({
        @XmlElement(name = "Param", type = Param.class),
        @XmlElement(name = "Record", type = Record.class),
        @XmlElement(name = "Dataset", type = Dataset.class)
    })
    protected List<ParentElement> paramOrRecordOrDataset;

    /**
     * Gets the value of the paramOrRecordOrDataset property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the paramOrRecordOrDataset property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParamOrRecordOrDataset().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Param }
     * {@link Record }
     * {@link Dataset }
     * 
     * 
     */
    public List<ParentElement> getParamOrRecordOrDataset() {
        // The list is created lazily, so this never returns null. Callers add to the returned list
        // directly.
        if (paramOrRecordOrDataset == null) {
            paramOrRecordOrDataset = new ArrayList<ParentElement>();
        }
        return this.paramOrRecordOrDataset;
    }

}
