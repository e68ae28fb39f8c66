package com.solvavo.devicecentral.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvavo.devicecentral.cache.DBCacheManager;

import org.junit.Before;
import org.junit.Test;

public class DeviceDBClientManagerTest {

	private final DBCacheManager cache = DBCacheManager.getInstance();

	@Before
	public void setUp() throws Exception {
		DeviceDB.reset();
	}

	@Test
	public void initialSetIsThePopularDevices() throws Exception {
		new DeviceDBClientManager().loadInitalSetIntoCache();
		DeviceDB.update("DELETE FROM device");

		assertEquals("android", cache.getDevice(1).capabilityMap.get("os"));
		assertNull(cache.getDevice(2));
		assertEquals(3, new ClientAPI().getDeviceIdByUserAgent(DeviceDB.FEATURE_PHONE));
	}

	@Test
	public void refreshLoadsTheDevicesOfCachedUserAgents() {
		cache.updateDeviceUAMap(DeviceDB.IPHONE, 2);
		cache.updateDeviceUAMap("Unknown/1.0", 9);
		new DeviceDBClientManager().loadDevicesIntoCache();

		assertEquals("iphone15", cache.getDevice(2).rcidentifier);
		assertNull(cache.getDevice(1));
	}
}
