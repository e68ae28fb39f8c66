-- Device database of the device lookup (com.solvavo.devicecentral), on MariaDB/MySQL.
-- Load it once:  mariadb -h 127.0.0.1 -u waas -pwaas devicedb < 001_solvavo/src/main/resources/devicedb.sql

-- A device with its user agent and rich client identifier; popular devices are loaded into the
-- cache at start.
CREATE TABLE IF NOT EXISTS device (
  deviceid INT NOT NULL PRIMARY KEY,
  useragent VARCHAR(512),
  rcidentifier VARCHAR(255),
  popular TINYINT(1) NOT NULL DEFAULT 0
);

-- The capabilities of a device by name.
CREATE TABLE IF NOT EXISTS device_capability (
  deviceid INT NOT NULL,
  name VARCHAR(255) NOT NULL,
  value VARCHAR(1024),
  PRIMARY KEY (deviceid, name)
);

-- A named user-agent rule: a user agent that matches the LIKE pattern is the rule's device. Rules are
-- tried in ruleid order when all are applied.
CREATE TABLE IF NOT EXISTS ua_rule (
  ruleid INT NOT NULL PRIMARY KEY,
  name VARCHAR(255) NOT NULL,
  pattern VARCHAR(512) NOT NULL,
  deviceid INT NOT NULL
);
