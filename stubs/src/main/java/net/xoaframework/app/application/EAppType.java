/* Stand-in for the platform API type net.xoaframework.app.application.EAppType (the host platform is not available): members the project calls. */
package net.xoaframework.app.application;

/**
 * Type of an application: platform and system applications come with the product, custom ones are
 * installed (and may be uninstalled, enabled and disabled) by the user.
 */
public enum EAppType {
    PLATFORM, SYSTEM, CUSTOM
}
