/*
 * Holds one client binary taken from an app zip: platform, version, description, file name and the
 * raw file bytes. All are set and read through plain accessors and kept in Java fields, not in the
 * inherited JSONObject map.
 */
package com.wellato.waas.entity.meta;

import org.json.JSONObject;

/**
 * One client binary of an app zip, read from _Clientbins/&lt;platform&gt;/&lt;version&gt;.
 */
@SuppressWarnings("serial")
public class ClientBinaryMeta extends JSONObject {

	private String platformName;
	private String version;
	private String description;
	private String fileName;
	/**
	 * The array is stored and returned by reference, not copied, so changes a caller makes to it
	 * after set or get affect this object.
	 */
	private byte[] fileContent;

	public String getPlatformName() {
		return platformName;
	}

	public void setPlatformName(String platformName) {
		this.platformName = platformName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getFileContent() {
		return fileContent;
	}

	public void setFileContent(byte[] fileContent) {
		this.fileContent = fileContent;
	}
}
