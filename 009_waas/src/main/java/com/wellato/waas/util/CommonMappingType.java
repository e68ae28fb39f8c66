package com.wellato.waas.util;

/**
 * Direction a common field mapping applies to.
 */
public enum CommonMappingType {
	REQUEST_RESPONSE
}
