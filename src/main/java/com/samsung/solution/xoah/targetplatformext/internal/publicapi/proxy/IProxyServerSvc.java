package com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy;

/**
 * Interface of proxy server service
 */
public interface IProxyServerSvc {

    /**
     * Return all properties of proxy server
     * @return proxy server configuration object with all properties
     */
    IProxyServerConfig getServerProperties();
}
