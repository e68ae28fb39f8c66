/*
 * Checks that the shared MasterKeyManager instance turns a text into something different and back
 * again, reports AES as its "alg", and leaves any "key" entry out of the metadata it exposes.
 */
package com.wellato.waas.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class MasterKeyManagerTest {

	@Test
	public void masterKeyFromSettingsEncryptsAndDecrypts() throws Exception {
		MasterKeyManager manager = MasterKeyManager.getInstance();

		String encrypted = manager.encrypt("tenant key 7f3a");

		assertNotEquals("tenant key 7f3a", encrypted);
		assertEquals("tenant key 7f3a", manager.decrypt(encrypted));
		assertEquals("AES", manager.getMetadata().get("alg"));
		assertFalse(manager.getMetadata().containsKey("key"));
	}
}
