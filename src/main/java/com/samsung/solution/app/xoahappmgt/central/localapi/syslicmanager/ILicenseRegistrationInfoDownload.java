package com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ILicenseSettings;

import java.io.OutputStream;

/**
 * Interface exposing the service for downloading system license registration info.
 *
 */
public interface ILicenseRegistrationInfoDownload {

	/**
	 * Download system license registration information as pdf.
	 *
	 * @param registration
	 *            License user Information
	 * @param outputStream
	 *            pdf downloaded output stream
	 */
	void exportPdf(ILicenseSettings registration, OutputStream outputStream);

}
