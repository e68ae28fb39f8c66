/*
 * Tests how DeviceDBClientManager fills the shared DBCacheManager: the initial set, a refresh
 * driven by the cached user agents, and a load whose database cannot be reached. Rows are deleted
 * or the database is made unreachable after loading, so the assertions can only be met from the
 * cache.
 */
package com.solvavo.devicecentral.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvavo.devicecentral.cache.DBCacheManager;
import com.solvavo.middleware.utilities.ConfigUtility;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DeviceDBClientManagerTest {

	private final DBCacheManager cache = DBCacheManager.getInstance();

	@Before
	public void setUp() throws Exception {
		DeviceDB.reset();
	}

	@After
	public void tearDown() throws Exception {
		DeviceDB.clear();
	}

	@Test
	public void initialSetIsThePopularDevices() throws Exception {
		new DeviceDBClientManager().loadInitalSetIntoCache();
		// With the rows gone, these answers come from what the initial set cached, including the
		// user agent of device 3.
		DeviceDB.update("DELETE FROM device");

		assertEquals("android", cache.getDevice(1).capabilityMap.get("os"));
		assertNull(cache.getDevice(2));
		assertEquals(3, new ClientAPI().getDeviceIdByUserAgent(DeviceDB.FEATURE_PHONE));
	}

	@Test
	public void refreshLoadsTheDevicesOfCachedUserAgents() {
		cache.updateDeviceUAMap(DeviceDB.IPHONE, 2);
		// Id 9 has no row; the refresh skips it without failing and loads only the mapped device
		// 2.
		cache.updateDeviceUAMap("Unknown/1.0", 9);
		new DeviceDBClientManager().loadDevicesIntoCache();

		assertEquals("iphone15", cache.getDevice(2).rcidentifier);
		assertNull(cache.getDevice(1));
	}

	@Test
	public void unreachableDatabaseLeavesTheCache() throws Exception {
		new DeviceDBClientManager().loadInitalSetIntoCache();
		// Swaps ConfigUtility's static bundle for one that answers devicedb.url with a port where
		// no database listens, falling back to the real settings for every other key.
		Field field = ConfigUtility.class.getDeclaredField("resbundle");
		field.setAccessible(true);
		final ResourceBundle settings = (ResourceBundle) field.get(null);
		field.set(null, new ResourceBundle() {
			{
				setParent(settings);
			}

			protected Object handleGetObject(String key) {
				return key.equals("devicedb.url") ? "jdbc:mysql://127.0.0.1:1/devicedb" : null;
			}

			public Enumeration<String> getKeys() {
				return Collections.enumeration(Collections.singleton("devicedb.url"));
			}
		});
		try {
			new DeviceDBClientManager().loadInitalSetIntoCache();
		} finally {
			// Restored even on failure, so later tests reach the real database.
			field.set(null, settings);
		}

		// The failed load keeps the devices of the first load.
		assertEquals("android", cache.getDevice(1).capabilityMap.get("os"));
		assertNull(cache.getDevice(2));
	}
}
