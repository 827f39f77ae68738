/*
 * Fetches message codes remotely. Each call sends a MessageCodeRequestMessage through the injected
 * IRequester to the connection setting of the site manager's central manager, then blocks until
 * the reply string arrives. Both methods follow that path and differ only in whether the caller
 * supplies the whole request or its three parts. Communication, interruption and timeout failures
 * are logged and give a null result, so callers must read null as "no code".
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.MessageCodeRequestMessage;

import java.util.concurrent.TimeoutException;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteManagerService;

import org.osgi.service.log.LogService;

public class MessageCodeServiceHelper implements IMessageCodeServiceHelper {

	private final IRequester<MessageCodeRequestMessage, String> messageCodeRequestor;

	private final LogService logService;

	private final IXoaSiteManagerService xoaSiteManagerService;

	public MessageCodeServiceHelper(IRequester<MessageCodeRequestMessage, String> messageCodeRequestor,
			LogService logService, IXoaSiteManagerService xoaSiteManagerService) {
		this.messageCodeRequestor = messageCodeRequestor;
		this.logService = logService;
		this.xoaSiteManagerService = xoaSiteManagerService;
	}

	/**
	 * Returns the reply string, or null when sending or waiting fails with one of the three caught
	 * exceptions. Other runtime exceptions propagate to the caller.
	 */
	@Override
	public String getMessageCodeByMessageId(MessageCodeRequestMessage messageCodeRequestMessage) {
		String result = null;
		try {
            final IReply<String> reply;
			// The target connection is looked up again on every call, so a changed central manager
			// is used without rebuilding this helper.
			reply = messageCodeRequestor.sendRequest(xoaSiteManagerService.getCentralManager().getConnectionSetting(), messageCodeRequestMessage);
			// Blocks until the reply is available; a TimeoutException here is raised by the IReply
			// implementation.
			result = reply.get();
		} catch (CommunicationException e) {
			logService.log(LogService.LOG_ERROR, "Error while getting message code by ID", e);
		} catch (InterruptedException e) {
			logService.log(LogService.LOG_ERROR, "Error while getting message code by ID", e);
		} catch (TimeoutException e) {
			logService.log(LogService.LOG_ERROR, "Error while getting message code by ID", e);
		}
		return result;
	}

	@Override
	public String getMessageCode(String type, String severity, String id) {
		String result = null;
		try {
			MessageCodeRequestMessage messageCodeRequestMessage = new MessageCodeRequestMessage(type, severity, id);
            final IReply<String> reply;
			reply = messageCodeRequestor.sendRequest(xoaSiteManagerService.getCentralManager().getConnectionSetting(), messageCodeRequestMessage);
			result = reply.get();
		} catch (CommunicationException e) {
			logService.log(LogService.LOG_ERROR, "Error while getting message code", e);
		} catch (InterruptedException e) {
			logService.log(LogService.LOG_ERROR, "Error while getting message code", e);
		} catch (TimeoutException e) {
			logService.log(LogService.LOG_ERROR, "Error while getting message code", e);
		}
		return result;
	}
}
