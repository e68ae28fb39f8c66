/*
 * Stores eight CertInfo certificate slots named for device platforms, plus an appleprodmode
 * string. The static isEmpty check reports whether any slot holds a certificate. As with the other
 * meta classes, values live only in private fields, not in the JSONObject key map.
 */
package com.wellato.waas.entity.meta;

import com.wellato.waas.response.messaging.CertInfo;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class MessagingMeta extends JSONObject {

	/**
	 * Kept as a String rather than a boolean, and isEmpty does not look at it.
	 */
	private String appleprodmode;
	private CertInfo iphonecertdev;
	private CertInfo iphonecertprod;
	private CertInfo ipadcertdev;
	private CertInfo ipadcertprod;
	private CertInfo bb;
	private CertInfo android;
	private CertInfo windows;
	private CertInfo jpush;
	
	public String getAppleprodmode() {
		return appleprodmode;
	}
	
	public void setAppleprodmode(String appleprodmode) {
		this.appleprodmode = appleprodmode;
	}
	
	public CertInfo getIphonecertdev() {
		return iphonecertdev;
	}

	public void setIphonecertdev(CertInfo iphonecertdev) {
		this.iphonecertdev = iphonecertdev;
	}

	public CertInfo getIphonecertprod() {
		return iphonecertprod;
	}

	public void setIphonecertprod(CertInfo iphonecertprod) {
		this.iphonecertprod = iphonecertprod;
	}

	public CertInfo getIpadcertdev() {
		return ipadcertdev;
	}

	public void setIpadcertdev(CertInfo ipadcertdev) {
		this.ipadcertdev = ipadcertdev;
	}

	public CertInfo getIpadcertprod() {
		return ipadcertprod;
	}

	public void setIpadcertprod(CertInfo ipadcertprod) {
		this.ipadcertprod = ipadcertprod;
	}

	public CertInfo getBb() {
		return bb;
	}

	public void setBb(CertInfo bb) {
		this.bb = bb;
	}

	public CertInfo getAndroid() {
		return android;
	}

	public void setAndroid(CertInfo android) {
		this.android = android;
	}

	public CertInfo getWindows() {
		return windows;
	}

	public void setWindows(CertInfo windows) {
		this.windows = windows;
	}

	public CertInfo getJPush() {
		return jpush;
	}

	public void setJPush(CertInfo jpush) {
		this.jpush = jpush;
	}

	/**
	 * Returns true only when all eight CertInfo fields are null; a set appleprodmode alone still
	 * counts as empty, while a single filled slot such as android makes it return false. The
	 * argument must not be null, because the first getter call would throw NullPointerException.
	 */
	public static boolean isEmpty(MessagingMeta messagingMeta) {
		if( messagingMeta.getIpadcertdev() == null &&
			messagingMeta.getIpadcertprod() == null &&
			messagingMeta.getIphonecertdev() == null &&
			messagingMeta.getIphonecertprod() == null &&
			messagingMeta.getBb() == null &&
			messagingMeta.getWindows() == null &&
			messagingMeta.getAndroid() == null &&
			messagingMeta.getJPush() == null) return true;
		return false;
	}
}
