/*
 * Declares a mutable proxy configuration with paired getters and setters: a use flag, separate
 * host and port pairs for HTTP and HTTPS, an authentication flag with user name and password, and
 * a load-from-system flag.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy;

/**
 * Interface of proxy server configuration
 */
public interface IProxyServerConfig {

    /**
     * Returns id of proxy
     */
    int getId();

    boolean isProxyUsed();

    void setProxyUsed(boolean proxyUsed);

    String getHttpProxyHost();

    void setHttpProxyHost(String httpProxyHost);

    /**
     * Ports are plain ints, and the interface sets no range for them.
     */
    int getHttpProxyPort();

    void setHttpProxyPort(int httpProxyPort);

    String getHttpsProxyHost();

    void setHttpsProxyHost(String httpsProxyHost);

    int getHttpsProxyPort();

    void setHttpsProxyPort(int httpsProxyPort);

    boolean isAuthenticate();

    void setAuthenticate(boolean authenticate);

    String getUserName();

    void setUserName(String userName);

    String getPassword();

    void setPassword(String password);

    boolean isLoadFromSystem();

    void setLoadFromSystem(boolean loadFromSystem);

}
