/* Stand-in for the platform API type net.xoaframework.app.license.ELicenseState (the host platform is not available): members the project calls. */
package net.xoaframework.app.license;

public enum ELicenseState {
    Unknown, Activated, Uninstalled, Disabled, Installed
}
