/*
 * Holds one registered service as bound to XML through its public getters: scalar settings become
 * attributes, and the config, mappings, input and output parts become child elements in that
 * order. The constructor fills every string with an empty value and each part with a new empty
 * object, so these getters return null only after a setter stores null. The isSecurity methods
 * check the security attribute against SecurityTypeEnum.
 */
package com.solvavo.middleware.registry.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.StringUtils;

@XmlRootElement
@XmlType(name = "service", propOrder = {"serviceConfig", "serviceMappings", "serviceInput", "serviceOutput"})
public class Service implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String pwdEncrypted;
	private String endpoint;
	private String serviceType;
	private boolean smsEnabled;
	private String smsCode = "";
	private boolean cachable = false;
	private String cacheduration;
	private String security;
	private ServiceConfig serviceConfig;
	private ServiceInput serviceInput;
	private ServiceOutput serviceOutput;
	private ServiceMappings serviceMappings;
	// The value type is written as java.lang.Object in full so it cannot resolve to a same-named
	// type in this package.
	private Map<String,java.lang.Object> customObjMap;
	
	public Service() {
		super();
		smsEnabled = false;
		cacheduration = "";
		id = "";
		cachable = false;
		pwdEncrypted = "";
		endpoint = "";
		serviceConfig = new ServiceConfig();
		serviceInput = new ServiceInput();
		serviceOutput = new ServiceOutput();
		serviceMappings = new ServiceMappings();
		customObjMap = new HashMap<String,java.lang.Object>();
		serviceType = "";
		smsEnabled = false;
		smsCode = "";
		cachable = false;
		cacheduration = "";
		security = "";
	}
	
	@XmlAttribute(name = "pwdEncrypted")
	public String getPwdEncrypted() {
		return pwdEncrypted;
	}

	public void setPwdEncrypted(String pwdEncrypted) {
		this.pwdEncrypted = pwdEncrypted;
	}

	@XmlAttribute(name = "endpoint")
	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	/**
	 * @return the serviceMappings
	 */
	@XmlElement(name = "service-mappings")
	public ServiceMappings getServiceMappings() {
		return serviceMappings;
	}

	/**
	 * @param serviceMappings the serviceMappings to set
	 */
	public void setServiceMappings(ServiceMappings serviceMappings) {
		this.serviceMappings = serviceMappings;
	}
	
	@XmlElement(name = "service-config")
	public ServiceConfig getServiceConfig() {
		return serviceConfig;
	}

	public void setServiceConfig(ServiceConfig serviceConfig) {
		this.serviceConfig = serviceConfig;
	}
	
	// Reads and writes the same field as getPwdEncrypted, so marshalling emits the value twice,
	// under pwdEncrypted and passwordencrypted. On reading, either attribute sets the field, and
	// if both are present the one processed last wins.
	@XmlAttribute(name = "passwordencrypted")
	public String getPasswordEncrypted() {
		return pwdEncrypted;
	}

	public void setPasswordEncrypted(String passwordEncrypted) {
		this.pwdEncrypted = passwordEncrypted;
	}

	@XmlAttribute
	public boolean isCachable() {
		return cachable;
	}

	public void setCachable(boolean cachable) {
		this.cachable = cachable;
	}

	@XmlAttribute
	public String getCacheduration() {
		return cacheduration;
	}

	public void setCacheduration(String cacheduration) {
		this.cacheduration = cacheduration;
	}
	
	@XmlAttribute
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	@XmlElement(name = "service-input")
	public ServiceInput getServiceInput() {
		return serviceInput;
	}

	public void setServiceInput(ServiceInput serviceInput) {
		this.serviceInput = serviceInput;
	}
	
	@XmlElement(name = "service-output")
	public ServiceOutput getServiceOutput() {
		return serviceOutput;
	}

	public void setServiceOutput(ServiceOutput serviceOutput) {
		this.serviceOutput = serviceOutput;
	}

	@XmlAttribute(name = "type")
	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	@XmlAttribute(name="smscode")
	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	@XmlAttribute(name="smsenabled")
	public boolean isSmsEnabled() {
		return smsEnabled;
	}

	public void setSmsEnabled(boolean smsEnabled) {
		this.smsEnabled = smsEnabled;
	}
	
	// Two services count as equal by id alone, ignoring every other field. A null argument throws
	// NullPointerException when its id is read.
	public boolean isEquals(Service svc) {
		if(id.equals(svc.id)) {
			return true;
		}
		return false;
	}
	
	@XmlAttribute(name="security",required=false)
	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		this.security = security;
	}
	
	public boolean isSecurityPublicApp() {
		return SecurityTypeEnum.PUBLIC_APP.getSecurityType().equals(getSecurity());
	}
	
	public boolean isSecurityAuthorizedApp() {
		return SecurityTypeEnum.AUTHORIZED_APP.getSecurityType().equals(getSecurity());
	}
	
	// Also true when security is null or empty, so a service with no security attribute is treated
	// as needing an authorized app user. With security "" this returns true while the other two
	// checks return false.
	public boolean isSecurityAuthorizedAppUser() {
		return SecurityTypeEnum.AUTHORIZED_APP_USER.getSecurityType().equals(getSecurity()) 
				    || StringUtils.isEmpty(getSecurity());
	}
	
	/*
	 * Can be used to keep the material needed by Custom Adapters
	 */
	@XmlTransient
	public Map<String, java.lang.Object> getCustomObjMap() {
		// The annotation above leaves the map out of XML but not out of Java serialization, where
		// every value stored in it must itself be serializable or writing the Service fails.
		return customObjMap;
	}

	public void setCustomObjMap(Map<String, java.lang.Object> customObjMap) {
		this.customObjMap = customObjMap;
	}

	
}
