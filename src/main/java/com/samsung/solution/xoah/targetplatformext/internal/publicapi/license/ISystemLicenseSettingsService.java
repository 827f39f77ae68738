/*
 * Supplies the system's license settings and reports failures as AbstractBaseException.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.license;

import net.xoaframework.ext.types.AbstractBaseException;

public interface ISystemLicenseSettingsService {

    ILicenseSettings getLicenseSettings() throws AbstractBaseException;
}
