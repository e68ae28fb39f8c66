package com.solvavo.middleware.common;

import com.solvavo.middleware.cache.CacheFactory;
import com.solvavo.middleware.utilities.ConfigUtility;

import org.apache.log4j.Logger;

/**
 * Class implementing the cache operation using MemCacheWrapper
 */
public class SessionManager extends BaseSessionManager {

	// log4j logger
	private static final Logger logger = Logger.getLogger(SessionManager.class);

	// Initializing the cache expiry defined in middleware properties
	static {
		// A missing or non-numeric memcache.expiry throws NumberFormatException, which leaves
		// SESSION_EXIRY_SEC at its inherited value.
		try {
			SESSION_EXIRY_SEC = Integer.parseInt(ConfigUtility
					.getProperty("memcache.expiry"));
		} catch (NumberFormatException ex) {
			logger.error(
					"Cache expiry not found in middleware properties. Using default 600 sec",ex);
		}
	}

	private SessionManager() {
		// Create MemCacheWrapper object
		try {
			// On failure cacheWrapper stays unset, the error is only logged, and the instance is
			// still created.
			cacheWrapper = CacheFactory.getInstance();
		} catch (Exception ex) {
			logger.error("Unable to create MemCacheWrapper",ex);
		}
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized BaseSessionManager getInstance() {
		if (sessionManager == null) {
			sessionManager = new SessionManager();
		}
		return sessionManager;
	}
}
