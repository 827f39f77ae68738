/*
 * Answers an unauthenticated request with HTTP 401, a Basic authentication challenge and a header
 * carrying a message code chosen by the kind of authentication failure. commence maps the
 * exception through getMessageCode, adds both headers and then sends the error. The realm comes
 * from the realmName property; if it was never set, the challenge reads realm="null".
 */
package com.samsung.solution.app.sitemgt.central.web.json.auth;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.solutionplatform.aa.exception.LoginLimitExceededException;

import org.springframework.security.authentication.AccountExpiredException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.DisabledException;
import org.springframework.security.authentication.LockedException;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.AuthenticationEntryPoint;

public class MessageCodeProcessingFilterEntryPoint implements AuthenticationEntryPoint {
	private String realmName;
	@Override
	public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException authException) throws IOException, ServletException {
		String messageCode = getMessageCode(authException);
		// Both headers are added before sendError because sendError commits the response, and
		// headers added after that point are not sent.
		response.addHeader("Solution-Plaform-ErrorCode", messageCode);
		response.addHeader("WWW-Authenticate", "Basic realm=\"" + getRealmName() + "\"");
		response.sendError(HttpServletResponse.SC_UNAUTHORIZED, authException.getMessage());
	}

	/**
	 * Checks the exception types in order and returns the code of the first match, so a subclass
	 * of a listed type gets its parent's code.
	 */
	protected String getMessageCode(AuthenticationException authException) {		
		if (authException instanceof BadCredentialsException) {
			return "E0504U4011";
		}
		if (authException instanceof AccountExpiredException) {
			return "E0504U4012";
		}
		if (authException instanceof DisabledException) {
			return "E0504U4013";
		}
		if (authException instanceof LockedException) {
			return "E0504U4014";
		}
		if (authException instanceof LoginLimitExceededException) {
			return "E0504U4015";
		}
		// Unlisted exception types, and a null argument, fall back to the same code as bad
		// credentials, so this header alone cannot tell them apart.
		return "E0504U4011";
	}

	public String getRealmName() {
		return realmName;
	}

	public void setRealmName(String realmName) {
		this.realmName = realmName;
	}
}
