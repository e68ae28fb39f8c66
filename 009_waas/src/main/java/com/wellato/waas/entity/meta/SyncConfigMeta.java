/*
 * Holds three strings for a sync configuration: a persistent DB type, a sync app name and a sync
 * app id. Each is null until set, and the setters write only the fields, not the JSONObject map.
 */
package com.wellato.waas.entity.meta;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class SyncConfigMeta extends JSONObject {
	
	private String persistentDBType;
	private String syncAppName;
	private String syncAppId;
	
	public String getPersistentDBType() {
		return persistentDBType;
	}
	
	public void setPersistentDBType(String persistentDBType) {
		this.persistentDBType = persistentDBType;
	}
	
	public String getSyncAppName() {
		return syncAppName;
	}
	
	public void setSyncAppName(String syncAppName) {
		this.syncAppName = syncAppName;
	}
	
	public String getSyncAppId() {
		return syncAppId;
	}
	
	public void setSyncAppId(String syncAppId) {
		this.syncAppId = syncAppId;
	}
}
