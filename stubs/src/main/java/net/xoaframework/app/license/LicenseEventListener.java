/* Stand-in for the platform API type net.xoaframework.app.license.LicenseEventListener (the host platform is not available): members the project calls. */
package net.xoaframework.app.license;

/**
 * Listener of state changes of a {@link License}.
 */
public interface LicenseEventListener {

    void licenseEventOccured(License license, ELicenseState previousState);
}
