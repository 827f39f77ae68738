/*
 * Resolves message codes through the message code manager, scoped to one application when an id is
 * given and searching all applications otherwise. getCode and getMessage both go through instance.
 * When a code or its localized format is missing, they log a warning and return null, so callers
 * must check for null rather than catch exceptions.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services;

import java.nio.charset.Charset;
import java.text.MessageFormat;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.log4j.Logger;

/**
 * {@link IMessageCodeRetriever} over the message code manager: the codes are those of one
 * application (bundle), or looked up in all applications when no application id is given.
 */
public class MessageCodeRetriever implements IMessageCodeRetriever {

	private static final Logger logger = Logger.getLogger(MessageCodeRetriever.class);

	/**
	 * A fixed charset, so decoding the serialized code does not depend on the platform's default
	 * encoding.
	 */
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final IMessageCodeManagerService messageCodeManagerService;

	private final String applicationId;

	/**
	 * @param messageCodeManagerService the message code manager
	 * @param applicationId id of the application whose message codes are used; null for all
	 */
	public MessageCodeRetriever(IMessageCodeManagerService messageCodeManagerService, String applicationId) {
		this.messageCodeManagerService = messageCodeManagerService;
		this.applicationId = applicationId;
	}

	/**
	 * Leaves the application id null, so every lookup uses the manager's overload without an
	 * application id.
	 */
	public MessageCodeRetriever(IMessageCodeManagerService messageCodeManagerService) {
		this(messageCodeManagerService, null);
	}

	@Override
	public IMessageCode instance(MessageTypeEnum type, SeverityLevelEnum severity, String messageId) {
		// Chooses the manager overload once per call from the id fixed at construction.
		if (applicationId != null) {
			return messageCodeManagerService.instance(applicationId, type, severity, messageId);
		}
		return messageCodeManagerService.instance(type, severity, messageId);
	}

	@Override
	public String getCode(MessageTypeEnum type, SeverityLevelEnum severity, String messageId) {
		IMessageCode messageCode = instance(type, severity, messageId);
		if (messageCode == null) {
			logger.warn("No message code for " + messageId);
			return null;
		}
		byte[] serialized = messageCode.serialize();
		// The serialized bytes are decoded as UTF-8. A null serialization gives null rather than
		// an empty string.
		return serialized == null ? null : new String(serialized, UTF_8);
	}

	@Override
	public String getMessage(MessageTypeEnum type, SeverityLevelEnum severity, String messageId, Object[] arguments) {
		IMessageCode messageCode = instance(type, severity, messageId);
		if (messageCode == null) {
			logger.warn("No message code for " + messageId);
			return null;
		}
		MessageFormat messageFormat = messageCode.getMessageFormat();
		if (messageFormat == null) {
			logger.warn("No localized text for message code " + messageId);
			return null;
		}
		// Null arguments become an empty array, so placeholders stay unfilled: a format "Device
		// {0} failed" with null arguments yields "Device {0} failed".
		return messageFormat.format(arguments == null ? new Object[0] : arguments);
	}
}
