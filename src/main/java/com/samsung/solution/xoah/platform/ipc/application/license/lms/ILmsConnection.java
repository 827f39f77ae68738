package com.samsung.solution.xoah.platform.ipc.application.license.lms;

import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;

/**
 * Provides contract for on-line license activation functionality.
 */
public interface ILmsConnection {

	/**
	 * Creates a new context in LMS server to be used on activation.
	 * 
	 * @return transaction identifier
	 * @throws LmsException LMS error occurred, e.g. server is not available.
	 */
	String beginTransaction() throws LmsException;
	
	/**
	 * Performs actual activation.
	 * 
	 * @param lmsRequest is a request to be sent to LMS server
	 * @param transactionId identifying request context
	 * @return activation key that can be used for off-line activation.
	 * @throws LmsException LMS error occurred, e.g. server is not available.
	 */
	String activate(String lmsRequest, String transactionId) throws LmsException;

	/**
	 * Sends a return key to LMS server to deactivate a license.
	 * 
	 * @param retReq is a return request to be sent to LMS server
	 * @param transactionId identifying request context
	 * @return deactivation response received from LMS server
	 * @throws LmsException LMS error occurred, e.g. server is not available.
	 */
	String deactivate(String retReq, String transactionId) throws LmsException;
	
	/**
	 * Confirms an given transaction in LMS server.
	 * 
	 * @param transactionId identifying request context
	 * @throws LmsException LMS error occurred, e.g. server is not available.
	 */
	void commit(String transactionId) throws LmsException;
	
	/**
	 * Rejects an given transaction in LMS server.
	 * 
	 * @param transactionId identifying request context
	 * @throws LmsException LMS error occurred, e.g. server is not available.
	 */
	void rollback(String transactionId) throws LmsException;
}
