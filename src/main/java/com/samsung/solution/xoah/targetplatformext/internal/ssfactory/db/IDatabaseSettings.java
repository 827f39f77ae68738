package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db;

/**
 * Connection settings of the platform database.
 */
public interface IDatabaseSettings {

	/**
	 * @return the JDBC URL of the database
	 */
	String getUrl();

	/**
	 * @return the class name of the Hibernate dialect for the database
	 */
	String getHibernateDialect();
}
