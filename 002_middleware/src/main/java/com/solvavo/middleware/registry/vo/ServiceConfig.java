/*
 * Holds a service's config-param list and looks parameters up by name with a full linear scan.
 */
package com.solvavo.middleware.registry.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ServiceConfig implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<ConfigParam> serviceConfig;

	public ServiceConfig(){
		serviceConfig = new ArrayList<ConfigParam>();
	}
	
	@XmlElement(name = "config-param")
	public ArrayList<ConfigParam> getServiceConfig() {
		return serviceConfig;
	}

	public void setServiceConfig(ArrayList<ConfigParam> serviceConfig) {
		this.serviceConfig = serviceConfig;
	}
	
	/**
	 * The loop never stops early, so with duplicate names the last match wins: params a=1 then a=2
	 * return the second one. No match gives null, and a null key throws NullPointerException.
	 */
	public ConfigParam getConfigParam(String key) {
		ConfigParam configParam = null;
		ArrayList<ConfigParam> cparams = getServiceConfig();
		Iterator<ConfigParam> it = cparams.iterator();
		while(it.hasNext()) {
			ConfigParam cparam = it.next();
			if(key.equals(cparam.getName())) {
				configParam = cparam;
			}
		}
		return configParam;
	}
	
	/**
	 * Runs the same scan as getConfigParam but returns the matched parameter's value, so
	 * duplicates also resolve to the last one.
	 */
	public String getConfigParamValue(String key) {
		String paramValue = null;
		ArrayList<ConfigParam> cparams = getServiceConfig();
		Iterator<ConfigParam> it = cparams.iterator();
		while(it.hasNext()) {
			ConfigParam cparam = it.next();
			if(key.equals(cparam.getName())) {
				paramValue = cparam.getValue();
			}
		}
		return paramValue;
	}
	
}
