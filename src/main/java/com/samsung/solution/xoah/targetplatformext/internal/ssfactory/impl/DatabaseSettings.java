package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import java.util.Properties;

import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseSettings;

/**
 * Database settings read from the properties of db.properties: db.driver.classname, db.url,
 * db.username, db.password and, optionally, db.hibernate.dialect. Without an explicit dialect it
 * follows from the JDBC driver (PostgreSQL or Microsoft SQL Server).
 */
public class DatabaseSettings implements IDatabaseSettings {

	public static final String DRIVER_CLASS_NAME = "db.driver.classname";
	public static final String URL = "db.url";
	public static final String USER_NAME = "db.username";
	public static final String PASSWORD = "db.password";
	public static final String HIBERNATE_DIALECT = "db.hibernate.dialect";

	private static final String POSTGRESQL_DRIVER = "org.postgresql.Driver";
	private static final String SQLSERVER_DRIVER = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
	private static final String POSTGRESQL_DIALECT = "org.hibernate.dialect.PostgreSQLDialect";
	private static final String SQLSERVER_DIALECT = "org.hibernate.dialect.SQLServerDialect";

	private final String driverClassName;
	private final String url;
	private final String userName;
	private final String password;
	private final String hibernateDialect;

	public DatabaseSettings(Properties properties) {
		this.driverClassName = trim(properties.getProperty(DRIVER_CLASS_NAME));
		this.url = trim(properties.getProperty(URL));
		this.userName = properties.getProperty(USER_NAME);
		this.password = properties.getProperty(PASSWORD);
		String dialect = trim(properties.getProperty(HIBERNATE_DIALECT));
		this.hibernateDialect = dialect != null ? dialect : dialectOf(driverClassName, url);
	}

	private static String trim(String value) {
		if (value == null) {
			return null;
		}
		String trimmed = value.trim();
		return trimmed.length() == 0 ? null : trimmed;
	}

	/**
	 * The dialect of the supported databases, by driver class or else by JDBC URL prefix; null for
	 * any other database.
	 */
	static String dialectOf(String driverClassName, String url) {
		if (POSTGRESQL_DRIVER.equals(driverClassName) || (url != null && url.startsWith("jdbc:postgresql:"))) {
			return POSTGRESQL_DIALECT;
		}
		if (SQLSERVER_DRIVER.equals(driverClassName) || (url != null && url.startsWith("jdbc:sqlserver:"))) {
			return SQLSERVER_DIALECT;
		}
		return null;
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	@Override
	public String getUrl() {
		return url;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public String getHibernateDialect() {
		return hibernateDialect;
	}

	@Override
	public String toString() {
		// The password is left out.
		return "DatabaseSettings [driver=" + driverClassName + ", url=" + url + ", user=" + userName + ", dialect="
				+ hibernateDialect + "]";
	}
}
