/*
 * Declares a callback that receives a user's details together with the authentication exception
 * raised for that user.
 */
package com.samsung.solution.app.usermgt.central.business;

import net.xoaframework.ext.aa.IXoaUserDetails;

import org.springframework.security.core.AuthenticationException;

public interface AuthenticationExceptionHandler {

	public void handle(IXoaUserDetails resource, AuthenticationException ex);
	
}
