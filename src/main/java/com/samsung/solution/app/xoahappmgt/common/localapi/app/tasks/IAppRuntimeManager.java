package com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

/**
 * Entry point for running one lifecycle action such as stop or uninstall on an identified
 * application.
 */
public interface IAppRuntimeManager {

	/**
	 * Start management task on application within separate thread
	 * 
	 * @param applicationIdentificator Application identificator
	 * @return Processed application
	 * @throws AppRuntimeManagerException Any {@link Exception} occurs
	 */
	public ProcessedApplication startManagementTask(ApplicationIdentificator applicationIdentificator) throws AppRuntimeManagerException;
}
