/*
 * Carries one remote call from RemoteOsgiServiceProxyFactory to RemoteReplier: the service class
 * name and optional filter that select the target, plus the method name and arguments to invoke.
 * It is Serializable so it can travel over the request channel.
 */
package com.samsung.solution.xoah.spireq.central.business.remote;

import java.io.Serializable;

public class RemoteRequest implements Serializable {

	private static final long serialVersionUID = -4511885740891021243L;
	
	private String serviceClass;
	private String serviceFilter;
	private String command;
	/**
	 * Null when the invoked method takes no arguments, because a proxy's invocation handler
	 * receives null args in that case.
	 */
	private Object[] params;

	public RemoteRequest(String serviceClass, String serviceFilter, String command, Object[] params) {
		this.serviceClass = serviceClass;
		this.serviceFilter = serviceFilter;
		this.command = command;
		this.params = params;
	}

	public String getServiceClass() {
		return serviceClass;
	}

	public String getServiceFilter() {
		return serviceFilter;
	}

	/**
	 * Leaves every field null.
	 */
	public RemoteRequest() {
	}

	public String getCommand() {
		return command;
	}

	public Object[] getParams() {
		return params;
	}
	

}
