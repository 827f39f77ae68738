/*
 * Reads and writes the web server settings together with the authentication mode used for the
 * remote UI access point. getServerSettings copies the server SPI settings into a WebServerDTO. It
 * derives a mode string (NONE, LOCAL, LDAP or LOCAL_LDAP) from the current AA mode and provider
 * name, and reads the LDAP server id from the XOA_AA bundle configuration. setServerSettings
 * checks the requested mode against the modes allowed by system properties and applies the server
 * settings. It then maps the mode to a provider and login UI, enables or disables authentication,
 * and releases authentication when the mode changed. Failures are turned into WebServerException
 * instances that carry message codes.
 */
package com.samsung.solution.app.base.central.web.webserver.controller;

import com.samsung.solution.app.base.central.localapi.commonsettings.LdapServerException;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.ISyncThruDiscoveryManagerSvc;
import com.samsung.solution.app.base.central.web.webserver.entities.WebServerDTO;
import com.samsung.solution.xoah.spireq.common.localapi.webserver.IWebServerSettingsEx;

import java.net.BindException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.xoaframework.aa.AaLoginUI;
import net.xoaframework.aa.AaManager;
import net.xoaframework.aa.AaProvider;
import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;
import net.xoaframework.ext.aa.IAaProviderService;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.aa.AaExceptionExt;
import net.xoaframework.solutionplatform.aa.IAaManagerSpiService;
import net.xoaframework.spi.webserver.IWebServerSpiService;
import net.xoaframework.webserver.IWebServerSettings;
import net.xoaframework.webserver.WebServerException;

import org.apache.log4j.Logger;

public class WebServerUiController {
    private static final Logger logger = Logger.getLogger(WebServerUiController.class);
    /**
     * The lookup key for the login UI; all three non-NONE modes use this same login UI.
     */
    private static final String SYNCTHRU_CORE_LOGIN_UI = "UniThru Core AaLoginUi";
    private static final String SYNCTHRU_DOMAIN_LOGIN_UI = "SYNCTHRU_DOMAIN_LOGIN_UI";
    private static final String SYNCTHRU_LDAP_AUTH_PROVIDER = "SYNCTHRU_LDAP_AUTH_PROVIDER";
    private static final String SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER = "SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER";
    private static final String SYNCTHRU_DOMAIN_AUTH_PROVIDER = "SYNCTHRU_DOMAIN_AUTH_PROVIDER";
    private static final String SYNCTHRU_LOCAL_AUTH_PROVIDER = "SYNCTHRU_LOCAL_AUTH_PROVIDER";
    private static final String LDAP_ID_FORMAT_DOMAIN_AND_SERVER = "LDAP_ID_FORMAT_DOMAIN_AND_SERVER";
    /**
     * The LDAP server id is stored in this bundle under AUTHENTICATION_LDAP_SERVER_ID as a decimal
     * string.
     */
    private static final String CONFIGURATION_BUNDLE_ID = "XOA_AA";
    private static final String AUTHENTICATION_LDAP_SERVER_ID = "authenticationLdapServerId";
    private final IWebServerSpiService webService;
    /**
     * The mode strings exchanged through WebServerDTO. NONE maps to no provider, which makes
     * setServerSettings disable authentication.
     */
    private static final String AUTH_METHOD_NONE = "NONE";
    private static final String AUTH_METHOD_LOCAL = "LOCAL";
    private static final String AUTH_METHOD_LDAP = "LDAP";
    private static final String AUTH_METHOD_LOCAL_LDAP = "LOCAL_LDAP";
    private final Configuration configuration;

    private final IAaManagerSpiService aaManagerService;
    /**
     * Filled lazily by getXoaAaBundleConfiguration; read it through that method, not directly.
     */
    private BundleConfiguration xoaAaBundleConfiguration;

    private IMessageCodeManagerService messageCodeManagerService;
    private ISyncThruDiscoveryManagerSvc syncThruDiscoveryManagerSvc;
    private final ILdapServerManagerBc ldapServerManager;

    public WebServerUiController(IWebServerSpiService webService,
            Configuration configuration, IAaManagerSpiService aaManagerService,
            IMessageCodeManagerService messageCodeManagerService,
                                 ISyncThruDiscoveryManagerSvc syncThruDiscoveryManagerSvc,
                                 ILdapServerManagerBc ldapServerManager) {
        this.webService = webService;
        this.configuration = configuration;
        this.aaManagerService = aaManagerService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.syncThruDiscoveryManagerSvc = syncThruDiscoveryManagerSvc;
        this.ldapServerManager = ldapServerManager;
    }

