/*
 * Pairs a job state with a progress value; AbstractJob.updateState sends one to each job listener,
 * and the progress number is passed through without range checks.
 */
package com.samsung.solution.xoah.platform.ipc.application.job;

import net.xoaframework.app.job.AppJob;
import net.xoaframework.app.job.AppJobEvent;

public class IpcJobEvent implements AppJobEvent {
	
	private AppJob.EJobState jobState = null;
	private int jobProgress = 0;

	public IpcJobEvent(AppJob.EJobState jobState, int jobProgress) {
		this.jobProgress = jobProgress;
		this.jobState = jobState;
	}

	public int getJobProgress() {
		return jobProgress;
	}

	public AppJob.EJobState getJobState() {
		return jobState;
	}
}
