package com.wellato.waas.entity.meta;

import org.json.JSONObject;

/**
 * An integration service an app references; a null version stands for "1.0".
 */
@SuppressWarnings("serial")
public class AppServiceMeta extends JSONObject {

	private String name;
	private String version;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
