/*
 * On a failed authentication, passes the user's resource id to the authentication helper to update
 * the failed-login counter. The local pre-check enforces the limit on this counter, and the
 * post-check resets it.
 */
package com.samsung.solution.app.usermgt.central.business.aa.local;

import com.samsung.solution.app.usermgt.central.business.AuthenticationExceptionHandler;
import com.samsung.solution.app.usermgt.central.localapi.IAuthenticationHelper;

import net.xoaframework.ext.aa.IXoaUserDetails;

import org.springframework.security.core.AuthenticationException;

public class RetryCounterHandler
    implements AuthenticationExceptionHandler {

    private final IAuthenticationHelper authenticationHelper;

    public RetryCounterHandler(IAuthenticationHelper authenticationHelper) {
        this.authenticationHelper = authenticationHelper;
    }

    @Override
    public void handle(IXoaUserDetails user, AuthenticationException exception) {
        // The exception is ignored, so every kind of authentication failure updates the counter in
        // the same way.
        this.authenticationHelper.updateLoginFailedCounter(user.getResourceId());
    }
}
