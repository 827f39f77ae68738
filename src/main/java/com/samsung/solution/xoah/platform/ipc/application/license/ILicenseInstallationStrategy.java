package com.samsung.solution.xoah.platform.ipc.application.license;

import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.LicenseException;

import net.xoaframework.ext.app.license.ILicense;

/**
 * Define a strategy for installing a license.
 */
public interface ILicenseInstallationStrategy {
  /**
   * Returns the license as installed, which may differ from the one passed in.
   */
  ILicense install(ILicense license) throws LicenseException;
}
