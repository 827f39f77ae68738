/* Stand-in for the platform API type net.xoaframework.configuration.Configuration (the host platform is not available): members the project calls. */
package net.xoaframework.configuration;

public interface Configuration {

    BundleConfiguration getBundleConfiguration(String bundleId);
}
