package com.wellato.waas;

/**
 * Where a blob reference keeps its blob. The name is the first part of the reference string.
 */
public enum StorageType {
	KONY_DB
}
