/*
 * Static fields holding plugin-wide state: a database connection, the MySQL switch and its
 * credentials.
 */
package info.dyndns.thetaco.uuid.utils;

import java.sql.Connection;

public class Global {
	public static Connection liteConnection;
	public static Boolean useMysql = false;
	
	public static String MySQLAddress = "";
	public static String MySQLUsername = "";
	public static String MySQLPassword = "";
	
	/**
	 * Nulls every field, useMysql included.
	 */
	public void clearValues() {
		liteConnection = null;
		useMysql = null;
		MySQLAddress = null;
		MySQLUsername = null;
		MySQLPassword = null;
	}
}
