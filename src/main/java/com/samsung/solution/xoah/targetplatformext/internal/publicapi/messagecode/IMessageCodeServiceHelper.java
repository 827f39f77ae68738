/*
 * Resolves a message code to a string, either from a prepared request message or from type,
 * severity and id strings.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.MessageCodeRequestMessage;

public interface IMessageCodeServiceHelper {
	public String getMessageCodeByMessageId(MessageCodeRequestMessage messageCodeRequestMessage);

	public String getMessageCode(String type, String severity, String id);

}
