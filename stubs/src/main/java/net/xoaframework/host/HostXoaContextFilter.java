/*
 * Stand-in for the host platform's per-request XOA context (the host platform is not available): for each request to a
 * part's web context, the login of the web console session (the Spring Security context kept in the HTTP session by
 * the user management part) and the XOA context of that session (the managed domain the console chose, stored by the
 * client context holder under "netx.xoa.context.session.id"; else the managed domain of the user) are made the
 * context of the request's thread, read through IXoaContextHolderService and SecurityUtils; both are cleared after it.
 * The console's session is the one named by the request's session cookie in any web context of the host.
 * Each request of a part's web context is then decided by the AA manager's access decision (that of the current AA
 * provider), as the platform's security filter did: a refused request is answered 401 (no login) or 403 and goes no
 * further. The root context (the portal's pages) is not decided. The request goes on as behind Spring Security's
 * filters, so that its isUserInRole answers from the login's authorities.
 */
package net.xoaframework.host;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.solutionplatform.aa.IAaManagerSpiService;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.Manager;
import org.apache.catalina.Session;
import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.AuthenticationTrustResolverImpl;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.servletapi.SecurityContextHolderAwareRequestWrapper;

public class HostXoaContextFilter implements Filter {

	/** Session attribute of the XOA context the console chose (see the client context holder). */
	public static final String XOA_CONTEXT_ATTRIBUTE = "netx.xoa.context.session.id";
	/** Session attribute under which Spring Security keeps the login. */
	public static final String SECURITY_CONTEXT_ATTRIBUTE = "SPRING_SECURITY_CONTEXT";
	/** Servlet-context attribute holding the part's bundle context (as OSGi web containers name it). */
	public static final String BUNDLE_CONTEXT_ATTRIBUTE = "osgi-bundlecontext";

	private static final Logger LOG = Logger.getLogger(HostXoaContextFilter.class);

	/** The host of all web contexts (set by the web server). */
	static volatile Container host;

	private BundleContext bundleContext;

