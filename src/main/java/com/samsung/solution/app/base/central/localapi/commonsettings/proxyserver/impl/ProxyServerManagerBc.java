package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerSvc;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.Charset;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * Business layer of the proxy server settings (one setting for the central server). Settings are checked before
 * they are stored; with loadFromSystem the proxy of the Java system properties (http.proxyHost/Port,
 * https.proxyHost/Port) applies, and that is what the other parts get from getServerProperties. One transaction
 * per call over the persistence layer.
 */
@Transactional
public class ProxyServerManagerBc implements IProxyServerManagerBc, IProxyServerManagerSvc {

    private static final Logger logger = Logger.getLogger(ProxyServerManagerBc.class);

    /**
     * Highest TCP port; isPort accepts 1 to this, so a port of 0 counts as not set.
     */
    private static final int MAX_PORT = 65535;
    /**
     * The limit applies to connecting and to reading separately, so one test can take about 20
     * seconds.
     */
    private static final int TEST_TIMEOUT_MILLIS = 10000;
    /**
     * HTTP status Proxy Authentication Required: the proxy answered but did not accept the
     * credentials sent, or got none.
     */
    private static final int PROXY_AUTHENTICATION_REQUIRED = 407;
    private static final String HTTPS = "https";

    private final IProxyServerManagerDao proxyServerManagerDao;

    public ProxyServerManagerBc(IProxyServerManagerDao proxyServerManagerDao) {
        this.proxyServerManagerDao = proxyServerManagerDao;
    }

    /** The stored settings, resolved to the system's proxy when they say loadFromSystem; null when none are stored. */
    @Transactional(readOnly = true)
    public IProxyServerConfig getServerProperties() {
        IProxyServerConfig stored = proxyServerManagerDao.getServerProperties();
        // Such an entry keeps only its id and credentials from storage; host, port and use are
        // read from the system properties on each call.
        if (stored != null && stored.isLoadFromSystem()) {
            return getSystemSettings(stored);
        }
        return stored;
    }

    public void setServerProperties(IProxyServerConfig serverProperties) throws CommonSettingsException {
        // check may fill the HTTPS host and port from the HTTP ones into the given object, and
        // that filled object is what gets stored. A failed check stores nothing.
        check(serverProperties);
        proxyServerManagerDao.setServerProperties(serverProperties);
    }

