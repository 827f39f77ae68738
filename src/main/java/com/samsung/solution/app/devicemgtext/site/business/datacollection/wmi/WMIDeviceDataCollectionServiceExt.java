/*
 * Collects properties of locally connected devices by reading named attributes through a
 * DeviceSession. A static table maps each supported property id to an adapter that knows which
 * attribute names to read and how to turn the raw values into a property value. collect validates
 * the request, builds a DeviceLocator from the first usable local connection setting, gathers the
 * adapters for the requested ids into a set, and passes them to collectSnmpProperties. That method
 * queries the session for each adapter and records every outcome in a shared PropertyResultHolder.
 * Conversion errors become failed results for single properties, while connection and
 * authentication errors abort the whole call.
 */
package com.samsung.solution.app.devicemgtext.site.business.datacollection.wmi;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.core.common.sopapi.DeviceLocatorFactory;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.CountersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.DeviceStatusAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.DuplexSupportedAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnumToStringAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.LdapServerTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.LongAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.Pop3ServersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterStatusAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.RawPrintingTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ScanDefaultTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SmtpServersTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.StringAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SvcServicesTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.TrapServersTableAdapter;
import com.samsung.solution.app.devicemgtext.common.localapi.DeviceExtPropertiesMapping;
import com.samsung.solution.app.devicemgtext.site.business.PropertyResultHolder;

import java.net.ConnectException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.security.sasl.AuthenticationException;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.apache.log4j.Logger;

/**
 * Apart from static state it holds only the injected session, so every collect call on one
 * instance goes through the same DeviceSession.
 */
public class WMIDeviceDataCollectionServiceExt implements IDeviceDataCollectionSpiService {

    private static final Logger logger = Logger.getLogger(WMIDeviceDataCollectionServiceExt.class);

    /**
     * Keyed by the property id string rather than by IProperty, so collect looks adapters up with
     * getId(). The map is filled once in the static block and only read afterwards.
     */
    private static final Map<String, SopapiAdapter<?, ?>> NAMES_MAPPING = new HashMap<String, SopapiAdapter<?, ?>>();

    static {
        // Each adapter receives the host property it produces and the attribute name later passed
        // to deviceSession.getAttribute. Whether an adapter is simple or complex decides how
        // collectSnmpProperties reads it.
        NAMES_MAPPING.put(IDeviceProperties.SubnetMask.getId(), new StringAdapter(IDeviceProperties.SubnetMask, "subnetMask"));

        NAMES_MAPPING.put(IDeviceProperties.DuplexSupported.getId(), new DuplexSupportedAdapter(IDeviceProperties.DuplexSupported , "duplexSupported"));
        NAMES_MAPPING.put(IDeviceProperties.ConsoleDisplayBufferText.getId(), new StringAdapter(IDeviceProperties.ConsoleDisplayBufferText, "consoleText"));
        NAMES_MAPPING.put(IDeviceProperties.ConsoleLocked.getId(), new EnabledEnumAdapter(IDeviceProperties.ConsoleLocked, "consoleLocked"));
        NAMES_MAPPING.put(IDeviceProperties.UsbDirectPrintingEnabled.getId(), new EnabledEnumAdapter(IDeviceProperties.UsbDirectPrintingEnabled, "usbDirectPrintingEnable"));
        NAMES_MAPPING.put(IDeviceProperties.Status.getId(), new DeviceStatusAdapter(IDeviceProperties.Status, "deviceStatus"));
        NAMES_MAPPING.put(IDeviceProperties.PrinterStatus.getId(), new PrinterStatusAdapter(IDeviceProperties.PrinterStatus, "printerStatus"));
        NAMES_MAPPING.put(IDeviceProperties.ClockMode.getId(), new EnumToStringAdapter(IDeviceProperties.ClockMode, "system", "clockMode"));
        NAMES_MAPPING.put(IDeviceProperties.PagesPrintedMono.getId(), new LongAdapter(IDeviceProperties.PagesPrintedMono, "pagesPrintedMono"));
        NAMES_MAPPING.put(IDeviceProperties.PagesPrintedColor.getId(), new LongAdapter(IDeviceProperties.PagesPrintedColor, "pagesPrintedColor"));
        // Table-valued properties use their own adapter classes. Whether each one is simple or
        // complex decides whether extra subsidiary attributes are read for it.
        NAMES_MAPPING.put(IDeviceProperties.CountersTable.getId(), new CountersTableAdapter(IDeviceProperties.CountersTable, "counters"));
        NAMES_MAPPING.put(IDeviceProperties.SmtpServersTable.getId(), new SmtpServersTableAdapter(IDeviceProperties.SmtpServersTable, "smtpServer"));
        NAMES_MAPPING.put(IDeviceProperties.Pop3ServersTable.getId(), new Pop3ServersTableAdapter(IDeviceProperties.Pop3ServersTable, "pop3Servers"));
        NAMES_MAPPING.put(IDeviceProperties.ScanDefaultTable.getId(), new ScanDefaultTableAdapter(IDeviceProperties.ScanDefaultTable, "scanDefault"));
        NAMES_MAPPING.put(IDeviceProperties.LdapServersTable.getId(), new LdapServerTableAdapter(IDeviceProperties.LdapServersTable, "ldapServers"));
        NAMES_MAPPING.put(IDeviceProperties.RawPrintingTable.getId(), new RawPrintingTableAdapter(IDeviceProperties.RawPrintingTable, "rawPrinting"));
        NAMES_MAPPING.put(IDeviceProperties.SvcServiceTable.getId(), new SvcServicesTableAdapter(IDeviceProperties.SvcServiceTable, "svcService"));
        NAMES_MAPPING.put(IDeviceProperties.TrapServersTable.getId(), new TrapServersTableAdapter(IDeviceProperties.TrapServersTable, "trapServers"));
    }

