/*
 * Sends a usage request to the remote site of the device it carries and returns the reply. A null
 * request, or one without a device, skips the send but still logs and returns a null reply. Only a
 * device that has no connection setting raises an error. Any exception, including that one, is
 * logged through log4j and rethrown as a JacException with code Unknown.
 */
package com.samsung.solution.app.jacs.central.business.jacusage;

import com.samsung.solution.app.jacs.common.business.device.usage.JacUsageTaskReply;
import com.samsung.solution.app.jacs.common.business.device.usage.JacUsageTaskRequest;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;

import org.apache.log4j.Logger;
import org.osgi.service.log.LogService;

public class JacUsageCentralJmsRequester {

	private static final Logger logger = Logger
			.getLogger(JacUsageCentralJmsRequester.class);

	private LogService logService;

	private IRequester<JacUsageTaskRequest, JacUsageTaskReply> jmsRequester;

	public JacUsageCentralJmsRequester(LogService logService, 
			final IRequester<JacUsageTaskRequest, JacUsageTaskReply> jmsRequester) {

		this.logService = logService;
		this.jmsRequester = jmsRequester;
	}

	public JacUsageTaskReply jmsRequestSender(final JacUsageTaskRequest jacUsageTaskRequest) throws JacException {

		IReply<JacUsageTaskReply> reply = null;
		JacUsageTaskReply response = null;
		try {
			if (jacUsageTaskRequest != null && jacUsageTaskRequest.getDevice() != null) {
				// The InvalidArguments exception thrown here is caught below and reaches the
				// caller with code Unknown.
				if (jacUsageTaskRequest.getDevice().getRemoteSiteConnectionSetting() == null) {
					throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "remoteSiteConnectionSetting for device Is null");
				}

				logService.log(LogService.LOG_INFO, "JacUserUsageJmsRequester (jmsRequestSender ) sending JMS Request to site ");

				reply = jmsRequester.sendRequest(jacUsageTaskRequest.getDevice().getRemoteSiteConnectionSetting(), jacUsageTaskRequest);
			}

			// reply is still null when the send was skipped, so response stays null.
			if (reply != null) {
				response = reply.get();
			}

			logService.log(LogService.LOG_INFO, "JacUserUsageJmsRequester Sender on CM. Reply received = " + response);

			return response;

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, e.getMessage());
		}
	}

	public void initialized() {
		logService.log(LogService.LOG_INFO, "JacUsageJmsRequester initialized!");
	}
}
