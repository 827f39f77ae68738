/*
 * Groups a message type, a severity level and a message id, all as strings. The constructors can
 * fill all three fields at once, and one constructor takes the id from a CoreErrorCode.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.errorcodes.CoreErrorCode;

public class MessageCodeRequestMessage {
	private String messageTypeEnumValue;
	private String severityLevelEnumValue;
	private String messageId;
	
	/**
	 * Leaves all three fields null until the setters run.
	 */
	public MessageCodeRequestMessage(){
		
	}
	
	public MessageCodeRequestMessage (String messageTypeEnumValue_p,
			String severityLevelEnumValue_p, String messageId_p) {
		this.messageTypeEnumValue = messageTypeEnumValue_p;
		this.severityLevelEnumValue = severityLevelEnumValue_p;
		this.messageId = messageId_p;
	}
	/**
	 * Reads the id through coreErrorCode_p.code(), so passing a null code throws
	 * NullPointerException before the object exists.
	 */
	public MessageCodeRequestMessage (String messageTypeEnumValue_p,
			String severityLevelEnumValue_p, CoreErrorCode coreErrorCode_p) {
		this.messageTypeEnumValue = messageTypeEnumValue_p;
		this.severityLevelEnumValue = severityLevelEnumValue_p;
		this.messageId = coreErrorCode_p.code();
	}
	public String getMessageTypeEnumValue() {
		return messageTypeEnumValue;
	}
	public void setMessageTypeEnumValue(String messageTypeEnumValue) {
		this.messageTypeEnumValue = messageTypeEnumValue;
	}
	public String getSeverityLevelEnumValue() {
		return severityLevelEnumValue;
	}
	public void setSeverityLevelEnumValue(String severityLevelEnumValue) {
		this.severityLevelEnumValue = severityLevelEnumValue;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
}
