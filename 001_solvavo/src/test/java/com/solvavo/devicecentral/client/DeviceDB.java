/*
 * Sets up the device tests: reset runs the schema script, replaces the rows with three devices,
 * their capabilities and three user-agent rules, and empties the shared cache's devices and maps;
 * clear deletes the rows. Each update call uses a fresh connection.
 */
package com.solvavo.devicecentral.client;

import com.solvavo.commons.vo.Device;
import com.solvavo.devicecentral.api.apiimpl.DCAConsumerAPIImpl;
import com.solvavo.devicecentral.cache.DBCacheManager;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Scanner;

/**
 * Test rows in devicedb (MariaDB on 127.0.0.1, see .ci/mariadb.sh) and an emptied device cache;
 * clear() removes the rows again.
 */
class DeviceDB {

	static final String PIXEL = "Mozilla/5.0 (Linux; Android 13; Pixel 7) Mobile";
	static final String IPHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) Mobile";
	static final String FEATURE_PHONE = "Opera/9.80 (J2ME/MIDP; Opera Mini/4.2)";

	static void reset() throws Exception {
		InputStream in = DeviceDB.class.getResourceAsStream("/devicedb.sql");
		// Reads the whole script as one token and drops comment lines, so a semicolon inside a
		// comment cannot cut a statement.
		String schema = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("(?m)^--.*$", "");
		for (String sql : schema.split(";")) {
			// The text after the last semicolon is blank and skipped.
			if (sql.trim().length() > 0) {
				update(sql);
			}
		}
		// Empties rows an earlier run left so the inserts do not clash.
		clear();
		// Devices 1 and 3 carry 1 in their last column, and they are the ones
		// DeviceDBClientManagerTest expects in the initial set.
		update("INSERT INTO device VALUES (1, '" + PIXEL + "', 'pixel7', 1), (2, '" + IPHONE + "', 'iphone15', 0),"
						+ " (3, '" + FEATURE_PHONE + "', 'midp2', 1)",
				"INSERT INTO device_capability VALUES (1, 'os', 'android'), (1, 'screen_width', '1080'),"
						+ " (1, 'touch', 'true'), (2, 'os', 'ios'), (2, 'screen_width', '1179'), (3, 'touch', 'false')",
				"INSERT INTO ua_rule VALUES (1, 'iphone', '%iPhone%', 2), (2, 'android', '%Android%', 1),"
						+ " (3, 'mobile', '%Mobile%', 3)");
		// The cache is a singleton shared by every test, so cached devices and mappings of an
		// earlier test must go.
		DBCacheManager cache = DBCacheManager.getInstance();
		for (int id = 0; id <= 3; id++) {
			Device device = cache.getDevice(id);
			if (device != null) {
				cache.removeDeviceFromCache(device);
			}
		}
		cache.getDeviceUAMap().clear();
		cache.getDeviceIdentifierMap().clear();
	}

	static void clear() throws Exception {
		update("DELETE FROM device", "DELETE FROM device_capability", "DELETE FROM ua_rule");
	}

	static void update(String... sqls) throws Exception {
		Connection connection = DCAConsumerAPIImpl.getConnection();
		try {
			Statement statement = connection.createStatement();
			for (String sql : sqls) {
				statement.executeUpdate(sql);
			}
		} finally {
			connection.close();
		}
	}
}
