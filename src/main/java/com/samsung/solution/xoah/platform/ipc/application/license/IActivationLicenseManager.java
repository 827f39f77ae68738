/*
 * Declares the activation service that the license manager delegates to. It covers offline and
 * online activation by license number, where both install licenses through a supplied strategy and
 * return the resulting list. It also covers online deactivation, creating a deactivation key, and
 * checking an activation key against a license.
 */
package com.samsung.solution.xoah.platform.ipc.application.license;

import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicenseNumber;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.LicenseException;

import java.util.List;

import net.xoaframework.ext.app.license.ILicense;

public interface IActivationLicenseManager {
    /**
     * Unlike online activation, the offline path also needs an activation key alongside the
     * license number.
     */
    List<ILicense> activateLicenseOffline(final String licenseNumber, final String activationKey, final ILicenseInstallationStrategy installation)
            throws InvalidLicenseNumber, LicenseException;

    List<ILicense> activateLicenseOnline(final String licenseNumber, final ILicenseInstallationStrategy installation)
            throws InvalidLicenseNumber, LicenseException;

    void deActivateLicenseOnline(final ILicense license) throws LicenseException;

    String createDeactivationKey(final ILicense license) throws LicenseException;

    void checkActivationKey(final ILicense license, final String activateKey, final String licenseNumber) throws InvalidLicenseNumber, LicenseException;

}
