/*
 * Creates an IMessageCode from a message type, a severity level and a message key.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.messagecode.retriever;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

public interface IMessageCodeRetriever {
	public IMessageCode instance(MessageTypeEnum messageType, SeverityLevelEnum severityLevel, String messageKey);
}
