package com.solvavo.middleware.cache;

/**
 * Gives the middleware cache, one per webapp.
 */
public class CacheFactory {

	private static MemCacheWrapper cache;

	public static synchronized MemCacheWrapper getInstance() {
		if (cache == null) {
			cache = new MemCacheWrapper();
		}
		return cache;
	}
}
