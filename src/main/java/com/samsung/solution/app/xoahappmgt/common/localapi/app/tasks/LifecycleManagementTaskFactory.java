/*
 * Builds a new LifecycleManagementTask for each identificator, all sharing the one
 * IApplicationManager passed at construction.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks;

import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.IApplicationManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import java.util.concurrent.Callable;

public class LifecycleManagementTaskFactory implements IApplicationManagementTaskFactory {

	/** Application manager */
	private IApplicationManager applicationManager;

	public LifecycleManagementTaskFactory(IApplicationManager applicationManager) {
		this.applicationManager = applicationManager;
	}

	@Override
	public Callable<ProcessedApplication> createTask(final ApplicationIdentificator applicationIdentificator) {

		// Each call yields a fresh task, so identificators never leak between tasks. The manager
		// instance is shared, so it must cope with concurrent calls if the executor runs several
		// tasks at once.
		final LifecycleManagementTask lifecycleManagementTask = new LifecycleManagementTask(applicationManager, applicationIdentificator);
		return lifecycleManagementTask;
	}

}
