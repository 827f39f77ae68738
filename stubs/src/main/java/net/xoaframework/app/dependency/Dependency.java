/* Stand-in for the platform API type net.xoaframework.app.dependency.Dependency (the host platform is not available): members the project calls. */
package net.xoaframework.app.dependency;

/**
 * Dependencies of an application on other applications. The project only passes it through, so
 * the stand-in declares no members.
 */
public interface Dependency {
}
