/*
 * Sets the admin id and password of a device's web service through an HTTP request. configure
 * handles only the swsAdminSettings property and fails every other id. For that property it checks
 * the value, finds the HTTP connection setting and reads the device's model name through the
 * device session. Models whose name contains "2070" are sent the request with the TLS argument
 * false. All other models are sent it only when TLS is enabled for the host, and fail otherwise.
 * Every outcome, including errors, is recorded as one result per property in a
 * PropertyResultHolder.
 */
package com.samsung.solution.app.devicemgtext.site.business.configuration.http;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.utils.EwsSettingsHelper;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SwsAdminSettings;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgtext.site.business.PropertyResultHolder;
import com.samsung.solution.app.devicemgtext.site.business.ServiceHelper;
import com.samsung.solution.app.devicemgtext.site.business.transactions.HttpTransactionService;
import com.samsung.solution.app.devicemgtext.site.business.transactions.SetAdminTransaction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

import java.io.IOException;
import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class HttpSwsAdminSettingsConfigurationService implements IDeviceConfigurationSpiService {

    /**
     * Used by getDeviceModelName, which configures it with a locator built from the connection
     * settings before reading the model name attribute.
     */
    private final DeviceSession deviceSession;

    /**
     * Constructor.
     * @param deviceSession session with the device
     */
    public HttpSwsAdminSettingsConfigurationService(final DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    private static final Logger logger = Logger.getLogger(HttpSwsAdminSettingsConfigurationService.class);

    /**
     * Returns one result for each input property. Ids other than swsAdminSettings fail with code
     * DiscoveryAlgorithmNotSupported, and the device is not contacted for them.
     */
    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> configure(
            final Collection<IConnectionSetting> deviceConnectionSettings,
            final Collection<IProperty<?>> properties)
            throws DeviceManagementException {

        logger.debug("Preparing for configure: " + getId());

        final PropertyResultHolder res = PropertyResultHolder.create(getId(), getProviderId());

        for (final IProperty<?> property : properties) {
            if (IDevicePropertiesExtended.swsAdminSettings.getId().equals(property.getId())) {
                configureSwsAdminSettings(res, property, deviceConnectionSettings);
            } else {
                res.failed(property, new DeviceManagementException(
                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                        DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported,
                        "the " + property.getId() + " is unsupported"));
            }
        }

        return res.getResults();
    }




    /**
     * Checks run in order: value present, value type, then connection setting. Each failed check
     * records one failed result and returns, so the model name is read only for a non-null
     * SwsAdminSettings value with an HTTP setting available.
     */
    private void configureSwsAdminSettings(
            PropertyResultHolder res, IProperty<?> property,
            final Collection<IConnectionSetting> deviceConnectionSettings)
            throws DeviceManagementException {
        final Object valueObject = property.getValue();

        if (valueObject == null) {
            res.failed(property, new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown, " no parameter was specified"));
            return;
        } else if (!(valueObject instanceof SwsAdminSettings)) {
            res.failed(property, new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "the "
                        + property.getId() + " is unsupported"));
            return;
        }
        final SwsAdminSettings swsAdminSettings = (SwsAdminSettings) valueObject;

        final HttpConnectionSetting oidConnectionSetting = ServiceHelper.getHttpConnectionSettings(deviceConnectionSettings);
        if (oidConnectionSetting == null) {
            res.failed(property, new DeviceManagementException(DeviceConnectionMessageCodes.HTTP_AUTHENTICATION_REQUIRED
                    .getMessageCode(), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
                    "Connection settings not found"));
            return;
        }

        try {

            // The model name is read before any TLS check, so failing to read it fails the
            // property even on a host with TLS enabled.
            final String deviceModelName = getDeviceModelName(deviceConnectionSettings);
            // For example, a name such as "x2070" in any case takes this branch without a TLS
            // lookup; any other name needs TLS enabled on the host.
            if (httpProcessingRequired(deviceModelName)) {
                logger.info("The model name is " + deviceModelName + " means we are asking for change SWS admin settings via HTTP for " + oidConnectionSetting.getHostId());

                final HttpTransactionService httpTransactionService = new HttpTransactionService();
                final SetAdminTransaction setAdminTransaction = new SetAdminTransaction(swsAdminSettings.getAdminId(), swsAdminSettings.getPassword());
                // The second argument mirrors the scheme choice: false here, and true in the TLS
                // branch below.
                httpTransactionService.request(oidConnectionSetting, false, setAdminTransaction);

                res.ok(property);

            } else {
                // An IOException from this lookup is not treated as plain HTTP. It is caught below
                // and fails the property with HTTP_CONNECTION_ERROR.
                final boolean isHttps = EwsSettingsHelper.getTlsEnabled(oidConnectionSetting.getHostId());
                if (isHttps) {
                    final HttpTransactionService httpTransactionService = new HttpTransactionService();
                    final SetAdminTransaction setAdminTransaction = new SetAdminTransaction(swsAdminSettings.getAdminId(), swsAdminSettings.getPassword());
                    httpTransactionService.request(oidConnectionSetting, true, setAdminTransaction);
                    res.ok(property);
                } else {
                    // Models that do not match are never sent the admin settings without TLS; the
                    // property fails with a ConnectionError code instead.
                    res.failed(property, new DeviceManagementException(
                            SwsCertificateMessageCodes.getMessageCode("3"),
                            DeviceManagementException.DeviceManagementExceptionCode.ConnectionError));
                }
            }
        } catch (DeviceManagementException dme) {
            // Both catch blocks log the host id and record exactly one failed result, so an error
            // ends handling of this property only.
            logger.warn("Cannot configure the SWS admin settings for " + oidConnectionSetting.getHostId(), dme);
            res.failed(property, dme);
        } catch (IOException e) {
            logger.warn("Cannot configure the SWS admin settings for " + oidConnectionSetting.getHostId(), e);
            // The IOException is wrapped with code Unknown, keeping it as the cause.
            res.failed(property, new DeviceManagementException(DeviceConnectionMessageCodes.HTTP_CONNECTION_ERROR.getMessageCode(),
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown, e));
        }

    }

    /**
     * Should SWS admin settings be set over plain HTTP for this particular model?
     * @param deviceModelName device model name
     * @return true if we should set SWS admin settings over plain HTTP
     */
    private boolean httpProcessingRequired(String deviceModelName) {
        // Matches anywhere in the name and ignores case, so "X2070" and "ab2070cd" both return
        // true.
        return StringUtils.containsIgnoreCase(deviceModelName, "2070");
    }

    /**
     * Get device model name.
     * @param connectionSettings device connection settings
     * @return device model name
     * @throws DeviceManagementException if something unexpected happens
     */
    private String getDeviceModelName(Collection<IConnectionSetting> connectionSettings)
            throws DeviceManagementException {
        // Prepares deviceSession for the device described by the connection settings; the returned
        // locator then addresses the attribute query.
        final DeviceLocator locator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(connectionSettings, deviceSession);

        final Object value = deviceSession.getAttribute(locator, "modelName").getValue();
        // A null or non-String value throws, and configureSwsAdminSettings turns that into a
        // failed result for the property.
        if (value instanceof String) {
            return (String) value;
        } else {
            throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("2"),
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown);
        }
    }

    @Override
    public String getId() {
        // Returns the fully qualified class name, which configure uses to tag each result record.
        return HttpSwsAdminSettingsConfigurationService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "SOP API HTTP";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceConfigurationSpiService.class.getName();
    }
}
