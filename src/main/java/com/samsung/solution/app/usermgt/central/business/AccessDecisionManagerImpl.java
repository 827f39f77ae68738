/*
 * Decides, per web request, whether the current authentication may proceed, using the AaManager's
 * authority checker keyed by the request URI. A secured URI rejects anonymous tokens with an
 * insufficient-authentication error. Then, if the checker names a required authority for the URI,
 * a failed check on it throws access denied. Any secured object that is not a filter invocation
 * passes without checks.
 */
package com.samsung.solution.app.usermgt.central.business;

import java.util.Collection;

import net.xoaframework.aa.AaManager;

import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.FilterInvocation;

/**
 * User management decision manager
 *
 */
public class AccessDecisionManagerImpl implements AccessDecisionManager {

    private AaManager aaManager;

    public AccessDecisionManagerImpl(AaManager aaManager) {
        this.aaManager = aaManager;
    }

    @Override
    public void decide(Authentication authentication, Object object,
            Collection<ConfigAttribute> config) throws AccessDeniedException, InsufficientAuthenticationException {

        // Objects other than web filter invocations are let through unchecked.
        if(object instanceof FilterInvocation) {
            FilterInvocation fi = (FilterInvocation) object;
            String requestUri = fi.getHttpRequest().getRequestURI();

            boolean bSecured = aaManager.getAuthorityChecker().isSecuredUrl(requestUri);
            if (bSecured) {
                // Only anonymous tokens are rejected here; a non-anonymous token on a secured URI
                // falls through to the authority check below.
                if(authentication instanceof AnonymousAuthenticationToken) {
                    throw new InsufficientAuthenticationException("Authentication Required");                
                }
            }
                
            String requiredAuthority = aaManager.getAuthorityChecker().getRequiredAuthority(requestUri);
            // A null required authority means the URI needs none; checkAuthority receives only the
            // authority name, not the authentication passed to decide.
            if (requiredAuthority != null && !aaManager.getAuthorityChecker().checkAuthority(requiredAuthority)) {
                throw new AccessDeniedException("AbstractAccessDecisionManager.accessDenied Access is denied");
            }
        }
    }

    @Override
    public boolean supports(ConfigAttribute attribute) {
        // Both supports methods accept everything, and the config collection is never read in
        // decide, so the attributes given have no effect on the outcome.
        return true;
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return true;
    }
}
