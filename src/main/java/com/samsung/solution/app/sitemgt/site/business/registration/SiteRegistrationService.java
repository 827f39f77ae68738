/*
 * Registers this site manager with a central manager over HTTP or HTTPS and keeps the result in
 * the site configuration. listManagedDomains and registerSiteManager each build a new HttpClient
 * carrying the central-manager credentials and any stored proxy settings. Each then POSTs to a
 * JSON endpoint and turns transport exceptions and non-200 responses into
 * RegistrationServiceException codes before parsing the body into a Map. A successful registration
 * writes broker URLs, the site manager id, its key and related values into the configuration;
 * unregister removes the applications and that configuration. The deployment type set through
 * setDeploymentType is sent on registration and selects the update installer.
 */
package com.samsung.solution.app.sitemgt.site.business.registration;

import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.IProxyConfigurationService;
import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.ISiteRegistrationService;
import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.RegistrationServiceException;
import com.samsung.solution.app.sitemgt.site.localapi.smupdate.ISiteManagerUpdateInstaller;
import com.samsung.solution.xoah.spireq.site.business.config.ISiteConfigurationManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.SSLException;

import net.xoaframework.solutionplatform.site.ipc.application.ISiteApplicationManager;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class SiteRegistrationService implements ISiteRegistrationService {
    /**
     * 200 is the only status treated as success; the other four statuses get specific codes in
     * handleCommonHttpError.
     */
    private static final int HTTP_CODE_OK = 200;
    private static final int UNAUTHORIZED_HTTP_CODE = 401;
    private static final int FORBIDDEN_HTTP_CODE = 403;
    private static final int REDIRECT_HTTP_CODE = 302;
    private static final int NOT_FOUND_HTTP_CODE = 404;

    /**
     * Codes carried by RegistrationServiceException for each kind of failure; this class only
     * passes them on.
     */
    private static final String NO_PERMISSIONS_ERROR_CODE = "E0504U9902";
    private static final String INVALID_CREDENTIALS_ERROR_CODE = "E0504U4011";
    private static final String UNKNOWN_ERROR_CODE = "E0504U9900";
    private static final String SSL_CONNECTION_ERROR_CODE = "E0504U9906";
    private static final String INVALID_CONNECTION_SETTINGS_CODE = "E0504U9901";
    private static final String CONNECTION_ERROR_CODE = "E0504U9903";
    private static final String UNKNOWN_HOST_ERROR_CODE = "E0504U9904";
    private static final String PROTOCOL_ERROR_CODE = "E0504U9905";

    private static final String SETTINGS_UPDATE_ERROR_CODE = "E0504U9911";
    private static final String HTTPS_REDIRECT_ERROR_CODE = "E0504U9912";
    private static final String NO_PLUGIN_INSTALLED_ERROR_CODE = "E0504U9913";

    private static final String INVALID_RESPONSE_FORMAT_CODE = "E0504U9910";

    /**
     * Broker port used for TCP URLs when the registration response has no jmsPort.
     */
    private static final int JMS_TCP_PORT = 61616;

    private static final Logger LOGGER = Logger.getLogger(SiteRegistrationService.class);

    private final ObjectMapper mapper = new ObjectMapper();
    private final ISiteConfigurationManager configurationManager;
    private final IProxyConfigurationService proxyConfigurationService;
    private final ISiteApplicationManager siteApplicationManager;
    /**
     * Keyed by deployment type; a type with no entry makes getAppropriateInstaller return null.
     */
    private final Map<ISiteManager.SiteManagerType, ISiteManagerUpdateInstaller> updateInstallers;

    /**
     * Starts as Local; the value at the moment of registration is what is sent as the "type"
     * parameter.
     */
    private ISiteManager.SiteManagerType deploymentType = ISiteManager.SiteManagerType.Local;

    public SiteRegistrationService(ISiteConfigurationManager configurationManager,
            IProxyConfigurationService proxyConfigurationService, ISiteApplicationManager siteApplicationManager,
            Map<ISiteManager.SiteManagerType, ISiteManagerUpdateInstaller> updateInstallers) {
        this.configurationManager = configurationManager;
        this.proxyConfigurationService = proxyConfigurationService;
        this.siteApplicationManager = siteApplicationManager;
        this.updateInstallers = updateInstallers;
        // A non-null configuration means registration happened earlier. Writing the same
        // properties back is what sends the update event named in the log, and an IOException
        // there is only logged, so construction still succeeds.
        Properties siteConfigurationProperties = configurationManager.getProperties();
        if (null != siteConfigurationProperties) {
            LOGGER.info("Starting on already registered site manager. Sending update event.");
            try {
                configurationManager.update(siteConfigurationProperties);
            } catch (IOException e) {

                LOGGER.info("Exception while updating properties", e);
            }
        }
    }

    public Map<?, ?> listManagedDomains(String cmAddress, int cmPort, boolean https, String cmLogin, String cmPassword)
            throws RegistrationServiceException {
        HttpClient httpClient = createHttpClient(cmAddress, cmPort, cmLogin, cmPassword);
        PostMethod sendMethod = new PostMethod(String.format("%s/app.sitemgt.central.web.json/md/list",
                buildHttpPrefix(https, cmAddress, cmPort)));
        sendMethod.setRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        // Lets HttpClient answer an authentication challenge with the credentials that
        // createHttpClient scoped to realm "Central".
        sendMethod.setDoAuthentication(true);
        int result;
        try {
            result = httpClient.executeMethod(sendMethod);
        } catch (Exception e) {
            // Any exception from executing the request is turned into a coded
            // RegistrationServiceException.
            throw handleCommonException(e);
        }
        if (result != HTTP_CODE_OK) {
            // A 302 is mapped to a redirect error code rather than followed.
            throw handleCommonHttpError(result, sendMethod);
        }

        try {
            // Any body that Jackson cannot read as a JSON object ends as
            // INVALID_RESPONSE_FORMAT_CODE.
            return mapper.readValue(sendMethod.getResponseBodyAsString(), Map.class);
        } catch (IOException e) {
            LOGGER.error("Couldn't parse response value from central manager", e);
            throw new RegistrationServiceException(INVALID_RESPONSE_FORMAT_CODE);
        }
    }

    public Map<?, ?> registerSiteManager(String cmAddress, int cmPort, boolean https, String managedDomainId,
            String siteName, String nodeName, String description, boolean proto, String cmLogin,
            String cmPassword) throws RegistrationServiceException {
        HttpClient httpClient = createHttpClient(cmAddress, cmPort, cmLogin, cmPassword);
        PostMethod sendMethod = new PostMethod(String.format("%s/app.sitemgt.central.web.json/sm/register",
                buildHttpPrefix(https, cmAddress, cmPort)));
        sendMethod.setDoAuthentication(true);
        sendMethod.setRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        // The parameters sent are the domain id, site name, description, deployment type and
        // protocol ("HTTP" when proto is true, else "TCP").
        sendMethod.addParameter("managedDomainId", managedDomainId);
        sendMethod.addParameter("name", siteName);
        sendMethod.addParameter("description", description);
        sendMethod.addParameter("type", getDeploymentType().name());
        sendMethod.addParameter("protocol", proto ? "HTTP" : "TCP");
        int result;
        try {
            result = httpClient.executeMethod(sendMethod);
        } catch (Exception e) {
            throw handleCommonException(e);
        }
        if (result != HTTP_CODE_OK) {
            throw handleCommonHttpError(result, sendMethod);
        }

        Map<?, ?> smRegistration;
        try {
            smRegistration = mapper.readValue(sendMethod.getResponseBodyAsString(), Map.class);
        } catch (IOException e) {
            LOGGER.error("Couldn't parse response value from central manager", e);
            throw new RegistrationServiceException(INVALID_RESPONSE_FORMAT_CODE);
        }

        // Configuration is written only when the response holds a "success" map. Otherwise the
        // parsed response is returned and nothing is stored, so the caller must inspect it.
        Map<?, ?> res = (Map<?, ?>) smRegistration.get("success");
        if (res != null) {
            Object port = res.get("jmsPort");
            int jmsPort = port == null ? JMS_TCP_PORT : (Integer) port;
            // With HTTP transport the broker URL goes through the same HTTP(S) prefix as the
            // registration call, and jmsPort is not used. With TCP an IPv6 host is bracketed the
            // same way buildHttpPrefix does.
            String cmUrl =
                    proto ? String.format(
                            "%s/unithru.messagebroker/jms?jms.prefetchPolicy.all=1&readCheckTime=30000&initialDelayTime=10000&keepAliveResponseRequired=true",
                            buildHttpPrefix(https, cmAddress, cmPort)) : String.format(
                            "tcp://%s:%s?jms.prefetchPolicy.all=1",
                            cmAddress.contains(":") ? "[" + cmAddress + "]" : cmAddress, jmsPort);
            Properties properties = new Properties();
            properties.setProperty("centralmanager.url", cmUrl);
            // Unlike the broker URL, the large data transfer URL always uses the HTTP(S) prefix,
            // whatever the protocol.
            properties.setProperty("largedatatransfer.url", String.format("%s/unithru.messagebroker/largedatatransfer",
                    buildHttpPrefix(https, cmAddress, cmPort)));
            // name, key and centralJmsKey must be Strings. If one is missing,
            // Properties.setProperty receives null and throws NullPointerException.
            properties.setProperty("sitemanager.id", (String) res.get("name"));
            Object displayNameObject = res.get("displayName");
            // The display name falls back to the site name sent in the request; the description is
            // stored only when the response supplies one.
            if (displayNameObject instanceof String) {
                properties.setProperty("sitemanager.displayname", (String) displayNameObject);
            } else {
                properties.setProperty("sitemanager.displayname", siteName);
            }
            Object descriptionObject = res.get("description");
            if (descriptionObject instanceof String) {
                properties.setProperty("sitemanager.description",
                        (String) descriptionObject);
            }
            properties.setProperty("sitemanager.key", (String) res.get("key"));
            properties.setProperty("centralmanager.jms.id", (String) res.get("centralJmsKey"));
            try {
                // If storing fails, the caller gets SETTINGS_UPDATE_ERROR_CODE instead of the
                // response, even though the central manager accepted the registration.
                configurationManager.update(properties);
            } catch (IOException e) {
                LOGGER.error("Couldn't update Site Manager settings:", e);
                throw new RegistrationServiceException(SETTINGS_UPDATE_ERROR_CODE);
            }
        }
        return smRegistration;
    }

    @Override
    public void unregister() {
        // Applications are uninstalled before the configuration is deleted.
        siteApplicationManager.unInstallAllApplications();
        configurationManager.delete();
    }

    public Properties getStatus() {
        return configurationManager.getProperties();
    }

    @Override
    public ISiteManager.SiteManagerType getDeploymentType() {
        return deploymentType;
    }

    public void setDeploymentType(ISiteManager.SiteManagerType type) {
        deploymentType = type;
    }
    
    /**
     * The first matching type wins. Both java.net and httpclient ProtocolException map to the
     * protocol code; for example, an unresolvable host gives UnknownHostException and
     * UNKNOWN_HOST_ERROR_CODE. Any other exception gives UNKNOWN_ERROR_CODE.
     */
    protected RegistrationServiceException handleCommonException(Exception e) {
        LOGGER.error("Site Manager registration error:", e);
        if (e instanceof ProtocolException || e instanceof org.apache.commons.httpclient.ProtocolException) {
            return new RegistrationServiceException(PROTOCOL_ERROR_CODE);
        }
        if (e instanceof UnknownHostException) {
            return new RegistrationServiceException(UNKNOWN_HOST_ERROR_CODE);
        }
        if (e instanceof ConnectException) {
            return new RegistrationServiceException(CONNECTION_ERROR_CODE);
        }
        if (e instanceof IllegalArgumentException) {
            return new RegistrationServiceException(INVALID_CONNECTION_SETTINGS_CODE);
        }
        if (e instanceof SSLException) {
            return new RegistrationServiceException(SSL_CONNECTION_ERROR_CODE);
        }
        return new RegistrationServiceException(UNKNOWN_ERROR_CODE);
    }
    
    /**
     * An error code in the response header takes precedence over the status. For example, a 401
     * carrying that header returns the header's value, while a 401 without it returns
     * INVALID_CREDENTIALS_ERROR_CODE.
     */
    protected RegistrationServiceException handleCommonHttpError(int result, HttpMethod httpMethod) {
        LOGGER.error("Site Manager registration error: HTTP error code=" + result);
        if (httpMethod != null) {
            Header messageCodeHeader = httpMethod.getResponseHeader("Solution-Plaform-ErrorCode");
            if (messageCodeHeader != null) {
                LOGGER.error("Site Manager registration error: solution platform error code ="
                        + messageCodeHeader.getValue());
                return new RegistrationServiceException(messageCodeHeader.getValue());
            }
        }
        switch (result) {
        case UNAUTHORIZED_HTTP_CODE:
            return new RegistrationServiceException(INVALID_CREDENTIALS_ERROR_CODE);
        case FORBIDDEN_HTTP_CODE:
            return new RegistrationServiceException(NO_PERMISSIONS_ERROR_CODE);
        case REDIRECT_HTTP_CODE:
            return new RegistrationServiceException(HTTPS_REDIRECT_ERROR_CODE);
        case NOT_FOUND_HTTP_CODE:
            return new RegistrationServiceException(NO_PLUGIN_INSTALLED_ERROR_CODE);
        default:
            return new RegistrationServiceException(UNKNOWN_ERROR_CODE);
        }
    }
    
    protected String buildHttpPrefix(boolean https, String host, int port) {
        if (host.contains(":")) {
            host = "[" + host + "]";
        }
        return String.format("%s://%s:%d", https ? "https" : "http", host, port);
    }
    
    /**
     * Central-manager credentials apply only to this host, port and realm "Central". The proxy is
     * used only when its address is non-blank and its port is above 0, so a stored port of 0
     * leaves the client without a proxy. A stored port that is not numeric makes parseInt throw
     * NumberFormatException out of this method.
     */
    protected HttpClient createHttpClient(String cmAddress, int cmPort, String cmLogin, String cmPassword) {
        HttpClient httpClient = new HttpClient();
        httpClient.getState().setCredentials(new AuthScope(cmAddress, cmPort, "Central"),
                new UsernamePasswordCredentials(cmLogin, cmPassword));
        Properties proxyProperties = proxyConfigurationService.getProxySettings();
        if (proxyProperties != null) {
            String proxyHost = proxyProperties.getProperty("proxy.addr");
            int proxyPort = 0;
            String proxyPortStr = proxyProperties.getProperty("proxy.port");
            if (StringUtils.isNotBlank(proxyPortStr)) {
                proxyPort = Integer.parseInt(proxyPortStr);
            }
            if (StringUtils.isNotBlank(proxyHost) && proxyPort > 0) {
                httpClient.getHostConfiguration().setProxy(proxyHost, proxyPort);
                // Only the exact string "true" turns on proxy credentials.
                if (Boolean.toString(Boolean.TRUE).equals(
                        proxyProperties.getProperty("proxy.auth"))) {
                    String proxyLogin = proxyProperties.getProperty("proxy.auth.login");
                    String proxyPassword = proxyProperties.getProperty("proxy.auth.password");
                    // Credentials are set only for a non-blank login; the password is passed as
                    // stored, even if null.
                    if (StringUtils.isNotBlank(proxyLogin)) {
                        httpClient.getState().setProxyCredentials(new AuthScope(proxyHost, proxyPort),
                                new UsernamePasswordCredentials(proxyLogin, proxyPassword));
                    }
                }
            }
        }
        return httpClient;
    }

    @Override
    public ISiteManagerUpdateInstaller getAppropriateInstaller() {
        // Returns null when no installer is mapped for the current deployment type.
        return updateInstallers.get(deploymentType);
    }

    @Override
    public String getCurrentVersion() {
        ISiteManagerUpdateInstaller installer = getAppropriateInstaller();
        // With no installer for the current type, the version is reported as an empty string.
        if (installer == null) {
            return "";
        } else {
            return installer.getCurrentVersion();
        }
    }
}
