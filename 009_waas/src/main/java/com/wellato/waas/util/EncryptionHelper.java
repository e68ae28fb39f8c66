package com.wellato.waas.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts texts encrypted with the system key (WAAS_ENCRYPTION_KEY): AES/CBC/PKCS5Padding, the
 * key Base64-encoded, the text Base64 of the 16-byte IV followed by the cipher text.
 */
public class EncryptionHelper {

	/**
	 * A wrong key mostly fails with BadPaddingException.
	 */
	public static String decryptText(String key, String text) throws GeneralSecurityException {
		byte[] data = Base64.getDecoder().decode(text);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"),
				new IvParameterSpec(Arrays.copyOf(data, 16)));
		return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
	}
}
