/*
 * Applies certificate-related properties to a device over HTTP. configure first finds the HTTP
 * connection setting and works out once whether TLS is enabled for that host. It then sends each
 * property, by id, to a handler. Each handler checks the value's type, builds a
 * CertificateConfigurationSupport from the setting and the TLS flag, and records ok or failed in a
 * shared PropertyResultHolder. Because of that, one property's failure does not stop the others,
 * and ids it does not recognise are recorded as not supported.
 */
package com.samsung.solution.app.devicemgtext.site.business.configuration.http;

import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.utils.EwsSettingsHelper;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;
import com.samsung.solution.app.devicemgtext.site.business.PropertyResultHolder;
import com.samsung.solution.app.devicemgtext.site.business.ServiceHelper;
import com.samsung.solution.app.devicemgtext.site.business.transactions.CertificateConfigurationSupport;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

import java.io.IOException;
import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;

import org.apache.log4j.Logger;

public class HttpSamsungCertificateConfigurationService implements IDeviceConfigurationSpiService {

    private final DeviceSession deviceSession;


    public HttpSamsungCertificateConfigurationService(final DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    private static final Logger logger = Logger.getLogger(HttpSamsungCertificateConfigurationService.class);

    /**
     * Throws only when no HTTP connection setting is found. A DeviceManagementException raised
     * while handling a property becomes a failed entry in the returned results instead of
     * escaping.
     */
    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> configure(
            final Collection<IConnectionSetting> connectionSettings,
            final Collection<IProperty<?>> properties)
            throws DeviceManagementException {

        final HttpConnectionSetting oidConnectionSetting = ServiceHelper.getHttpConnectionSettings(connectionSettings);
        if (oidConnectionSetting == null) {
            throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("1"),
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                    "Can't get http connection Settings");
        }
        // The TLS state is read once per call and passed to every handler, so all properties in
        // one call use the same scheme.
        boolean isHttps;
        try {
            isHttps = EwsSettingsHelper.getTlsEnabled(oidConnectionSetting.getHostId());
        } catch (IOException e) {
            // A failed TLS lookup is not fatal: it is logged at info level and the call goes on as
            // plain HTTP, with isHttps false.
            logger.info("Cannot detect https settings", e);
            isHttps = false;
        }
        // Collects the outcome for each property, tagged with this service's id and provider id;
        // the handlers add to it instead of returning values.
        final PropertyResultHolder res = PropertyResultHolder.create(getId(), getProviderId());

        // Properties are handled in input order. For example, a certificate-file property followed
        // by an unknown one yields an ok-or-failed entry and then a not-supported entry.
        for (final IProperty<?> property : properties) {
            if (IStorableDeviceExtProperties.DeviceCertificateFileProperty.getId().equals(property.getId())) {
                configureCertificateFile(oidConnectionSetting, property, res, isHttps);
            } else if (IStorableDeviceExtProperties.CertConfigEnableProperty.getId().equals(property.getId())){
                certConfigEnable(oidConnectionSetting, property, res, isHttps);
            } else if (IStorableDeviceExtProperties.SwsCertificatePropertiesProperty.getId().equals(property.getId())) {
                createSelfSignedCert(oidConnectionSetting, property, res, isHttps);
            } else {
                // Any other id is recorded as not supported rather than skipped, so every input
                // property gets an entry.
                res.failedDiscoveryAlgorithmNotSupported(property);
            }
        }
        return res.getResults();

    }

    /**
     * Asks the support class to create a self-signed certificate from a CertificateProperties
     * value. A null or wrongly typed value, or a DeviceManagementException from the support call,
     * marks the property failed; otherwise it is marked ok.
     */
    private void createSelfSignedCert(ITcpIpConnectionSetting setting,
                                      IProperty<?> property,
                                      PropertyResultHolder res,
                                      boolean isHttps) {

        final Object valueObject = property.getValue();
        try {
            // A null value is reported with code Unknown, which differs from the
            // UnsupportedProperty code used for a value of the wrong type.
            if (valueObject == null) {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown, " no parameter was specified");
            } else if (!(valueObject instanceof CertificateProperties)) {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "the "
                        + property.getId() + " is unsupported");
            }


