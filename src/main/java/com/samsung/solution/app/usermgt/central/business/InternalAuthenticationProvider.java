package com.samsung.solution.app.usermgt.central.business;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Internal authentication provider interface
 *
 */
public interface InternalAuthenticationProvider {

    /**
     * Checks the supplied authentication against the loaded user and signals failure by throwing.
     */
    public abstract void authenticate(UserDetails user,
            Authentication authentication) throws AuthenticationException;

    /**
     * Tells whether this provider handles the given authentication type.
     */
    public abstract boolean supports(Class<?> authentication);

}
