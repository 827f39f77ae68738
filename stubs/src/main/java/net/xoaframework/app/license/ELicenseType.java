/* Stand-in for the platform API type net.xoaframework.app.license.ELicenseType (the host platform is not available): members the project calls. */
package net.xoaframework.app.license;

/**
 * Type of a license.
 */
public enum ELicenseType {
    Unknown, Enable, Disable, BuiltinTrial, Trial, Demo, NonCommercial, Charged
}
