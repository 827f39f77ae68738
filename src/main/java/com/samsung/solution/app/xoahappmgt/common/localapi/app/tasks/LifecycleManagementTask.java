/*
 * Wraps one application identificator and a manager as a Callable so the management step can run
 * on an executor thread. call simply delegates to manageApplication. Anything it throws reaches
 * the submitter through the Future as an ExecutionException.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.IApplicationManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import java.util.concurrent.Callable;

public class LifecycleManagementTask implements Callable<ProcessedApplication> {

	/** Application manager */
	private IApplicationManager applicationManager;

	/** Application identificator */
	private ApplicationIdentificator applicationIdentificator;

	public LifecycleManagementTask(final IApplicationManager applicationManager, final ApplicationIdentificator applicationIdentificator) {
		this.applicationManager = applicationManager;
		this.applicationIdentificator = applicationIdentificator;
	}

	@Override
	public ProcessedApplication call() throws Exception {
		// Which lifecycle action happens depends entirely on the injected IApplicationManager; the
		// task adds no logic of its own.
		return applicationManager.manageApplication(applicationIdentificator);
	}

}
