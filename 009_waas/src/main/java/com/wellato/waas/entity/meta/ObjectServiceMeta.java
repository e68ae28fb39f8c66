package com.wellato.waas.entity.meta;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Meta.json of an object service: the jars it uses and its endpoint properties.
 */
@SuppressWarnings("serial")
public class ObjectServiceMeta extends JSONObject {

	private ArrayList<JarInfo> jars = new ArrayList<JarInfo>();
	private HashMap<String, Object> config = new HashMap<String, Object>();

	public ArrayList<JarInfo> getJars() {
		return jars;
	}

	public void setJars(ArrayList<JarInfo> jars) {
		this.jars = jars;
	}

	public HashMap<String, Object> getConfig() {
		return config;
	}

	public void setConfig(HashMap<String, Object> config) {
		this.config = config;
	}
}
