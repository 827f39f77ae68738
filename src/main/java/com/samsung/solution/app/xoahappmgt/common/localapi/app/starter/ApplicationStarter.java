/*
 * Enables a given application and records the action in the job registry as a Start entry. It
 * returns that entry's id together with the application, so the action can be looked up the same
 * way as an installation job.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.starter;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.JobData;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.RunningAppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.AbstractRunningApplicationManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.ApplicationManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.job.AppJob;

public class ApplicationStarter extends AbstractRunningApplicationManager {

	private IJobRegistry jobRegistry;

	public ApplicationStarter(RunningAppFinder runningAppFinder,
			IJobRegistry jobRegistry) {
		super(runningAppFinder);
		this.jobRegistry = jobRegistry;
	}

	@Override
	public ProcessedApplication onManage(Application application)
			throws ApplicationManagerException {
		ProcessedApplication result = null;
		application.enable();
		// Enabling happens before the entry is created, so an exception from enable leaves no
		// registry entry behind.
		JobData jobData = this.jobRegistry.add(JobData.ExtraCommand.Start);
		result = new ProcessedApplication(jobData.getId(), application);
		// Marks the entry finished with progress 100, Success and Completed, the same values the
		// Start constructor already gives it.
		this.jobRegistry.update(jobData.getId(), JobData.PROGRESS_100,
				AppJob.EJobResult.Success.toString(), AppJob.EJobState.Completed.toString());
		return result;
	}
}
