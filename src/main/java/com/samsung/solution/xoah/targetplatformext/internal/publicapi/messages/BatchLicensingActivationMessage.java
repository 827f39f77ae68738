/*
 * Carries the application id, lsn, activation key and hardware id for a batch activation sent to
 * an HTTP device. All four are mutable strings that stay null until set. No toString is added
 * here, so printing the message uses the parent's.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

public class BatchLicensingActivationMessage extends HttpDeviceIntendedMessage{
	private String applicationId;
	private String lsn;
	private String activationKey;
	private String hardwareId;
	
	public String getApplicationId() {
		return applicationId;
	}
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	public String getLsn() {
		return lsn;
	}
	public void setLsn(String lsn) {
		this.lsn = lsn;
	}
	public String getActivationKey() {
		return activationKey;
	}
	public void setActivationKey(String activationKey) {
		this.activationKey = activationKey;
	}
	public String getHardwareId() {
		return hardwareId;
	}
	public void setHardwareId(String hardwareId) {
		this.hardwareId = hardwareId;
	}
	
}
