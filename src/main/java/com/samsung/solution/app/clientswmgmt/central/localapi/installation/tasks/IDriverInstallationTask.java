package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/**
 * Interface for driver installation task producer
 */
public interface IDriverInstallationTask extends IInstallationTask {
	//Serves as marker interface
}
