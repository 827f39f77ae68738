/*
 * Extends the basic provider with what a service-style provider exposes: an authentication entry
 * point, a Spring filter offered as the SSO processing filter, and a configuration check. The
 * configured call goes straight to the checker, which may throw AaException to reject the setup.
 */
package com.samsung.solution.app.usermgt.central.business.aa;

import javax.servlet.Filter;

import net.xoaframework.aa.AaAuthenticationProvider;
import net.xoaframework.ext.aa.AaException;
import net.xoaframework.ext.aa.IAaProviderService;

import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.web.filter.GenericFilterBean;

@SuppressWarnings("UnusedDeclaration")
public class AaProviderServiceImpl extends AaProviderImpl implements IAaProviderService {

    private final AuthenticationEntryPoint authenticationEntryPoint;
    private final GenericFilterBean springSecurityFilter;
    /**
     * The no-op default is assigned first and is then replaced by the constructor argument,
     * because field initializers run before the constructor body.
     */
    private IProviderConfigurationChecker configurationChecker = new DefaultConfigurationChecker();

    public AaProviderServiceImpl(final String name,
                                 final AccessDecisionManager accessDecisionManager,
                                 final AaAuthenticationProvider[] authenticationProviders,
                                 final AuthenticationEntryPoint authenticationEntryPoint,
                                 final GenericFilterBean springSecurityFilter,
                                 final IProviderConfigurationChecker configurationChecker) {
        super(name, accessDecisionManager, authenticationProviders);
        this.authenticationEntryPoint = authenticationEntryPoint;
        this.springSecurityFilter = springSecurityFilter;
        this.configurationChecker = configurationChecker;
    }

    @Override
    public AuthenticationEntryPoint getAuthenticationEntryPoint() {
        return authenticationEntryPoint;
    }

    @Override
    public Filter getSsoAuthenticationProcessingFilter() {
        // GenericFilterBean implements the servlet Filter interface, so the stored bean is
        // returned without wrapping.
        return springSecurityFilter;
    }

    @Override
    public void configured() throws AaException {
        configurationChecker.configured();
    }

    /**
     * Accepts any configuration, because its check returns without throwing.
     */
    private static class DefaultConfigurationChecker implements IProviderConfigurationChecker {
        @Override
        public void configured() throws AaException {
        }
    }
}
