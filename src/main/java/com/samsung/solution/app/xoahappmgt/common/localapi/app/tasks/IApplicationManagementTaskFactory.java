package com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import java.util.concurrent.Callable;

/**
 * Lets the runtime manager obtain a task without knowing which application manager performs it.
 */
public interface IApplicationManagementTaskFactory {

	/**
	 * Create new Application management task
	 * 
	 * @param applicationIdentificator Application identificator
	 * @return Created task
	 */
	Callable<ProcessedApplication> createTask(ApplicationIdentificator applicationIdentificator);
}
