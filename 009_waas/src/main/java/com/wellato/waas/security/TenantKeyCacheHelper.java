/*
 * Caches one tenant key manager per workspace and rebuilds it through KeyManagerFactory when it is
 * missing or older than the configured expiry. Reads use the concurrent map without locking, while
 * rebuilds are serialized on the class lock.
 */
package com.wellato.waas.security;

import com.wellato.api.auth.exceptions.EncryptionDecryptionException;
import com.wellato.api.security.KeyManager;
import com.wellato.waas.manage.IWaasMgmt;
import com.wellato.waas.manage.exceptions.EncryptionTypeNotSupportedException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;
import com.wellato.waas.util.SystemConfig;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public class TenantKeyCacheHelper {

	/**
	 * Minutes are converted to milliseconds once, at class load: a setting of 30 gives 30*60*1000
	 * = 1,800,000 ms.
	 */
	private static long cacheDurationInMillis = (Long.parseLong(SystemConfig
			.get("TENANT_CACHE_EXPIRATION_IN_MINUTES"))*60*1000);
	private static ConcurrentHashMap<String, KeyManager> tenantKeyCacheMap = new ConcurrentHashMap<String, KeyManager>();

	/**
	 * Returns the cached tenant key manager of the workspace, reloading it
	 * when it is missing or older than the configured cache duration.
	 *
	 * @param iWaaSMgmt
	 * @param workspaceId
	 * @return the tenant key manager
	 * @throws ResourceNotFoundException
	 * @throws EncryptionDecryptionException
	 * @throws JSONException
	 * @throws EncryptionTypeNotSupportedException
	 */
	public static TenantKeyManager getTenantKeyManager(IWaasMgmt iWaaSMgmt,
			String workspaceId) throws ResourceNotFoundException,
			EncryptionDecryptionException, JSONException,
			EncryptionTypeNotSupportedException {
		long timeNow = System.currentTimeMillis();
		long diff = 0;
		TenantKeyManager tenantKeyManager = (TenantKeyManager) tenantKeyCacheMap
				.get(workspaceId);
		if (tenantKeyManager != null) {
			// Age is measured from the cached manager's creation time, not from its last use.
			diff = (timeNow - tenantKeyManager.getCreatedAt());
		}
		// The comparison is strict, so an entry exactly at the expiry, e.g. 1,800,000 ms old with
		// a 30 minute setting, is still served.
		if (tenantKeyManager == null || diff > cacheDurationInMillis) {
			synchronized (TenantKeyCacheHelper.class) {
				// Re-read under the lock so that threads queued behind a rebuild reuse the fresh
				// entry instead of rebuilding again; timeNow is still the time taken before
				// waiting.
				tenantKeyManager = (TenantKeyManager) tenantKeyCacheMap
						.get(workspaceId);
				if (tenantKeyManager != null) {
					diff = (timeNow - tenantKeyManager.getCreatedAt());
				}
				if (tenantKeyManager == null || diff > cacheDurationInMillis) {
					// The cast holds because the "tenant" branch of getKeyManager returns a
					// TenantKeyManager.
					tenantKeyManager = (TenantKeyManager) KeyManagerFactory
							.getKeyManager(iWaaSMgmt, workspaceId,
									"tenant");
					if (tenantKeyManager != null) {
						// The put replaces any expired entry for the workspace.
						tenantKeyCacheMap.put(workspaceId, tenantKeyManager);
					}
				}
			}
		}
		return tenantKeyManager;
	}
}