	public void init(FilterConfig config) {
		bundleContext = (BundleContext) config.getServletContext().getAttribute(BUNDLE_CONTEXT_ATTRIBUTE);
	}

	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		HttpSession session = request instanceof HttpServletRequest ? consoleSession((HttpServletRequest) request) : null;
		IXoaContextHolderSpiService holder = null;
		boolean securitySet = false;
		if (session != null) {
			try {
				Object security = session.getAttribute(SECURITY_CONTEXT_ATTRIBUTE);
				if (security instanceof SecurityContext && SecurityContextHolder.getContext().getAuthentication() == null) {
					SecurityContextHolder.setContext((SecurityContext) security);
					securitySet = true;
				}
				holder = service(IXoaContextHolderSpiService.class);
				if (holder != null) {
					IXoaContext context = (IXoaContext) session.getAttribute(XOA_CONTEXT_ATTRIBUTE);
					holder.setContext(context != null ? context : userContext(security));
				}
			} catch (IllegalStateException invalidated) {
				// the session ended meanwhile: the request runs without a console context
			}
		}
		try {
			if (!(request instanceof HttpServletRequest)) {
				chain.doFilter(request, response);
			} else if (allowed((HttpServletRequest) request, (HttpServletResponse) response, chain)) {
				chain.doFilter(new SecurityContextHolderAwareRequestWrapper((HttpServletRequest) request,
						new AuthenticationTrustResolverImpl(), null), response);
			}
		} finally {
			if (holder != null) {
				holder.setContext(null);
			}
			if (securitySet) {
				SecurityContextHolder.clearContext();
			}
		}
	}

	/**
	 * Decides the request through the AA manager (secured URLs of the parts' AA application configs: a caller without
	 * a login is refused in the login modes); a refused request gets the entry point's answer, else 401 or 403.
	 */
	private boolean allowed(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		IAaManagerSpiService aaManager = service(IAaManagerSpiService.class);
		if (aaManager == null || request.getContextPath().length() == 0 || request.getRequestURI().indexOf('/', 1) < 0) {
			return true;
		}
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if (authentication == null) {
			authentication = new AnonymousAuthenticationToken("anonymous", "anonymousUser",
					AuthorityUtils.createAuthorityList("ROLE_ANONYMOUS"));
		}
		try {
			aaManager.getAccessDecisionManager().decide(authentication, new FilterInvocation(request, response, chain),
					Collections.<ConfigAttribute>emptyList());
			return true;
		} catch (InsufficientAuthenticationException e) {
			aaManager.getAuthenticationEntryPoint().commence(request, response, e);
			if (!response.isCommitted()) {
				response.sendError(HttpServletResponse.SC_UNAUTHORIZED, e.getMessage());
			}
		} catch (AccessDeniedException e) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN, e.getMessage());
		}
		LOG.debug("Refused " + request.getRequestURI());
		return false;
	}

	/** The context of a user who chose no domain: the managed domain the user belongs to. */
	private IXoaContext userContext(Object security) {
		Authentication authentication = security instanceof SecurityContext ? ((SecurityContext) security).getAuthentication() : null;
		if (authentication == null || !(authentication.getPrincipal() instanceof IXoaUserDetails)) {
			return null;
		}
		Long domainId = ((IXoaUserDetails) authentication.getPrincipal()).getManagedDomainResourceId();
		IListingManagerService listingManager = service(IListingManagerService.class);
		if (domainId == null || listingManager == null) {
			return null;
		}
		IListingService<IManagedDomain> domains = listingManager.getService(IManagedDomain.class.getName());
		final IManagedDomain domain = domains == null ? null
				: domains.getResourceById(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), domainId);
		if (domain == null) {
			return null;
		}
		return new UserDomainContext(domain);
	}

	/**
	 * The session of the web console: among the sessions the request names (its own and those of its session cookies,
	 * looked up in every web context), the first that holds a login or a chosen XOA context.
	 */
	private HttpSession consoleSession(HttpServletRequest request) {
		HttpSession own = request.getSession(false);
		if (holdsConsole(own)) {
			return own;
		}
		Set<String> ids = new LinkedHashSet<String>();
		if (request.getRequestedSessionId() != null) {
			ids.add(request.getRequestedSessionId());
		}
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if ("JSESSIONID".equalsIgnoreCase(cookie.getName()) && cookie.getValue() != null) {
					ids.add(cookie.getValue());
				}
			}
		}
		Container webHost = host;
		if (webHost == null || ids.isEmpty()) {
			return null;
		}
		for (String id : ids) {
			for (Container child : webHost.findChildren()) {
				Manager manager = child instanceof Context ? ((Context) child).getManager() : null;
				if (manager == null) {
					continue;
				}
				try {
					Session found = manager.findSession(id);
					if (found != null && found.isValid() && holdsConsole(found.getSession())) {
						return found.getSession();
					}
				} catch (IOException e) {
					LOG.debug("Session " + id + " not readable", e);
				} catch (IllegalStateException e) {
					LOG.debug("Session " + id + " ended", e);
				}
			}
		}
		return null;
	}

	private static boolean holdsConsole(HttpSession session) {
		try {
			return session != null
					&& (session.getAttribute(SECURITY_CONTEXT_ATTRIBUTE) != null || session.getAttribute(XOA_CONTEXT_ATTRIBUTE) != null);
		} catch (IllegalStateException invalidated) {
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	private <T> T service(Class<T> type) {
		if (bundleContext == null) {
			return null;
		}
		try {
			ServiceReference reference = bundleContext.getServiceReference(type.getName());
			return reference == null ? null : (T) bundleContext.getService(reference);
		} catch (IllegalStateException stopped) {
			return null;
		}
	}

	private static final class UserDomainContext implements IXoaContext {
		private final IManagedDomain managedDomain;

		UserDomainContext(IManagedDomain managedDomain) {
			this.managedDomain = managedDomain;
		}

		public IManagedDomain getManagedDomain() {
			return managedDomain;
		}
	}
}
