package com.wellato.waas.util;

/**
 * Platforms a client binary is built for. An app zip keeps each under
 * _Clientbins/&lt;lowercased name&gt;.
 */
public enum ClientPlatform {
	IOS_PHONE,
	IOS_TABLET,
	WINDOWS_PHONE,
	WINDOWS_TABLET,
	ANDROID_PHONE,
	ANDROID_TABLET,
	WEB_PHONE,
	WEB_TABLET
}
