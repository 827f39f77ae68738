/*
 * Pairs an activation key with a transaction id; both are mutable strings that start as null and
 * are set independently of each other.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

public class ActivationKeyMessage {
	private String activationKey;
	private String transactionId;
	
	
	public void setActivationKey(String activationKey){
		this.activationKey = activationKey;
	}
	
	public String getActivationKey(){
		return this.activationKey;
	}
	
	public void setTransactionId(String transactionId){
		this.transactionId = transactionId;
	}
	
	public String getTransactionId(){
		return this.transactionId;
	}
	
}
