package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.log4j.Logger;

import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.DatabaseException;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseManagerService;
import com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db.IDatabaseSettings;

/**
 * Gives the database settings of the platform and checks that the database can be reached with
 * them, by opening (and closing) one JDBC connection.
 */
public class DatabaseManagerService implements IDatabaseManagerService {

	private static final Logger logger = Logger.getLogger(DatabaseManagerService.class);

	/** Seconds a validation waits for the database to answer. */
	private static final int VALIDATION_TIMEOUT_SECONDS = 10;

	private final DatabaseSettings settings;

	/**
	 * @param settings the database settings; null when none are configured
	 */
	public DatabaseManagerService(DatabaseSettings settings) {
		this.settings = settings;
	}

	@Override
	public IDatabaseSettings getSettings() {
		return settings;
	}

	@Override
	public void validate() throws DatabaseException {
		if (settings == null || settings.getUrl() == null) {
			throw new DatabaseException("No database is configured");
		}
		if (settings.getDriverClassName() != null) {
			try {
				Class.forName(settings.getDriverClassName());
			} catch (ClassNotFoundException e) {
				throw new DatabaseException("JDBC driver not found: " + settings.getDriverClassName(), e);
			}
		}
		Connection connection = null;
		try {
			connection = DriverManager.getConnection(settings.getUrl(), settings.getUserName(), settings.getPassword());
			if (!connection.isValid(VALIDATION_TIMEOUT_SECONDS)) {
				throw new DatabaseException("Database does not answer: " + settings.getUrl());
			}
			logger.info("Database is available: " + settings.getUrl());
		} catch (SQLException e) {
			throw new DatabaseException("Cannot connect to the database " + settings.getUrl(), e);
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					logger.warn("Cannot close the validation connection", e);
				}
			}
		}
	}
}
