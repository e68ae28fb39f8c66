package com.wellato.sync.syncconfig;

import java.util.List;

/**
 * Provides Utility methods for SyncConfig Object {@link SyncConfiguration}
 * 
 * 
 */
public class SyncConfigUtil {

	/**
	 * Returns true whether SyncConfig has PersistentScope
	 * <p>
	 * Checks if the PersistentSync attribute is set for any SyncScope in the
	 * SyncConfig
	 * </p>
	 * 
	 * @param strSyncConfig
	 *            SyncConfig which needs to be checked for PersistentScope
	 * @return boolean PersistentScope exist
	 * @throws Exception
	 *             Any Exception occured in the validations
	 */
	public static boolean hasPersistentScope(String strSyncConfig) throws Exception {
		boolean isExist = false;
		// This is a plain substring test on the raw text, and null gives false. Only this exact
		// spelling matches: double quotes and no spaces around the equals sign.
		if (null != strSyncConfig && strSyncConfig.contains("Strategy=\"PersistentSync\"")) {
			isExist = true;
		}
		return isExist;
	}
	
	/**
	 * Returns true whether SyncConfig has PersistentScope
	 * <p>
	 * Checks if the PersistentSync attribute is set for any SyncScope in the
	 * SyncConfig
	 * </p>
	 * 
	 * @param syncConfig 
	 *            The SyncConfig which needs to be checked for PersistentScope
	 * @return boolean PersistentScope exist
	 * @throws Exception
	 *             Any Exception occured in the validations
	 */
	public static boolean hasPersistentScope(SyncConfiguration syncConfig) throws Exception {
		boolean isExist = false;
		// syncConfig and its SyncScopes must be non-null, and every scope visited must have a
		// strategy, or a NullPointerException follows.
		List<SyncScope> syncScopeList = syncConfig.getSyncScopes().getSyncScope();
		for (SyncScope syncScope : syncScopeList) {
			// The loop stops at the first persistent scope, so scopes after it are never
			// inspected.
			if (syncScope.getStrategy().equals(StratergyEnumType.PERSISTENT_SYNC)){
				isExist = true;
				break;
			}
		}
		return isExist;
	}
}
