/*
 * Wraps a single activation request string in a mutable holder whose value stays null until
 * setActivationRequest runs.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

public class ActivationRequestContainer {
	private String ActivationRequest;
	
	public void setActivationRequest(String activationRequest){
		ActivationRequest = activationRequest;
	}
	
	public String getActivationRequest(){
		return ActivationRequest;
	}
}
