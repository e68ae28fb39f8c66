/*
 * Holds an app's metadata: an icon string, a description string and six lists, five of strings and
 * one of AppServiceMeta entries. Although the class extends JSONObject, its accessors only read
 * and write private fields, so values set through them never show up among the object's JSON keys.
 */
package com.wellato.waas.entity.meta;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class AppMeta extends JSONObject {
	
	/**
	 * Public, static and not final, so this one character set is shared by every instance and any
	 * code can reassign it at runtime.
	 */
	public static String UNSUPPORTED_APP_CHARS = "?:";

	private String icon;
	private String description;
	/**
	 * Every list starts empty rather than null, but a setter can still store null, after which the
	 * matching getter returns null.
	 */
	private ArrayList<String> identity = new ArrayList<String>();
	private ArrayList<String> integration = new ArrayList<String>();
	private ArrayList<String> orchestration = new ArrayList<String>();
	private ArrayList<String> objectServices = new ArrayList<String>();
	private ArrayList<String> ideSvcList = new ArrayList<String>();
	private ArrayList<AppServiceMeta> intSvcs = new ArrayList<AppServiceMeta>();
	
	public String getIcon() {
		return this.icon;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Each list getter returns the stored list itself, so a caller's add or remove changes this
	 * object; each setter keeps the caller's reference.
	 */
	public ArrayList<String> getIdentity() {
		return this.identity;
	}
	
	public void setIdentity(ArrayList<String> identity) {
		this.identity = identity;
	}
	
	public ArrayList<String> getIntegration() {
		return this.integration;
	}
	
	public void setIntegration(ArrayList<String> integration) {
		this.integration = integration;
	}
	
	public ArrayList<String> getOrchestration() {
		return this.orchestration;
	}
	
	public void setOrchestration(ArrayList<String> orchestration) {
		this.orchestration = orchestration;
	}
	
	public ArrayList<String> getObjectServices() {
		return this.objectServices;
	}
	
	public void setObjectServices(ArrayList<String> objectServices) {
		this.objectServices = objectServices;
	}
	
	public ArrayList<String> getIdeSvcList() {
		return this.ideSvcList;
	}
	
	public void setIdeSvcList(ArrayList<String> ideSvcList) {
		this.ideSvcList = ideSvcList;
	}
	
	public ArrayList<AppServiceMeta> getIntSvcs() {
		return this.intSvcs;
	}
	
	public void setIntSvcs(ArrayList<AppServiceMeta> intSvcs) {
		this.intSvcs = intSvcs;
	}
}
