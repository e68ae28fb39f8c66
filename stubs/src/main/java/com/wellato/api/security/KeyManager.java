// Stand-in for the platform's API library (not on Maven Central): a key manager encrypting and
// decrypting texts with one key through JCE, with the algorithm and key size its metadata names.
package com.wellato.api.security;

import com.wellato.api.auth.exceptions.EncryptionDecryptionException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The metadata holds "key", "alg" (e.g. AES), "key_size" in bits and, optionally, "hash_alg".
 * With hash_alg the key bytes are the first key_size bits of the key text's digest; without it
 * the key is Base64 of exactly key_size bits. Texts are encrypted in GCM mode, so a wrong key
 * fails to decrypt; the result is Base64 of a 12-byte IV followed by the cipher text.
 */
public class KeyManager {

	private final Map<String, Object> metadata = new HashMap<String, Object>();
	private final SecretKeySpec secretKey;
	private final String provider;
	private final long createdAt = System.currentTimeMillis();
	private final SecureRandom random = new SecureRandom();

	/**
	 * @param provider JCE provider name; blank for the default providers
	 */
	public KeyManager(Map<String, Object> meta, String provider) throws EncryptionDecryptionException {
		this.provider = provider;
		metadata.putAll(meta);
		metadata.remove("key");
		try {
			String alg = (String) meta.get("alg");
			Object size = meta.get("key_size");
			int keyBytes = (size instanceof Number ? ((Number) size).intValue() : Integer.parseInt(String.valueOf(size))) / 8;
			String key = (String) meta.get("key");
			String hashAlg = (String) meta.get("hash_alg");
			byte[] bytes = hashAlg == null ? Base64.getDecoder().decode(key)
					: MessageDigest.getInstance(hashAlg).digest(key.getBytes(StandardCharsets.UTF_8));
			if (bytes.length < keyBytes || (hashAlg == null && bytes.length != keyBytes)) {
				throw new IllegalArgumentException("key does not have " + keyBytes * 8 + " bits");
			}
			secretKey = new SecretKeySpec(Arrays.copyOf(bytes, keyBytes), alg);
			cipher(Cipher.ENCRYPT_MODE, new byte[12]);
		} catch (GeneralSecurityException | RuntimeException e) {
			throw new EncryptionDecryptionException("Invalid key metadata: " + e.getMessage(), e);
		}
	}

	public String encrypt(String text) throws EncryptionDecryptionException {
		try {
			byte[] iv = new byte[12];
			random.nextBytes(iv);
			byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
			System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
			return Base64.getEncoder().encodeToString(result);
		} catch (GeneralSecurityException e) {
			throw new EncryptionDecryptionException("Encryption failed", e);
		}
	}

	public String decrypt(String text) throws EncryptionDecryptionException {
		try {
			byte[] data = Base64.getDecoder().decode(text);
			byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, 12)).doFinal(data, 12, data.length - 12);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | RuntimeException e) {
			throw new EncryptionDecryptionException("Decryption failed", e);
		}
	}

	/**
	 * The metadata without the key itself.
	 */
	public Map<String, Object> getMetadata() {
		return new HashMap<String, Object>(metadata);
	}

	/**
	 * Creation time in milliseconds since the epoch.
	 */
	public long getCreatedAt() {
		return createdAt;
	}

	private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
		String transformation = secretKey.getAlgorithm() + "/GCM/NoPadding";
		Cipher cipher = provider == null || provider.trim().isEmpty() ? Cipher.getInstance(transformation)
				: Cipher.getInstance(transformation, provider);
		cipher.init(mode, secretKey, new GCMParameterSpec(128, iv));
		return cipher;
	}
}
