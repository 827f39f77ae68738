package com.samsung.solution.app.xoahappmgt.common.localapi.types;

/**
 * 
 * Runtime information for application.
 * 
 *
 */
public class RuntimeInfo
{
	/**
	 * Both flags default to false, so a fresh instance reads as not started and not activated.
	 */
	private boolean isStarted;
	/**
	 * Kept separate from isStarted; the code does not tie one flag to the other.
	 */
	private boolean isActivated;
	
	/**
	 * Sets runtime started information for application. Means the application is in {@link AppRuntimeState#STARTED} state.
	 * 
	 * @param isStarted_p the flag which representing "started" information.
	 */
	public void setStarted(boolean isStarted_p) 
	{
		this.isStarted = isStarted_p;
	}

	/**
	 * Returns runtime started information for application. Means the application is in {@link AppRuntimeState#STARTED} state.
	 * 
	 * @return
	 */
	public boolean isStarted() 
	{
		return isStarted;
	}

	/**
	 * Sets runtime activated information for application. Means that the application is activated.
	 * 
	 * @param isActivated_p
	 */
	public void setActivated(boolean isActivated_p) 
	{
		this.isActivated = isActivated_p;
	}
	
	/**
	 * Returns runtime activated information for application. Means the application is activated.
	 * 
	 * @return the activated flag
	 */
	public boolean isActivated() 
	{
		return isActivated;
	}
}