            final CertificateProperties certificateProperties = (CertificateProperties)valueObject;
            final CertificateConfigurationSupport httpTransactionSupport = new CertificateConfigurationSupport(
                    setting, isHttps);

            httpTransactionSupport.createSelfSignedCert(certificateProperties);
            res.ok(property);

        } catch (DeviceManagementException e) {
            res.failed(property, e);
        }
    }

    /**
     * Follows the same validate, build, call pattern as createSelfSignedCert, but passes a
     * CertConfigEnable value to the support class's certConfigEnable.
     */
    private void certConfigEnable(ITcpIpConnectionSetting setting,
                                  IProperty<?> property,
                                  PropertyResultHolder res,
                                  boolean isHttps) {

        final Object valueObject = property.getValue();
        try {
            if (valueObject == null) {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown, " no parameter was specifyed");
            } else if (!(valueObject instanceof CertConfigEnable)) {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "the "
                        + property.getId() + " is unsupported");
            }


            final CertConfigEnable certEnable = (CertConfigEnable)valueObject;
            final CertificateConfigurationSupport httpTransactionSupport = new CertificateConfigurationSupport(
                    setting, isHttps);
            httpTransactionSupport.certConfigEnable(certEnable);
            res.ok(property);

        } catch (DeviceManagementException e) {
            res.failed(property, e);
        }
    }

    /**
     * Unlike the other handlers, a null property throws IllegalArgumentException out of configure
     * instead of becoming a failed result. A null value fails the instanceof test and is reported
     * as UnsupportedProperty, not Unknown.
     */
    private void configureCertificateFile(ITcpIpConnectionSetting setting, IProperty<?> property, PropertyResultHolder res,
                                          Boolean isHttps) {
        if (property == null) {
            throw new IllegalArgumentException("property cannot be null");
        }

        final Object valueObject = property.getValue();

        try {
            if (!(valueObject instanceof CertificateFileCommand)) {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "the "
                        + property.getId() + " is unsupported");
            }

            final CertificateFileCommand certificateFile = (CertificateFileCommand) valueObject;
            // The command's remove flag picks the branch: true goes to removeCertificate, false to
            // addCertificate.
            if (certificateFile.getRemoveCertificate()) {
                removeCertificate(isHttps, certificateFile, setting);
            } else {
                addCertificate(certificateFile, setting, isHttps);
            }

            // Reached only when the add or remove call returned without throwing a
            // DeviceManagementException.
            res.ok(property);
        } catch (DeviceManagementException e) {
            res.failed(property, e);
        }

    }

    /**
     * Unlike removeCertificate, this passes the TLS flag both to the support constructor and to
     * the support's addCertificate call.
     */
    private void addCertificate(CertificateFileCommand certificateFile,
                                ITcpIpConnectionSetting setting,
                                boolean isHttps)
            throws DeviceManagementException {

        final CertificateConfigurationSupport httpTransactionSupport = new CertificateConfigurationSupport(setting, isHttps);
        httpTransactionSupport.addCertificate(certificateFile, isHttps);

    }


    private void removeCertificate(Boolean isHttps,
                                   CertificateFileCommand certificateFile,
                                   ITcpIpConnectionSetting setting)
            throws DeviceManagementException {
        final CertificateConfigurationSupport httpTransactionSupport = new CertificateConfigurationSupport(setting, isHttps);
        httpTransactionSupport.removeCertificate(certificateFile);
    }

    /**
     * Returns the fully qualified class name, which configure uses to tag every result record.
     */
    public String getId() {
        return HttpSamsungCertificateConfigurationService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "SOP API HTTP";
    }

    /**
     * Reports the SPI interface name, not this class's name.
     */
    @Override
    public String getServiceClassName() {
        return IDeviceConfigurationSpiService.class.getName();
    }
}
