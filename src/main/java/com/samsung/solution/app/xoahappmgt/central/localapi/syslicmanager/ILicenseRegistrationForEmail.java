package com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.LicenseSettings;

import net.xoaframework.ext.types.AbstractBaseException;

/**
 * Interface exposing the service for sending system license registration info to email..
 *
 */
public interface ILicenseRegistrationForEmail {

	/**
	 * Send system license registration information to email.
	 *
	 * @param licenseSettings
	 *            License settings
	 * @return true if email send is success else failed.
	 * @throws AbstractBaseException
	 *             Exception on mail sending process
	 */
	boolean sendMail(final LicenseSettings licenseSettings) throws AbstractBaseException;
}
