#!/usr/bin/env bash
# Installs MariaDB when it is missing, starts it on 127.0.0.1:3306 and makes a database and a user
# for each plug-in that can use MySQL: the MySQL tests run against it.
set -euo pipefail
if ! command -v mariadbd >/dev/null; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
mariadb -e "SELECT 1" >/dev/null 2>&1 || service mariadb start >/dev/null
for db in uuidAPI BullionEconomy; do
	mariadb -e "CREATE DATABASE IF NOT EXISTS $db;
		CREATE USER IF NOT EXISTS '$db'@'localhost' IDENTIFIED BY 'test-password';
		CREATE USER IF NOT EXISTS '$db'@'127.0.0.1' IDENTIFIED BY 'test-password';
		GRANT ALL ON $db.* TO '$db'@'localhost';
		GRANT ALL ON $db.* TO '$db'@'127.0.0.1';"
done
