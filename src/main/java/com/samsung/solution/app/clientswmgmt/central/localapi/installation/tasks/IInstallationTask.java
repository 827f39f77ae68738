package com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks;

/** 
 * Generic interface for application and driver installation task producer
 */
public interface IInstallationTask {

	/**
	 * It returns the resource id of the task.
	 * @return resourceId
	 */
	Long getResourceId();
	
}
