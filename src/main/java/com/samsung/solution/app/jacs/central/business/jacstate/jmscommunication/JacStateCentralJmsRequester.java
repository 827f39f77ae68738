/*
 * Sends a DeviceDTO to a remote site through the requester passed to the constructor and returns
 * the DeviceDTO carried in the reply. All calls share that one requester. Each exception type
 * caught below is logged and turned into a null result, so a failed send looks the same to callers
 * as a missing reply.
 */
package com.samsung.solution.app.jacs.central.business.jacstate.jmscommunication;

import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.SiteManagerDisconnectedException;

import java.util.concurrent.TimeoutException;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

public class JacStateCentralJmsRequester {

	private static final Logger logger = Logger
			.getLogger(JacStateCentralJmsRequester.class);

	private IRequester<DeviceDTO, DeviceDTO> jmsRequester;

	public JacStateCentralJmsRequester(
			final IRequester<DeviceDTO, DeviceDTO> jmsRequester) {
		this.jmsRequester = jmsRequester;
	}

	public DeviceDTO jmsRequestSender(final IXoaSiteConnectionSetting siteConnectionSetting, 
									  final DeviceDTO deviceDTO) {
		IReply<DeviceDTO> reply = null;
		try {
			reply = jmsRequester.sendRequest(siteConnectionSetting, deviceDTO);

			// A null reply object is passed on as null, and nothing is logged.
			if (reply == null) {
				return null;
			}

			logger.info("JacStateCentralJmsRequester Sender on CM. Reply received = " + reply.get());
			return reply.get();
		} catch (final SiteManagerDisconnectedException e) {
			logger.info("Site Manager is disconnected during sending request", e);
			return null;
		} catch (final CommunicationException | TimeoutException e) {
			logger.warn("Communication Exception during sending request", e);
			return null;
		} catch (final RuntimeException e) {
			logger.error("Runtime Exception during sending request", e);
			return null;
		} catch (final InterruptedException e) {
			logger.error("Interrupted Exception during sending request", e);
			// Catching InterruptedException clears the thread's interrupt flag, so it is set again
			// here; code further up the stack can then still see the interruption.
			Thread.currentThread().interrupt();
			return null;
		}
	}

}
