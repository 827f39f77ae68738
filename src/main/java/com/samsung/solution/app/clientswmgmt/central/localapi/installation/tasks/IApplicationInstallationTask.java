package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/**
 * Interface for application installation task producer
 */
public interface IApplicationInstallationTask extends IInstallationTask {
	//Serves as marker interface
}
