package com.samsung.solutions.xoah.spireq.central.localapi.webserver;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;

/**
 * Implementations set up a Tomcat cluster and its members per tenant instance; both methods
 * declare a checked Exception, so callers must handle configuration failures.
 */
public interface ITomcatClusterConfigurer {

    /**
     * Configures cluster and it's members
     * @param tenant tenantMessageObject
     * @throws Exception exception
     */
    void configureCluster(final Instance tenant) throws Exception;

    /**
     * Changes the Tomcat ports
     * @param tenant tenantMessageObject
     * @param serverPort Server Port
     * @param httpPort HTTP Port
     * @throws Exception exception
     */
    void changePorts(
            final Instance tenant,
            final Integer serverPort,
            final Integer httpPort) throws Exception;

}
