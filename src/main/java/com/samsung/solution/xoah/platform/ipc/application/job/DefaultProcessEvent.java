/*
 * Holds a fixed process state, set by the constructor and returned by getStateCode.
 */
package com.samsung.solution.xoah.platform.ipc.application.job;

public class DefaultProcessEvent implements IProcessEvent {

	private EState state = EState.Unknown;

	public DefaultProcessEvent(EState state) {
		this.state = state;
	}

	@Override
	public EState getStateCode() {
		return state;
	}

}
