/*
 * Answers property-collection requests over HTTP for the SwsAdminSettings, CertConfigEnable,
 * CertificateProperties and CertificateFileCommand properties of a device. collect picks out the
 * HTTP connection setting and reads the host's TLS flag once per call. It then sends each
 * recognised property to a matching private collect method, and all of them write into one shared
 * PropertyResultHolder. Each of those methods builds its own certificate-config transaction from
 * the same settings and TLS flag, asks whether the feature is supported, and records either a
 * default-built value or an unsupported failure. When there is no HTTP setting with a user name or
 * password, every requested property is failed without reading the TLS flag or building a
 * transaction.
 */
package com.samsung.solution.app.devicemgtext.site.business.datacollection;

import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.utils.EwsSettingsHelper;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.SwsAdminSettings;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgtext.common.localapi.DeviceExtPropertiesMapping;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;
import com.samsung.solution.app.devicemgtext.site.business.PropertyResultHolder;
import com.samsung.solution.app.devicemgtext.site.business.ServiceHelper;
import com.samsung.solution.app.devicemgtext.site.business.transactions.HttpCertificateConfigTransaction;
import com.samsung.solution.app.devicemgtext.site.business.transactions.ICertificateConfigTransaction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Besides the static logger it keeps no state, so repeated collect calls on one instance do not
 * affect each other.
 */
public class HttpSwsAdminSettingsDataCollectionService implements IDeviceDataCollectionSpiService {

    private static final Logger logger = Logger.getLogger(HttpSwsAdminSettingsDataCollectionService.class);