    /**
     * If the SPI returns no settings, an empty DTO is returned: no mode is set and no LDAP id.
     */
    public WebServerDTO getServerSettings() {

        final WebServerDTO webServerDTO = new WebServerDTO();

        final IWebServerSettings webserver = webService.getServerSettings();

        if (webserver != null) {
            webServerDTO.setAlias(webserver.getSslCertificateAlias());
            webServerDTO.setSslEnabled(webserver.isSslEnabled());
            webServerDTO.setHttpPort(webserver.getHttpPort());
            // Assumes the SPI settings object also implements IWebServerSettingsEx; otherwise the
            // cast throws ClassCastException.
            webServerDTO.setHttpRedirectEnabled(((IWebServerSettingsEx) webserver).isHttpRedirectEnabled());
            webServerDTO.setHttpsPort(webserver.getHttpsPort());
            webServerDTO.setAuthModesEnabled(getAuthModesEnabled());
            // Defaults to NONE and is overwritten only in DEVICE mode with a known provider name.
            // For example, DEVICE with provider "SYNCTHRU_LDAP_AUTH_PROVIDER" gives "LDAP", and
            // any other AA mode stays NONE.
            webServerDTO.setAuthentication(AUTH_METHOD_NONE);

            AaManager.AaMode aaMode = aaManagerService.getAuthenticationMode();
            if (AaManager.AaMode.DEVICE.equals(aaMode)) {
                String currentProviderName = aaManagerService.getCurrentAaProvider().getName();
                if (SYNCTHRU_LOCAL_AUTH_PROVIDER.equals(currentProviderName)) {
                    webServerDTO.setAuthentication(AUTH_METHOD_LOCAL);
                } else if (SYNCTHRU_LDAP_AUTH_PROVIDER.equals(currentProviderName)) {
                    webServerDTO.setAuthentication(AUTH_METHOD_LDAP);
                } else if (SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER.equals(currentProviderName)) {
                    webServerDTO.setAuthentication(AUTH_METHOD_LOCAL_LDAP);
                }
            }

            // Fires when platform.aa.none.disabled is true and no known provider is active.
            // setServerSettings calls this method too, so that call can hit this exception as
            // well.
            if (!isAuthNoneIsEnabled() && AUTH_METHOD_NONE.equals(webServerDTO.getAuthentication())) {
                throw new IllegalStateException("Authentication NONE is disabled in system but no other auth providers was set");
            }
            // read ldap server id from configuration
            final String ldapServerId = getXoaAaBundleConfiguration().get(
                    AUTHENTICATION_LDAP_SERVER_ID);
            // The id is reported whenever it is stored, whatever the current mode. A non-numeric
            // value makes Long.parseLong throw NumberFormatException.
            if (ldapServerId != null) {
                webServerDTO.setLdapId(Long.parseLong(ldapServerId));
            }
        }
        return webServerDTO;
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any case. A missing property (null) or any
     * other text gives false.
     */
    private static boolean getSysBoleanPropertyValue(String propName) {
        String propValueStr = System.getProperty(propName);
        return Boolean.TRUE.equals(Boolean.parseBoolean(propValueStr));
    }

    /**
     * NONE stays allowed unless the property is "true". For example,
     * -Dplatform.aa.none.disabled=TRUE removes it.
     */
    private boolean isAuthNoneIsEnabled() {
        return !getSysBoleanPropertyValue("platform.aa.none.disabled");
    }

    private boolean isAuthLdapIsEnabled() {
        return !getSysBoleanPropertyValue("platform.aa.ldap.disabled");
    }

    /**
     * Builds a new set on each call, and LOCAL is always included. With neither property set, the
     * result is {LOCAL, NONE, LDAP, LOCAL_LDAP}. With LDAP disabled, it is {LOCAL, NONE}.
     */
    private Set<String> getAuthModesEnabled() {
        Set<String> result = new HashSet<String>();
        result.add(AUTH_METHOD_LOCAL);
        if (isAuthNoneIsEnabled()) {
            result.add(AUTH_METHOD_NONE);
        }
        if (isAuthLdapIsEnabled()) {
            result.add(AUTH_METHOD_LDAP);
            result.add(AUTH_METHOD_LOCAL_LDAP);
        }
        return result;
    }

    /**
     * The steps run in order: validate, apply the server settings, then switch authentication. A
     * failure in the later steps does not undo server settings that were already applied.
     */
    public void setServerSettings(final WebServerDTO webServerDTO) throws WebServerException {
        // A null mode is not in the set, so it is rejected here.
        if (!getAuthModesEnabled().contains(webServerDTO.getAuthentication())) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "webserver.configuration.error");
            throw new WebServerException(messageCode,
                    WebServerException.WebServerExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(new Object[] {
                            "Selected authentication mode is disabled in the system."}));
        }
        try {
            webService.setServerSettings(webServerDTO);
        } catch (WebServerException e) {
            logger.error(e.getMessage(), e);
            // A BindException cause is reported as an occupied port, and the message is formatted
            // with the HTTPS port value.
            if (e.getCause() instanceof BindException) {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        "webserver.port.failed.occupied");
                throw new WebServerException(messageCode,
                        WebServerException.WebServerExceptionCode.InvalidParameter,
                        messageCode.getMessageFormat().format(
                                new Object[] { webServerDTO.getHttpsPort() }));
            } else {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        "webserver.configuration.error");
                throw new WebServerException(messageCode,
                        WebServerException.WebServerExceptionCode.Unknown,
                        messageCode.getMessageFormat().format(
                                new Object[] { e.getMessage() }));
            }
        }

        final String authentication = webServerDTO.getAuthentication();
        final Map<String, AaProvider> aaProviderMap = aaManagerService
                .getAaProviders();
        AaProvider aaProvider = null;
        AaLoginUI aaLoginUi = null;

        // NONE matches no branch, so the provider and login UI stay null and the disable path
        // below is taken.
        if (AUTH_METHOD_LOCAL.equals(authentication)) {
            aaProvider = aaProviderMap.get(SYNCTHRU_LOCAL_AUTH_PROVIDER);
            aaLoginUi = aaManagerService.getLoginUIs().get(
                    SYNCTHRU_CORE_LOGIN_UI);
        } else if (AUTH_METHOD_LDAP.equals(authentication)) {
            aaProvider = aaProviderMap.get(SYNCTHRU_LDAP_AUTH_PROVIDER);
            aaLoginUi = aaManagerService.getLoginUIs().get(
                    SYNCTHRU_CORE_LOGIN_UI);
            // Saved before the provider is enabled, so the id stays stored even if enabling fails.
            // getServerSettings reads it back with Long.parseLong.
            getXoaAaBundleConfiguration().put(AUTHENTICATION_LDAP_SERVER_ID,
                    String.valueOf(webServerDTO.getLdapId()));
        } else if (AUTH_METHOD_LOCAL_LDAP.equals(authentication)) {
            aaProvider = aaProviderMap.get(SYNCTHRU_LOCAL_LDAP_AUTH_PROVIDER);
            aaLoginUi = aaManagerService.getLoginUIs().get(SYNCTHRU_CORE_LOGIN_UI);

            try {
                String oldLdapIdFormatSetting = ldapServerManager.getLdapIdFormatSetting();
                // A missing id-format setting triggers a reset to defaults before the consistency
                // check runs.
                if (oldLdapIdFormatSetting == null) {
                    ldapServerManager.resetLdapSettingsToDefault();
                }
                // check that all domains are the same among kept LDAP servers
                ldapServerManager.checkLdapServersDomainsConsistency();
            } catch (LdapServerException e) {
                IMessageCode messageCode = e.getMessageCode();
                // Falls back to a generic code when the LDAP exception carries no message code.
                if (messageCode == null) {
                    messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "webserver.error.unknown");
                }
                throw new WebServerException(messageCode, WebServerException.WebServerExceptionCode.InvalidParameter,
                        messageCode.getMessageFormat().format(new Object[] { e.getMessage() }));
            }
        }
        // Read after the server settings change but before the AA state changes, so this still
        // holds the previous mode. It can throw IllegalStateException (see getServerSettings).
        WebServerDTO oldSettings = getServerSettings();
        String oldAuthentication = oldSettings.getAuthentication();
        // If either map lookup found nothing, authentication is disabled, the same as choosing
        // NONE.
        if (aaProvider != null && aaLoginUi != null) {
            try {
                aaManagerService.enable(IAaManagerSpiService.ExternalAccessPointEnum.Rui, AaManager.AaMode.DEVICE,
                        (IAaProviderService) aaProvider, aaLoginUi, Collections.emptyList());
            } catch (AaExceptionExt e) {
                final Throwable cause = e.getCause();
                // The cause's own message code and text are passed on. Any other cause is logged
                // and mapped to a generic unknown error.
                if (cause instanceof AbstractBaseException) {
                    throw new WebServerException(
                            ((AbstractBaseException) cause).getMessageCode(),
                            WebServerException.WebServerExceptionCode.Unknown,
                            cause.getMessage());
                } else {
                    logger.error(e.getMessage(), e);
                    final IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                            "webserver.error.unknown");
                    throw new WebServerException(messageCode,
                            WebServerException.WebServerExceptionCode.Unknown,
                            messageCode.getMessageFormat().format(null));
                }
            }
        } else {
            aaManagerService.disable(IAaManagerSpiService.ExternalAccessPointEnum.Rui);
        }
        // Authentication is released only when the mode changed or is null. For example, LOCAL to
        // LDAP releases it, while LOCAL to LOCAL keeps current sessions.
        if (authentication == null || !authentication.equals(oldAuthentication)){
            aaManagerService.releaseAuthentication();
        }
        // Errors from starting the agent are only logged, so the settings call still completes
        // normally.
        try {
            syncThruDiscoveryManagerSvc.startAgent();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Fetched on the first call and reused for the controller's lifetime.
     */
    private BundleConfiguration getXoaAaBundleConfiguration() {
        if (xoaAaBundleConfiguration == null) {
            xoaAaBundleConfiguration = configuration.getBundleConfiguration(CONFIGURATION_BUNDLE_ID);
        }
        return xoaAaBundleConfiguration;
    }


}
