/*
 * Adds a return key string to a licensing result message, stored and read as a plain mutable
 * field.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

public class DeactivateConfirmMessage extends LicensingResultMessage {
	private String returnKey;
	
	public void setReturnKey (String returnKey) {
		this.returnKey = returnKey;
	}
	
	public String getReturnKey () {
		return this.returnKey ;
	}
	
}
