/*
 * Maps three endpoint type names to asset type names, storing both as strings. Lookups are served
 * from a static map built from the constants.
 */
package com.wellato.sd.entity;

import java.util.HashMap;
import java.util.Map;

public enum EndpointTypeToAssetType {

	SAPLegacy(EndpointType.SAPLegacy.toString(), AssetType.SAPJCO.toString()),

	SCRAPERLegacy(EndpointType.SCRAPERLegacy.toString(), AssetType.DSL.toString()),

	SAAS(EndpointType.SAAS.toString(), AssetType.FLYWAY.toString());

	private final String endpointType;
	private final String assetType;

	private final static Map<String, String> endpointTypeToAssetType = new HashMap<String, String>();

	static {
		// The enum constants are built before this block runs, so values() is complete here.
		for (EndpointTypeToAssetType entry : EndpointTypeToAssetType.values()) {
			endpointTypeToAssetType.put(entry.endpointType, entry.assetType);
		}
	}

	private EndpointTypeToAssetType(String endpointType, String assetType) {
		this.endpointType = endpointType;
		this.assetType = assetType;
	}

	/**
	 * Looks up by exact name: "SAAS" gives "FLYWAY", while "JSON" or null gives null.
	 */
	public static String getValue(String key) {

		return endpointTypeToAssetType.get(key);
	}
}
