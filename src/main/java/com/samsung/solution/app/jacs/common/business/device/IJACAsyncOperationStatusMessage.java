package com.samsung.solution.app.jacs.common.business.device;

/**
 * Common view of an async task result: the tracking id plus a single success flag, so callers can
 * handle every result message the same way.
 */
public interface IJACAsyncOperationStatusMessage {
	
	/**
	 * # get JAC Communication Task Id ( Tracking )
	 * 
	 * @return The identifier of the Job in the progress tracking system
	 */
	long getTaskId();
	
	/**
	 * # Was execution successful 
	 * 
	 * @return true if final result was a SUCCESS, otherwise false
	 */
	boolean isSuccess();
}
