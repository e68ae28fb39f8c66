/*
 * Records a service type string and a list of JarInfo entries; the instance initializer makes the
 * list empty before any constructor body runs.
 */
package com.wellato.waas.entity.meta;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class ServiceMeta extends JSONObject {

	private String serviceType;
	/**
	 * Has no access modifier, so classes in the same package can read or replace it without going
	 * through the setter.
	 */
	ArrayList<JarInfo> jars;

	{
		jars = new ArrayList<JarInfo>();
	}
	
	public ArrayList<JarInfo> getJars() {
		return jars;
	}
	
	public void setJars(ArrayList<JarInfo> jars) {
		this.jars = jars;
	}
	
	public String getServiceType() {
		return this.serviceType;
	}
	
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}
