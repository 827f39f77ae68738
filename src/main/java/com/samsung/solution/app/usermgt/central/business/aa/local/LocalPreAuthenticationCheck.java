/*
 * Before a local login is accepted, applies Spring's account-status checks. For local users it
 * then asks the authentication helper to enforce the failed-login retry limit.
 */
package com.samsung.solution.app.usermgt.central.business.aa.local;

import com.samsung.solution.app.usermgt.central.localapi.IAuthenticationHelper;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;

import net.xoaframework.ext.aa.IXoaUserDetails;

import org.springframework.security.authentication.AccountStatusUserDetailsChecker;
import org.springframework.security.core.userdetails.UserDetails;

public class LocalPreAuthenticationCheck
    extends AccountStatusUserDetailsChecker {

    private final IAuthenticationHelper authenticationHelper;

    public LocalPreAuthenticationCheck(IAuthenticationHelper authenticationHelper) {
        this.authenticationHelper = authenticationHelper;
    }

    @Override
    public void check(UserDetails user) {
        // Spring's checker throws if the account is locked, disabled, expired or has expired
        // credentials, so the retry-limit check runs only for accounts that pass all of these.
        super.check(user);

        // Only LocalUser instances are subject to the retry limit; any other UserDetails skips it.
        if (user instanceof LocalUser) {
            this.authenticationHelper.checkLoginRetryLimitExceeded(((IXoaUserDetails) user).getResourceId());
        }
    }
}
