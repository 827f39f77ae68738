/*
 * Sends a usage-reset request to the remote site of the device named in the request and returns
 * that site's reply. The site comes from the request's DeviceDTO. A missing device or connection
 * setting raises a JacException, while a null request returns null and nothing is sent. Any
 * exception raised during the send, including that JacException, is logged through log4j and
 * rethrown as a JacException with code Unknown and the original message. initialized only writes a
 * log entry through the LogService passed to the constructor.
 */
package com.samsung.solution.app.jacs.central.business.jacusage;

import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.usage.JacResetUsageTaskReply;
import com.samsung.solution.app.jacs.common.business.device.usage.JacResetUsageTaskRequest;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;
import org.osgi.service.log.LogService;

public class JacResetUsageCentralJmsRequester {
	private static final Logger logger = Logger
			.getLogger(JacResetUsageCentralJmsRequester.class);

	private LogService logService;

	private IRequester<JacResetUsageTaskRequest, JacResetUsageTaskReply> jmsRequester;

	public JacResetUsageCentralJmsRequester(LogService logService, 
			final IRequester<JacResetUsageTaskRequest, JacResetUsageTaskReply> jmsRequester) {
		this.logService = logService;
		this.jmsRequester = jmsRequester;
	}

	public JacResetUsageTaskReply jmsRequestSender(final JacResetUsageTaskRequest jacResetUsageTaskRequest) throws JacException {
		IReply<JacResetUsageTaskReply> reply = null;
		JacResetUsageTaskReply response = null;
		try {
			if (jacResetUsageTaskRequest != null) {
				DeviceDTO deviceDTO = jacResetUsageTaskRequest.getDevice();
				IXoaSiteConnectionSetting remoteSiteConnectionSetting = null;
				if (deviceDTO != null) {
					remoteSiteConnectionSetting = deviceDTO.getRemoteSiteConnectionSetting();
				}

				// This check catches both a null device and a device without a setting. The
				// exception is caught by the generic handler below, so the caller gets code
				// Unknown, not InvalidArguments.
				if (remoteSiteConnectionSetting == null) {
					throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "remoteSiteConnectionSetting for device Is null");
				}

				logService.log(LogService.LOG_INFO, "JacUserUsageJmsRequester (jmsRequestSender ) sending JMS Request to site ");

				reply = jmsRequester.sendRequest(remoteSiteConnectionSetting, jacResetUsageTaskRequest);

				// A null reply leaves response null, and that null is logged and returned.
				if (reply != null) {
					response = reply.get();
				}

				logService.log(LogService.LOG_INFO, "JacUserUsageJmsRequester Sender on CM. Reply received = " + response);
			}

			return response;
		} catch (Exception e) {
			// Other failures are logged through log4j here, but the normal path logs through the
			// LogService.
			logger.error(e.getMessage(), e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, e.getMessage());
		}
	}

	public void initialized() {
		logService.log(LogService.LOG_INFO, "JacUserUsageJmsRequester initialized!");
	}
}
