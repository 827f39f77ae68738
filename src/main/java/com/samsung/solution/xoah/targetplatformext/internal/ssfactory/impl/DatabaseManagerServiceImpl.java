/*
 * Acts as both the database manager and its own settings. The four connection values are kept as
 * given, getSettings exposes them only when a URL is present, and validate opens and closes one
 * test connection with them.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseManagerService;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseSettings;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * The platform database as db.properties describes it (db.driver.classname, db.url, db.username, db.password).
 */
public class DatabaseManagerServiceImpl implements IDatabaseManagerService, IDatabaseSettings {

	private static final Logger logger = Logger.getLogger(DatabaseManagerServiceImpl.class);

	private static final int VALIDATION_TIMEOUT_SECONDS = 10;

	private final String driverClassName;
	private final String url;
	private final String username;
	private final String password;

	public DatabaseManagerServiceImpl(String driverClassName, String url, String username, String password) {
		this.driverClassName = driverClassName;
		this.url = url;
		this.username = username;
		this.password = password;
	}

	@Override
	public IDatabaseSettings getSettings() {
		// A null, empty or whitespace-only URL such as "  " counts as unconfigured and gives null;
		// otherwise this object itself is the settings.
		return url == null || url.trim().length() == 0 ? null : this;
	}

	@Override
	public void validate() throws DatabaseException {
		try {
			// Loading the driver class by name registers it with DriverManager for drivers that do
			// not register themselves.
			Class.forName(driverClassName);
			Connection connection = DriverManager.getConnection(url, username, password);
			try {
				if (!connection.isValid(VALIDATION_TIMEOUT_SECONDS)) {
					// Being a runtime exception, this one is not caught by the clauses below and
					// reaches the caller unchanged.
					throw new DatabaseException("Database " + url + " does not answer");
				}
			} finally {
				// Closed in finally so the test connection is released even when the validity
				// check throws.
				connection.close();
			}
		} catch (ClassNotFoundException e) {
			throw new DatabaseException("No JDBC driver " + driverClassName, e);
		} catch (SQLException e) {
			logger.error("Database " + url + " cannot be reached", e);
			throw new DatabaseException("Database " + url + " cannot be reached: " + e.getMessage(), e);
		}
	}

	@Override
	public String getUrl() {
		return url;
	}

	/** The dialect follows the JDBC URL: SQL Server or PostgreSQL, the two databases the platform supports. */
	@Override
	public String getHibernateDialect() {
		return url.startsWith("jdbc:sqlserver") ? "org.hibernate.dialect.SQLServerDialect" : "org.hibernate.dialect.PostgreSQLDialect";
	}
}
