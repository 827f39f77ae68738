/*
 * Extends an HTTP device message with the application id, activation return, lsn, hardware id,
 * server URL and request timeout. All fields are optional mutable values, and toString appends
 * them after the parent's text.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

public class ApplicationDeactivateMessage extends HttpDeviceIntendedMessage {
	private String applicationId;
	private String activationReturn;
	private String lsn;
	private String hardwareId;
	private String url;
	/**
	 * Boxed Integer, so an unset timeout stays null rather than 0, and toString then prints "null"
	 * for it.
	 */
	private Integer timeout;
	
	public String getApplicationId() {
		return applicationId;
	}
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	public String getActivationReturn() {
		return activationReturn;
	}
	public void setActivationReturn(String activationReturn) {
		this.activationReturn = activationReturn;
	}
	public String getLsn() {
		return lsn;
	}
	public void setLsn(String lsn) {
		this.lsn = lsn;
	}
	public String getHardwareId() {
		return hardwareId;
	}
	public void setHardwareId(String hardwareId) {
		this.hardwareId = hardwareId;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Integer getTimeout() {
		return timeout;
	}
	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}
	
	/**
	 * Starts with the superclass text, then appends each field as "Label: value" with ", " between
	 * pairs and no trailing separator; an unset field prints as "null", e.g. "LSN: null".
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(super.toString());
		buffer.append(", ");
		
		buffer.append("Application Id: ");
		buffer.append(this.applicationId);
		buffer.append(", ");
		
		buffer.append("Activation Return: ");
		buffer.append(this.activationReturn);
		buffer.append(", ");
		
		buffer.append("LSN: ");
		buffer.append(this.lsn);
		buffer.append(", ");
		
		buffer.append("Hardware Id: ");
		buffer.append(this.hardwareId);
		buffer.append(", ");
		
		buffer.append("SLM Server URL: ");
		buffer.append(this.url);
		buffer.append(", ");
		
		buffer.append("Request Timeout: ");
		buffer.append(this.timeout);
		
		return buffer.toString();
	}
	
}
