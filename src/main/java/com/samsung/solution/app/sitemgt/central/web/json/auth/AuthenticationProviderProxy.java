/*
 * Forwards Spring Security authentication to the first provider in the AaProvider's provider
 * array. The array is fetched again on each call rather than kept, so authenticate and supports
 * consult whichever provider is first at that moment.
 */
package com.samsung.solution.app.sitemgt.central.web.json.auth;

import net.xoaframework.aa.AaProvider;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;

public class AuthenticationProviderProxy implements AuthenticationProvider {
	private final AaProvider aaProvider;

	public AuthenticationProviderProxy(AaProvider aaProvider) {
		this.aaProvider = aaProvider;
	}

	@Override
	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		// An empty provider array makes this throw ArrayIndexOutOfBoundsException rather than an
		// AuthenticationException.
		return aaProvider.getAuthenticationProviders()[0].authenticate(authentication);
	}

	@Override
	public boolean supports(Class aClass) {
		return aaProvider.getAuthenticationProviders()[0].supports(aClass);
	}
}
