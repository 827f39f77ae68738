/*
 * Acts as the Spring Security entry point for unauthenticated requests and hands the work to
 * whichever AA provider the manager reports as current. The mode and provider are read on every
 * call, so changes take effect on the next request. If no delegate is found, the response is left
 * untouched.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.aa.AaManager.AaMode;
import net.xoaframework.aa.AaProvider;
import net.xoaframework.ext.aa.IAaProviderService;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;

class ProxyAuthenticationEntryPointImpl implements AuthenticationEntryPoint
{
    private AaManagerImpl aaManagerImpl;

    ProxyAuthenticationEntryPointImpl(AaManagerImpl aaManagerImpl)
    {
        this.aaManagerImpl = aaManagerImpl;
    }

    public void commence(HttpServletRequest request, HttpServletResponse response,
            AuthenticationException authException) throws IOException, ServletException
    {
        AuthenticationEntryPoint authenticationEntryPoint = null;

        AaMode aaMode = aaManagerImpl.getAuthenticationMode();
        // Only APPLICATION and DEVICE modes look for a delegate; every other mode falls to default
        // and does nothing.
        switch (aaMode)
        {
            case APPLICATION:
            case DEVICE:
            {
                AaProvider aaProvider = aaManagerImpl.getCurrentAaProvider();
                // The provider must implement IAaProviderService to supply an entry point, and
                // that entry point may itself be null.
                if (aaProvider != null && aaProvider instanceof IAaProviderService)
                {
                    authenticationEntryPoint = ((IAaProviderService) aaProvider)
                            .getAuthenticationEntryPoint();
                }
            }
            break;

            default:
                authenticationEntryPoint = null;
        }

        // With no delegate, no status or redirect is written here.
        if (authenticationEntryPoint != null)
        {
            authenticationEntryPoint.commence(request, response, authException);
        }
    }
}
