package com.samsung.solution.app.mobile.central.localapi.login;

import com.samsung.solution.app.mobile.central.localapi.dashboard.exception.MobileDashboardException;

/**
 * Mobile login Manager.
 *
 */
public interface IMobileLoginManager
{	
	/**
	 * This method authenticate login using user id and password.
	 * @param userId 
	 * @param password
	 * @throws MobileDashboardException
	 */
	public void authenticate(final String userId, final String password) throws MobileDashboardException;
	
	/**
	 * This method check a login is authenticated.
	 * @return
	 */
	public boolean isAuthenticated();
	
	/**
	 * If login is no used, this authentication is set as false.
	 */
	public void initAuthentication();
	
	
	/**
	 * get a authentecation method that a user used.
	 * @return
	 */
	public String getAuthenticationMethod();
}
