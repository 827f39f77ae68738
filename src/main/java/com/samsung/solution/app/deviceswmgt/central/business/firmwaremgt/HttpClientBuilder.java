/*
 * Builds a commons-httpclient HttpClient for a given URL and routes it through the configured
 * proxy when one is set. create reads the proxy configuration from the injected service and logs
 * it without the password. If the configuration exists and either isProxyUsed or isLoadFromSystem
 * is true, applyProxySettings sets the proxy host and port, plus credentials if required. The URL
 * scheme decides whether the HTTPS or the HTTP proxy pair is used.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerConfig;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerSvc;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClientBuilder {
    private static final Logger logger = LoggerFactory.getLogger(HttpClientBuilder.class);

    /**
     * Asked for a fresh configuration on every create call, so proxy changes apply to the next
     * client without restarting.
     */
    private final IProxyServerSvc proxyServerService;

    public HttpClientBuilder(IProxyServerSvc proxyServerService) {
        this.proxyServerService = proxyServerService;
    }

    public HttpClient create(String url) {
        logger.debug("Creating HTTPClient instance for '{}'.", url);

        HttpClient httpClient = new HttpClient();
        IProxyServerConfig proxyConfig = proxyServerService.getServerProperties();

        logger.debug("Checking Settings -> System -> Proxy settings: {}", describeProxySettings(proxyConfig));

        // With no configuration, or with both flags false, the client connects directly. Even with
        // isLoadFromSystem, the host and port come from the configuration getters in
        // applyProxySettings.
        if (proxyConfig != null && (proxyConfig.isProxyUsed() || proxyConfig.isLoadFromSystem())) {
            logger.debug("Applying proxy server settings to HTTPClient instance.");

            // A null URL counts as non-HTTPS, so the HTTP proxy pair is used.
            applyProxySettings(httpClient, proxyConfig, isHttps(url));
        }

        logger.debug("HTTPClient instance has been successfully created and initialized.");
        return httpClient;
    }

    private HttpClient applyProxySettings(HttpClient httpClient, IProxyServerConfig proxyConfig, boolean secured) {
        String proxyHost;
        int proxyPort;

        // Only one proxy is registered per client, so a client built for an http URL does not use
        // the HTTPS proxy settings.
        if (secured) {
            proxyHost = proxyConfig.getHttpsProxyHost();
            proxyPort = proxyConfig.getHttpsProxyPort();
        } else {
            proxyHost = proxyConfig.getHttpProxyHost();
            proxyPort = proxyConfig.getHttpProxyPort();
        }

        logger.debug("Registering {} proxy settings '{}'.", (secured ? "HTTPS" : "HTTP"), proxyHost + ":" + proxyPort);
        httpClient.getHostConfiguration().setProxy(proxyHost, proxyPort);

        if (proxyConfig.isAuthenticate()) {
            logger.debug("Adding authentication credentials '{}/*****'.", proxyConfig.getUserName());
            // The credentials are scoped to the same host and port that were just set as the
            // proxy.
            httpClient.getState().setProxyCredentials(
                    new AuthScope(proxyHost, proxyPort),
                    new UsernamePasswordCredentials(proxyConfig.getUserName(), proxyConfig.getPassword())
            );
        }

        return httpClient;
    }

    /**
     * Describes the proxy settings for logging, leaving out the password.
     */
    private static String describeProxySettings(IProxyServerConfig proxyConfig) {
        // A missing configuration still yields a log string instead of failing inside the debug
        // call.
        if (proxyConfig == null) {
            return "<null>";
        }
        return "proxyUsed=" + proxyConfig.isProxyUsed()
                + ", loadFromSystem=" + proxyConfig.isLoadFromSystem()
                + ", httpProxy=" + proxyConfig.getHttpProxyHost() + ":" + proxyConfig.getHttpProxyPort()
                + ", httpsProxy=" + proxyConfig.getHttpsProxyHost() + ":" + proxyConfig.getHttpsProxyPort()
                + ", authenticate=" + proxyConfig.isAuthenticate()
                + ", userName=" + proxyConfig.getUserName();
    }

    private static boolean isHttps(String url) {
        return url != null && url.toLowerCase().startsWith("https");
    }
}
