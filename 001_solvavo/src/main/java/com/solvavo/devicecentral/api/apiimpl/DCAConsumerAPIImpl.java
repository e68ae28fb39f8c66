package com.solvavo.devicecentral.api.apiimpl;

import com.solvavo.commons.constants.DeviceIdentifierEnum;
import com.solvavo.commons.exception.KonyDeviceCentralException;
import com.solvavo.commons.vo.Device;
import com.solvavo.middleware.utilities.ConfigUtility;
import com.solvavo.middleware.utilities.MiddlewareUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Reads devices, their capabilities and the user-agent rules from the device database
 * (tables of devicedb.sql). The caller owns the connection and closes it.
 */
public class DCAConsumerAPIImpl {

	private static final Logger logger = Logger.getLogger(DCAConsumerAPIImpl.class);

	private static final String DEVICE_COLUMNS = "SELECT d.deviceid, d.useragent, d.rcidentifier FROM device d ";

	/**
	 * Opens a connection to the device database named by devicedb.url, devicedb.user and
	 * devicedb.password in the middleware settings; null when it cannot be opened.
	 */
	public static Connection getConnection() {
		try {
			return DriverManager.getConnection(ConfigUtility.getProperty("devicedb.url"),
					ConfigUtility.getProperty("devicedb.user"), ConfigUtility.getProperty("devicedb.password"));
		} catch (SQLException e) {
			MiddlewareUtils.logError(logger, "Unable to connect to the device database", e);
			return null;
		}
	}

	public ArrayList<Device> getPopularDevices(Connection connection) throws KonyDeviceCentralException {
		return getDeviceList(connection, DEVICE_COLUMNS + "WHERE d.popular = 1 ORDER BY d.deviceid");
	}

	/**
	 * The devices whose user agent is one of the given ones.
	 */
	public ArrayList<Device> getDevices(Connection connection, String[] userAgents) throws KonyDeviceCentralException {
		if (userAgents.length == 0) {
			return new ArrayList<Device>();
		}
		StringBuilder sql = new StringBuilder(DEVICE_COLUMNS + "WHERE d.useragent IN (?");
		for (int i = 1; i < userAgents.length; i++) {
			sql.append(", ?");
		}
		sql.append(") ORDER BY d.deviceid");
		return getDeviceList(connection, sql.toString(), (Object[]) userAgents);
	}

	public ArrayList<Device> getAllDevices(Connection connection) throws KonyDeviceCentralException {
		return getDeviceList(connection, DEVICE_COLUMNS + "ORDER BY d.deviceid");
	}

	/**
	 * The device with the given user agent or rich client identifier; its id is 0 when there is none.
	 */
	public Device getDevice(Connection connection, String identifier, DeviceIdentifierEnum option)
			throws KonyDeviceCentralException {
		String column = option == DeviceIdentifierEnum.RCDEVICEIDENTIFIER ? "d.rcidentifier" : "d.useragent";
		return firstDevice(getDeviceList(connection, DEVICE_COLUMNS + "WHERE " + column + " = ? ORDER BY d.deviceid",
				identifier));
	}

	/**
	 * The device of the named user-agent rule when the user agent matches it; its id is 0 otherwise.
	 */
	public Device getDeviceByApplyingUARule(Connection connection, String userAgent, String rule)
			throws KonyDeviceCentralException {
		return firstDevice(getDeviceList(connection, DEVICE_COLUMNS
				+ "JOIN ua_rule r ON r.deviceid = d.deviceid WHERE r.name = ? AND ? LIKE r.pattern ORDER BY r.ruleid",
				rule, userAgent));
	}

	/**
	 * The device of the first user-agent rule (by ruleid) that the user agent matches; its id is 0
	 * when none does.
	 */
	public Device getDeviceByApplyingUARules(Connection connection, String userAgent) throws KonyDeviceCentralException {
		return firstDevice(getDeviceList(connection,
				DEVICE_COLUMNS + "JOIN ua_rule r ON r.deviceid = d.deviceid WHERE ? LIKE r.pattern ORDER BY r.ruleid",
				userAgent));
	}

	private Device firstDevice(ArrayList<Device> devices) {
		return devices.isEmpty() ? new Device() : devices.get(0);
	}

	/**
	 * Runs the device query with the given values and reads each device with its capabilities; a
	 * null connection (no database) is the device-central exception.
	 */
	private ArrayList<Device> getDeviceList(Connection connection, String sql, Object... values)
			throws KonyDeviceCentralException {
		if (connection == null) {
			throw new KonyDeviceCentralException("No connection to the device database", null);
		}
		ArrayList<Device> devices = new ArrayList<Device>();
		PreparedStatement statement = null;
		PreparedStatement capabilityStatement = null;
		try {
			statement = connection.prepareStatement(sql);
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			ResultSet rs = statement.executeQuery();
			while (rs.next()) {
				Device device = new Device();
				device.deviceid = rs.getInt(1);
				device.useragent = rs.getString(2);
				device.rcidentifier = rs.getString(3);
				devices.add(device);
			}
			capabilityStatement = connection.prepareStatement("SELECT name, value FROM device_capability WHERE deviceid = ?");
			for (Device device : devices) {
				capabilityStatement.setInt(1, device.deviceid);
				ResultSet capabilities = capabilityStatement.executeQuery();
				while (capabilities.next()) {
					device.capabilityMap.put(capabilities.getString(1), capabilities.getString(2));
				}
			}
		} catch (SQLException e) {
			throw new KonyDeviceCentralException("Error while reading devices from the device database", e);
		} finally {
			close(statement);
			close(capabilityStatement);
		}
		return devices;
	}

	private void close(PreparedStatement statement) {
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				MiddlewareUtils.logError(logger, "Error while closing statement", e);
			}
		}
	}
}
