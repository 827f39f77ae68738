/*
 * Declares the certificate commands sent to a device: import, delete, enabling a certificate for a
 * protocol, and creating a self-signed certificate. Each command signals failure with
 * DeviceManagementException. checkSupported returns a boolean instead, and in
 * HttpCertificateConfigTransaction it turns every such exception into false.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;

import net.xoaframework.devicemanagement.DeviceManagementException;

public interface ICertificateConfigTransaction
{
    void addCertificate(CertificateFileCommand certificateFileCommand, boolean tlsEnabled) throws DeviceManagementException;

    void removeCertificate(CertificateFileCommand certificateFileCommand) throws DeviceManagementException;

    void certConfigEnable(CertConfigEnable certConfigEnable) throws DeviceManagementException;

    void createSelfSignedCert(CertificateProperties certificateProperties) throws DeviceManagementException;

    boolean checkSupported();
}
