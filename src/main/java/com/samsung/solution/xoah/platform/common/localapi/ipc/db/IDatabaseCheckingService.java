package com.samsung.solution.xoah.platform.common.localapi.ipc.db;

/**
 * Interface for validating the database.
 */
public interface IDatabaseCheckingService {
	/**
	 * Called with no arguments and returns nothing, so a failed check can only be reported by
	 * throwing or by side effects.
	 */
	public void validate();
}
