package com.samsung.solution.app.core.common.sopapi.adapters.http;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.jetbrains.annotations.NotNull;

/**
 * Implementation of {@link IMessageCode}
 * <p>
 * A message code has exactly 10 characters:
 *
 * <ul>
 * <li>The first character represents the message type:
 * <ul>
 * <li>{@code I = Information}
 * <li>{@code W = Warning}
 * <li>{@code E = Error}
 * <li>{@code Q = Question}
 * </ul>
 * <li>The next four characters (2 to 5) represent the name of the module (application) issuing the message code
 *
 * <li>The sixth character represents the Severity Level:
 * <ul>
 * <li>{@code U = Unimportant}
 * <li>{@code A = Attention}
 * <li>{@code P = Problem}
 * </ul>
 * <li>The last four characters are the number of the message
 * </ul>
 */
public class MessageCodeImplementor
implements IMessageCode
{
	private static final int MESSAGE_CODE_LEN = 10;
	private static final long serialVersionUID = 6961350958013438186L;

	private final String messageCodeStr;
	private final String messageId;
	private List<Object> arguments;

	public MessageCodeImplementor(String messageCodeStr, String messageId)
	{
		this.messageCodeStr = messageCodeStr;
		this.messageId = messageId;
		// Fields are assigned before the check, but the exception means no instance escapes with a
		// bad code. The length check keeps the fixed-offset substrings below in range.
		if(this.messageCodeStr == null || messageCodeStr.length() != MESSAGE_CODE_LEN)
		{
			throw new IllegalArgumentException("Message code must not be null and have length = " + MESSAGE_CODE_LEN);
		}
	}

	@Override
	public MessageTypeEnum getType()
	{
		return mapMessageTypeToEnum(messageCodeStr.charAt(0));
	}

	@Override
	public String getApplicationCode()
	{
		// Indexes 1 to 4, the four-character module name; the end index is exclusive.
		return messageCodeStr.substring(1, 5);
	}

	@Override
	public SeverityLevelEnum getSeverityLevel()
	{
		return mapSeverityToEnum(messageCodeStr.charAt(5));
	}

	@Override
	public String getNumber()
	{
		// Indexes 6 to 9, e.g. "EABCDP0012" gives "0012".
		return messageCodeStr.substring(6, MESSAGE_CODE_LEN);
	}

	@Override
	public String getId()
	{
		return messageId;
	}

	@Override
	public MessageFormat getMessageFormat()
	{
		return null;
	}

	@Override
	public byte[] serialize()
	{
		try
		{
			return messageCodeStr.getBytes("UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			return null;
		}
	}

	private MessageTypeEnum mapMessageTypeToEnum(char messageType)
	{
		// Any unknown type letter falls back to Error.
		MessageTypeEnum messageTypeEnum = MessageTypeEnum.Error;
		if(messageType == 'E')
			messageTypeEnum = MessageTypeEnum.Error;
		else if(messageType == 'I')
			messageTypeEnum = MessageTypeEnum.Information;
		else if(messageType == 'Q')
			messageTypeEnum = MessageTypeEnum.Question;
		else if(messageType == 'W')
			messageTypeEnum = MessageTypeEnum.Warning;
		return messageTypeEnum;
	}

	private SeverityLevelEnum mapSeverityToEnum(char severity)
	{
		// Any unknown severity letter falls back to Normal; U and the default give the same
		// result.
		SeverityLevelEnum severityLevel = SeverityLevelEnum.Normal;
		if(severity == 'U')
			severityLevel = SeverityLevelEnum.Normal;
		else if(severity == 'A')
			severityLevel = SeverityLevelEnum.High;
		else if(severity == 'P')
			severityLevel = SeverityLevelEnum.Severe;
		return severityLevel;
	}

	/**
	 * @return the arguments
	 */
	@NotNull
	@Override
	public List<Object> getArguments() {
		if (arguments == null)
		{
			// Never returns null, as @NotNull requires.
			return Collections.emptyList();
		}
		return arguments;
	}

	/**
	 * @param arguments the arguments to set
	 */
	public void setArguments(List<Object> arguments) {
		this.arguments = arguments;
	}

	public MessageCodeImplementor getParametrizedMessageCode(Object parameterValue)
	{
		// Returns a new copy, so the code it is derived from keeps its own arguments.
		MessageCodeImplementor code = new MessageCodeImplementor(messageCodeStr, messageId);
		code.setArguments(Collections.singletonList(parameterValue));
		return code;
	}

	@Override
	public String toString()
	{
		return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append(messageCodeStr).append(messageId).toString();
	}
}
