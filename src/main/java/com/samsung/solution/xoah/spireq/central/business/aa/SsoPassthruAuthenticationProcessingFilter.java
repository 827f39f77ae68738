/*
 * A servlet filter that routes each request through the current AA provider's SSO processing
 * filter, when there is one, and otherwise passes it straight down the chain. The mode and
 * provider are read per request, so switching either affects the next request. Unlike the entry
 * point, this filter delegates in every mode except NONE. init and destroy do nothing.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import net.xoaframework.aa.AaManager;
import net.xoaframework.aa.AaProvider;
import net.xoaframework.ext.aa.IAaProviderService;

class SsoPassthruAuthenticationProcessingFilter implements Filter
{
    private AaManagerImpl aaManager;

    SsoPassthruAuthenticationProcessingFilter(AaManagerImpl aaManager)
    {
        this.aaManager = aaManager;
    }

    public void destroy()
    {

    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException
    {
        AaManager.AaMode aaMode = aaManager.getAuthenticationMode();
        Filter filter = null;

        if (aaMode != AaManager.AaMode.NONE)
        {
            AaProvider aaProvider = aaManager.getCurrentAaProvider();

            // A provider that is not an IAaProviderService, or one that returns a null filter,
            // leaves filter null.
            if (aaProvider != null && aaProvider instanceof IAaProviderService)
            {
                filter = ((IAaProviderService) aaProvider).getSsoAuthenticationProcessingFilter();
            }
        }

        if (filter == null)
        {
            chain.doFilter(request, response);
        }
        else
        {
            // The provider's filter receives the chain and decides whether and when the request
            // continues down it.
            filter.doFilter(request, response, chain);
        }
    }

    public void init(FilterConfig filterConfig) throws ServletException
    {

    }
}