    /**
     * Sends one request to the test URL through the proxy of the given type ("https" uses the HTTPS host and port,
     * anything else the HTTP ones), with the configured credentials; any answer of the target counts as success,
     * a refusal of the proxy or a connection failure throws.
     */
    @Transactional(propagation = org.springframework.transaction.annotation.Propagation.SUPPORTS)
    public boolean validate(IProxyServerConfig props, String proxyType, String testUrl) throws CommonSettingsException {
        // Settings from the system are checked as a fresh copy. Otherwise check may write the
        // HTTPS host into the caller's object.
        IProxyServerConfig config = props != null && props.isLoadFromSystem() ? getSystemSettings(props) : props;
        check(config);
        // check has already thrown on null, so config is set here.
        if (!config.isProxyUsed()) {
            throw new CommonSettingsException("No proxy server is set");
        }
        if (testUrl == null || testUrl.trim().isEmpty()) {
            throw new CommonSettingsException("A test URL is required");
        }
        // null or any other proxy type picks the HTTP host and port.
        boolean https = HTTPS.equalsIgnoreCase(proxyType);
        String host = https ? config.getHttpsProxyHost() : config.getHttpProxyHost();
        int port = https ? config.getHttpsProxyPort() : config.getHttpProxyPort();
        HttpURLConnection connection = null;
        try {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
            connection = (HttpURLConnection) new URL(testUrl.trim()).openConnection(proxy);
            connection.setConnectTimeout(TEST_TIMEOUT_MILLIS);
            connection.setReadTimeout(TEST_TIMEOUT_MILLIS);
            // A redirect answer counts as success; the next host is never contacted.
            connection.setInstanceFollowRedirects(false);
            if (config.isAuthenticate()) {
                // check guarantees a non-empty user name here, since the proxy is used and
                // authentication is on. A null password sends "user:".
                String credentials = config.getUserName() + ":" + (config.getPassword() == null ? "" : config.getPassword());
                connection.setRequestProperty("Proxy-Authorization",
                        "Basic " + new String(Base64.encodeBase64(credentials.getBytes(Charset.forName("UTF-8"))), "US-ASCII"));
            }
            int status = connection.getResponseCode();
            logger.debug("Proxy test of " + testUrl + " through " + host + ":" + port + " answered " + status);
            if (status == PROXY_AUTHENTICATION_REQUIRED) {
                throw new CommonSettingsException("The proxy server " + host + ":" + port + " refused the credentials");
            }
            // getResponseCode gives -1 when the answer is not valid HTTP.
            if (status < 0) {
                throw new CommonSettingsException("The proxy server " + host + ":" + port + " gave no HTTP answer");
            }
            return true;
        } catch (IOException e) {
            throw new CommonSettingsException("The proxy server " + host + ":" + port + " could not reach " + testUrl, e);
        } catch (ClassCastException e) {
            throw new CommonSettingsException("The test URL " + testUrl + " is not an HTTP URL", e);
        } finally {
            // Runs on every path, including the exceptions thrown above, so the connection is
            // always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void removeSettings(IProxyServerConfig serverProps) throws CommonSettingsException {
        proxyServerManagerDao.removeSettings(serverProps);
    }

    /**
     * A copy of the given settings with the host and port of the system's proxy (Java system properties); the
     * proxy counts as used when the system names an HTTP or HTTPS proxy host. The credentials stay as given.
     */
    @Transactional(propagation = org.springframework.transaction.annotation.Propagation.SUPPORTS)
    public IProxyServerConfig getSystemSettings(IProxyServerConfig props) {
        BeProxyServerConfig system = new BeProxyServerConfig();
        // With null props the result has no id and no credentials.
        if (props != null) {
            system.setId(props.getId());
            system.setAuthenticate(props.isAuthenticate());
            system.setUserName(props.getUserName());
            system.setPassword(props.getPassword());
        }
        system.setLoadFromSystem(true);
        // A blank property counts as not set. The port lines below read the hosts set here, so the
        // host must be set before its port.
        system.setHttpProxyHost(emptyToNull(System.getProperty("http.proxyHost")));
        system.setHttpProxyPort(port(System.getProperty("http.proxyPort"), system.getHttpProxyHost()));
        system.setHttpsProxyHost(emptyToNull(System.getProperty("https.proxyHost")));
        system.setHttpsProxyPort(port(System.getProperty("https.proxyPort"), system.getHttpsProxyHost()));
        // Example: only https.proxyHost=proxy set gives a used proxy with HTTPS proxy:80, no HTTP
        // host and HTTP port 0.
        system.setProxyUsed(system.getHttpProxyHost() != null || system.getHttpsProxyHost() != null);
        return system;
    }

    /**
     * A used proxy (not taken from the system) needs an HTTP host and a port 1-65535; the HTTPS host and port are
     * the HTTP ones unless set on their own; authentication needs a user name.
     */
    private static void check(IProxyServerConfig config) throws CommonSettingsException {
        if (config == null) {
            throw new CommonSettingsException("Proxy server settings are required");
        }
        if (config.isProxyUsed() && !config.isLoadFromSystem()) {
            // Example: host "proxy" with port 0 or 70000 throws; a blank host throws whatever the
            // port.
            if (isEmpty(config.getHttpProxyHost()) || !isPort(config.getHttpProxyPort())) {
                throw new CommonSettingsException("The proxy server host and port (1-" + MAX_PORT + ") are required");
            }
            if (isEmpty(config.getHttpsProxyHost())) {
                // Example: HTTP "proxy:3128" with a blank HTTPS host makes HTTPS "proxy:3128" too.
                // This writes into the given object.
                config.setHttpsProxyHost(config.getHttpProxyHost().trim());
                config.setHttpsProxyPort(config.getHttpProxyPort());
            } else if (!isPort(config.getHttpsProxyPort())) {
                throw new CommonSettingsException("The HTTPS proxy port must be 1-" + MAX_PORT);
            }
        }
        // This also applies to settings taken from the system.
        if (config.isProxyUsed() && config.isAuthenticate() && isEmpty(config.getUserName())) {
            throw new CommonSettingsException("A user name is required for the proxy authentication");
        }
    }

    private static boolean isPort(int port) {
        return port > 0 && port <= MAX_PORT;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String emptyToNull(String value) {
        return isEmpty(value) ? null : value.trim();
    }

    /** The system's port, or the default HTTP proxy port 80 when a host is named without one. */
    private static int port(String value, String host) {
        // Without a host the port is 0, whatever the property says.
        if (host == null) {
            return 0;
        }
        try {
            // Example: "8080" gives 8080, and an unset property gives 80.
            return isEmpty(value) ? 80 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            logger.warn("The system proxy port '" + value + "' is not a number; 80 is used");
            return 80;
        }
    }
}
