package com.samsung.solution.xoah.platform.ipc.application.license.lms;

import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;

/**
 * Factory of connections to LMS server.
 */
public interface ILmsConnectionFactory  {

	/**
	 * Creates connection to LMS server.
	 * 
	 * @return connection object or fails with exception.
	 * @throws LmsException LMS error occurred, e.g. server is not available.
	 */
	ILmsConnection createConnection() throws LmsException;
}
