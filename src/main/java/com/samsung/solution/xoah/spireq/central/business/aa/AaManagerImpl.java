/*
 * Central authentication and authorization manager. It keeps its settings in one bundle
 * configuration: the mode, the provider name, the LUI and RUI login UI names and a secured flag
 * per application. The active provider and login UI are resolved from that configuration on each
 * call, falling back to the "Pre-Installed" provider. The maps of application configs, providers,
 * login UIs, authorities and method authorities are handed to service trackers opened in the
 * constructor, and this class itself only reads them. Filters, a controller, an access decision
 * manager and authentication providers handed out here delegate at request time to whatever the
 * stored settings name. URL and method checks find an application config by context path, match
 * Ant patterns and compare the required authority with the Spring Security context's granted
 * authorities.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import com.samsung.solution.xoah.spireq.central.business.configuration.ConfigurationImpl;
import com.samsung.solution.xoah.spireq.central.business.remoteui.customization.CustomizationXml;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.xoaframework.aa.AaApplication;
import net.xoaframework.aa.AaApplicationConfig;
import net.xoaframework.aa.AaAuthenticationProvider;
import net.xoaframework.aa.AaAuthority;
import net.xoaframework.aa.AaLoginUI;
import net.xoaframework.aa.AaManager;
import net.xoaframework.aa.AaProvider;
import net.xoaframework.aa.AaUserDetails;
import net.xoaframework.aa.AuthorityChecker;
import net.xoaframework.aa.ConfigurationHolder;
import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;
import net.xoaframework.ext.aa.AaException;
import net.xoaframework.ext.aa.IAaProviderService;
import net.xoaframework.ext.aa.IConfigurationHolderService;
import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.solutionplatform.aa.AaExceptionExt;
import net.xoaframework.solutionplatform.aa.IAaManagerSpiService;
import net.xoaframework.ui.local.definition.eventmanager.EventManager;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.security.access.AccessDecisionManager;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.InsufficientAuthenticationException;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.SpringSecurityMessageSource;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.web.AuthenticationEntryPoint;
import org.springframework.security.web.authentication.logout.LogoutFilter;
import org.springframework.security.web.authentication.logout.LogoutHandler;
import org.springframework.security.web.authentication.logout.SecurityContextLogoutHandler;
import org.springframework.security.web.savedrequest.DefaultSavedRequest;
import org.springframework.security.web.savedrequest.HttpSessionRequestCache;
import org.springframework.security.web.savedrequest.SavedRequest;
import org.springframework.util.AntPathMatcher;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

/**
 * AAの全体制御を担うManagerクラス
 *
 */
