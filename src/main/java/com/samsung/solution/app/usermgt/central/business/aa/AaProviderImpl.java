/*
 * Holds a fixed AA provider description: a name, an access decision manager and an array of
 * authentication providers, all set once at construction and returned by the getters.
 */
package com.samsung.solution.app.usermgt.central.business.aa;

import java.util.Map;

import net.xoaframework.aa.AaAuthenticationProvider;
import net.xoaframework.aa.AaManager;
import net.xoaframework.aa.AaProvider;

import org.springframework.security.access.AccessDecisionManager;

public class AaProviderImpl implements AaProvider {

    private final String name;
    private AccessDecisionManager accessDecisionManager;
    private AaAuthenticationProvider[] authenticationProviders;

    public AaProviderImpl(final String name,
                   final AccessDecisionManager accessDecisionManager,
                   final AaAuthenticationProvider[] authenticationProviders) {
        this.name = name;
        this.accessDecisionManager = accessDecisionManager;
        // The array is cloned here and again in the getter, so neither the caller's array nor a
        // returned one can change the stored entries. The clone is shallow, so the providers
        // themselves are shared. A null array throws NullPointerException.
        this.authenticationProviders = authenticationProviders.clone();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public AccessDecisionManager getAccessDecisionManager() {
        return accessDecisionManager;
    }

    @Override
    public AaAuthenticationProvider[] getAuthenticationProviders() {
        return authenticationProviders.clone();
    }

    @Override
    public Map<AaManager.AaUI, String> getSettingPage() {
        return null;
    }
}
