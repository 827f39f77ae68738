package com.samsung.solution.app.usermgt.central.business.aa.voter;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import net.xoaframework.aa.AaManager;

import org.springframework.security.access.AccessDecisionVoter;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.FilterInvocation;

/**
 * Voter for URL-based security. Anonymous access to secured URLs is denied (#-1). URLs with a
 * required authority are granted (#1) or denied (#-1) depending on that authority, all others
 * abstain (#0)
 *
 */
public class UrlAccessVoter implements AccessDecisionVoter<FilterInvocation> {

	private AaManager aaManager;

	public UrlAccessVoter(AaManager aaManager) {
		super();

		this.aaManager = aaManager;
	}

	@Override
	public boolean supports(ConfigAttribute attribute) {
		return true;
	}

	@Override
	public boolean supports(Class<?> clazz) {
		return true;
	}

	/**
	 * Denies anonymous users on secured URLs, then grants or denies by the URL's required
	 * authority, otherwise abstains.
	 */
	@Override
	public int vote(Authentication authentication, FilterInvocation fi,
			Collection<ConfigAttribute> config) {

		HttpServletRequest request = fi.getHttpRequest();
		String requestUri = request.getRequestURI();
		
		// Code order is important here

		boolean bSecured = aaManager.getAuthorityChecker().isSecuredUrl(requestUri);

		// This check comes first so an anonymous user on a secured URL is denied before any
		// authority lookup.
		if (bSecured) {
			if (authentication instanceof AnonymousAuthenticationToken) {
				// Not logged in while on secured page
				return ACCESS_DENIED;
			}
		}

		// If null, no permission is required and we abstain
		String requiredAuthority = aaManager.getAuthorityChecker().getRequiredAuthority(requestUri);

		// The authority is checked through the AaManager's checker, not against the authorities of
		// the authentication passed in.
		if (requiredAuthority != null) {
			return aaManager.getAuthorityChecker().checkAuthority(requiredAuthority) ? 
					ACCESS_GRANTED : ACCESS_DENIED;
		}

		// Reached for URLs with no required authority, including secured URLs visited by a
		// logged-in user.
		return ACCESS_ABSTAIN;
	}

}
