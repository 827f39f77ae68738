/*
 * Authenticates a mobile client's account and Base64-encoded password against the device's
 * configured login method and records the outcome for later checks. authenticate decodes the
 * password, asks getAuthenticationMethod which provider the device uses, and routes to the local,
 * LDAP or combined local/LDAP path. Success and failure both pass through shared handlers that
 * update the Spring SecurityContextHolder, the authenticated flag and the security event log.
 * isAuthenticated later reads that security context, and initAuthentication clears it. Every
 * failure reaches the caller as a MobileDashboardException that carries a message code looked up
 * by key.
 */
package com.samsung.solution.app.mobile.central.business.login;

import com.samsung.solution.app.mobile.central.business.login.util.ConfigurationHelper;
import com.samsung.solution.app.mobile.central.localapi.dashboard.exception.MobileDashboardException;
import com.samsung.solution.app.mobile.central.localapi.dashboard.exception.MobileDashboardException.MobileDashboardExceptionCode;
import com.samsung.solution.app.mobile.central.localapi.login.IMobileLoginManager;

import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.List;

import jcifs.smb.NtlmPasswordAuthentication;

import net.xoaframework.aa.AaManager.AaMode;
import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.aa.IAaManagerSpiService;
import net.xoaframework.solutionplatform.ldap.LdapUtil;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.osgi.service.log.LogService;
import org.springframework.ldap.core.LdapEncoder;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.authentication.ProviderNotFoundException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.ldap.DefaultSpringSecurityContextSource;
import org.springframework.security.ldap.authentication.BindAuthenticator;
import org.springframework.security.ldap.search.FilterBasedLdapUserSearch;

/**
 * This class is used to authenticate user of mobile client.
 * <p/>
 * Control and coordinate on the authentication process.
 */
public class MobileLoginManager implements IMobileLoginManager {

    private static final Logger logger = Logger.getLogger(MobileLoginManager.class);

    /**
     * Prefix for message-code keys; the exception handler appends an exception's simple class name
     * to it, for example "mobile.exceptions.BadCredentialsException".
     */
    private static final String MOBILE_EXCEPTIONS_PREFIX = "mobile.exceptions.";

    private static final String MOBILE_EXCEPTIONS_BAD_CREDENTIAL_KEY = "BadCredentialsException";

    private static final String MOBILE_EXCEPTIONS_INVALID_LDAP_CONFIGURATION = "invalid.ldap.configuration";

    private static final String MOBILE_EXCEPTIONS_INTERNAL_ERROR = "internal.error";

    private final AuthenticationManager authenticationManager;

    private final IAaManagerSpiService aaManagerService;

    private final IMessageCodeManagerService messageCodeManagerService;

    private final IListingManagerService listingManagerService;

    private final LogService logService;

    private final IEventLogService eventLogService;

    /**
     * Names of the device's current authentication provider as reported by the AA manager;
     * getAuthenticationMethod maps them to the AUTH_METHOD values.
     */
    private static final String SYNCTHRU_LDAP_AUTH_PROVIDER = "SYNCTHRU_LDAP_AUTH_PROVIDER";

    private static final String SYNCTHRU_LOCAL_AUTH_PROVIDER = "SYNCTHRU_LOCAL_AUTH_PROVIDER";

    /**
     * Returned by getAuthenticationMethod when no provider is recognised; isAuthenticated then
     * treats every caller as logged in.
     */
    private static final String SYNCTHRU_NONE_AUTH_PROVIDER = "NONE";

    private static final String SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER = "SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER";

    private static final String AUTH_METHOD_LOCAL = "LOCAL";

    private static final String AUTH_METHOD_DOMAIN = "DOMAIN";

    private static final String AUTH_METHOD_LDAP = "LDAP";

    private static final String AUTH_METHOD_LOCAL_LDAP = "LOCAL_LDAP";

    private static final String MOBILE = "Mobile";

    private static final String MOBILE_SECURITY = "Mobile Security";

    /**
     * MessageFormat pattern for the LDAP user search filter: {0} is the id attribute and {1} is
     * the filter-encoded user name, giving for example "(sAMAccountName=jdoe)".
     */
    public static final String DEFAULT_USER_SEARCH_PATTERN = "({0}={1})";

    public static final String DEFAULT_ID_ATTRIBUTE_NAME = "sAMAccountName";

    /**
     * Set by successfulAuthentication and initAuthentication, and recomputed from the security
     * context on every isAuthenticated call.
     */
    private boolean authenticated;

