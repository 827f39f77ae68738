/* Stand-in for the platform API type net.xoaframework.app.application.configuration.AppConfigDescriptor (the host platform is not available): members the project calls. */
package net.xoaframework.app.application.configuration;

/**
 * Describes a configuration an application can be given. The project only passes it through, so
 * the stand-in declares no members.
 */
public interface AppConfigDescriptor {
}
