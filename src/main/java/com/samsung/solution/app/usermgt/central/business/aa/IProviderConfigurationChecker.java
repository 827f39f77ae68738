package com.samsung.solution.app.usermgt.central.business.aa;

import net.xoaframework.ext.aa.AaException;

/**
 * When a provider needs a specific configuration before it's enabled, this class should be implemented. When an
 * administrator wants to set a provider as Enabled or Current, the method configured must return normally. If something
 * fails, then the implementation must throw an Exception specifying the fail.
 */
public interface IProviderConfigurationChecker {
    /**
     * Must return normally only when the provider is ready to be enabled or made current;
     * otherwise it throws.
     */
    void configured() throws AaException;
}
