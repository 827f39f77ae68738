/* Stand-in for the platform API type net.xoaframework.app.license.XOALicenseContainer (the host platform is not available): members the project calls. */
package net.xoaframework.app.license;

import java.util.List;

/**
 * Container of the application licenses: look-up, activation with keys and return.
 */
public interface XOALicenseContainer {

    /** @return the (merged) license of the application, or null */
    License getLicense(String appId);

    List<License> getAllLicenses();

    /** @return the serial number of this machine that activation keys are bound to */
    String getMachineSerialNum();

    @Deprecated
    void activateLicense(License license) throws XOALicenseException;

    void activateLicense(License license, String activationKey, String licenseNumber) throws XOALicenseException;

    void checkActivationKey(License license, String activationKey, String licenseNumber) throws XOALicenseException;

    /** @return an activation request for the license number, to be sent to the license issuer */
    String requestLicense(License license, String licenseNumber) throws XOALicenseException;

    /** @return the deactivation (return) key of the license */
    String returnLicense(License license) throws XOALicenseException;

    /** Marks the license as returned with the key the license issuer confirmed. */
    void confirmReturnLicense(License license, String returnKey) throws XOALicenseException;
}
