/*
 * Holds a fixed login configuration for the AaManager framework: a name, login and access-denied
 * pages, an authentication filter and one authentication class, all set once in the constructor
 * and returned unchanged by the getters.
 */
package com.samsung.solution.app.usermgt.central.business;

import javax.servlet.Filter;

import net.xoaframework.aa.AaLoginUI;
import net.xoaframework.aa.AaManager;

public class AaLoginUiImpl implements AaLoginUI {

    private final String name;
    private final String loginPage;
    private final String accessDeniedPage;
    private final Class<?> supportedClass;
    private final Filter authenticationProcessingFilter;

    public AaLoginUiImpl(String name, String loginPage, String accessDeniedPage, Class<?> supportedClass, Filter authenticationProcessingFilter) {
        this.name = name;
        this.loginPage = loginPage;
        this.accessDeniedPage = accessDeniedPage;
        this.supportedClass = supportedClass;
        this.authenticationProcessingFilter = authenticationProcessingFilter;
    }

    @Override
    public AaManager.AaUI getAaUI() {
        // Always reports the RUI interface kind, whatever the constructor arguments were.
        return AaManager.AaUI.RUI;
    }

    @Override
    public String getAccessDeniedPage() {
        return accessDeniedPage;
    }

    @Override
    public String getLoginPage() {
        return loginPage;
    }

    @Override
    public Filter getAuthenticationProcessingFilter() {
        return authenticationProcessingFilter;
    }
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public boolean supports(Class<?> authentication) {
		// Matches by reference equality, so only the exact class given at construction is
		// supported and a subclass of it yields false.
		return authentication == supportedClass;
	}
}
