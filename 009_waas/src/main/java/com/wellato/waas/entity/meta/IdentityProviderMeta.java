/*
 * Carries one identity provider's settings in private fields: name, display name, type, version,
 * login text, a numeric meta preference and four configuration strings. The ten string constants
 * hold key names, one per field, in snake or lower case. No method here uses those constants, and
 * the accessors touch only the fields, never the inherited JSONObject key map.
 */
package com.wellato.waas.entity.meta;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class IdentityProviderMeta extends JSONObject {
	
	/**
	 * Public static and not final, so any code can reassign these key names, and the change is
	 * seen everywhere the class is used.
	 */
	public static String NAME = "name";
	public static String TYPE = "type";
	public static String DISPLAY_NAME = "display_name";
	public static String VERSION = "version";
	public static String META_PREFERENCE = "meta_preference";
	public static String CONFIG = "config";
	public static String LOGIN_TEXT = "logintext";
	public static String POLICY_CONFIG = "policy_config";
	public static String ADMISSION_POLICY = "admission_policy";
	public static String PROXY_CONFIG = "proxyconfig";
	
	/**
	 * All String fields stay null until their setter is called.
	 */
	private String name;
	private String displayName;
	private String type;
	private String version;
	private String loginText;
	/**
	 * Being a primitive long, this starts at 0 rather than null, so an unset preference cannot be
	 * told apart from an explicit 0.
	 */
	private long metaPreference;
	private String config;
	private String policyConfig;
	private String admissionPolicy;
	private String proxyConfig;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getLoginText() {
		return loginText;
	}
	
	public void setLoginText(String loginText) {
		this.loginText = loginText;
	}
	
	public long getMetaPreference() {
		return metaPreference;
	}
	
	public void setMetaPreference(long metaPreference) {
		this.metaPreference = metaPreference;
	}
	
	public String getConfig() {
		return config;
	}
	
	public void setConfig(String config) {
		this.config = config;
	}
	
	public String getPolicyConfig() {
		return policyConfig;
	}

	public void setPolicyConfig(String policyConfig) {
		this.policyConfig = policyConfig;
	}
	
	public String getAdmissionPolicy() {
		return admissionPolicy;
	}

	public void setAdmissionPolicy(String admissionPolicy) {
		this.admissionPolicy = admissionPolicy;
	}
	
	public String getProxyConfig() {
		return proxyConfig;
	}

	public void setProxyConfig(String proxyConfig) {
		this.proxyConfig = proxyConfig;
	}	
}
