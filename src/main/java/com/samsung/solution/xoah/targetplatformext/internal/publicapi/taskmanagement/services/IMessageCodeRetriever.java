package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

/**
 * Gives the message codes (and their localized texts) of one bundle by message id.
 */
public interface IMessageCodeRetriever {

	/**
	 * @param type message type
	 * @param severity severity level
	 * @param messageId id of the message
	 * @return the message code
	 */
	IMessageCode instance(MessageTypeEnum type, SeverityLevelEnum severity, String messageId);

	/**
	 * @return the serialized 10-character code of the message code, or null when it is unknown
	 */
	String getCode(MessageTypeEnum type, SeverityLevelEnum severity, String messageId);

	/**
	 * @param arguments arguments of the message format; may be null
	 * @return the localized text of the message code, or null when it is unknown
	 */
	String getMessage(MessageTypeEnum type, SeverityLevelEnum severity, String messageId, Object[] arguments);
}
