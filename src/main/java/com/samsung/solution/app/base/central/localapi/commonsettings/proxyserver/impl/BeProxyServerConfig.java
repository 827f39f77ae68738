/*
 * Holds one set of proxy settings: whether a proxy is used, a host and port for HTTP and another
 * for HTTPS, an optional user name and password, and whether the system's settings apply instead.
 * Every accessor only reads or writes its field with no checks, so an unset port reads as 0 and an
 * unset host as null. Nothing here makes the HTTP and HTTPS values match; each pair is kept as
 * given.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerConfig;

/**
 * Plain proxy server settings bean. The same host and port settings are kept for HTTP and HTTPS;
 * with loadFromSystem the system's own proxy settings apply instead.
 */
public class BeProxyServerConfig implements IProxyServerConfig {

    private int id;

    private boolean proxyUsed;

    private String httpProxyHost;

    /**
     * 0 until set; any int is kept, including values outside 1 to 65535.
     */
    private int httpProxyPort;

    private String httpsProxyHost;

    private int httpsProxyPort;

    /**
     * Only a flag: the user name and password are kept whether or not it is set.
     */
    private boolean authenticate;

    private String userName;

    /**
     * Held as given, and returned unchanged by getPassword.
     */
    private String password;

    /**
     * Only a flag; this class reads no system property itself.
     */
    private boolean loadFromSystem;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean isProxyUsed() {
        return proxyUsed;
    }

    @Override
    public void setProxyUsed(boolean proxyUsed) {
        this.proxyUsed = proxyUsed;
    }

    @Override
    public String getHttpProxyHost() {
        return httpProxyHost;
    }

    @Override
    public void setHttpProxyHost(String httpProxyHost) {
        this.httpProxyHost = httpProxyHost;
    }

    @Override
    public int getHttpProxyPort() {
        return httpProxyPort;
    }

    @Override
    public void setHttpProxyPort(int httpProxyPort) {
        this.httpProxyPort = httpProxyPort;
    }

    @Override
    public String getHttpsProxyHost() {
        return httpsProxyHost;
    }

    @Override
    public void setHttpsProxyHost(String httpsProxyHost) {
        this.httpsProxyHost = httpsProxyHost;
    }

    @Override
    public int getHttpsProxyPort() {
        return httpsProxyPort;
    }

    @Override
    public void setHttpsProxyPort(int httpsProxyPort) {
        this.httpsProxyPort = httpsProxyPort;
    }

    @Override
    public boolean isAuthenticate() {
        return authenticate;
    }

    @Override
    public void setAuthenticate(boolean authenticate) {
        this.authenticate = authenticate;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public boolean isLoadFromSystem() {
        return loadFromSystem;
    }

    @Override
    public void setLoadFromSystem(boolean loadFromSystem) {
        this.loadFromSystem = loadFromSystem;
    }

    /**
     * String concatenation prints an unset host or user name as "null" and an unset port as 0.
     */
    @Override
    public String toString() {
        // The password is left out on purpose.
        return "BeProxyServerConfig [id=" + id + ", proxyUsed=" + proxyUsed + ", httpProxyHost=" + httpProxyHost
                + ", httpProxyPort=" + httpProxyPort + ", httpsProxyHost=" + httpsProxyHost + ", httpsProxyPort="
                + httpsProxyPort + ", authenticate=" + authenticate + ", userName=" + userName
                + ", loadFromSystem=" + loadFromSystem + "]";
    }
}