    /**
     * Collects the best matching property values for the properties in the given request and device.
     *
     * @param deviceConnectionSettings connection settings for using with device. No <code>null</code>.
     * @param properties the properties to collect. No <code>null</code>.
     *
     * @return the results of property values collection.
     * @throws net.xoaframework.devicemanagement.DeviceManagementException if error occurs.
     */
    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties)
            throws DeviceManagementException {
        // The holder is stamped with this service's id and provider id; both return paths below
        // hand back its contents.
        PropertyResultHolder result = PropertyResultHolder.create( getId(), getProviderId() );
        // A null collection is rejected with an unsupported-property error before any connection
        // setting is looked at.
        if (properties == null) {
            logger.debug("Collect failed - properties is null");
            throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }
        logger.debug("Preparing for collect");
        // ServiceHelper picks the HTTP setting out of the supplied settings; null means none was
        // found.
        HttpConnectionSetting httpSettings = ServiceHelper.getHttpConnectionSettings( deviceConnectionSettings );
        boolean sslEnabled;
        // The HTTP path is taken only when an HTTP setting exists and at least one of user name or
        // password is non-empty. For example, a setting with an empty user name and an empty
        // password falls through to the failure loop below.
        if (  httpSettings != null && (!StringUtils.isEmpty(httpSettings.getUserName()) || !StringUtils.isEmpty(httpSettings.getPassword()) ) ){
            try {
                // The TLS flag is read once for the host and shared by every transaction built in
                // this call. An IOException while reading it is logged, and collection continues
                // with sslEnabled false rather than failing the request.
                sslEnabled = EwsSettingsHelper.getTlsEnabled(httpSettings.getHostId());
            } catch ( IOException e ) {
                logger.info( "Cannot detect https settings", e );
                sslEnabled = false;
            }
            // Null entries are skipped without a result. Other entries are matched by equals
            // against the four handled constants, and anything else is reported as not supported
            // by this algorithm.
            for (IProperty<?> property : properties) {
                if (property != null) {
                    if ( IDevicePropertiesExtended.swsAdminSettings.equals( property)) {
                        collectSwsAdminSettings( httpSettings, sslEnabled, result );
                    } else if (IStorableDeviceExtProperties.CertConfigEnableProperty.equals(property) ) {
                        collectConfigEnable( httpSettings, sslEnabled, result );
                    } else if ( IStorableDeviceExtProperties.SwsCertificatePropertiesProperty.equals( property ) ) {
                        collectCertificateProps( httpSettings, sslEnabled, result );
                    } else if ( IStorableDeviceExtProperties.DeviceCertificateFileProperty.equals( property ) ) {
                        collectCertificateFile( httpSettings, sslEnabled, result);
                    } else {
                        result.failedDiscoveryAlgorithmNotSupported(property);
                    }
                }
            }
            // Returning here keeps the credential-less failure loop below from running for the
            // same request.
            return result.getResults();
        }
        if ( logger.isDebugEnabled()) {
            logger.debug( "The requested device " + ServiceHelper.getAddress(deviceConnectionSettings) + " haven't HTTP settings. Fail the results." );
        }
        // Without usable HTTP settings, requests are matched by id instead. The four handled
        // properties fail with an Unknown-coded exception saying the settings could not be
        // obtained, which keeps them distinct from properties this service never handles.
        for ( IProperty<?> property : properties ) {
            String propertyId = property.getId();
            if (IDevicePropertiesExtended.swsAdminSettings.getId().equals( propertyId ) ||
                    IStorableDeviceExtProperties.CertConfigEnableProperty.getId().equals( propertyId ) ||
                    IStorableDeviceExtProperties.SwsCertificatePropertiesProperty.getId().equals( propertyId ) ||
                    IStorableDeviceExtProperties.DeviceCertificateFileProperty.getId().equals( propertyId ) ) {
                result.failed( property,
                        new DeviceManagementException( SwsCertificateMessageCodes.getMessageCode("1"),
                        DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                        "Can't get http connection Settings"));
            } else {
                result.failedDiscoveryAlgorithmNotSupported(property);
            }
        }
        return result.getResults();
    }


    /**
     * Reports the certificate-file property as a new CertificateFileCommand whenever the
     * transaction reports support. Nothing is read into it here, so the value carries only what
     * its constructor sets.
     */
    private void collectCertificateFile( HttpConnectionSetting httpSettings,
                                         boolean sslEnabled,
                                         PropertyResultHolder result ) {
        ICertificateConfigTransaction httpCertTransaction;
        httpCertTransaction = new HttpCertificateConfigTransaction( httpSettings, sslEnabled );

        IProperty<CertificateFileCommand> property = IStorableDeviceExtProperties.DeviceCertificateFileProperty;
        // checkSupported is the only step here that depends on the device. A false answer records
        // an unsupported failure and logs a warning.
        if ( httpCertTransaction.checkSupported() ) {
            CertificateFileCommand certFileCommand = new CertificateFileCommand();
            IProperty<?> resultProperty = property.createPropertyWithValue( certFileCommand );
            result.ok( resultProperty);
        } else {
            result.failedUnsupported( property );
            logger.warn(property.getId() + " collection failed: property is not supported by device ");
        }
    }

    /**
     * Follows the same pattern as collectCertificateFile for the certificate properties: a new
     * transaction per call and a default-built CertificateProperties on success.
     */
    private void collectCertificateProps( HttpConnectionSetting httpSettings,
                                          boolean sslEnabled,
                                          PropertyResultHolder result ) {
        ICertificateConfigTransaction httpCertTransaction;
        httpCertTransaction = new HttpCertificateConfigTransaction( httpSettings, sslEnabled );

        IProperty<CertificateProperties> property = IStorableDeviceExtProperties.SwsCertificatePropertiesProperty;
        if ( httpCertTransaction.checkSupported() ) {
            CertificateProperties certProperties = new CertificateProperties();
            IProperty<?> resultProperty = property.createPropertyWithValue( certProperties );
            result.ok( resultProperty);
        } else {
            result.failedUnsupported( property );
            logger.warn( property.getId() + " collection failed: property is not supported by device ");
        }

    }

    /**
     * Follows the same pattern for the config-enable flag. The CertConfigEnable is default-built,
     * so its presence among the ok results is what tells the caller the feature is supported.
     */
    private void collectConfigEnable( HttpConnectionSetting httpSettings,
                                      boolean sslEnabled,
                                      PropertyResultHolder result ) {
        ICertificateConfigTransaction httpCertTransaction;
        httpCertTransaction = new HttpCertificateConfigTransaction( httpSettings, sslEnabled );

        IProperty<CertConfigEnable> property = IStorableDeviceExtProperties.CertConfigEnableProperty;
        if ( httpCertTransaction.checkSupported() ) {
            CertConfigEnable certConfigEnable = new CertConfigEnable();
            IProperty<?> resultProperty = property.createPropertyWithValue( certConfigEnable );
            result.ok( resultProperty);
        } else {
            result.failedUnsupported( property );
            logger.warn( property.getId() + " collection failed: property is not supported by device ");
        }

    }

    /**
     * Unlike the other three methods, the success value here is filled with fixed admin id and
     * password values set in code, not values fetched from the device.
     */
    private void collectSwsAdminSettings( HttpConnectionSetting httpSettings,
                                          boolean sslEnabled,
                                          PropertyResultHolder result ) {
        ICertificateConfigTransaction httpCertTransaction;
        httpCertTransaction = new HttpCertificateConfigTransaction( httpSettings, sslEnabled );

        IProperty<SwsAdminSettings> property = IDevicePropertiesExtended.swsAdminSettings;
        if ( httpCertTransaction.checkSupported() ) {
            SwsAdminSettings swsAdminSettings = new SwsAdminSettings();
            swsAdminSettings.setAdminId( "admin" );
            swsAdminSettings.setPassword( "" );
            IProperty<?> resultProperty = property.createPropertyWithValue( swsAdminSettings );
            result.ok( resultProperty);
        } else {
            result.failedUnsupported( property );
            logger.warn( property.getId() + " collection failed: property is not supported by device ");
        }

    }

    /**
     * Returns all possible properties which algorithm is responsible to collect.
     *
     * @return all possible properties which algorithm is responsible to collect.
     */
    @Override
    public Set<IProperty<?>> getSupportedProperties() {
        // The set comes from the shared mapping class, so changing which properties this service
        // claims is done there.
        return DeviceExtPropertiesMapping.HttpSwsAdminSettingsDataCollectionServiceReferenceSUPPORTED_PROPERTIES;
    }

    /**
     * Return the unique identifier of this service.
     *
     * @return the unique identifier of this service.
     */
    @Override
    public String getId() {
        // The class name serves as the service id and is also stamped on every result through
        // PropertyResultHolder.create in collect.
        return HttpSwsAdminSettingsDataCollectionService.class.getName();
    }

    /**
     * Get algorithm name.
     *
     * @return algorithm name
     */
    @Override
    public String getAlgorithm() {
        // The algorithm label under which this service is offered.
        return "HTTP";
    }

    /**
     * Return a unique identifier for the provider of this service (e.g. name and version).
     *
     * @return A unique identifier for the provider of this service (e.g. name and version).
     */
    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    /**
     * Returns {@link net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService} full class name
     *
     * @return {@link net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService} full class name
     */
    @Override
    public String getServiceClassName() {
        // Returns the SPI interface name rather than this class's name, so the service is matched
        // by the interface it implements.
        return IDeviceDataCollectionSpiService.class.getName();
    }

}
