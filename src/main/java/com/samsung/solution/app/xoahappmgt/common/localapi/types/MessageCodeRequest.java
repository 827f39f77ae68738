package com.samsung.solution.app.xoahappmgt.common.localapi.types;

import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

/**
 * Carries the type, severity and id of a message code. The default constructor leaves all three
 * null.
 */
public class MessageCodeRequest
{
	private MessageTypeEnum messageType;
	
	private SeverityLevelEnum severityLevel;
	
	private String messageId;
	
	public MessageCodeRequest(){
		
	}

	/**
	 * Arguments are stored as given with no null check.
	 */
	public MessageCodeRequest(MessageTypeEnum messageType_p, SeverityLevelEnum severityLevel_p, String messageId_p){
		this.messageType = messageType_p;
		this.severityLevel = severityLevel_p;
		this.messageId = messageId_p;
	}

	/**
	 * @return The messageType.
	 */
	public MessageTypeEnum getMessageType() {
		return messageType;
	}

	/**
	 * @param messageType_p The messageType to set.
	 */
	public void setMessageType(MessageTypeEnum messageType_p) {
		this.messageType = messageType_p;
	}

	/**
	 * @return The severityLevel.
	 */
	public SeverityLevelEnum getSeverityLevel() {
		return severityLevel;
	}

	/**
	 * @param severityLevel_p The severityLevel to set.
	 */
	public void setSeverityLevel(SeverityLevelEnum severityLevel_p) {
		this.severityLevel = severityLevel_p;
	}

	/**
	 * @return The messageId.
	 */
	public String getMessageId() {
		return messageId;
	}

	/**
	 * @param messageId_p The messageId to set.
	 */
	public void setMessageId(String messageId_p) {
		this.messageId = messageId_p;
	}
}
