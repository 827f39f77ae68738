/*
 * Storage contract for driver installation task records, despite its generic name: it adds and
 * deletes them.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/**
 * Interface for driver installation task dao
 */
public interface IInstallationTaskDao {

	void addTaskInfo(DriverInstallationTaskEntity driverInstallationTaskEntity);

	void deleteTaskInfo(DriverInstallationTaskEntity driverInstallationTaskEntity);

}
