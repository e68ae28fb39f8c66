/*
 * Checks per-tenant key managers against an in-memory key store, which is a dynamic proxy of
 * IWaasMgmt that answers only the lookup and create calls. The test gets managers for two tenants
 * from TenantKeyCacheHelper and encrypts with tenantA's. It then expects that text to decrypt
 * through tenantA's manager and through the factory's "tenant" manager for tenantA. A repeated
 * request for tenantA must return the very same object, and tenantB's manager must fail with
 * EncryptionDecryptionException.
 */
package com.wellato.waas.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.wellato.api.auth.exceptions.EncryptionDecryptionException;
import com.wellato.waas.manage.IWaasMgmt;
import com.wellato.waas.manage.dto.TenantEncKeysDTO;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TenantKeyCacheHelperTest {

	/** Keeps tenant key records in memory, as the tenant key table does. */
	private static IWaasMgmt keyStore() {
		final Map<String, TenantEncKeysDTO> records = new HashMap<String, TenantEncKeysDTO>();
		return (IWaasMgmt) Proxy.newProxyInstance(IWaasMgmt.class.getClassLoader(), new Class<?>[] { IWaasMgmt.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("getTenantEncKeyByWorkspaceId")) {
							// A workspace id with no record throws instead of returning null, so a
							// tenant whose record was never created is reported by exception.
							if (!records.containsKey(args[0])) {
								throw new ResourceNotFoundException("TenantEncKeys", (String) args[0]);
							}
							return records.get(args[0]);
						}
						if (method.getName().equals("createTenantEncKeysObject")) {
							TenantEncKeysDTO record = (TenantEncKeysDTO) args[0];
							// Records are keyed by the DTO's workspace id, so a second create for
							// the same tenant replaces the first.
							records.put(record.getWorkspaceId(), record);
							return record;
						}
						// Any other IWaasMgmt call fails at once, so the test breaks if the code
						// under test calls something this store does not model.
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	@Test
	public void tenantKeyIsCreatedOnceAndDecryptsOnlyItsOwnTexts() throws Exception {
		IWaasMgmt waasMgmt = keyStore();
		TenantKeyManager tenantA = TenantKeyCacheHelper.getTenantKeyManager(waasMgmt, "tenantA");
		TenantKeyManager tenantB = TenantKeyCacheHelper.getTenantKeyManager(waasMgmt, "tenantB");

		String encrypted = tenantA.encrypt("endpoint password");

		assertEquals("endpoint password", tenantA.decrypt(encrypted));
		assertSame(tenantA, TenantKeyCacheHelper.getTenantKeyManager(waasMgmt, "tenantA"));
		assertEquals("endpoint password",
				((TenantKeyManager) KeyManagerFactory.getKeyManager(waasMgmt, "tenantA", "tenant")).decrypt(encrypted));
		try {
			// Reaching fail would mean tenantB's key could read tenantA's text.
			tenantB.decrypt(encrypted);
			fail("another tenant's key decrypted the text");
		} catch (EncryptionDecryptionException expected) {
		}
	}
}
