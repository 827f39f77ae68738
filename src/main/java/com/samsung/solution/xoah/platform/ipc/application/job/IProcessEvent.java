/*
 * Carries the state a job process reports to its event listeners.
 */
package com.samsung.solution.xoah.platform.ipc.application.job;

public interface IProcessEvent {
	
	enum EState {
		Init,
		Processing,
		Completed,
		Rollback,
		RollbackCompleted,
		Canceled,
		Unknown,
	}
	
	EState getStateCode();
	

}
