/*
 * Receives progress events together with the process step that sent them.
 */
package com.samsung.solution.xoah.platform.ipc.application.job;

public interface IProcessEventListener {
	
	void progressEvent(AbstractJobProcess source, IProcessEvent event);
}
