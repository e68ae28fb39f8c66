/*
 * Describes one service in a Services collection: id, type, endpoint, caching, SMS and security
 * attributes, plus nested config, input and output sections, all bound to XML. Getters for the
 * nested sections return a fresh empty object when the field is null. Config lookups scan the
 * service-config list by name, and the preprocessor and postprocessor helpers are shortcuts for
 * two fixed names. getRoot climbs the parent chain from this service to its root, so it needs the
 * parent links that afterUnmarshal or setParent put in place.
 */
package com.wellato.sd.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class Service implements Serializable, IService {
	private static final long serialVersionUID = 1L;

	public static final String PRE_POCESSOR_NAME_KEY = "preprocessorname";
	public static final String POST_POCESSOR_NAME_KEY = "postprocessorname";

	private String endpoint;

	@XmlAttribute
	public String getEndpoint() {
		return endpoint == null ? "" : endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	@XmlElement(name = "service-config")
	public ServiceConfig getServiceConfig() {
		// The fresh ServiceConfig is not stored, so while the field is null any change made to the
		// returned object is lost.
		return serviceConfig == null ? new ServiceConfig() : serviceConfig;
	}

	public void setServiceConfig(ServiceConfig serviceConfig) {
		this.serviceConfig = serviceConfig;
	}

	private String id = "";

	private String serviceType = "";

	private boolean smsEnabled = false;

	private String smsCode = "";

	private boolean cachable = false;

	private String cacheduration = "";

	private String passwordencrypted = "";

	/**
	 * This default security level holds until setSecurity or the XML security attribute replaces
	 * it; getCopy does not carry it over.
	 */
	private String security = "authorized_app_user";

	private Services parent;

	private String applicationGroupName = "";

	private String groupType = "";

	private ServiceConfig serviceConfig = new ServiceConfig();

	@Override
	@XmlTransient
	public Services getParent() {
		return parent;
	}

	public void setParent(Services parent) {
		this.parent = parent;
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
		return cacheduration == null ? "" : cacheduration;
	}

	public void setCacheduration(String cacheduration) {
		this.cacheduration = cacheduration;
	}

	private ServiceInput serviceInput = new ServiceInput();
	private ServiceOutput serviceOutput = new ServiceOutput();

	@Override
	@XmlAttribute
	public String getId() {
		return id == null ? "" : id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@XmlElement(name = "service-input")
	public ServiceInput getServiceInput() {
		return serviceInput == null ? new ServiceInput() : serviceInput;
	}

	public void setServiceInput(ServiceInput serviceInput) {
		this.serviceInput = serviceInput;
	}

	@XmlElement(name = "service-output")
	public ServiceOutput getServiceOutput() {
		return serviceOutput == null ? new ServiceOutput() : serviceOutput;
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

	@XmlAttribute(name = "smscode")
	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	@XmlAttribute(name = "smsenabled")
	public boolean isSmsEnabled() {
		return smsEnabled;
	}

	public void setSmsEnabled(boolean smsEnabled) {
		this.smsEnabled = smsEnabled;
	}

	@XmlAttribute
	public String getPasswordencrypted() {
		return this.passwordencrypted;
	}

	public void setPasswordencrypted(String pwdenc) {
		this.passwordencrypted = pwdenc;
	}

	@XmlAttribute(name = "serviceGroup")
	public String getApplicationGroupName() {
		return applicationGroupName;
	}

	public void setApplicationGroupName(String name) {
		this.applicationGroupName = name;
	}

	@XmlAttribute
	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String name) {
		this.groupType = name;
	}

	@XmlAttribute
	public String getSecurity() {
		return this.security;
	}

	public void setSecurity(String sec) {
		this.security = sec;
	}

	/**
	 * Two services count as equal when their ids match exactly, whatever their other settings.
	 */
	public boolean isEquals(Service svc) {
		if (id.equals(svc.id))
			return true;
		return false;
	}

	public void afterUnmarshal(Unmarshaller u, Object parent) {
		// An enclosing object of any other type is ignored, and parent keeps its previous value.
		if (parent instanceof Services)
			this.parent = (Services) parent;
	}

	/**
	 * Nested config, input and output are copied through their own getCopy; endpoint, security,
	 * group name and group type keep the new object's defaults, and parent stays unset.
	 */
	public Service getCopy() {
		Service service = new Service();
		service.setId(this.getId());
		service.setCachable(this.cachable);
		service.setCacheduration(this.getCacheduration());
		service.setServiceConfig(this.getServiceConfig().getCopy());
		service.setServiceInput(this.getServiceInput().getCopy());
		service.setServiceOutput(this.getServiceOutput().getCopy());
		service.setServiceType(this.getServiceType());
		service.setSmsCode(this.getSmsCode());
		service.setSmsEnabled(this.smsEnabled);
		service.setPasswordencrypted(this.passwordencrypted);
		return service;
	}

	public ArrayList<ConfigParam> getServiceList() {
		ArrayList<ConfigParam> svcList = new ArrayList<ConfigParam>();
		Iterator itr = this.getServiceConfig().getServiceConfig().iterator();
		while (itr.hasNext()) {
			ConfigParam cparam = (ConfigParam) itr.next();
			// Putting the constant first keeps entries with a null name from failing; every entry
			// named "service" is kept, in list order.
			if ("service".equals(cparam.getName())) {
				svcList.add(cparam);
			}
		}
		return svcList;
	}

	public ConfigParam getPostprocessorConfigParam() {
		return getConfigParam(POST_POCESSOR_NAME_KEY);
	}

	public ConfigParam getPreprocessorConfigParam() {
		return getConfigParam(PRE_POCESSOR_NAME_KEY);
	}

	public ConfigParam getConfigParam(String name) {

		ArrayList<ConfigParam> configParams = getServiceConfig()
				.getServiceConfig();

		ConfigParam param = null;

		// The loop has no break, so the scan runs to the end: when two entries share a name the
		// last one is returned, and null is returned when none match.
		for (ConfigParam configParam : configParams) {

			if (configParam.getName().equals(name)) {
				param = configParam;
			}
		}

		return param;
	}

	public void deletePreprocessorConfigParams() {

		ArrayList<ConfigParam> configParams = getServiceConfig()
				.getServiceConfig();

		// Removes through the iterator, which lets an ArrayList drop elements during the loop
		// without ConcurrentModificationException; every entry named preprocessorname is removed,
		// not just the first.
		Iterator<ConfigParam> iterator = configParams.iterator();

		while (iterator.hasNext()) {

			ConfigParam configParam = iterator.next();
			if (configParam.getName().equals(PRE_POCESSOR_NAME_KEY)) {

				iterator.remove();
			}

		}
	}

	@Override
	public String toString() {
		if (id != null)
			return id;
		else
			return "";
	}

	@Override
	public void setParent(Object parent) {
		// Because of this cast, any parent that is not a Services fails with ClassCastException.
		this.setParent((Services) parent);
	}

	@Override
	public IServiceRoot<? extends IService> getRoot() {
		// Walks up three levels: Services, its parent, and that parent's parent, which must be a
		// CompositeCategory whose own parent is the root; any unset link on the way throws
		// NullPointerException.
		CompositeCategory compositeCategory = (CompositeCategory) getParent()
				.getParent().getParent();
		return (IServiceRoot) compositeCategory.getParent();
	}

}
