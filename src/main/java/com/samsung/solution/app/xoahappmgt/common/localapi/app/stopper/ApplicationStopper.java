/*
 * Stops a running application by disabling it, then records the stop as a job in the registry that
 * is marked finished straight away. The base class gets the RunningAppFinder, and onManage works
 * on an Application it is handed. onManage returns a ProcessedApplication carrying the new job's
 * id.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.stopper;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.JobData;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.RunningAppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.AbstractRunningApplicationManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.ApplicationManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.job.AppJob;

public class ApplicationStopper extends AbstractRunningApplicationManager {
	
	/** Job registry */
	private IJobRegistry jobRegistry;
	
	public ApplicationStopper(RunningAppFinder runningAppFinder, IJobRegistry jobRegistry) {
		super(runningAppFinder);
		this.jobRegistry = jobRegistry;
	}
	
	@Override
	public ProcessedApplication onManage(Application application) throws ApplicationManagerException {
		
		ProcessedApplication result = null;
		
		// Disabling comes before the job is registered, so if disable throws, no job entry is
		// created for this stop.
		application.disable();
		JobData jobData = jobRegistry.add(JobData.ExtraCommand.Stop);
		result = new ProcessedApplication(jobData.getId(), application);
		// The job is updated with 100, Success and Completed right after disabling, with nothing
		// waited on in between.
		jobRegistry.update(jobData.getId(), 100, AppJob.EJobResult.Success.toString(), AppJob.EJobState.Completed.toString());
		
		return result;
	}
}
