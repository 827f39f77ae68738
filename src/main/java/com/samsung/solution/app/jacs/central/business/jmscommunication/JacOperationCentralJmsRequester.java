/*
 * Sends a request of type A to the site of the first device in a list and returns the reply
 * payload of type R. Only the first device's connection setting is read, so the other devices in
 * the list never affect where the request goes. A null request returns null and nothing is sent.
 * Exceptions from the underlying requester or the reply reach the caller unchanged.
 */
package com.samsung.solution.app.jacs.central.business.jmscommunication;

import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

public class JacOperationCentralJmsRequester<A, R> {

	private static final Logger logger = Logger.getLogger(JacOperationCentralJmsRequester.class);

	private IRequester<A, R> requester;

	public JacOperationCentralJmsRequester(final IRequester<A, R> jmsRequester) {

		this.requester = jmsRequester;
	}

	public R send(final List<DeviceDTO> devices, final A request) throws Exception {
		R response = null;
		if (request != null) {
			DeviceDTO firstDevice = null;
			// A null or empty list leaves firstDevice null, which leads to the InvalidArguments
			// exception below.
			if (devices != null && devices.size() > 0) {
				firstDevice = devices.get(0);
			}

			IXoaSiteConnectionSetting remoteSiteConnectionSetting = null;
			if (firstDevice != null) {
				remoteSiteConnectionSetting = firstDevice.getRemoteSiteConnectionSetting();
			}

			if (remoteSiteConnectionSetting == null) {
				throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "remoteSiteConnectionSetting for device Is null");
			}

			logger.info(String.format("Sending JMS Request %s to site %s.", request, remoteSiteConnectionSetting));

			IReply<R> reply  = requester.sendRequest(remoteSiteConnectionSetting, request);

			// A null reply gives a null result, and that null is still logged.
			if (reply != null) {
				response = reply.get();
			}

			logger.info(String.format("Reply received %s.", response));
		}

		return response;
	}
}
