package com.wellato.migration;

import com.wellato.waas.util.EncryptionHelper;
import com.wellato.waas.util.SystemConfig;
import com.wellato.waas.util.SystemConfigConstants;

/**
 * Decrypts stored passwords of migrated operations with the system key (WAAS_ENCRYPTION_KEY), the
 * same decryption the WaaS management API uses.
 */
public class EncryptDecryptText {

	public static String decryptText(String text) throws Exception {
		return EncryptionHelper.decryptText(SystemConfig.get(SystemConfigConstants.WAAS_ENCRYPTION_KEY), text);
	}
}
