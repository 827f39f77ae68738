/*
 * Storage contract for application installation task records: one method adds a task entity and
 * another deletes it.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/**
 * Interface for application installation task dao
 */
public interface IApplicationInstallationDao {

	void addTaskInfo(ApplicationInstallationTaskEntity applicationInstallationTaskEntity);

	void deleteTaskInfo(ApplicationInstallationTaskEntity applicationInstallationTaskEntity);

}