public class AaManagerImpl implements
		IAaManagerSpiService,
		IConfigurationHolderService,
		AuthorityChecker {

	/**
	 * Suffixes compared against the request URI after the context path, so for context "/app" the
	 * login check looks for URIs starting with "/app/spring_security_login".
	 */
	private static final String SPRING_SECURITY_LOGIN                  = "/spring_security_login";
	private static final String SPRING_SECURITY_LOGOUT_SUCCESS_URL     = "/spring_security_loginout_sucess_url";

	/**
	 * Every AA setting lives in this one bundle configuration; the constants below are its keys.
	 */
	private static final String CONFIGURATION_BUNDLE_ID                = "XOA_AA";
	private static final String CONFIGURATION_KEY_AA_MODE              = "aaMode";
	/**
	 * Per-application flags are stored under this prefix plus a dot plus the application name,
	 * e.g. "secured.MyApp".
	 */
	private static final String CONFIGURATION_KEY_AA_APP_SECURED       = "secured";
	private static final String CONFIGURATION_KEY_AA_PROVIDER_NAME     = "authenticationType";
	private static final String CONFIGURATION_KEY_RUI_LOGIN_UI_NAME    = "ruiLoginUiName";
	private static final String CONFIGURATION_KEY_LUI_LOGIN_UI_NAME    = "luiLoginUiName";

	// 認証なしでも常にチェック対象となる管理者設定の権限
	private static final String AUTHORITY_ADMIN_SETTING                = "AUTHORITY_ADMIN_SETTING";

	/**
	 * Provider services keyed by the tracker's key; getCurrentAaProvider looks them up by the
	 * stored provider name, so keys and stored names must agree.
	 */
	private final Map<String, IAaProviderService>                 aaProviders = new HashMap<String, IAaProviderService>();

	private final AntPathMatcher                                  urlMatcher = new AntPathMatcher();
	/**
	 * In-memory copy of the mode; getAuthenticationMode overwrites it from configuration whenever
	 * a stored value exists.
	 */
	private AaMode                                                aaMode;

	/**
	 * Replaced when the configuration tracker sees a service and set to null when it goes away;
	 * getConfiguration then returns null and setConfiguration returns false.
	 */
	private Configuration                                         configuration;
	
	// service tracker
	private final SimpleServiceTracker<AaApplicationConfig>       stApplicationConfig;
	private final SimpleServiceTracker<Configuration>             stConfiguration;
	private final SimpleServiceTracker<IAaProviderService>        stProvider;
	private final SimpleServiceTracker<AaAuthenticationProvider>  stAaAuthenticationProvider;
	private final SimpleServiceTracker<AaLoginUI>                 stAaLoginUI;

	private final SimpleServiceTracker<EventManager>              stEventManager;

	/**
	 * Authority definitions keyed by name; getAaAuthorities returns their values as a fresh set.
	 */
	private final Map<String, AaAuthority>                        aaAuthorities = new HashMap<String, AaAuthority>();
	
	/**
	 * Single instance returned by getAuthenticationManager, so every caller shares the same
	 * audit-logging manager.
	 */
	private final CustomProviderManager customProviderManager = new CustomProviderManager();

	/**
	 * Accessor for Spring Security's default message bundle.
	 */
	protected MessageSourceAccessor messages = SpringSecurityMessageSource
			.getAccessor();

	// stApplicationConfigにて設定されるが、stApplicationConfig以外からアクセスする場合は こちらを参照して下さい。
	private final Map<String, AaApplicationConfig>                aaNameToAppConfig         = new HashMap<String, AaApplicationConfig>();
	/**
	 * Keyed by context path such as "/aa"; URL lookups and login UI selection both start here.
	 */
	private final Map<String, Set<AaApplicationConfig>>           aaContextPathToAppConfigs = new HashMap<String, Set<AaApplicationConfig>>();
	private final Map<String, Set<AaApplicationConfig>>           aaAppToAppConfigs         = new HashMap<String, Set<AaApplicationConfig>>();
	private final Map<String, AaAuthenticationProvider>           aaAuthenticationProviders = new HashMap<String, AaAuthenticationProvider>();
	private final Map<String, AaLoginUI>                          aaLoginUIs                = new HashMap<String, AaLoginUI>();

	/**
	 * Keys have the form declaring class name plus "." plus method name, as built in
	 * getRequiredAuthority(Method).
	 */
	private final Map<String, String>                             aaMethodToAuthority       = new HashMap<String, String>();

	/**
	 * Refreshed from configuration by getCurrentAaProvider, so it holds the last name read rather
	 * than an authoritative value.
	 */
	private String currentAaProviderName;

	private String                                                currentLoginUINameForLUI;
	private String                                                currentLoginUINameForRUI;

	private final LogoutFilter                                    logoutFilter;
	private final LogService logService;
	private final EventAdmin eventAdmin;
	private final IEventLogService                                eventLogService;

	public AaManagerImpl(final BundleContext bundleContext,
			final LogService logService,
			final IEventLogService eventLogService,
			final EventAdmin eventAdmin,
			ServiceFactory<ConfigurationImpl> configurationServiceFactory,
			CustomizationXml customizationXml) {
		this.logService = logService;
		this.eventLogService = eventLogService;
		this.eventAdmin = eventAdmin;
		// The configuration is taken from the factory before anything else because
		// initAaConfiguration reads and writes it immediately.
		configuration = configurationServiceFactory.getService(bundleContext.getBundle(), null);
		// Writes defaults for any unset provider and login UI names.
		initAaConfiguration();

		// Resets the in-memory mode after initAaConfiguration; the getAuthenticationMode call at
		// the end of the constructor reloads the stored mode.
		aaMode = AaMode.NONE;

		// Service Tracker
		this.stApplicationConfig = new ApplicationConfigServiceTracker(
				bundleContext,
				aaNameToAppConfig,
				aaContextPathToAppConfigs,
				aaAppToAppConfigs,
				aaMethodToAuthority,
				aaAuthorities,
				customizationXml.getHiddenAuthorities());
		// The application-config tracker is opened first and receives the shared lookup maps plus
		// the authorities that customization hides.
		this.stApplicationConfig.open();
		// Opening this tracker may swap in a different Configuration service; its addingService
		// then reapplies the same defaults.
		this.stConfiguration = new ConfigurationSrviceTracker(bundleContext);
		this.stConfiguration.open();
		this.stProvider = new AaProviderSrviceTracker(bundleContext, aaProviders);
		this.stProvider.open();
		this.stAaAuthenticationProvider = new AaAuthenticationProviderServiceTracker(bundleContext, aaAuthenticationProviders);
		this.stAaAuthenticationProvider.open();
		this.stAaLoginUI = new AaLoginUIServiceTracker(bundleContext, aaLoginUIs);
		this.stAaLoginUI.open();
		this.stEventManager = new SimpleServiceTracker<EventManager>(bundleContext, EventManager.class);
		this.stEventManager.open();

		// SecurityContextLogoutHandler runs first and clears the context; CustomLogoutHandler
		// still sees the user because the authentication is passed to it as an argument.
		List<LogoutHandler> handlers = new ArrayList<LogoutHandler>();
		handlers.add(new SecurityContextLogoutHandler());
		handlers.add(new CustomLogoutHandler());
		// After logout the filter sends the user to the portal page with timeout=true.
		this.logoutFilter = new CustomLogoutFilter("/home/client/uiportal.html?timeout=true", handlers.toArray(new LogoutHandler[0]));

		// Configurationに保存された認証モードを反映する
		getAuthenticationMode();
	}

	@Override
	protected void finalize( ) throws Throwable {
		try
		{
			if ( this.stApplicationConfig        != null ) this.stApplicationConfig.close( );
			if ( this.stProvider                 != null ) this.stProvider.close( );
			if ( this.stConfiguration            != null ) this.stConfiguration.close( );
			if ( this.stAaAuthenticationProvider != null ) this.stAaAuthenticationProvider.close( );
			if ( this.stAaLoginUI                != null ) this.stAaLoginUI.close( );
			if ( this.stEventManager             != null ) this.stEventManager.close( );
		}
		finally
		{
			super.finalize( );
		}
	}

	/**
	 * ConfigurationからAA設定を読み込み、未設定の値には既定値を設定する
	 */
	private void initAaConfiguration() {
		String aaModeText =  getConfiguration(CONFIGURATION_KEY_AA_MODE);
		// An unset mode becomes NONE and is written back; an unknown stored text makes
		// AaMode.valueOf throw IllegalArgumentException.
		setAuthenticationMode(aaModeText == null ? AaMode.NONE : AaMode.valueOf(aaModeText));

		this.currentAaProviderName = getConfiguration(CONFIGURATION_KEY_AA_PROVIDER_NAME);

		if (this.currentAaProviderName == null) {
			// Default names are both assigned to the fields and persisted, so later reads from
			// configuration return them.
			this.currentAaProviderName = "Pre-Installed";
			setConfiguration(CONFIGURATION_KEY_AA_PROVIDER_NAME, this.currentAaProviderName);
		}

		this.currentLoginUINameForLUI = getConfiguration(CONFIGURATION_KEY_LUI_LOGIN_UI_NAME);

		if (this.currentLoginUINameForLUI == null) {
			this.currentLoginUINameForLUI = "Pre-Installed-For-LUI";
			setConfiguration(CONFIGURATION_KEY_LUI_LOGIN_UI_NAME, this.currentLoginUINameForLUI);
		}

		this.currentLoginUINameForRUI = getConfiguration(CONFIGURATION_KEY_RUI_LOGIN_UI_NAME);

		if (this.currentLoginUINameForRUI == null) {
			this.currentLoginUINameForRUI = "Pre-Installed-For-SWS";
			setConfiguration(CONFIGURATION_KEY_RUI_LOGIN_UI_NAME, this.currentLoginUINameForRUI);
		}

	}


	@Override
	public Map<String, AaProvider> getAaProviders() {
		Map<String, AaProvider> aaProviderMap = new Hashtable<String, AaProvider>();

		for (IAaProviderService aaProviderService : this.aaProviders.values()) {
			aaProviderMap.put(aaProviderService.getName(), (AaProvider) aaProviderService);
		}

		return aaProviderMap;
	}

	/**
	 * Returns the live shared map, not a copy, so callers see later tracker changes.
	 */
	public Map<String, AaApplicationConfig> getAaApplicationConfigs() {
		return this.aaNameToAppConfig;
	}

	@Override
	public AccessDecisionManager getAccessDecisionManager() {
		return new AccessDecisionManager() {
			@Override
			public void decide(Authentication authentication, Object object,
					Collection<ConfigAttribute> configAttributes)
					throws AccessDeniedException,
					InsufficientAuthenticationException {
				// With no current provider or no decision manager, decide returns without
				// throwing, which grants access.
				AaProvider provider = getCurrentAaProvider();
				if (provider != null && provider.getAccessDecisionManager() != null)
					getCurrentAaProvider().getAccessDecisionManager()
							.decide(authentication, object, configAttributes);
			}

			@Override
			public boolean supports(ConfigAttribute attribute) {
				AaProvider provider = getCurrentAaProvider();
				if (provider != null && provider.getAccessDecisionManager() != null)
					return getCurrentAaProvider().getAccessDecisionManager()
							.supports(attribute);

				// Without a delegate, every attribute is reported as supported so configuration is
				// not rejected.
				return true;
			}

			@Override
			public boolean supports(Class<?> clazz) {
				AaProvider provider = getCurrentAaProvider();
				if (provider != null && provider.getAccessDecisionManager() != null)
					return getCurrentAaProvider().getAccessDecisionManager()
							.supports(clazz);

				return true;
			}
		};
	}

	@Override
	public AuthenticationProvider getAuthenticationProvider() {

		return new AuthenticationProvider() {

			@Override
			// 認証処理
			public Authentication authenticate(Authentication authentication)
					throws AuthenticationException {
				// Stays null when no provider exists or none supports the token type; null is
				// returned and the entry is still logged.
				Authentication auth = null;
				AaProvider aaprovider = getCurrentAaProvider();
				if (aaprovider != null && aaprovider.getAuthenticationProviders() != null) {
					// 現在のAaProviderが持つ認証プロバイダのうち、対応するものすべてで認証する
					for (AuthenticationProvider provider : getCurrentAaProvider()
							.getAuthenticationProviders()) {
						// Supporting providers are tried in order until one returns a result,
						// and an exception from a provider tried before that ends the loop.
						if (auth == null && provider.supports(authentication.getClass())) {
							auth = provider.authenticate(authentication);
						}
					}
				}
				// With no result the event log records the user as "Unknown"; an exception from a
				// provider skips logging entirely.
				String userName ="Unknown";
				if(auth!=null) {
					userName = auth.getName();
				}
				IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), AaManagerImpl.class.getName(), EventTypeEnum.Information, "User was logged in:"+userName, "User Management", null);
				// Event log failures are only reported to the log service, so they never change
				// the authentication result.
				try {
					eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.name(), eventLogEntry);
				} catch (LogException e) {
					logService.log(LogService.LOG_ERROR, "Cannot write event log entry");
				}
				return auth;
			}

			@Override
			// Providerがサポートできる認証があるかどうかを表示する
			public boolean supports(Class<?> authentication) {
				// Reports true when any delegate supports the class, false when the provider has
				// delegates but none match, and true when there is no provider or no list.
				AaProvider aaprovider = getCurrentAaProvider();
				if (aaprovider != null && aaprovider.getAuthenticationProviders() != null) {
					for (AuthenticationProvider provider : getCurrentAaProvider()
							.getAuthenticationProviders()) {
						// true で Providerがサポートできる認証がある
						if (provider.supports(authentication))
							return true;
					}

					return false;
				}

				return true;
			}
		};
	}

	@Override
	public Filter getAaFilter() {
		return new Filter() {

			@Override
			public void init(FilterConfig filterConfig) throws ServletException {
			}

			@Override
			public void doFilter(ServletRequest req, ServletResponse res,
					FilterChain chain) throws IOException, ServletException {
				HttpServletRequest request = (HttpServletRequest) req;
				HttpServletResponse response = (HttpServletResponse) res;

				String contextPath = request.getContextPath();

				AaProvider provider = getCurrentAaProvider();
				AaApplicationConfig[] configs = getAaApplicationConfigsFromContextPath(contextPath);
				AaApplicationConfig aaConfig = null;
				// Only the first config the context path's set yields is consulted, both here and
				// in getAaLoginUI.
				if (configs != null && configs.length > 0) aaConfig = configs[0];
				AaLoginUI loginUI = getAaLoginUI(contextPath);

				// The login page redirects need all three: a provider, an application config and a
				// login UI.
				if (provider != null
						&& aaConfig != null
						&& loginUI  != null) {
					String loginPageUrl = loginUI.getLoginPage();
					String loginParam = null;
					// Splits any query off the configured login page so it can be appended after
					// the generated parameters; "/ui/login.html?lang=en" gives page
					// "/ui/login.html" and parameter "lang=en".
					int paramStart = loginPageUrl.indexOf("?");
					if (paramStart > -1) {
						loginParam = loginPageUrl.substring(paramStart + 1);
						loginPageUrl = loginPageUrl.substring(0, paramStart);
					}

					// getSession(false) avoids creating a session just to look for a saved
					// request.
					HttpSession session = request.getSession(false);
					String targetUri = null;
					String targetQueryString = null;
					if (session != null) {
						// The saved request from the request cache is cast to DefaultSavedRequest
						// so its URI and query can be forwarded as the login target.
						DefaultSavedRequest savedRequest = (DefaultSavedRequest)new HttpSessionRequestCache().getRequest(request, response);
						if (savedRequest != null) {
							targetUri = savedRequest.getRequestURI();
							targetQueryString = savedRequest.getQueryString();
						}
					}

					// Example: context "/app", login_error present, saved URI "/app/page" with
					// query "a=1", and login page "/ui/login.html?lang=en" give
					// "/ui/login.html?login_error=1&contextpath=/app&target=/app/page&a=1&lang=en".
					if (request.getRequestURI().startsWith(contextPath + SPRING_SECURITY_LOGIN)) {
						response.sendRedirect
							(response.encodeRedirectURL
									(loginPageUrl +
										'?' + (request.getParameter("login_error") != null ? "login_error=1&" : "") +
										"contextpath=" + contextPath +
										(targetUri != null ? ("&target=" + targetUri) : "" ) +
										(targetQueryString != null ? ('&' + targetQueryString) : "") +
										(loginParam != null ? ('&' + loginParam) : "" )));

						// Returning here skips the LUI check below and the rest of the chain.
						return;
					} else if (request.getRequestURI().startsWith(contextPath + SPRING_SECURITY_LOGOUT_SUCCESS_URL)) {
						// Unlike the login branch, this branch has no return, so the check below
						// and chain.doFilter still run after the redirect.
						response.sendRedirect(
								response.encodeRedirectURL(loginPageUrl + "?contextpath=" + contextPath +
										(loginParam != null ? ("&" + loginParam) : "" )));
					}

				}

				// Reached for a login URI only when the branch above did not return, i.e. when a
				// provider, config or login UI was missing. An LUI application with either a login
				// UI or a provider then goes to the loading page.
				if (aaConfig != null
						&& aaConfig.getLoginPageType() == AaUI.LUI &&
						(loginUI != null
						   	|| provider != null )
						&& request.getRequestURI().startsWith(contextPath + SPRING_SECURITY_LOGIN)) {
					response.sendRedirect(response.encodeRedirectURL("/aa/aaLoading.xoa"));
				}

				// Every path that does not return above continues down the chain.
				chain.doFilter(request, response);
			}

			@Override
			public void destroy() {
			}
		};
	}

	/*
	 * 認証拒否時や未認証時の処理（Error画面またはログイン画面へのリダイレクト）を行う
	 */
	@Override
	public Controller getAccessDeniedController() {
		// Returns a null ModelAndView in every case, so only the redirect, if any, is sent.
		return new Controller() {
			@Override
			public ModelAndView handleRequest(HttpServletRequest request,
					HttpServletResponse response) throws Exception {
				AaProvider provider = getCurrentAaProvider();

				String contextPath = request.getContextPath();
				String requestUri = request.getRequestURI();
				AaLoginUI loginUI = getAaLoginUI(contextPath);

				// Without both a provider and a login UI for the context, nothing is sent.
				if (provider != null && loginUI != null) {
					String redirectURL = null;
					// Only applies when the incoming request object itself implements
					// SavedRequest.
					if (request instanceof SavedRequest) {
						String accessDeniedPage = loginUI.getAccessDeniedPage();
						if (accessDeniedPage != null) {
							// Error画面を表示するための処理を行う
							redirectURL = accessDeniedPage +
									"?contextpath=" + contextPath +
									"&targetUrl=" + requestUri.replace(contextPath, "");
						} else {
							// 有無を言わさずログイン画面を表示する
							SecurityContextHolder.getContext().setAuthentication(null);
							redirectURL = loginUI.getLoginPage() + "?login_error=2&contextpath=" + contextPath;
						}
					} else {
						// The current authentication is cleared so the login page starts a fresh
						// login; the login page query is split and re-appended as in the AA
						// filter.
						SecurityContextHolder.getContext().setAuthentication(null);
						String loginPageUrl = loginUI.getLoginPage();
						String loginParam = null;
						int paramStart = loginPageUrl.indexOf("?");
						if (paramStart > -1) {
							loginParam = loginPageUrl.substring(paramStart + 1);
							loginPageUrl = loginPageUrl.substring(0, paramStart);
						}

						redirectURL = loginPageUrl + "?login_error=2&contextpath=" + contextPath +
							(loginParam != null ? ("&" + loginParam) : "" );

					}

					response.sendRedirect(response.encodeRedirectURL(redirectURL));
				}

				return null;
			}
		};
	}

	/**
	 * A null url throws NullPointerException at length() and an empty one throws
	 * IllegalArgumentException. URLs that map to no application config are not secured.
	 */
	public boolean isSecuredUrl(final String url) {
		if (url.length() == 0)
			throw new IllegalArgumentException("AaManagerImpl(isSecuredUrl):  url is null or empty value");

		// Defaults to true, so in APPLICATION mode a config whose application is not listed by
		// getAaApplications still counts as secured.
		boolean isSecured = true;

		AaApplicationConfig config = getAaApplicationConfigFromUrl(url);

		if (config == null)
			return false;

		if (config.getApplicationName() != null) {
			// Every application with the config's name is checked, and the last match decides
			// isSecured.
			for (AaApplication application :getAaApplications()) {
				if (config.getApplicationName().equals(application.getName())) {
					isSecured = application.isSecured();
				}
			}

			// 機器認証なしの場合は、MachineSetup以外はfalseを返す。
			if ( aaMode == AaMode.NONE ) {
				if ( !"MachineSetup".equals( config.getApplicationName() ) )
					return false;
				else if ( tryMatchUrl( url, config ) )
					return true;
			}

		}

		// デバイス認証 セキュアURL
		if (aaMode == AaMode.DEVICE && tryMatchUrl(url, config)) {
			return true;
		}

		// アプリ認証 セキュアURL
		if (aaMode == AaMode.APPLICATION  && isSecured) {
			if (tryMatchUrl(url, config)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True on the first configured Ant pattern that matches the url.
	 */
	private boolean tryMatchUrl(String url, AaApplicationConfig config) {
		for (String path: config.getUrls()) {
			if (urlMatcher.match(path, url))
				return true;
		}
		return false;
	}

	@Override
	public void setAuthenticationMode(AaMode aaMode) {
		// The in-memory mode changes only if the value was stored; setConfiguration returns false
		// when no configuration service or key exists.
		if (setConfiguration(CONFIGURATION_KEY_AA_MODE, aaMode.toString())) {
			this.aaMode = aaMode;
		}

	}

	@Override
	public AaMode getAuthenticationMode() {
		AaMode storedAaMode = null;

		String aaModeText =  getConfiguration(CONFIGURATION_KEY_AA_MODE);

		if (aaModeText != null) storedAaMode = AaMode.valueOf(aaModeText);


		if (storedAaMode != null) aaMode = storedAaMode;

		return aaMode;
	}

	@Override
	public AuthenticationEntryPoint getAuthenticationEntryPoint() {
		// A new entry point wrapping this manager is created on every call.
		return new ProxyAuthenticationEntryPointImpl(this);
	}

	@Override
	public Filter getSsoAuthenticationProcessingFilter() {
		return new SsoPassthruAuthenticationProcessingFilter(this);
	}

	@Override
	public Filter getAuthenticationProcessingFilter() {
		return new Filter() {
			@Override
			public void init(FilterConfig config) throws ServletException {
			}

			@Override
			public void doFilter(ServletRequest request,
					ServletResponse response, FilterChain chain)
					throws IOException, ServletException {
				HttpServletRequest httpServletRequest = (HttpServletRequest) request;
				String contextPath = httpServletRequest.getContextPath();
				AaLoginUI loginUI = getAaLoginUI(contextPath);

				if (loginUI != null && loginUI.getAuthenticationProcessingFilter() != null) {
					loginUI.getAuthenticationProcessingFilter().doFilter(request, response, chain);
				} else {
					chain.doFilter(request, response);
				}
			}

			@Override
			public void destroy() {
			}
		};
	}

	@Override
	public AaProvider getCurrentAaProvider() {
		AaProvider provider = null;

		this.currentAaProviderName = getConfiguration(CONFIGURATION_KEY_AA_PROVIDER_NAME);

		if (this.currentAaProviderName != null) {
			provider = (AaProvider) this.aaProviders.get(this.currentAaProviderName);
		}

		if (provider == null) {
			provider = (AaProvider) this.aaProviders.get("Pre-Installed");
		}

		return provider;
	}

	@Override
	public AaLoginUI getCurrentAaLoginUIForLUI() {
		AaLoginUI aaLoginUI = null;

		this.currentLoginUINameForLUI = getConfiguration(CONFIGURATION_KEY_LUI_LOGIN_UI_NAME);
		if (this.currentLoginUINameForLUI != null) {
			aaLoginUI = this.aaLoginUIs.get(this.currentLoginUINameForLUI);
		}

		return aaLoginUI;
	}

	@Override
	public AaLoginUI getCurrentAaLoginUIForRUI() {
		AaLoginUI aaLoginUI = null;

		this.currentLoginUINameForRUI = getConfiguration(CONFIGURATION_KEY_RUI_LOGIN_UI_NAME);
		if (this.currentLoginUINameForRUI != null) {
			aaLoginUI = this.aaLoginUIs.get(this.currentLoginUINameForRUI);
		}

		return aaLoginUI;
	}

	@Override
	public void setCurrentAaProvider(String aaProviderName) {
		AaProvider aaProvider = (AaProvider) this.aaProviders.get(aaProviderName);
		if (aaProvider != null && setConfiguration(CONFIGURATION_KEY_AA_PROVIDER_NAME, aaProviderName)) {
			this.currentAaProviderName = aaProviderName;
		}

		List<AaLoginUI> logins;

		this.currentLoginUINameForLUI = getConfiguration(CONFIGURATION_KEY_LUI_LOGIN_UI_NAME);
		this.currentLoginUINameForRUI = getConfiguration(CONFIGURATION_KEY_RUI_LOGIN_UI_NAME);

		// The first available UI is set, then the stored name overrides it if still available.
		// With available [A, B] and stored B, the result is B; with stored C, it is A. "First"
		// follows the login UI map's iteration order.
		logins = getAvailableAaLoginUiForLUIs();
		if (logins != null && logins.size() > 0) {
			this.setCurrentAaLoginUiForLUI(logins.get(0).getName());
			for (AaLoginUI aaLoginUI : logins) {
				if (aaLoginUI.getName().equals(this.currentLoginUINameForLUI))
					this.setCurrentAaLoginUiForLUI(aaLoginUI.getName());
			}
		}

		logins = getAvailableAaLoginUiForRUIs();
		if (logins != null && logins.size() > 0) {
			this.setCurrentAaLoginUiForRUI(logins.get(0).getName());
			for (AaLoginUI aaLoginUI : logins) {
				if (aaLoginUI.getName().equals(this.currentLoginUINameForRUI))
					this.setCurrentAaLoginUiForRUI(aaLoginUI.getName());
			}
		}
	}

	@Override
	public Set<AaAuthority> getAaAuthorities() {

		Set<AaAuthority> returns = new HashSet<AaAuthority>();

		for (String name : this.aaAuthorities.keySet()) {
			returns.add(this.aaAuthorities.get(name));
		}

		return returns;
	}

	/**
	 * Collects the non-null granted authorities of the current context; the set is empty when
	 * there is no authentication.
	 */
	private Set<GrantedAuthority> getAuthority() {
		Authentication authentication =  SecurityContextHolder.getContext().getAuthentication();
		Set<GrantedAuthority> grantedAuthority = new HashSet<GrantedAuthority>();

		if (authentication != null && authentication.getAuthorities() != null) {
			for (GrantedAuthority auth : authentication.getAuthorities()) {
				if (auth != null) grantedAuthority.add(auth);
			}
		}

		return grantedAuthority;
	}

	/**
	 * Null throws NullPointerException and empty throws IllegalArgumentException.
	 * AUTHORITY_ADMIN_SETTING is always checked against granted authorities, even in NONE mode.
	 */
	public boolean checkAuthority(final String authority) {
		if (authority.length() == 0)
			throw new IllegalArgumentException("AaManagerImpl(checkAuthority):  authority is null or empty value");

		AaMode authenticationMode = getAuthenticationMode();
		if (authenticationMode == AaManager.AaMode.NONE && !AUTHORITY_ADMIN_SETTING.equals(authority))
			return true;

		// アプリ認証でAnonymousの場合は、AUTHORITY_ADMIN_SETTING以外 true を返す
		Authentication authentication =  SecurityContextHolder.getContext().getAuthentication();
		if (authentication != null
				&& ( authentication instanceof AnonymousAuthenticationToken )
				&& (authenticationMode == AaManager.AaMode.APPLICATION)
				&& !AUTHORITY_ADMIN_SETTING.equals(authority))
			return true;

		// Match is by exact, case-sensitive string equality with each granted authority's name.
		Set<GrantedAuthority> grantedAuthorities = getAuthority();

		if (grantedAuthorities != null) {
			for (GrantedAuthority grantedAuth : grantedAuthorities) {
				if (grantedAuth.getAuthority().equals(authority))
					return true;
			}
		}

		return false;
	}

	@Override
	public void releaseAuthentication() {
		// Clears the whole security context for the current thread, not only its authentication.
		SecurityContextHolder.clearContext();
	}


	// メソッドに設定された権限を取得する
	public String getRequiredAuthority(Method method) {

		// Overloads share the key, e.g. "com.example.Foo.bar", so they share one required
		// authority.
		String methodKey = method.getDeclaringClass().getName()
							+ "." + method.getName();

		// Scans keys for an equal one, giving the same result as a direct get; null means no
		// authority is required.
		for (String key : aaMethodToAuthority.keySet()) {
			if (key.equals(methodKey)){
				return aaMethodToAuthority.get(key);
			}
		}

		return null;
	}

	// URLに設定された権限を取得する
	@Nullable
	public String getRequiredAuthority(final String url) {
		// Finds the config by context path, then returns the authority mapped to the first pattern
		// that matches. A match without an entry, or with no authority map, yields null, which
		// checkUrlAuthority treats as allowed.
		if (url.length() == 0)
			throw new IllegalArgumentException("AaManagerImpl(getRequiredAuthority):  url is null or empty value");

		AaApplicationConfig config = getAaApplicationConfigFromUrl(url);

		//　URLが存在する場合
		if (config != null) {
			for (String path : config.getUrls()) {
				if (urlMatcher.match(path, url)) {
					Map<String, String> urlToAuthority = config.getUrlToAuthority();
					if (urlToAuthority != null)
						return urlToAuthority.get(path);
					else
						return null;
				}
			}
		}

		return null;
	}

	/*
	 * 内部でConfigurationに値をセットするメソッド
	 */
	private boolean setConfiguration(String key, String value) {
		boolean bReturnValue = true;

		if (configuration != null && key != null) {
			BundleConfiguration bc = this.configuration
					.getBundleConfiguration(CONFIGURATION_BUNDLE_ID);

			if (bc != null) {
				bc.put(key, value, true);

				bReturnValue = true;
			}
		} else {
			bReturnValue = false;
		}

		return bReturnValue;
	}

	/*
	 * 内部でConfigurationから値を取得するメソッド
	 */
	private String getConfiguration(String key) {
		String configurationValue= null;

		if (this.configuration != null && key != null) {
			BundleConfiguration bc = this.configuration
					.getBundleConfiguration(CONFIGURATION_BUNDLE_ID);

			if (bc != null) {
				configurationValue =  bc.get(key);
			}
		} else {
			configurationValue = null;
		}

		return configurationValue;
	}

	@Override
	public AuthorityChecker getAuthorityChecker() {
		return this;
	}

	@Override
	public ConfigurationHolder getConfigurationHolder() {
		return this;
	}

	@Override
	public boolean checkMethodAuthority(Method method) {
		String requiredAuthority = getRequiredAuthority(method);
		return requiredAuthority == null || checkAuthority(requiredAuthority);
	}

	@Override
	public boolean checkUrlAuthority(String url) {
		// A null url throws NullPointerException and an empty one throws IllegalArgumentException,
		// before any lookup.
		if (url.length() == 0)
			throw new IllegalArgumentException("AaManagerImpl(checkUrlAuthority):  url is null or empty value");

		String requiredAuthority = getRequiredAuthority(url);
		return requiredAuthority == null || checkAuthority(requiredAuthority);
	}

	@Override
	public Authentication getAuthentication() {
		return SecurityContextHolder.getContext().getAuthentication();
	}


	/**
	 * アプリケーションリストの取得メソッドです
	 *
	 * @return AaApplicationリスト
	 */
	@Override
	public List<AaApplication> getAaApplications() {
		// One entry per application name with a non-empty config set, each with its secured flag
		// from isSecuredApplication, sorted by name.
		List<AaApplication> applications = new ArrayList<AaApplication>();

		Set<AaApplicationConfig> configs = null;
		AaApplicationImpl aaApplication = null;
		for (String applicationName : aaAppToAppConfigs.keySet()) {
			configs = aaAppToAppConfigs.get(applicationName);
			if (configs != null && configs.size() > 0) {
				aaApplication = new AaApplicationImpl(applicationName, true);
				boolean isSecured = isSecuredApplication(applicationName);
				aaApplication.setSecured(isSecured);
				applications.add(aaApplication);
			}
		}

		// ソート
		Collections.sort(applications, new ApplicationNameComparator());

		return applications;
	}

	//////////////////////////////////////////////////////////////////////////
	/// ConfigurationService Tracker
	//////////////////////////////////////////////////////////////////////////
	@SuppressWarnings("rawtypes")
	private class ConfigurationSrviceTracker extends SimpleServiceTracker<Configuration> {
		// service tracker
		public ConfigurationSrviceTracker(final BundleContext context) {
			super(context, Configuration.class);
		}

		@Override
		public Configuration addingService(final ServiceReference<Configuration> reference) {

			AaManagerImpl.this.configuration = this.context.getService(reference);

			// Configuration取得時に、AA設定を読み込み未設定の値を初期化する
			String aaModeText =  getConfiguration(CONFIGURATION_KEY_AA_MODE);

			if (aaModeText == null) { // 設定されていない
				// setAuthenticationMode also writes the mode back, so an unset mode is persisted
				// as NONE.
				setAuthenticationMode(AaMode.NONE);
			} else {
				setAuthenticationMode(AaMode.valueOf(aaModeText));
			}

			AaManagerImpl.this.currentAaProviderName = getConfiguration(CONFIGURATION_KEY_AA_PROVIDER_NAME);
			if (AaManagerImpl.this.currentAaProviderName == null) { // 設定されていない
				AaManagerImpl.this.currentAaProviderName = "Pre-Installed";
				setConfiguration(CONFIGURATION_KEY_AA_PROVIDER_NAME, AaManagerImpl.this.currentAaProviderName);
			}

			AaManagerImpl.this.currentLoginUINameForLUI = getConfiguration(CONFIGURATION_KEY_LUI_LOGIN_UI_NAME);
			if (AaManagerImpl.this.currentLoginUINameForLUI == null)
			{ // 設定されていない
				AaManagerImpl.this.currentLoginUINameForLUI = "Pre-Installed-For-LUI";
				setConfiguration(CONFIGURATION_KEY_LUI_LOGIN_UI_NAME, AaManagerImpl.this.currentLoginUINameForLUI);
			}

			AaManagerImpl.this.currentLoginUINameForRUI = getConfiguration(CONFIGURATION_KEY_RUI_LOGIN_UI_NAME);
			if (AaManagerImpl.this.currentLoginUINameForRUI == null)
			{ // 設定されていない
				AaManagerImpl.this.currentLoginUINameForRUI = "Pre-Installed-For-SWS";
				setConfiguration(CONFIGURATION_KEY_RUI_LOGIN_UI_NAME, AaManagerImpl.this.currentLoginUINameForRUI);
			}

			// The service obtained above is the one used by the manager; the superclass result is
			// what the tracker records.
			return super.addingService(reference);
		}

		@Override
		public void removedService(final ServiceReference<Configuration> reference, final Configuration service) {
			// Afterwards reads return null and writes report failure until a configuration service
			// returns.
			AaManagerImpl.this.configuration = null;
		}
	}

	//////////////////////////////////////////////////////////////////////////
	/// Logout Filter
	//////////////////////////////////////////////////////////////////////////
	private static class CustomLogoutFilter extends LogoutFilter {

		/**
		 * Adds nothing to LogoutFilter beyond passing the success URL and handlers.
		 */
		public CustomLogoutFilter(String logoutSuccessUrl,
				LogoutHandler[] handlers) {
			super(logoutSuccessUrl, handlers);
		}
	}

	private class CustomLogoutHandler implements LogoutHandler {
        /**
         * Writes a SuccessAudit entry to the Security log for a logout with an authentication.
         * Nothing happens when the event admin or the authentication is null.
         */
        public void logout(HttpServletRequest request, HttpServletResponse response, Authentication authentication) {
            if ((AaManagerImpl.this.eventAdmin != null) && (authentication != null)) {
                // The principal must be a UserDetails; any other principal type throws
                // ClassCastException here.
                UserDetails userDtls = (UserDetails)authentication.getPrincipal();
                String userName = userDtls.getUsername();
                IEventLogEntry eventLogEntry = AaManagerImpl.this.eventLogService.instance("Logout", "Platform Security", EventTypeEnum.SuccessAudit, "User logged out sucessfully", "Security", userName);
                // Event log failures are logged and swallowed so logout continues.
                try {
                    AaManagerImpl.this.eventLogService.addEvent(IEventLogService.SystemEventLogIds.Security.name(), eventLogEntry);
                } catch (Exception e) {
                    AaManagerImpl.this.logService.log(LogService.LOG_ERROR,"AaManagerImpl(CustomLogoutHandler): logout error: " + e.getMessage(), e);
                }
                AaManagerImpl.this.logService.log(LogService.LOG_DEBUG,"AaManagerImpl.CustomLogoutHandler(logout):");
            }
        }
    }

	//////////////////////////////////////////////////////////////////////////
	/// CustomComparator
	//////////////////////////////////////////////////////////////////////////
	private static class ApplicationNameComparator implements Comparator<AaApplication> {
		@Override
		public int compare(AaApplication o1, AaApplication o2) {
			// ソートキーが文字列の場合
			return o1.getName().compareTo(o2.getName());
		}
	}

	/**
	 * アプリケーション認証状態を設定します
	 *
	 * @param appName アプリケーション名
	 * @param isSecured 有効/無効(true/false)
	 */
	public void setApplicationSecurity(String appName, boolean isSecured) {
		// Persists the flag as "true" or "false" under "secured." plus the application name.
		setConfiguration(CONFIGURATION_KEY_AA_APP_SECURED + "." + appName, Boolean.toString(isSecured));
	}

	/**
	 * アプリケーション認証状態を取得します
	 *
	 * @return 有効/無効(true/false)
	 */
	public boolean getApplicationSecurity(String appName) {
		// Defaults to true when nothing is stored, unlike isSecuredApplication, which defaults to
		// false.
		boolean isSecured = true;

		if (appName == null) throw new NullPointerException("AaManagerImpl(getApplicationSecurity)");

		String securedText = getConfiguration(CONFIGURATION_KEY_AA_APP_SECURED + "." + appName);

		if (securedText != null) isSecured = Boolean.parseBoolean(securedText);

		return isSecured;
	}

	/**
	 * Returns the context path's configs as a new array, or null when the path has no entry;
	 * callers check both null and zero length.
	 */
	private AaApplicationConfig[] getAaApplicationConfigsFromContextPath(String contextpath) {
		Set<AaApplicationConfig> configs = this.aaContextPathToAppConfigs.get(contextpath);

		if (configs != null) {
			return configs.toArray(new AaApplicationConfig[0]);
		}

		return null;
	}

	private AaApplicationConfig getAaApplicationConfigFromUrl(final String url) {
		// The context path is taken as the URL up to the second slash, so "/aa/login.xoa" looks up
		// "/aa". A URL with no slash after the first character is taken whole as the context path.
		final int cpEnd = url.indexOf("/", 1);
		final String cp = cpEnd < 0 ? url : url.substring(0, cpEnd);

		// The context path only narrows the search; the config must still have a pattern that
		// matches the full url.
		Set<AaApplicationConfig> configs = this.aaContextPathToAppConfigs.get(cp);

		if (configs != null) {
			for (AaApplicationConfig config : configs) {
				if (tryMatchUrl(url, config)) return config;
			}
		}

		return null;
	}

	@Override
	public Map<String, AaAuthenticationProvider> getAaAuthenticationProviers() {
		return this.aaAuthenticationProviders;
	}

	@Override
	public Map<String, AaLoginUI> getLoginUIs() {
		return this.aaLoginUIs;
	}

	//////////////////////////////////////////////////////////////////////////
	/// ProviderManager
	//////////////////////////////////////////////////////////////////////////
	@SuppressWarnings("serial")
	private class CustomProviderManager extends ProviderManager {
        //This method for logging the failed and success login
        @Override
        public Authentication authenticate(Authentication authentication) throws AuthenticationException {
            Authentication auth = null;
            // The principal must be a String; any other type throws ClassCastException before
            // authentication starts.
            String userName = (String)authentication.getPrincipal();
            try {
                // ProviderManager's authenticate walks getProviders(), which is overridden below
                // to follow the current provider.
                auth = super.authenticate(authentication);
                IEventLogEntry eventLogEntry = AaManagerImpl.this.eventLogService.instance("Login", "Platform Security", EventTypeEnum.SuccessAudit, "User logged in sucessfully", "Security", userName);
                try {
                    AaManagerImpl.this.eventLogService.addEvent(IEventLogService.SystemEventLogIds.Security.name(), eventLogEntry);
                } catch (Exception e) {
                    AaManagerImpl.this.logService.log(LogService.LOG_ERROR, "AaManagerImpl(doAuthentication): error: " + e.getMessage(), e);
                }
                return auth;
            } catch (AuthenticationException ae) {
                AaManagerImpl.this.logService.log(LogService.LOG_DEBUG, "AaManagerImpl.CustomProviderManager(doAuthentication) AuthenticationException: " + ae.getMessage(), ae);
                IEventLogEntry eventLogEntry = AaManagerImpl.this.eventLogService.instance("Login", "Platform Security", EventTypeEnum.FailureAudit, "User login failed.", "Security", userName);
                try {
                    AaManagerImpl.this.eventLogService.addEvent(IEventLogService.SystemEventLogIds.Security.name(), eventLogEntry);
                } catch (Exception e) {
                    AaManagerImpl.this.logService.log(LogService.LOG_ERROR, "AaManagerImpl(doAuthentication): error: " + e.getMessage(), e);
                }
                throw ae;
            }
        }

        @Override
        public List<AuthenticationProvider> getProviders() {
            AaProvider aaProvider = getCurrentAaProvider();
            if (aaProvider != null) {
                return Arrays.asList(aaProvider.getAuthenticationProviders());
            }
            return Collections.emptyList();
        }
    }

	@Override
	public AuthenticationManager getAuthenticationManager() {
        return this.customProviderManager;
	}

	/**
	 * Picks the LUI or RUI login UI according to the login page type of the context's first
	 * config; an unknown context or an unset type gives null.
	 */
	private AaLoginUI getAaLoginUI(String contextPath) {
		AaApplicationConfig[] configs = getAaApplicationConfigsFromContextPath(contextPath);
		AaApplicationConfig aaConfig = null;
		if (configs != null && configs.length > 0) aaConfig = configs[0];

		AaUI loginPageType = null;
		AaLoginUI loginUI = null;
		if (aaConfig != null) {
			loginPageType = aaConfig.getLoginPageType();
			if (loginPageType != null) {
				if (loginPageType == AaUI.LUI) {
					loginUI = getCurrentAaLoginUIForLUI();
				}
				else if (loginPageType == AaUI.RUI) {
					loginUI = getCurrentAaLoginUIForRUI();
				}
			}
		}

		return loginUI;
	}

	@Override
	public List<AaLoginUI> getAvailableAaLoginUiForLUIs() {
		AaProvider provider = this.getCurrentAaProvider();

		List<AaLoginUI> ret = new ArrayList<AaLoginUI>();

		if (provider != null) {
			for (AaLoginUI login : this.aaLoginUIs.values()) {
				if (login.getAaUI() == AaUI.LUI) {
					for (AaAuthenticationProvider authProvider : provider.getAuthenticationProviders()) {
						if (login.supports(authProvider.getProcessingAuthentication())) {
							ret.add(login);
							break;
						}
					}
				}
			}
		}

		return ret;
	}

	@Override
	public List<AaLoginUI> getAvailableAaLoginUiForRUIs() {
		AaProvider provider = this.getCurrentAaProvider();

		List<AaLoginUI> ret = new ArrayList<AaLoginUI>();

		if (provider != null) {
			for (AaLoginUI login : this.aaLoginUIs.values()) {
				if (login.getAaUI() == AaUI.RUI) {
					for (AaAuthenticationProvider authProvider : provider.getAuthenticationProviders()) {
						if (login.supports(authProvider.getProcessingAuthentication())) {
							ret.add(login);
							break;
						}
					}
				}
			}
		}

		return ret;
	}

	@Override
	public AaLoginUI getCurrentAaLoginUiForLUI() {
		AaLoginUI login = null;

		this.currentLoginUINameForLUI = getConfiguration(CONFIGURATION_KEY_LUI_LOGIN_UI_NAME);
		if (this.currentLoginUINameForLUI != null) {
			login = this.aaLoginUIs.get(this.currentLoginUINameForLUI);
		}

		return login;
	}

	@Override
	public AaLoginUI getCurrentAaLoginUiForRUI() {
		AaLoginUI login = null;

		this.currentLoginUINameForRUI = getConfiguration(CONFIGURATION_KEY_RUI_LOGIN_UI_NAME);
		if (this.currentLoginUINameForRUI != null) {
			login = this.aaLoginUIs.get(this.currentLoginUINameForRUI);
		}

		return login;
	}

	@Override
	public void setCurrentAaLoginUiForLUI(String aaLoginUiForLuiName) {
		// An unregistered name leaves the stored setting unchanged.
		AaLoginUI login = this.aaLoginUIs.get(aaLoginUiForLuiName);

		if (login != null && setConfiguration(CONFIGURATION_KEY_LUI_LOGIN_UI_NAME, aaLoginUiForLuiName)) {
			this.currentAaProviderName = aaLoginUiForLuiName;
		}
	}

	@Override
	public void setCurrentAaLoginUiForRUI(String aaLoginUiForRuiName) {
		// An unregistered name leaves the stored setting unchanged.
		AaLoginUI login = this.aaLoginUIs.get(aaLoginUiForRuiName);

		if (login != null && setConfiguration(CONFIGURATION_KEY_RUI_LOGIN_UI_NAME, aaLoginUiForRuiName)) {
			this.currentAaProviderName = aaLoginUiForRuiName;
		}
	}

	@Override
	public String[] getDomains()
	{
		// Merges the domains of all the current provider's authentication providers, dropping
		// duplicates and keeping first-seen order; ["a","b"] and ["b","c"] give ["a","b","c"].
		AaProvider selectedAaProvider = this.getCurrentAaProvider();
		ArrayList<String>  domainList         = new ArrayList<String>();

		if ( selectedAaProvider != null && selectedAaProvider.getAuthenticationProviders() != null)
		{
			for ( AaAuthenticationProvider p : selectedAaProvider.getAuthenticationProviders())
			{
				if (p.getDomains() != null)
				{
					for (String d : p.getDomains())
					{
						if (!domainList.contains(d))
							domainList.add(d);
					}
				}
			}
		}

		return domainList.toArray(new String[0]);
	}

	@Override
	public String getAccountId()
	{
		// Prefers the account id from AaUserDetails details. Otherwise it falls back to the login
		// id, and it returns null only when there is no authentication.
		Authentication auth = this.getAuthentication();

		if (auth != null)
		{
			Object details = auth.getDetails();
			if (details != null && details instanceof AaUserDetails)
			{
				AaUserDetails aaUserDetails = (AaUserDetails) details;
				if (aaUserDetails.getAccountId() != null)
					return aaUserDetails.getAccountId();
			}

			return getLoginId();
		}

		return null;
	}

	@Override
	public String getLoginId()
	{
		Authentication auth = this.getAuthentication();
		// "SYSTEM" is returned for no authentication, an anonymous token, a null principal, or a
		// principal that is neither a String nor a UserDetails.
		String loginId = "SYSTEM";

		if (auth == null || auth instanceof  AnonymousAuthenticationToken) return loginId;

		Object principal = auth.getPrincipal();

		if (principal != null) {
			if (principal instanceof String) {
				loginId = (String)principal;
			}
			else if (principal instanceof UserDetails) {
				loginId = ((UserDetails)principal).getUsername();
			}
		}

		return loginId;
	}

	@Override
	public boolean isSecuredApplication(String applicationName)
	{
		// Defaults to false; MachineSetup is always secured. In APPLICATION mode a registered
		// application is secured only when its stored flag parses as true, and in DEVICE mode this
		// returns false.
		boolean isSecured = false;
		if(applicationName == null) throw new NullPointerException("AaMangerImpl(isSecuredApplication)");

		if("MachineSetup".equals(applicationName)) {
			return true;
		} else {
			// Each getAuthenticationMode call re-reads the stored mode.
			if (getAuthenticationMode() == AaMode.APPLICATION) {
				if (this.aaAppToAppConfigs.keySet().contains(applicationName)) {
					String securedText = getConfiguration(CONFIGURATION_KEY_AA_APP_SECURED + "." + applicationName);

					if (securedText != null) isSecured = Boolean.parseBoolean(securedText);
				}
			} else if (getAuthenticationMode() == AaMode.NONE) {
				isSecured = false;
			}
		}
		return isSecured;
	}

	@Override
	public Filter getLogoutFilter() {
		return logoutFilter;
	}

	@Override
	public void initialized() {

		// Only logs at debug level.
		this.logService.log(LogService.LOG_DEBUG, "AaManagerImpl(initialized) AaManager");

	}

	@Override
	public void enable(ExternalAccessPointEnum externalAccessPoint,
			AaMode aaMode, IAaProviderService aaProvider,
			AaLoginUI aaLoginUI,
			Collection<AaApplicationConfig> appConfigList
			) throws AaExceptionExt {
		// Arguments are checked before anything is stored, so an invalid call leaves the
		// configuration untouched.
		if (aaMode == AaMode.NONE)
			throw new IllegalArgumentException("AaManagerImpl(enable): Invalid aaMode.");

		if (aaMode == AaMode.APPLICATION && (appConfigList == null || appConfigList.size() == 0))
			throw new IllegalArgumentException("AaManagerImpl(enable): Invalid aaMode and appconfig list.");

		if (externalAccessPoint != ExternalAccessPointEnum.Rui)
			throw new IllegalArgumentException("AaManagerImpl(enable): Invalid external Access point.  Xoah only supports Rui");

		if (aaProvider == null)
			throw new IllegalArgumentException("AaManagerImpl(enable): Invalid aaProvider.");

		if (aaLoginUI == null)
			throw new IllegalArgumentException("AaManagerImpl(enable): Invalid aaLoginUI.");

		try {
			// The provider is told it is configured before any setting is written, so an
			// AaException aborts enable with no changes.
			aaProvider.configured();
		} catch (AaException aaException) {
			throw new AaExceptionExt(AaExceptionExt.AaExceptionExtCode.Unknown, aaException);
		}
		setConfiguration(CONFIGURATION_KEY_AA_MODE, aaMode.toString());
		// Reloads the in-memory mode from what was just stored.
		this.aaMode=getAuthenticationMode();
		if (aaMode == AaMode.APPLICATION) {
			for (AaApplicationConfig applicationConfig : appConfigList) {
				// Every listed application is marked secured; flags of other applications are left
				// as they are.
				setApplicationSecurity(applicationConfig.getApplicationName(), true);
			}

		}
		// Writes the provider and RUI login UI names directly, without the registration checks and
		// login UI revalidation done by setCurrentAaProvider.
		setConfiguration(CONFIGURATION_KEY_AA_PROVIDER_NAME, aaProvider.getName());
		setConfiguration(CONFIGURATION_KEY_RUI_LOGIN_UI_NAME, aaLoginUI.getName());
	}

	@Override
	public void disable(ExternalAccessPointEnum externalAccessPoint) {

		// Only the RUI access point is accepted, as in enable.
		if (externalAccessPoint != ExternalAccessPointEnum.Rui)
			throw new IllegalArgumentException("AaManagerImpl(enable): Invalid external Access point.  Xoah only supports Rui");

		// Resets the mode to NONE and the provider to "Pre-Installed"; the login UI names stay as
		// stored.
		setConfiguration(CONFIGURATION_KEY_AA_MODE, AaMode.NONE.name());
		setConfiguration(CONFIGURATION_KEY_AA_PROVIDER_NAME, "Pre-Installed");
		this.aaMode=getAuthenticationMode();

	}

	@Override
	public String getAlgorithm() { return "com.samsung.solution.xoah.spireq.central.business"; }

	/**
	 * The service id is this class's fully qualified name.
	 */
	@Override
	public String getId() { return AaManagerImpl.class.getName(); }

	@Override
	public String getProviderId() { return "Samsung.UniThru"; }

	/**
	 * Reports the SPI interface name as the service class.
	 */
	@Override
	public String getServiceClassName() { return IAaManagerSpiService.class.getName(); }

	@Override
	public boolean getAutoLogout() {
		// Auto logout is always reported as enabled.
		return true;
	}

	@Override
	public long getAutoLogoutTime() {
		throw new NotImplementedException("AaManager(getAutoLogoutTime");

	}

	@Override
	public long getAutoLogoutTimeSecond() {
		throw new NotImplementedException("AaManager(getAutoLogoutTime");

	}

	@Override
	public AaAuthenticationProvider getLocalAaAuthenticationProvider() {
		throw new NotImplementedException("AaManager(getAutoLogoutTime");

	}

	@Override
	public boolean isPrintAuthentication() {
		throw new NotImplementedException("AaManager(getAutoLogoutTime");
	}

	@Override
	public void setAutoLogout(boolean enabled) {
		throw new NotImplementedException("AaManager(getAutoLogoutTime");
	}

	@Override
	public void setAutoLogoutTime(long minute) {
		throw new NotImplementedException("AaManager(getAutoLogoutTime");
	}

	@Override
	public void setAutoLogoutTimeSecond(long second) {
		throw new NotImplementedException("AaManager(getAutoLogoutTime");
	}

	@Override
	public void setPrintAuthentication(boolean enabled) {
		throw new NotImplementedException("AaManager(getAutoLogoutTime");
	}
}
