/* Stand-in for the platform API type net.xoaframework.app.application.configuration.AppConfiguration (the host platform is not available): members the project calls. */
package net.xoaframework.app.application.configuration;

/**
 * A configuration of an application. The project only passes it through, so the stand-in declares
 * no members.
 */
public interface AppConfiguration {
}