    public MobileLoginManager(AuthenticationManager authenticationManager,
                              IAaManagerSpiService aaManagerService, IMessageCodeManagerService messageCodeManagerService,
                              IListingManagerService listingManagerService, LogService logService,
                              IEventLogService eventLogService) {

        this.authenticationManager = authenticationManager;
        this.aaManagerService = aaManagerService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.listingManagerService = listingManagerService;
        this.logService = logService;
        this.eventLogService = eventLogService;
    }

    /**
     * MobileDashboardException from the login paths passes through unchanged. Any other exception
     * becomes an Unknown "internal error" exception, including ProviderNotFoundException and
     * runtime errors from decoding or lookups. If the method is NONE, no branch runs and the
     * method returns without setting a security context.
     */
    @Override
    public void authenticate(String account, String password) throws MobileDashboardException {

        try {
            String decodedPW = decode(password);

            if (getAuthenticationMethod().equals(AUTH_METHOD_LOCAL)) {
                authenticateLocal(account, decodedPW);
            } else if (getAuthenticationMethod().equals(AUTH_METHOD_DOMAIN)) {

                NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(
                        null, account, decodedPW);
                authenticateNtlm(auth);
            } else if (getAuthenticationMethod().equals(AUTH_METHOD_LDAP)) {
                authenticateLdap(account, decodedPW);
            } else if (getAuthenticationMethod().equals(AUTH_METHOD_LOCAL_LDAP)) {
                authenticateLocalLdap(account, decodedPW);
            }

        } catch (MobileDashboardException e) { // rethrow
            throw e;

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Severe,
                    MOBILE_EXCEPTIONS_PREFIX + MOBILE_EXCEPTIONS_INTERNAL_ERROR);
            throw new MobileDashboardException(
                    messageCode,
                    MobileDashboardExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(
                            new Object[] { "Login Service is unavailable." }));
        }
    }

    /**
     * Reverses the client's Base64 encoding using the platform default charset for both steps, so
     * "cGFzcw==" becomes "pass".
     */
    private String decode(String input) {

        byte[] bytes = input.getBytes(Charset.defaultCharset());
        byte[] decoded = Base64.decodeBase64(bytes);

        return new String(decoded, Charset.defaultCharset());
    }

    /**
     * A provider name is consulted only in DEVICE mode; any other mode, or an unrecognised
     * provider, yields NONE.
     */
    public String getAuthenticationMethod() {

        String result = SYNCTHRU_NONE_AUTH_PROVIDER;

        AaMode aaMode = aaManagerService.getAuthenticationMode();

        if (AaMode.DEVICE.equals(aaMode)) {

            String currentProviderName = aaManagerService
                    .getCurrentAaProvider().getName();

            if (SYNCTHRU_LOCAL_AUTH_PROVIDER.equals(currentProviderName)) {

                result = "LOCAL";

            } else if (SYNCTHRU_LDAP_AUTH_PROVIDER.equals(currentProviderName)) {

                result = "LDAP";

            } else if (SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER
                    .equals(currentProviderName)) {
                result = "LOCAL_LDAP";
            }
        }

        return result;
    }

    /**
     * Runs only after a login path has produced a result. It stores the result in the thread's
     * security context so that isAuthenticated sees it, then writes a success audit naming the
     * user. A null result is tolerated and logged with empty strings.
     */
    protected void successfulAuthentication(
            Authentication authResult) {

        authenticated = true;
        String authResultString = "";
        String authResultNameString = "";
        if (authResult != null) {
            authResultString = authResult.toString();
            authResultNameString = authResult.getName();
        }

        logService
                .log(LogService.LOG_DEBUG, "HHHHHHHHHHHHHHHHH "
                        + this.getClass().getSimpleName()
                        + " - Authentication success: "
                        + authResultString);

        // isAuthenticated reads this stored token; without it the login would not be remembered.
        SecurityContextHolder.getContext().setAuthentication(authResult);

        logSecurityMessage(EventTypeEnum.SuccessAudit,
                "User logged in successfully", authResultNameString);
    }

    /**
     * Clears the security context so that a token left by an earlier login cannot keep the caller
     * authenticated after this failure, then writes a failure audit under the account that was
     * tried.
     */
    protected void unsuccessfulAuthentication(
            AuthenticationException failed, String account) {

        logService.log(LogService.LOG_DEBUG, "HHHHHHHHHHHHHHHHH "
                + this.getClass().getSimpleName()
                + " - Authentication request failed: ");

        SecurityContextHolder.getContext().setAuthentication(null);

        logSecurityMessage(EventTypeEnum.FailureAudit,
                "User login failed.", account);
    }

    /**
     * A non-anonymous token in the security context counts as logged in. Without one, the result
     * is true only when the device has no recognised authentication provider.
     */
    @Override
    public boolean isAuthenticated() {

        authenticated = false;
        Authentication currentAuth = SecurityContextHolder.getContext()
                .getAuthentication();

        if (currentAuth != null
                && !(currentAuth instanceof AnonymousAuthenticationToken)) {

            authenticated = true;

        } else {
            if (getAuthenticationMethod().equals(SYNCTHRU_NONE_AUTH_PROVIDER)) {
                authenticated = true;
            }
        }

        return authenticated;
    }

    /**
     * Resets the login state so that a following isAuthenticated call depends only on the method
     * check until a new login succeeds.
     */
    @Override
    public void initAuthentication() {

        authenticated = false;
        SecurityContextHolder.getContext().setAuthentication(null);
    }

    /**
     * Builds a "Login" entry under the "Mobile" source and "Mobile Security" category and appends
     * it to the system security event log.
     */
    private void logSecurityMessage(EventTypeEnum eventType, String msg, String userId) {

        IEventLogEntry eventLogEntry = eventLogService.instance("Login", MOBILE,
                eventType, msg, MOBILE_SECURITY, userId);
        try {
            eventLogService.addEvent(IEventLogService.SystemEventLogIds.Security.toString(), eventLogEntry);
        } catch (LogException e) {
            // a failure to write the event log does not affect the login
        }
    }

    /**
     * The injected AuthenticationManager checks the name and password.
     */
    private void authenticateLocal(String account, String password)
            throws MobileDashboardException {

        Authentication authRequest = new UsernamePasswordAuthenticationToken(
                account, password);

        Authentication authResult = null;

        try {

            authResult = this.authenticationManager.authenticate(authRequest);

        } catch (AuthenticationException failed) {

            // The handler always throws, so successfulAuthentication below is reached only when
            // authenticate returned normally.
            authenticateExceptionHandler(failed, account);
        }

        successfulAuthentication(authResult);
    }

    /**
     * Always throws ProviderNotFoundException; authenticate turns it into the internal-error
     * exception.
     */
    private void authenticateNtlm(NtlmPasswordAuthentication auth)
            throws MobileDashboardException {

        throw new ProviderNotFoundException(
                "Spring Security 3.1 doesn't support NTLM authentication");
    }

    /**
     * Picks one LDAP server and builds a bind authenticator that searches for the user under the
     * server's search base. It binds with the password and stores a token for the user name on
     * success. A missing, ambiguous or unusable server configuration is reported as "invalid LDAP
     * configuration".
     */
    private void authenticateLdap(String account, String password)
            throws MobileDashboardException {

        ILdapServerSettings ldapServerSettings = null;

        IListingService<ILdapServerSettings> ldapListingService = listingManagerService
                .getService(ILdapServerSettings.class.getName());

        String[] credentials = StringUtils.split(account, '@');
        if ((credentials == null) || (StringUtils.isBlank(credentials[0])))
        {
            IMessageCode messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    MOBILE_EXCEPTIONS_PREFIX + MOBILE_EXCEPTIONS_BAD_CREDENTIAL_KEY);
            throw new MobileDashboardException(
                    messageCode,
                    MobileDashboardExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(new Object[0]));
        }

        // The part before the first '@' is the name used for the search filter and the bind, so
        // the server suffix is never sent to the directory.
        String username = credentials[0];

        if (credentials.length == 2)//Login ID is user@server format
        {
            String serverName = credentials[1];
            if (!StringUtils.isBlank(serverName))//Search LDAP server by its server address
            {
                List<ILdapServerSettings> ldapServers = ldapListingService.getListingByProperty(ILdapServerSettings.ILdapServerSettingsPropertyIds.ServerAddress
                        .getId(), serverName);

                // Zero or several servers with that address leave the settings null, which ends in
                // the invalid-configuration exception.
                if (ldapServers.size() == 1)
                {
                    ldapServerSettings = ldapServers.get(0);
                }
            }
        }
        else //Login ID doesn't contain @ character
        {
            //Use the configured LDAP authentication server
            List<ILdapServerSettings> ldapServers = ldapListingService.getListingByProperty(
                    IResource.IResourcePropertyIds.ResourceId.getId(),
                    ConfigurationHelper.getLdapAuthenticationServerId());
            // The same single-match rule applies to the server id taken from ConfigurationHelper.
            if (ldapServers.size() == 1)
            {
                ldapServerSettings = ldapServers.get(0);
            }
        }

        if (ldapServerSettings == null) {
            // The helper only builds the exception, so each caller must throw it.
            throw throwInvalidLdapConfig(null);
        }

        DefaultSpringSecurityContextSource cs;
        try {
            cs = LdapUtil.createContextSource(ldapServerSettings);
        } catch (Exception e) {
            throw throwInvalidLdapConfig(e);
        }

        // A BindAuthenticator checks the password by binding to the directory as the user found or
        // formed below.
        BindAuthenticator ba = new BindAuthenticator(cs);

        String userBindDn = ldapServerSettings.getUserBindDn();
        // A non-blank bind DN from the settings becomes a DN pattern. The user search below is
        // still configured in either case.
        if (StringUtils.isNotBlank(userBindDn)) {
            ba.setUserDnPatterns(new String[] { userBindDn });
        }

        String idAttributeNameRaw = ldapServerSettings.getIdAttributeName();
        // An empty configured attribute falls back to sAMAccountName.
        String idAttributeName = StringUtils.isNotEmpty(idAttributeNameRaw) ? idAttributeNameRaw
                : DEFAULT_ID_ATTRIBUTE_NAME;

        // LdapEncoder.filterEncode escapes filter metacharacters in the user name, so "a*b"
        // becomes "a\2ab" and cannot widen the search.
        ba.setUserSearch(new FilterBasedLdapUserSearch(
                ldapServerSettings.getUserSearchBaseDn(), MessageFormat.format(
                        DEFAULT_USER_SEARCH_PATTERN, idAttributeName, LdapEncoder.filterEncode(username)),
                cs));

        try {
            // Validates the authenticator's setup. Any failure is reported as invalid LDAP
            // configuration without its cause.
            ba.afterPropertiesSet();
        } catch (Exception e) {
            throw throwInvalidLdapConfig(null);
        }

        Authentication authRequest = new UsernamePasswordAuthenticationToken(
                username, password);

        Authentication authResult = null;

        try {
            // A successful bind yields the user's directory entry; the login is then stored as an
            // authenticated token of the user name, as the local login stores its result.
            ba.authenticate(authRequest);
            authResult = new UsernamePasswordAuthenticationToken(username, null, AuthorityUtils.NO_AUTHORITIES);

        } catch (AuthenticationException e) {
            authenticateExceptionHandler(e, username);
        } catch (RuntimeException e) {
            authenticateExceptionHandler(e, username);
        }

        successfulAuthentication(authResult);
    }

    private void authenticateLocalLdap(String account, String password)
            throws MobileDashboardException {

        if (StringUtils.contains(account, '@')) {
            authenticateLdap(account, password);
        } else {
            authenticateLocal(account, password);
        }
    }

    /**
     * Always ends by throwing. It logs the error, records the failure audit, and then picks a
     * message code named after the failure.
     */
    private void authenticateExceptionHandler(Exception e, String account)
            throws MobileDashboardException {

        logService.log(LogService.LOG_ERROR, e.getMessage(), e);

        String exceptionName = null;
        if (e instanceof AuthenticationException) {
            unsuccessfulAuthentication((AuthenticationException) e, account);
            // The simple class name selects the message key, so BadCredentialsException maps to
            // "mobile.exceptions.BadCredentialsException".
            exceptionName = e.getClass().getSimpleName();

        } else if (e instanceof RuntimeException) {
            unsuccessfulAuthentication(new AuthenticationServiceException(
                    "Invalid username or password"), account);
            exceptionName = MOBILE_EXCEPTIONS_BAD_CREDENTIAL_KEY;
        }

        String fullExceptionName = MOBILE_EXCEPTIONS_PREFIX + exceptionName;
        IMessageCode messageCode = messageCodeManagerService.instance(
                MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                fullExceptionName);

        // A failure type with no registered message code falls back to the severe internal-error
        // code, so the exception below always has a message format.
        if (messageCode == null) {

            messageCode = messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.Severe,
                    MOBILE_EXCEPTIONS_PREFIX + MOBILE_EXCEPTIONS_INTERNAL_ERROR);
        }

        throw new MobileDashboardException(messageCode,
                MobileDashboardExceptionCode.InvalidParameterValue,
                messageCode.getMessageFormat().format(new Object[0]));
    }

    /**
     * Returns rather than throws, so callers write "throw throwInvalidLdapConfig(...)", which
     * keeps the compiler aware that control does not continue. The cause, when given, is attached
     * to the exception.
     */
    private MobileDashboardException throwInvalidLdapConfig(Exception e)
            throws MobileDashboardException {

        IMessageCode messageCode = messageCodeManagerService.instance(
                MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                MOBILE_EXCEPTIONS_PREFIX
                        + MOBILE_EXCEPTIONS_INVALID_LDAP_CONFIGURATION);
        return new MobileDashboardException(messageCode,
                MobileDashboardExceptionCode.InvalidParameterValue,
                messageCode.getMessageFormat().format(new Object[0]), e);
    }
}
