/*
 * Kinds of asset. EndpointTypeToAssetType stores their constant names, including the lower-case
 * jar, as strings.
 */
package com.wellato.sd.entity;

public enum AssetType {

	FLYWAY,

	DSL,

	JS,

	SAPJCO,

	jar
}
