package com.samsung.solution.xoah.spireq.site.business.webserver.impl;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * This class checks that the site manager bundle has been installed, and
 * only then initializes the web server ports.
 */
public class InitializeWebServerPorts {

    private final BundleContext bundleContext;
    private final String bundleSymbolicName;
    private final WebServerImpl webServer;

    public InitializeWebServerPorts(final BundleContext bundleContext,
            final String bundleSymbolicName, final WebServerImpl webServer) {
        this.bundleContext = bundleContext;
        this.bundleSymbolicName = bundleSymbolicName;
        this.webServer = webServer;
    }

    /**
     * Initializes the web server ports if the site manager bundle is installed.
     */
    public void initialize() {

        boolean siteManager = false;
        // Each installed bundle's symbolic name is compared without regard to case. If no bundle
        // matches, no HTTP connector is added.
        Bundle[] bundles = bundleContext.getBundles();
        if (bundles != null && bundles.length > 0) {
            for (Bundle bundle : bundles) {
                // A bundle with no symbolic name would return null here and make this call throw.
                if (bundle.getSymbolicName().equalsIgnoreCase(bundleSymbolicName)) {
                    siteManager = true;
                    break;
                }
            }
        }

        // Do not initiate the web server in case the site manager bundle
        // is not installed.
        if (siteManager) {
            this.webServer.initialize();
        }
    }
}
