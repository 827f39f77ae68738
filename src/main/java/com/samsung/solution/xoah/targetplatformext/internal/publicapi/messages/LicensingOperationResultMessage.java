/*
 * Extends a licensing result with a transaction id, an activation key and an action record id,
 * each set and read independently.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

public class LicensingOperationResultMessage extends LicensingResultMessage{
	private String transactionId;
	private String activationKey;
	/**
	 * Boxed Long, so an absent record id is null rather than 0.
	 */
	private Long actionrecordId;
	
	public String getTransactionId () {
		return this.transactionId;
	}
	
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public void setActivationKey(String activationKey){
		this.activationKey = activationKey;
	}
	
	public String getActivationKey(){
		return this.activationKey;
	}

	public void setActionrecordId(Long actionrecordId) {
		this.actionrecordId = actionrecordId;
	}

	public Long getActionrecordId() {
		return actionrecordId;
	}

	
	
	
}
