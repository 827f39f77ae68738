/*
 * Creates message codes for clients from plain strings and returns them as DTOs, handing the
 * creation to the framework's message code manager.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.messagecode.IClientMessageCodeManagerService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.MessageCodeDto;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

public class ClientMessageCodeManagerServiceImpl implements IClientMessageCodeManagerService {
	
	final private IMessageCodeManagerService messageCodeManagerService;
	
	public ClientMessageCodeManagerServiceImpl(final IMessageCodeManagerService messageCodeManagerService_p) {
		this.messageCodeManagerService = messageCodeManagerService_p; 				
	}

	@Override
	public MessageCodeDto instance(String applicationId, String messageType,
			String severityLevel, String messageCodeId) {
		MessageCodeDto messageCodeDto = null;
		
		// The type and severity strings must match enum constant names exactly, such as "Error"
		// and "Normal". Any other value, or null, makes valueOf throw before the manager is
		// called.
		IMessageCode messageCode = this.messageCodeManagerService.instance(applicationId, MessageTypeEnum.valueOf(messageType), SeverityLevelEnum.valueOf(severityLevel), messageCodeId);

		// A null code from the manager gives a null DTO and does not raise an exception.
		if (messageCode != null) {
			messageCodeDto = new MessageCodeDto(messageCode);
		}
		
		return messageCodeDto;
	}
}
