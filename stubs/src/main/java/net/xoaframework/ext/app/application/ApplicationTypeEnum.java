/* Stand-in for the platform API type net.xoaframework.ext.app.application.ApplicationTypeEnum (the host platform is not available): members the project calls. */
package net.xoaframework.ext.app.application;

/**
 * Application types of the extended application model, beside those of
 * {@link net.xoaframework.app.application.EAppType}.
 */
public enum ApplicationTypeEnum {
    PLATFORM_APP
}
