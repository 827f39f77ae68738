/* Stand-in for the platform API type net.xoaframework.configuration.ConfigurationEvent (the host platform is not available): members the project calls. */
package net.xoaframework.configuration;

public class ConfigurationEvent {
}
