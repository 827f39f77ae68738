/*
 * Implements IMessageCode over a fixed ten-character code string whose parts are read by position.
 * Character 0 gives the type, characters 1 to 4 the application code, character 5 the severity and
 * 6 to 9 the number. For "E0521U4058" that yields Error, "0521", Normal and "4058". The message id
 * is kept alongside unchanged. An optional argument list can be attached directly or through a
 * parameterised copy.
 */
package com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class MessageCodeImplementor implements IMessageCode {

	private static final long serialVersionUID = 6961350958013438186L;
	private final static int MESSAGE_CODE_LEN = 10;

	private final String messageCodeStr;
	private final String messageId;
	private List<Object> arguments;

	public MessageCodeImplementor(String messageCode, String messageId) {
		this.messageCodeStr = messageCode;
		this.messageId = messageId;
		// Only the length is checked, so any ten characters pass. Letters outside the known sets
		// fall back to Error and Normal in the mappers below. A failure throws here, so no object
		// with a bad code is ever returned.
		if (messageCodeStr == null || messageCode.length() != MESSAGE_CODE_LEN) {
			throw new IllegalArgumentException(
					"Message code must not be null and have length = " + MESSAGE_CODE_LEN);
		}
		
	}

	public MessageTypeEnum getType() {
		return mapMessageTypeToEnum(messageCodeStr.charAt(0));
	}

	public String getApplicationCode() {
		return messageCodeStr.substring(1, 5);
	}

	public SeverityLevelEnum getSeverityLevel() {
		return mapSeverityToEnum(messageCodeStr.charAt(5));
	}

	public String getNumber() {
		return messageCodeStr.substring(6, MESSAGE_CODE_LEN);
	}

	public String getId() {
		return this.messageId;
	}

	public MessageFormat getMessageFormat() {
		return null;
	}

	public byte[] serialize() {
		try {
			// Every Java platform must support UTF-8, so the null branch is not expected to run.
			return messageCodeStr.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {

			return null;
		}

	}

	// These use keys below
	// E - error
	// I - information
	// Q - question
	// W - warning

	private net.xoaframework.messagecode.MessageTypeEnum mapMessageTypeToEnum(
			char messageTypeLetter) {
		net.xoaframework.messagecode.MessageTypeEnum result = net.xoaframework.messagecode.MessageTypeEnum.Error;
		switch (messageTypeLetter) {
		case 'E':
			result = net.xoaframework.messagecode.MessageTypeEnum.Error;
			break;
		case 'I':
			result = net.xoaframework.messagecode.MessageTypeEnum.Information;
			break;
		case 'Q':
			result = net.xoaframework.messagecode.MessageTypeEnum.Question;
			break;
		case 'W':
			result = net.xoaframework.messagecode.MessageTypeEnum.Warning;
			break;
		}
		return result;

	}

	// These use keys below
	// U - normal
	// A - high
	// P - Severe

	private net.xoaframework.messagecode.SeverityLevelEnum mapSeverityToEnum(
			char severityLevelLetter) {

		net.xoaframework.messagecode.SeverityLevelEnum result = net.xoaframework.messagecode.SeverityLevelEnum.Normal;

		switch (severityLevelLetter) {
		case 'U':
			result = net.xoaframework.messagecode.SeverityLevelEnum.Normal;
			break;
		case 'A':
			result = net.xoaframework.messagecode.SeverityLevelEnum.High;
			break;
		case 'P':
			result = net.xoaframework.messagecode.SeverityLevelEnum.Severe;
			break;
		}

		return result;

	}

	public List<Object> getArguments() {
		// An unset list reads as an immutable empty list. A list passed to setArguments is stored
		// as the same reference and returned without copying.
		return arguments == null ? Collections.emptyList() : arguments;
	}

	public void setArguments(List<Object> arguments) {
		this.arguments = arguments;
	}

	public MessageCodeImplementor getParametrizedMessageCode(Object parameterValue) {
		// Copies the code and id into a new instance and leaves this one's arguments untouched, so
		// shared entries such as those in MESSAGE_CODES stay unchanged.
		MessageCodeImplementor mc = new MessageCodeImplementor(messageCodeStr,
				messageId);
		// The singleton list is immutable and may hold a null parameterValue.
		mc.setArguments(Collections.singletonList(parameterValue));
		return mc;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
				.append(messageCodeStr).append(messageId).toString();
	}

}
