/*
 * Tests ClientAPI lookups against the device rows DeviceDB writes before each test and deletes
 * after it. Several tests change or delete rows after a first lookup, which shows which answers
 * come from the shared device cache rather than the database. A lookup that finds nothing answers
 * 0.
 */
package com.solvavo.devicecentral.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solvavo.commons.vo.Device;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ClientAPITest {

	private final ClientAPI api = new ClientAPI();

	@Before
	public void setUp() throws Exception {
		DeviceDB.reset();
	}

	@After
	public void tearDown() throws Exception {
		DeviceDB.clear();
	}

	/**
	 * Pairs alternating key and value arguments, so it needs an even count.
	 */
	private static HashMap<String, String> map(String... keyValues) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	@Test
	public void userAgentLookupIsCachedAndUnknownGivesZero() throws Exception {
		// The first lookup caches the agent's id, so after the row is deleted the padded agent
		// still resolves to 2.
		assertEquals(2, api.getDeviceIdByUserAgent(DeviceDB.IPHONE));
		DeviceDB.update("DELETE FROM device WHERE deviceid = 2");
		assertEquals(2, api.getDeviceIdByUserAgent(DeviceDB.IPHONE + "  "));
		assertEquals(0, api.getDeviceIdByUserAgent("Unknown/1.0"));
		assertEquals(0, api.getDeviceIdByUserAgent(null));
	}

	@Test
	public void richClientIdentifierLookup() {
		// Identifier lookup ignores surrounding spaces, and a user-agent string is not an
		// identifier.
		assertEquals(3, api.getDeviceIdByRichClientIdentifier("midp2"));
		assertEquals(3, api.getDeviceIdByRichClientIdentifier(" midp2 "));
		assertEquals(0, api.getDeviceIdByRichClientIdentifier(DeviceDB.FEATURE_PHONE));
	}

	@Test
	public void userAgentRules() {
		String android14 = "Mozilla/5.0 (Linux; Android 14; SM-S918B) Mobile";
		// The android agent fails the "iphone" rule's LIKE pattern but matches the "android" one.
		assertEquals(0, api.getDeviceIdByApplyingUARule(android14, "iphone"));
		assertEquals(1, api.getDeviceIdByApplyingUARule(android14, "android"));
		// Both phone agents also contain "Mobile" yet get 2 and 1, not 3, so the lower-numbered
		// rule wins.
		assertEquals(2, api.getDeviceIdByApplyingUARules("Mozilla/5.0 (iPhone; CPU iPhone OS 18_1) Mobile"));
		assertEquals(3, api.getDeviceIdByApplyingUARules("SomePhone/2.0 Mobile"));
		assertEquals(0, api.getDeviceIdByApplyingUARules("Desktop/1.0"));
		assertEquals(1, api.getDeviceIdByApplyingUARules(android14));
	}

	@Test
	public void fallBackUserAgentMapsThePrimaryOne() throws Exception {
		// The unknown primary agent gets the fall-back's device 1, cached under the primary agent.
		assertEquals(1, api.getDeviceByApplyingFallBackID("MyBrowser/1.0", DeviceDB.PIXEL));
		assertEquals(1, api.getDeviceIdByUserAgent("MyBrowser/1.0"));
		// a fall-back that finds no device caches nothing for the primary user agent
		assertEquals(0, api.getDeviceByApplyingFallBackID("MyBrowser/2.0", "Unknown/1.0"));
		// Had the failed fall-back cached 0, this agent would still answer 0 after its row was
		// inserted.
		DeviceDB.update("INSERT INTO device VALUES (4, 'MyBrowser/2.0', 'mb2', 0)");
		assertEquals(4, api.getDeviceIdByUserAgent("MyBrowser/2.0"));
	}

	@Test
	public void capabilitiesWholeOrFiltered() {
		// Capabilities come only from the cache, and the user-agent lookup is what loads device 1.
		assertNull(api.getDeviceCapabilities(1));
		api.getDeviceIdByUserAgent(DeviceDB.PIXEL);
		assertEquals(DeviceDB.PIXEL, api.getDevice(1).useragent);
		assertEquals(map("os", "android", "screen_width", "1080", "touch", "true"), api.getDeviceCapabilities(1));
		// Requested names are trimmed, and a name the device lacks maps to null.
		assertEquals(map("touch", "true", "battery", null), api.getDeviceCapabilities(1, new String[] { " touch", "battery" }));
		assertNull(api.getDeviceCapabilities(2, new String[] { "os" }));
	}

	@Test
	public void allDevices() {
		// Read from the database, since reset emptied the cache; the second entry is the iPhone
		// row.
		ArrayList devices = api.getAllDevices();
		assertEquals(3, devices.size());
		Device iphone = (Device) devices.get(1);
		assertEquals(2, iphone.deviceid);
		assertEquals("iphone15", iphone.rcidentifier);
		assertEquals(map("os", "ios", "screen_width", "1179"), iphone.capabilityMap);
	}

	@Test
	public void reloadDevicePicksUpChangedRow() throws Exception {
		api.getDeviceIdByUserAgent(DeviceDB.PIXEL);
		// The cached device keeps its old width after the row changes.
		DeviceDB.update("UPDATE device_capability SET value = '1440' WHERE deviceid = 1 AND name = 'screen_width'");
		assertEquals("1080", api.getDeviceCapabilities(1).get("screen_width"));

		// reloadDevice drops the device from the cache, so the next lookup reads the changed row.
		api.reloadDevice(1);
		assertNull(api.getDevice(1));
		assertEquals(1, api.getDeviceIdByUserAgent(DeviceDB.PIXEL));
		assertEquals("1440", api.getDeviceCapabilities(1).get("screen_width"));
	}
}
