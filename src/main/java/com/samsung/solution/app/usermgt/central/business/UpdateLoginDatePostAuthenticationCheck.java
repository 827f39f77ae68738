/*
 * Runs after a successful authentication and records the current time as the user's last login
 * date through the authentication helper, keyed by the user's resource id.
 */
package com.samsung.solution.app.usermgt.central.business;

import com.samsung.solution.app.usermgt.central.localapi.IAuthenticationHelper;

import java.util.Calendar;

import net.xoaframework.ext.aa.IXoaUserDetails;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsChecker;

/**
 *
 * Security check after authentication.
 *
 */
public class UpdateLoginDatePostAuthenticationCheck implements UserDetailsChecker {

	protected final IAuthenticationHelper authenticationHelper;

	public UpdateLoginDatePostAuthenticationCheck(IAuthenticationHelper authenticationHelper) {
		this.authenticationHelper = authenticationHelper;
	}

	public void checkXoa(IXoaUserDetails toCheck) {
	    // Calendar.getInstance gives the current time in the default time zone and locale.
	    authenticationHelper.updateUserLastLoginDate(toCheck.getResourceId(), Calendar.getInstance());
	}
	
	@Override
	public void check(UserDetails toCheck) {
		// Details that are not IXoaUserDetails carry no resource id here, so they are passed over
		// without any update.
		if (toCheck instanceof IXoaUserDetails) {
			checkXoa((IXoaUserDetails) toCheck);
		}
	}
}
