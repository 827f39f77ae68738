/*
 * License activation operations: online activation by license key, offline activation by license
 * key plus offline activation key, and online return of an activation, each failing with
 * XOALicenseException.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.license;

import java.util.Collection;

import net.xoaframework.app.license.XOALicenseException;
import net.xoaframework.ext.app.license.ILicense;

public interface XoaLicenseContainerExtended {

    Collection<ILicense> activateLicenseOnline(String licenseKey)
            throws XOALicenseException;

    Collection<ILicense> activateLicenseOffline(String licenseKey, String offlineActivationKey)
            throws XOALicenseException;

    void returnActivationOnline(ILicense license) throws XOALicenseException;
}
