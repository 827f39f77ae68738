/* Stand-in for the platform API type net.xoaframework.ext.app.license.IXoaLicenseContainerService (the host platform is not available): members the project calls. */
package net.xoaframework.ext.app.license;

import net.xoaframework.app.license.XOALicenseContainer;
import net.xoaframework.app.license.XOALicenseException;
import net.xoaframework.ext.app.application.IApplication;
import net.xoaframework.ext.types.IServiceType;

/**
 * The license container as a platform service, with additional licenses for an application.
 */
public interface IXoaLicenseContainerService extends XOALicenseContainer, IServiceType {

    /** Installs an additional license on top of the application's charged license. */
    void addLicense(IApplication application, String activationKey, String licenseNumber) throws XOALicenseException;

    /** @return an activation request for an additional license of the application */
    String requestLicense(IApplication application, String licenseNumber) throws XOALicenseException;
}
