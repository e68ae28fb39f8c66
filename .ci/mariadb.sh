#!/bin/bash
# Installs MariaDB from Debian's packages when absent, starts it on localhost and creates
# the databases and the user that the settings files name (README: "Database").
set -e
if ! command -v mariadbd >/dev/null 2>&1; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
  (mariadbd-safe --user=mysql --bind-address=127.0.0.1 >/dev/null 2>&1 &)
  for i in $(seq 1 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS workspacesdb CHARACTER SET utf8;
CREATE DATABASE IF NOT EXISTS waasglobaldb CHARACTER SET utf8;
CREATE DATABASE IF NOT EXISTS devicedb CHARACTER SET utf8;
CREATE USER IF NOT EXISTS 'waas'@'localhost' IDENTIFIED BY 'waas';
CREATE USER IF NOT EXISTS 'waas'@'127.0.0.1' IDENTIFIED BY 'waas';
GRANT ALL PRIVILEGES ON workspacesdb.* TO 'waas'@'localhost', 'waas'@'127.0.0.1';
GRANT ALL PRIVILEGES ON waasglobaldb.* TO 'waas'@'localhost', 'waas'@'127.0.0.1';
GRANT ALL PRIVILEGES ON devicedb.* TO 'waas'@'localhost', 'waas'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
