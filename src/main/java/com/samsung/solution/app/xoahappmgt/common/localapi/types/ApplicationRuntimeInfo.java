/*
 * Pairs an application identificator with its runtime info, the started and activated flags, in a
 * plain mutable holder. Both fields stay null until their setters are called.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.types;

/**
 * Runtime information of an identified application.
 * 
 */
public class ApplicationRuntimeInfo
{
	private ApplicationIdentificator applicationIdentificator;
	private RuntimeInfo runtimeInfo;
	
	public ApplicationIdentificator getApplicationIdentificator()
	{
		return this.applicationIdentificator;
	}
	
	public void setApplicationIdentificator(ApplicationIdentificator applicationIdentificator_p)
	{
		this.applicationIdentificator = applicationIdentificator_p;
	}
	
	public void setRuntimeInfo(RuntimeInfo runtimeInfo_p)
	{
		this.runtimeInfo = runtimeInfo_p;
	}
	
	public RuntimeInfo getRuntimeInfo()
	{
		return this.runtimeInfo;
	}
}
