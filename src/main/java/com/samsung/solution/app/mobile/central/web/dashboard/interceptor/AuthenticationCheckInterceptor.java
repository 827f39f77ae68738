/*
 * Spring MVC interceptor that decides, before any handler runs, whether a request may go on. Paths
 * ending in the mobile index, login or resource JSON pages always pass. Any other request passes
 * only when the security context holds a non-anonymous Authentication, or when the AA service's
 * mode and provider map to "NONE". Otherwise the client is redirected to /m/index.html and the
 * handler is skipped. The AA service is consulted only when the first test fails, because the ||
 * short-circuits.
 */
package com.samsung.solution.app.mobile.central.web.dashboard.interceptor;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.aa.AaManager;
import net.xoaframework.solutionplatform.aa.IAaManagerSpiService;

import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class AuthenticationCheckInterceptor extends HandlerInterceptorAdapter {
	private final IAaManagerSpiService aaManagerService;

	/**
	 * Provider names compared against getCurrentAaProvider().getName() to derive the method label.
	 */
	private static final String SYNCTHRU_LDAP_AUTH_PROVIDER = "SYNCTHRU_LDAP_AUTH_PROVIDER";
	private static final String SYNCTHRU_LOCAL_AUTH_PROVIDER = "SYNCTHRU_LOCAL_AUTH_PROVIDER";
	private static final String SYNCTHRU_NONE_AUTH_PROVIDER = "NONE";

	public AuthenticationCheckInterceptor(IAaManagerSpiService aaManagerService) {
		this.aaManagerService = aaManagerService;
	}

	/**
	 * Pre-handle
	 * 
	 * @param request
	 *            http request
	 * @param response
	 *            http response
	 * @param handler
	 *            handler
	 * @return boolean handler status
	 * @throws Exception
	 *             exception
	 */
	@Override
	public boolean preHandle(final HttpServletRequest request, final HttpServletResponse response, final Object handler)
			throws Exception {
		String requestPath = getRequestPath(request);
		if (requestPath.endsWith("/m/index.html") || requestPath.endsWith("/m/login.html")
				|| requestPath.endsWith("/m/resource.json.html")) {
			return true;
		}

		Authentication currentAuth = SecurityContextHolder.getContext().getAuthentication();

		if ((currentAuth != null && !(currentAuth instanceof AnonymousAuthenticationToken))
				|| getAuthenticationMethod().equals(SYNCTHRU_NONE_AUTH_PROVIDER)) {
			return true;
		} else {
			redirectToIndexPage(request, response);
			// Returning false tells Spring not to call the handler, since the redirect has already
			// been sent.
			return false;
		}
	}

	private static String getRequestPath(HttpServletRequest request) {
		String uri = request.getRequestURI();
		// Strips path parameters before the suffix test. For "/ctx/m/login.html;jsessionid=AB12",
		// the part from ";" up to the next "/" is removed, leaving "/ctx/m/login.html". A null URI
		// becomes "", which matches none of the suffixes.
		return uri == null ? "" : uri.replaceAll(";[^/]*", "");
	}

	private void redirectToIndexPage(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The redirect target is a fixed absolute path and does not include the request's context
		// path. The request argument is not used.
		response.sendRedirect("/m/index.html");
	}

	private String getAuthenticationMethod() {
		// The result stays "NONE" unless the mode is DEVICE and the provider name is one of the
		// three listed. A DEVICE-mode provider with any other name also yields "NONE", and
		// preHandle then lets the request through.
		String result = SYNCTHRU_NONE_AUTH_PROVIDER;
		AaManager.AaMode aaMode = this.aaManagerService.getAuthenticationMode();
		if (AaManager.AaMode.DEVICE.equals(aaMode)) {
			String currentProviderName = this.aaManagerService.getCurrentAaProvider().getName();
			if (SYNCTHRU_LOCAL_AUTH_PROVIDER.equals(currentProviderName)) {
				result = "LOCAL";
			} else if (SYNCTHRU_LDAP_AUTH_PROVIDER.equals(currentProviderName)) {
				result = "LDAP";
			} else if ("SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER".equals(currentProviderName)) {
				result = "LOCAL_LDAP";
			}
		}
		return result;
	}
}
