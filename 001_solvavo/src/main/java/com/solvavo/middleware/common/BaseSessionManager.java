package com.solvavo.middleware.common;

import com.solvavo.middleware.cache.MemCacheWrapper;
import com.solvavo.middleware.utilities.ConfigUtility;

/**
 * Keeps the session data of the clients in the middleware cache, by cache id, each for
 * SESSION_EXIRY_SEC seconds from when it was last stored.
 */
public abstract class BaseSessionManager {

	protected static int SESSION_EXIRY_SEC = 600;

	protected static BaseSessionManager sessionManager;

	protected MemCacheWrapper cacheWrapper;

	/**
	 * The number of this node in a cluster (setting middleware.node.no), or null when not set.
	 */
	public static String getNodeNumber() {
		String nodeNumber = ConfigUtility.getProperty("middleware.node.no");
		return (nodeNumber == null || nodeNumber.trim().length() == 0) ? null : nodeNumber.trim();
	}

	public void setSession(String cacheId, Object sessionData) {
		cacheWrapper.set(cacheId, SESSION_EXIRY_SEC, sessionData);
	}

	/**
	 * The session data of the cache id, or null when none is kept or it has expired.
	 */
	public Object getSession(String cacheId) {
		return cacheWrapper.get(cacheId);
	}

	public void removeSession(String cacheId) {
		cacheWrapper.delete(cacheId);
	}
}
