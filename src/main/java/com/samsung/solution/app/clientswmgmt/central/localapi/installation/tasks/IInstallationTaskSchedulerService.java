package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.InstallationManagerException;

/**
 * Entry point for installation service
 */
public interface IInstallationTaskSchedulerService {

	/**
	 * This method begins applicationInstallation or driverInstallation based on message
	 * @param bytes
	 * @throws InstallationManagerException 
	 */
	void createInstallationTask(byte[] bytes) throws InstallationManagerException;
}
