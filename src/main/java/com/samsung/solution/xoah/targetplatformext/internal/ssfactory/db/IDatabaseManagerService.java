package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db;

/**
 * Gives the settings of the platform database and checks that it can be used.
 */
public interface IDatabaseManagerService {

	/**
	 * @return the settings of the database, or null when none are configured
	 */
	IDatabaseSettings getSettings();

	/**
	 * Checks that the database can be reached with the configured settings.
	 *
	 * @throws DatabaseException when it cannot
	 */
	void validate() throws DatabaseException;
}
