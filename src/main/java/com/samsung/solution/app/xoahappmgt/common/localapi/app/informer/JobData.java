/*
 * Holds the text form of one job's command, result and state, plus a progress number, under the id
 * the registry gave it.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.informer;

import net.xoaframework.app.job.AppJob;

public class JobData {

	public static final int PROGRESS_100 = 100;

	/**
	 * No setter exists for the id, so it stays fixed after construction.
	 */
	private Long id;
	private String jobCommand;
	private String jobResult;
	private String jobState;
	private int jobProgress;

	public enum ExtraCommand {
		Start, Stop
	}

	/**
	 * An extra command is recorded as already finished: result Success, state Completed and
	 * progress 100.
	 */
	public JobData(Long id, ExtraCommand command) {
		this.id = id;
		this.jobCommand = command.toString();
		this.jobResult = AppJob.EJobResult.Success.toString();
		this.jobState = AppJob.EJobState.Completed.toString();
		this.jobProgress = PROGRESS_100;
	}

	/**
	 * Progress starts at 0 unless the job is already Completed, in which case it is 100; no other
	 * state gets a partial value here.
	 */
	public JobData(Long id, AppJob job) {
		this.id = id;
		this.jobCommand = job.getJobCommand().toString();
		this.jobResult = job.getJobResult().toString();
		this.jobState = job.getJobState().toString();
		this.jobProgress = 0;
		if (AppJob.EJobState.Completed == job.getJobState()) {
			this.jobProgress = PROGRESS_100;
		}
	}

	public Long getId() {
		return id;
	}

	public String getJobCommand() {
		return jobCommand;
	}

	public String getJobResult() {
		return jobResult;
	}

	public String getJobState() {
		return jobState;
	}

	public int getJobProgress() {
		return jobProgress;
	}

	public void setJobProgress(int jobProgress) {
		this.jobProgress = jobProgress;
	}

	public void setJobState(String jobState) {
		this.jobState = jobState;
	}

	public void setJobCommand(String jobCommand) {
		this.jobCommand = jobCommand;
	}

	public void setJobResult(String jobResult) {
		this.jobResult = jobResult;
	}
}