    private final DeviceSession deviceSession;

    /**
     * A null session is refused up front because every attribute read in collectSnmpProperties
     * goes through it.
     */
    public WMIDeviceDataCollectionServiceExt(DeviceSession deviceSession) {
        if (deviceSession == null) {
            throw new IllegalArgumentException("DeviceSession couldn't be null");
        }
        this.deviceSession = deviceSession;
    }

    /**
     * Scans the settings in iteration order and builds a locator from the first
     * ILocalDeviceConnectionSetting with a non-null host id. Settings of other types, or without a
     * host id, are skipped. A null collection or no match throws an UnsupportedProperty exception,
     * which ends collect before any attribute is read.
     */
    public static DeviceLocator createDeviceLocator(Collection<IConnectionSetting> deviceConnectionSettings) throws DeviceManagementException {
        if (deviceConnectionSettings != null) {
            for (IConnectionSetting setting : deviceConnectionSettings) {
                if (setting instanceof ILocalDeviceConnectionSetting) {
                    String hostName = setting.getHostId();
                    if (hostName != null) {
                        ILocalDeviceConnectionSetting connectionSetting = (ILocalDeviceConnectionSetting) setting;
                        return DeviceLocatorFactory.createLocalDeviceLocator(connectionSetting);
                    }
                }
            }
        }
        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "appropriate connection settings not found");
    }

    /**
     * Performs a collection of best match property values for the given device and propertyIds
     *
     * @param deviceConnectionSettings connection settings for using with device. No <code>null</code>
     * @param properties the properties to collect. No <code>null</code>
     * @return results the results of property values collection.
     * @throws net.xoaframework.devicemanagement.DeviceManagementException in case the collection has failed for whole device without possibility
     * to collect any property
     */
    public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties)
            throws DeviceManagementException {
        // Results accumulate here from two places: the request loop, which adds not-supported
        // results, and collectSnmpProperties, which adds ok and failed results.
        PropertyResultHolder result = PropertyResultHolder.create(getId(), getProviderId());

        if (properties == null) {
            logger.debug("Collect failed - properties is null");
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }

        final DeviceLocator locator = createDeviceLocator(deviceConnectionSettings);
        if (locator == null) {
            logger.debug("device locator is null!!");
        }

        // A set, so an adapter requested twice for the same id is queried once. Because it is a
        // HashSet, query order does not follow request order.
        Collection<SopapiAdapter<?, ?>> adapters = new HashSet<SopapiAdapter<?, ?>>();

        logger.debug("Preparing for collect");
        // A null property or a null id aborts the whole call with an exception, and results
        // recorded for earlier entries are dropped. Ids with no mapping get a not-supported result
        // and are left out of the query.
        for (IProperty<?> property : properties) {
            if (property == null) {
                logger.debug("property is null");
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "property is null");
            }
            if (property.getId() == null) {
                logger.debug("property id is null");
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "property is null");
            }
            SopapiAdapter<?, ?> adapter = NAMES_MAPPING.get(property.getId());
            if (adapter == null) {
                logger.debug(property.getId() + " not found");
                result.failedDiscoveryAlgorithmNotSupported(property);
                continue;
            }
            adapters.add(adapter);
        }

        // The serial number and MAC address lookups are added even when they were not requested. A
        // missing mapping adds null, which collectSnmpProperties skips.
        adapters.add(NAMES_MAPPING.get(IDeviceProperties.SerialNumber.getId()));
        adapters.add(NAMES_MAPPING.get(IDeviceProperties.MacAddress.getId()));

        logger.debug("Preparing for sopapi calls...");
        // A ConnectException or AuthenticationException from any attribute read ends the whole
        // collection as a ConnectionError, and results gathered so far are dropped. Conversion
        // failures, by contrast, stay confined to single properties inside collectSnmpProperties.
        try {
            collectSnmpProperties(deviceConnectionSettings, locator, adapters, result);
        } catch (ConnectException e) {
            logger.debug("Device connection error " + e.getMessage());
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        } catch (AuthenticationException e) {
            logger.debug("Device authentication error " + e.getMessage());
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }

        return result.getResults();
    }


    /**
     * Visits each adapter in the set once. It records either an ok result with the converted value
     * or a failed result for the adapter's host property.
     */
    private void collectSnmpProperties(Collection<IConnectionSetting> deviceConnectionSettings, DeviceLocator locator,
                                       Collection<SopapiAdapter<?, ?>> adapters, PropertyResultHolder result) throws ConnectException, AuthenticationException, DeviceManagementException {
        if (locator == null) {
            logger.debug("device locator is null!!");
        }
        logger.debug("Preparing for collect");
        for (SopapiAdapter<?, ?> adapter : adapters) {
            // properties without a mapping entry leave null in the set
            if (adapter == null) {
                continue;
            }
            logger.debug("Querying sopapi for " + adapter.getHostProperty().getId());
            // A simple adapter reads exactly one attribute. A DeviceManagementException from that
            // read or from the conversion fails only this property, and the loop goes on.
            if (adapter instanceof SimpleSopapiAdapter) {
                SimpleSopapiAdapter<?, ?> simpleAdapter = (SimpleSopapiAdapter<?, ?>) adapter;
                String sopapiAttributeName = simpleAdapter.getSopapiAttributeName();
                try {
                    @SuppressWarnings("unchecked")
                    IProperty<?> property = ((SimpleSopapiAdapter) adapter).getXoaPropertyWithValue(deviceConnectionSettings, deviceSession.getAttribute(locator, sopapiAttributeName).getValue());
                    result.ok(property);
                } catch (DeviceManagementException e) {
                    result.failed(adapter.getHostProperty(), e);
                }
            } else if (adapter instanceof ComplexSopapiAdapter) {
                ComplexSopapiAdapter<?, ?> complexSopapiAdapter = (ComplexSopapiAdapter<?, ?>) adapter;
                Map<String, Object> subsidiaryValues = new HashMap<String, Object>();
                // Each subsidiary value is stored under its subsidiary key, and a subsidiary with
                // no attribute name gets null without a session call. These reads sit outside the
                // try below, so an exception thrown by them is not turned into a per-property
                // failure and propagates out of this method.
                for (ComplexSopapiAdapter.Subsidiary subsidiary : complexSopapiAdapter.getSubsidiaries()) {
                    String requestedAttributeName = subsidiary.getSubsidiarySopapiAttributeName();
                    subsidiaryValues.put(subsidiary.getSubsidiaryKey(), requestedAttributeName != null ? deviceSession.getAttribute(locator, requestedAttributeName).getValue() : null);
                }
                try {
                    // The primary attribute is read last, and the adapter combines its value with
                    // the subsidiary map into one property value.
                    @SuppressWarnings("unchecked")
                    IProperty<?> property = ((ComplexSopapiAdapter) adapter).getXoaPropertyWithValue(deviceConnectionSettings, deviceSession.getAttribute(locator, complexSopapiAdapter.getPrimaryAttributeName()).getValue(), subsidiaryValues);
                    result.ok(property);
                } catch (DeviceManagementException e) {
                    result.failed(adapter.getHostProperty(), e);
                }
            }
        }
    }



    /**
     * Returns all possible properties which algorithm is responsible to collect.
     *
     * @return all possible properties which algorithm is responsible to collect.
     */
    public Set<IProperty<?>> getSupportedProperties() {
        // The set comes from the shared mapping class and is separate from NAMES_MAPPING, so the
        // two can differ.
        return DeviceExtPropertiesMapping.WMIDeviceDataCollectionServiceReferenceExtSUPPORTED_PROPERTIES;
    }

    /**
     * Get algorithm name.
     *
     * @return algorithm name
     */
    public String getAlgorithm() {
        // The same algorithm label that LocalDeviceDataCollectionEvaluatorServiceExt reports.
        return "LOCAL+SOP+API";
    }

    /**
     * Return the unique identifier of this service.
     *
     * @return the unique identifier of this service.
     */
    public String getId() {
        // The class name serves as the service id and is stamped on every result through
        // PropertyResultHolder.create in collect.
        return WMIDeviceDataCollectionServiceExt.class.getName();
    }

    /**
     * Return a unique identifier for the provider of this service (e.g. name and version).
     *
     * @return A unique identifier for the provider of this service (e.g. name and version).
     */
    public String getProviderId() {
        // The provider id is stamped on every result together with the service id.
        return "Samsung.UniThru";
    }

    /**
     * Returns {@link IDeviceDataCollectionSpiService} full class name
     * @return {@link IDeviceDataCollectionSpiService} full class name
     */
    @Override
    public String getServiceClassName() {
        // Returns the SPI interface name rather than this class's name, so the service is matched
        // by the interface it implements.
        return IDeviceDataCollectionSpiService.class.getName();
    }
}
