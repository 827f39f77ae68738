/*
 * After a successful local login, runs the parent's login-date update and then resets that user's
 * failed-login counter through the authentication helper.
 */
package com.samsung.solution.app.usermgt.central.business.aa.local;

import com.samsung.solution.app.usermgt.central.business.UpdateLoginDatePostAuthenticationCheck;
import com.samsung.solution.app.usermgt.central.localapi.IAuthenticationHelper;

import net.xoaframework.ext.aa.IXoaUserDetails;

public class LocalPostAuthenticationCheck
    extends UpdateLoginDatePostAuthenticationCheck {

    public LocalPostAuthenticationCheck(IAuthenticationHelper authenticationHelper) {
        super(authenticationHelper);
    }

    @Override
    public void checkXoa(IXoaUserDetails toCheck) {
        // The parent runs first, so if it throws, the counter is not reset.
        super.checkXoa(toCheck);
        this.authenticationHelper.resetLoginFailedCounter(toCheck.getResourceId());
    }
}
