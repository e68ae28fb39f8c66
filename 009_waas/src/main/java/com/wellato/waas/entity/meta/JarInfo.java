package com.wellato.waas.entity.meta;

import org.json.JSONObject;

/**
 * A jar a service uses: its file name under _JARs and its kind (an ArtifactKeys jar key).
 */
@SuppressWarnings("serial")
public class JarInfo extends JSONObject {

	private String name;
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
