/*
 * Extends the read-only license settings service with a setter, so one service can both store and
 * supply the license settings.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ISystemLicenseSettingsService;

import net.xoaframework.ext.types.AbstractBaseException;

public interface ISystemLicenseSettingsSpiService extends
        ISystemLicenseSettingsService {

    void setLicenseSettings(LicenseSettings licenseSettings)
            throws AbstractBaseException;

}
