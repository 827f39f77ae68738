package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/**
 * Interface for Client SM installation task dao
 */
public interface ISiteManagerInstallationTaskDao {

	/**
	 * Stores or removes one site manager installation task record. The entity is passed whole.
	 */
	void addTaskInfo(SiteManagerInstallationTaskEntity siteManagerInstallationTaskEntity);

	void deleteTaskInfo(SiteManagerInstallationTaskEntity siteManagerInstallationTaskEntity);

}
