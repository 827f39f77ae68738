/*
 * Polls a job registry until jobs reach the Completed state or a timeout passes, then marks each
 * job at progress 100. Each pass calls jobRegistry.update for a job and checks its state. If the
 * job is not completed, it sleeps sleepSec seconds before trying again. Because the time is
 * checked only after the sleep, a wait can run past timeoutSec by up to one sleep.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.ipcjob;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import net.xoaframework.app.job.AppJob;

public class JobCompletionTracker {
	private static final int MILLI = 1000;

	private IJobRegistry jobRegistry;
	
	private int timeoutSec;
	private int sleepSec;

	public JobCompletionTracker(int timeoutSec, int sleepSec, IJobRegistry jobRegistry) {
		this.timeoutSec = timeoutSec;
		this.sleepSec = sleepSec;
		this.jobRegistry = jobRegistry;
	}

	public void waitForComplete(final Map<Long, AppJob> processedAppJobs) {
		final Date startDate = new Date();

		Boolean allJobsCompleted;
		do{
			allJobsCompleted = true;
			Iterator<Long> idIterator = processedAppJobs.keySet().iterator();
			while (idIterator.hasNext()) {
				Long id = idIterator.next();
				AppJob appJob = processedAppJobs.get(id);

				this.jobRegistry.update(id, appJob);

				if (AppJob.EJobState.Completed != appJob.getJobState()) {
					// Stops at the first unfinished job, so later jobs in the map are not updated
					// in this pass.
					allJobsCompleted = false;
					break;
				}
			}
			if (!allJobsCompleted) {
				try {
					Thread.sleep(this.sleepSec*(long)MILLI);
				} catch (InterruptedException e) {
					// An interrupt only ends this sleep early, and polling carries on until
					// completion or timeout.
					e.printStackTrace();
				}
			}

		} while (!this.isTimeUp(startDate, this.timeoutSec) && !allJobsCompleted);

		// Also runs after a timeout, so unfinished jobs get progress 100 together with their
		// current state.
		this.setProgressCompleted(processedAppJobs);

	}

	public void waitForComplete(Long id, AppJob appJob){
		final Date startDate = new Date();

		Boolean jobCompleted;
		do {
			jobCompleted = true;

			this.jobRegistry.update(id, appJob);

			if( AppJob.EJobState.Completed!=appJob.getJobState() ){
				jobCompleted = false;
			}
			if (!jobCompleted) {
				try {
					Thread.sleep(this.sleepSec*(long)MILLI);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		} while (!this.isTimeUp(startDate, this.timeoutSec) && !jobCompleted);

		this.setProgressCompleted(id, appJob);
	}

	private boolean isTimeUp(Date startDate, final int timeoutSec) {
		Date curDate = new Date();
		// Whole seconds are compared. With timeoutSec 10, 10999 ms elapsed gives 10 and keeps
		// waiting, while 11000 ms gives 11 and stops.
		return ( (curDate.getTime()-startDate.getTime())/MILLI ) > timeoutSec ? true : false;
	}

	private void setProgressCompleted(Long id, AppJob appJob) {
		this.jobRegistry.update(id, 100, appJob.getJobState());
	}

	private void setProgressCompleted(Map<Long, AppJob> processedAppJobs) {
		for (Map.Entry<Long, AppJob> entry : processedAppJobs.entrySet()) {
			setProgressCompleted(entry.getKey(), entry.getValue());
		}		
	}
}
