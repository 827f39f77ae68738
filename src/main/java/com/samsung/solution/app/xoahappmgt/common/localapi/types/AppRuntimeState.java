/*
 * Lists application runtime states; each constant carries a string equal to its own name, which
 * getValue returns.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.types;

/**
 * 
 * Application runtime state "enum" wrapper
 *
 */
public enum AppRuntimeState
{
	STARTED("STARTED"),
	STOPPED("STOPPED"),
	ABSENT("ABSENT"),
	TRANSITION("TRANSITION"),
	UNKNOWN("UNKNOWN");
	
	private String value;
	
	AppRuntimeState(final String value_p)
	{
		this.value = value_p;
	}
	
	public String getValue()
	{
		return this.value;
	}
}
