package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SyncInterceptors complex type.
 * <p> 
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <p>
 * 
 * 
 * <pre>
 * <code>
 * &lt;complexType name="SyncInterceptors">
 *   &lt;complexContent>
 *     &lt;extension base="ParentElement">
 *       &lt;all>
 *         &lt;element name="UploadInterceptors" type="Interceptors" minOccurs="0"/>
 *         &lt;element name="DownloadInterceptors" type="Interceptors" minOccurs="0"/>
 *         &lt;element name="MergeInterceptors" type="Interceptors" minOccurs="0"/>
 *         &lt;element name="ReplicaInterceptors" type="Interceptors" minOccurs="0"/>
 *         &lt;element name="NotificationInterceptors" type="Interceptors" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </code>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SyncInterceptors", propOrder = {
})
public class SyncInterceptors
    extends ParentElement
{

    // The empty propOrder matches the xs:all group. The five children may come in any order, each
    // at most once, and all are optional, so every getter may return null.
    @XmlElement(name = "UploadInterceptors")
    protected Interceptors uploadInterceptors;
    @XmlElement(name = "DownloadInterceptors")
    protected Interceptors downloadInterceptors;
    @XmlElement(name = "MergeInterceptors")
    protected Interceptors mergeInterceptors;
    @XmlElement(name = "ReplicaInterceptors")
    protected Interceptors replicaInterceptors;
    // All five fields share the Interceptors type, so only the element name tells their roles
    // apart. Swapping two annotations swaps the roles without any type error.
    @XmlElement(name = "NotificationInterceptors")
    protected Interceptors notificationInterceptors;

    /**
     * Gets the value of the uploadInterceptors property.
     * 
     * @return
     *     possible object is
     *     {@link Interceptors }
     *     
     */
    public Interceptors getUploadInterceptors() {
        return uploadInterceptors;
    }

    /**
     * Sets the value of the uploadInterceptors property.
     * 
     * @param value
     *     allowed object is
     *     {@link Interceptors }
     *     
     */
    public void setUploadInterceptors(Interceptors value) {
        this.uploadInterceptors = value;
    }

    /**
     * Gets the value of the downloadInterceptors property.
     * 
     * @return
     *     possible object is
     *     {@link Interceptors }
     *     
     */
    public Interceptors getDownloadInterceptors() {
        return downloadInterceptors;
    }

    /**
     * Sets the value of the downloadInterceptors property.
     * 
     * @param value
     *     allowed object is
     *     {@link Interceptors }
     *     
     */
    public void setDownloadInterceptors(Interceptors value) {
        this.downloadInterceptors = value;
    }
    

    /**
     * Gets the value of the mergeInterceptors property.
     * 
     * @return
     *     possible object is
     *     {@link Interceptors }
     *     
     */
    public Interceptors getMergeInterceptors() {
		return mergeInterceptors;
	}

    /**
     * Sets the value of the mergeInterceptors property.
     * 
     * @param value
     *     allowed object is
     *     {@link Interceptors }
     *     
     */
	public void setMergeInterceptors(Interceptors mergeInterceptors) {
		// The parameter shadows the field, so the this qualifier is what makes the assignment
		// reach the field. The replica and notification setters rely on the same rule.
		this.mergeInterceptors = mergeInterceptors;
	}

	/**
     * Gets the value of the replicaInterceptors property.
     * 
     * @return
     *     possible object is
     *     {@link Interceptors }
     *     
     */
    public Interceptors getReplicaInterceptors() {
		return replicaInterceptors;
	}

    /**
     * Sets the value of the replicaInterceptors property.
     * 
     * @param value
     *     allowed object is
     *     {@link Interceptors }
     *     
     */
	public void setReplicaInterceptors(Interceptors replicaInterceptors) {
		this.replicaInterceptors = replicaInterceptors;
	}

	/**
     * Gets the value of the notificationInterceptors property.
     * 
     * @return
     *     possible object is
     *     {@link Interceptors }
     *     
     */
	public Interceptors getNotificationInterceptors() {
		return notificationInterceptors;
	}

	/**
     * Sets the value of the notificationInterceptors property.
     * 
     * @param value
     *     allowed object is
     *     {@link Interceptors }
     *     
     */
	public void setNotificationInterceptors(Interceptors notificationInterceptors) {
		this.notificationInterceptors = notificationInterceptors;
	}
}
