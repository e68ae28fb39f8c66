package com.wellato.waas.util;

import com.wellato.waas.StorageType;

/**
 * A blob reference reads "&lt;storage type&gt;://&lt;guid&gt;/&lt;workspace id&gt;". Both delimiters
 * are also used as regular expressions by String.split, so they hold no special characters.
 */
public class BlobRefUtil {

	public static final String STORAGE_TYPE_DELIMETER = "://";
	public static final String BLOB_IDENTIFIER_DELIMETER = "/";

	/**
	 * Returns null for a null reference, a reference without the storage delimiter or an unknown
	 * storage type.
	 */
	public static StorageType getStorageType(String reference) {
		if (reference == null || !reference.contains(STORAGE_TYPE_DELIMETER)) {
			return null;
		}
		String storageType = reference.substring(0, reference.indexOf(STORAGE_TYPE_DELIMETER));
		for (StorageType type : StorageType.values()) {
			if (type.name().equals(storageType)) {
				return type;
			}
		}
		return null;
	}
}
