/*
 * Answers MessageCodeRequestMessage requests. It turns the request's type, severity and id strings
 * into framework enums and asks the IMessageCodeManagerService for the matching IMessageCode. It
 * returns that code's serialized bytes decoded as UTF-8. A null result means a field was missing
 * or no code matched.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.MessageCodeRequestMessage;

import java.io.UnsupportedEncodingException;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

public class MessageCodeServiceHelperReplier implements IReplier<MessageCodeRequestMessage, String> {

	private IMessageCodeManagerService messageCodeManagerService;
	private static final Logger logger = Logger.getLogger(MessageCodeServiceHelperReplier.class);

	public MessageCodeServiceHelperReplier(IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}

	@Override
	public String onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, MessageCodeRequestMessage request) {
		String result = null;
		String typeEnumValue = request.getMessageTypeEnumValue();
		String severityEnumValue = request.getSeverityLevelEnumValue();
		String messageId = request.getMessageId();
		// All three fields must be present; if any of them is null, no lookup happens and null is
		// returned.
		if (null != typeEnumValue && null != severityEnumValue && null != messageId) {
			// valueOf needs the exact constant name, such as "Error" for MessageTypeEnum.Error.
			// Any other text throws IllegalArgumentException out of onRequest.
			MessageTypeEnum typeEnum = MessageTypeEnum.valueOf(typeEnumValue);
			SeverityLevelEnum severityEnum = SeverityLevelEnum.valueOf(severityEnumValue);
			IMessageCode messageCode =messageCodeManagerService.instance(typeEnum, severityEnum, messageId);
			if(null != messageCode){
				byte[] serializedMessageCode = messageCode.serialize();
				try {
					// Every Java platform must support UTF-8, so the catch branch below is not
					// expected to run.
					result = new String(serializedMessageCode, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					logger.error("MessageCodeServiceHelperReplier.onRequest error", e);
				}
			}
		}
		return result;
	}

}
