/*
 * Sends a records task request to the remote site of the request's device through the injected
 * requester, and returns the typed reply. The constructor stores the log service and the
 * requester. jmsRequestSender looks up the device's site connection setting, sends the request,
 * reads the reply with get() and logs the result. initialized only writes a log line.
 */
package com.samsung.solution.app.jacs.central.business.jacrecords.jmscommunication;

import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskReply;
import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskRequest;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;

import org.apache.log4j.Logger;
import org.osgi.service.log.LogService;

/**
 * This Class responsible for sending jms request to device.
 */
public class DeleteJacRecordsCentralJmsRequester {

	private static final Logger logger = Logger.getLogger(DeleteJacRecordsCentralJmsRequester.class);
	private LogService logService;
	private IRequester<JacRecordsTaskRequest, JacRecordsTaskReply> jmsRequester;

	public DeleteJacRecordsCentralJmsRequester(LogService logService,IRequester<JacRecordsTaskRequest, JacRecordsTaskReply> jmsRequester) {
		this.logService = logService;
		this.jmsRequester = jmsRequester;
	}

	/**
	 * Returns null when the request or its device is null, because nothing is sent then. It also
	 * returns null when the requester returns no reply, or when any exception is thrown, since
	 * exceptions are logged here and never rethrown.
	 */
	public JacRecordsTaskReply jmsRequestSender(JacRecordsTaskRequest jacRecordsTaskRequest) {

		IReply<JacRecordsTaskReply> reply = null;
		JacRecordsTaskReply response = null;
		try {
			if (jacRecordsTaskRequest != null) {

				if (jacRecordsTaskRequest.getDevice() != null) {
					if (jacRecordsTaskRequest.getDevice().getRemoteSiteConnectionSetting() == null) {
						// This is thrown inside the try, so it is caught below and the caller
						// receives null rather than an exception.
						throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "remoteSiteConnectionSetting for device Is null");
					}
					reply = jmsRequester.sendRequest(jacRecordsTaskRequest.getDevice().getRemoteSiteConnectionSetting(),jacRecordsTaskRequest);
				}
			}
			if (reply != null) {
				response = reply.get();
			}

			// This runs even when no request was sent, so a null request is logged as "Reply
			// received = null".
			logService.log(LogService.LOG_INFO,"JacOperationCentralJmsRequester Sender on CM. Reply received = " + response);
			return response;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		return response;
	}

	public void initialized() {
		logService.log(LogService.LOG_INFO, "DeleteJacRecordsCentralJmsRequester initialized!");

	}
}
