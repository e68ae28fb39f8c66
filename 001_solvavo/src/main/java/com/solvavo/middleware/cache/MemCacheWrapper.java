package com.solvavo.middleware.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The middleware cache, kept in memory: values by key, each until its expiry.
 */
public class MemCacheWrapper {

	private final Map<String, Object[]> entries = new ConcurrentHashMap<String, Object[]>();

	/**
	 * Keeps the value for expirySec seconds.
	 */
	public void set(String key, int expirySec, Object value) {
		entries.put(key, new Object[] { value, System.currentTimeMillis() + expirySec * 1000L });
	}

	/**
	 * The value of the key, or null when none is kept or it has expired.
	 */
	public Object get(String key) {
		Object[] entry = entries.get(key);
		if (entry == null) {
			return null;
		}
		if ((Long) entry[1] <= System.currentTimeMillis()) {
			entries.remove(key, entry);
			return null;
		}
		return entry[0];
	}

	public void delete(String key) {
		entries.remove(key);
	}
}
