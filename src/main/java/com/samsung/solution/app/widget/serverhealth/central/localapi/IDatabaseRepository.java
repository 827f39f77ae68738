/*
 * Declares two database size lookups, one taking a database name and one taking none, each
 * returning a Long.
 */
package com.samsung.solution.app.widget.serverhealth.central.localapi;

public interface IDatabaseRepository {
    Long getPostgreDatabaseSize();
    Long getSqlServerDatabaseSize(String databaseName);
}
