/* Stand-in for the platform API type net.xoaframework.configuration.SystemConfiguration (the host platform is not available): members the project calls. */
package net.xoaframework.configuration;

public interface SystemConfiguration {

    /** @return the value of a system-wide setting, or null */
    String get(String key);
}
