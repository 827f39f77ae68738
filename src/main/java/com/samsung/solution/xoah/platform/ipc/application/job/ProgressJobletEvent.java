package com.samsung.solution.xoah.platform.ipc.application.job;

/**
 * Reports progress while joblets run: the index of the current joblet and the total count.
 */
public class ProgressJobletEvent extends DefaultProcessEvent {
	
	private int jobletIndex;
	private int totalJoblets;

	public ProgressJobletEvent(int jobletIndex, int totalJoblets) {
		super(EState.Processing);
		this.jobletIndex = jobletIndex;
		this.totalJoblets = totalJoblets;
	}
	
	/**
	 * Leaves the index and total at 0; use this for states other than Processing.
	 */
	public ProgressJobletEvent(EState state) {
		super(state);
	}
	
	/**
	 * Gives the current Joblet index that is Processed.
	 * @return the jobletIndex
	 */
	public int getJobletIndex() {
		return jobletIndex;
	}

	/**
	 * Gives the total Joblet's that has to be Processed.
	 * @return the totalJoblets
	 */
	public int getTotalJoblets() {
		return totalJoblets;
	}
}
