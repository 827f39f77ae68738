/*
 * Reads job-accounting settings from one device over SNMP and returns one result per recognised
 * requested property. collect first builds a device locator from the SNMP connection settings. It
 * then reads each needed device attribute once through the shared device session. Service-specific
 * enable flags are answered from the device's "jacSvcService" table. Every other supported
 * property is converted from its own attribute by an adapter. A failure on one property becomes a
 * Failed result rather than aborting the whole call.
 */
package com.samsung.solution.app.jacs.site.business.configuration;

import com.samsung.dpd.sopapi.attributes.JacSvcService;
import com.samsung.dpd.sopapi.attributes.JacSvcService.Type;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.TransparentAdapter;
import com.samsung.solution.app.jacs.site.business.device.core.DeviceLocatorFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.ISnmpManagementAgentSetting;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;
import net.xoaframework.ext.types.Result.ResultEnum;
import net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.osgi.service.log.LogService;

/**
 * Device data collection service for job accounting devices.
 * 
 */
public class JacDeviceDataCollectionService implements IDeviceDataCollectionSpiService {

    /**
     * Returned by getSupportedProperties. It holds the six properties that NAMES_MAPPING also
     * covers: two read from their own attributes and the four per-service flags.
     */
    private static final Set<IProperty<?>> SUPPORTED_PROPERTIES = Collections
            .unmodifiableSet(new HashSet<IProperty<?>>(Arrays.asList(IDeviceServiceProperties.JobAccountingErrorReportEnable,
                    IJobAccountingProperties.LOGIN_ID_ONLY, //
                    IJobAccountingProperties.COPY_JAC_ENABLED, //
                    IJobAccountingProperties.FAX_JAC_ENABLED, //
                    IJobAccountingProperties.PRINT_JAC_ENABLED, //
                    IJobAccountingProperties.SCAN_JAC_ENABLED //
            )));
    /**
     * Requested properties in this set skip the per-attribute conversion in collect. They are
     * answered from the rows of the jacSvcService table instead.
     */
    private static final Set<IProperty<?>> SUPPORTED_PROPERTIES_SVC_TABLE = Collections.unmodifiableSet(new HashSet<IProperty<?>>(
            Arrays.asList(
                    IJobAccountingProperties.COPY_JAC_ENABLED, //
                    IJobAccountingProperties.FAX_JAC_ENABLED, //
                    IJobAccountingProperties.PRINT_JAC_ENABLED, //
                    IJobAccountingProperties.SCAN_JAC_ENABLED //
            )));
    /**
     * Keyed by property id. Each adapter supplies the device attribute name to read and turns that
     * attribute's raw value back into a property. A requested property whose id is absent here is
     * skipped and gets no result at all.
     */
    private static final Map<String, SimpleSopapiAdapter<?, ?>> NAMES_MAPPING = new HashMap<>();
    static {
        NAMES_MAPPING.put(IDeviceServiceProperties.JobAccountingErrorReportEnable.getId(), new TransparentAdapter(
                IDeviceServiceProperties.JobAccountingErrorReportEnable));
        NAMES_MAPPING.put(IJobAccountingProperties.LOGIN_ID_ONLY.getId(),
                new TransparentAdapter(IJobAccountingProperties.LOGIN_ID_ONLY));
        NAMES_MAPPING.put(IJobAccountingProperties.COPY_JAC_ENABLED.getId(),
                new TransparentAdapter(IJobAccountingProperties.COPY_JAC_ENABLED));
        NAMES_MAPPING.put(IJobAccountingProperties.FAX_JAC_ENABLED.getId(),
                new TransparentAdapter(IJobAccountingProperties.FAX_JAC_ENABLED));
        NAMES_MAPPING.put(IJobAccountingProperties.PRINT_JAC_ENABLED.getId(),
                new TransparentAdapter(IJobAccountingProperties.PRINT_JAC_ENABLED));
        NAMES_MAPPING.put(IJobAccountingProperties.SCAN_JAC_ENABLED.getId(),
                new TransparentAdapter(IJobAccountingProperties.SCAN_JAC_ENABLED));
    }
    private final LogService logService;
    private final DeviceSession deviceSession;

    /**
     * Both collaborators are held for the object's life; collect uses the session for every device
     * read and the log service for setup errors.
     */
    public JacDeviceDataCollectionService(LogService logService, DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
        this.logService = logService;
    }

    /**
     * Callers must pass at least one SNMP setting that yields a locator and a non-null property
     * collection; otherwise a DeviceManagementException with code Unknown is thrown before any
     * device read.
     */
    @Override
    public Collection<Result<ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings,
            Collection<IProperty<?>> properties) throws DeviceManagementException {

        Collection<Result<ResultEnum, IProperty<?>>> result = new HashSet<Result<ResultEnum, IProperty<?>>>();

        DeviceLocator deviceLocator = null;
        // Non-SNMP settings are ignored. Each SNMP setting replaces the locator when it builds
        // one, while a setting that throws is logged and leaves the earlier locator, so the last
        // buildable SNMP setting wins.
        for (IConnectionSetting setting : deviceConnectionSettings) {
            if (setting instanceof ISnmpManagementAgentSetting) {
                try {
                    deviceLocator = DeviceLocatorFactory.createSnmpLocator((ISnmpManagementAgentSetting) setting);
                } catch (IllegalArgumentException e) {
                    logService.log(LogService.LOG_ERROR, "Failed to create SNMP deviceLocator", e);
                }
            }
        }
        // This check runs before the null-properties check, so when both problems exist only the
        // missing-settings error is logged.
        if (deviceLocator == null) {
            logService.log(LogService.LOG_ERROR, "SNMP Device connection settings not found");
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown);
        }

        if (properties == null) {
            logService.log(LogService.LOG_ERROR, "Properties cannot be null");
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown);
        }

        // Cache keyed by device attribute name, so properties whose adapters name the same
        // attribute cause one getAttribute call instead of several.
        Map<String, Attribute> attributes = new HashMap<String, Attribute>();
        for (IProperty<?> property : properties) {
            SimpleSopapiAdapter<?, ?> adapter = NAMES_MAPPING.get(property.getId());
            if (adapter == null) {
                continue;
            }
            Attribute attribute = attributes.get(adapter.getSopapiAttributeName());
            if (attribute == null) {
                attribute = deviceSession.getAttribute(deviceLocator, adapter.getSopapiAttributeName());
                attributes.put(adapter.getSopapiAttributeName(), attribute);
            }

        }

        Set<IProperty<?>> svcTableProperties = new HashSet<>();

        // Each property takes exactly one path: deferred to the table lookup, skipped, or turned
        // into a single Ok or Failed result here.
        for (IProperty<?> property : properties) {
            if (SUPPORTED_PROPERTIES_SVC_TABLE.contains(property)) {
                svcTableProperties.add(property);
                continue;
            }
            SimpleSopapiAdapter<?, ?> adapter = NAMES_MAPPING.get(property.getId());
            if (adapter == null) {
                continue;
            }
            Attribute attribute = attributes.get(adapter.getSopapiAttributeName());
            // A property whose attribute was not obtained produces no result entry, not a Failed
            // one.
            if (attribute == null) {
                continue;
            }
            try {
                // The raw cast lets the wildcard-typed adapter accept the untyped attribute value.
                IProperty<?> attributeResult = ((SimpleSopapiAdapter) adapter).getXoaPropertyWithValue(deviceConnectionSettings,
                        attribute.getValue());
                result.add(new Result<ResultEnum, IProperty<?>>(attributeResult, ResultEnum.Ok, getId(), getProviderId()));
            } catch (DeviceManagementException e) {
                // Conversion errors are recorded against the originally requested property, so the
                // caller still sees which property failed.
                result.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(), e));
            } catch (RuntimeException e) {
                // Unexpected runtime errors are wrapped as an Unknown-code
                // DeviceManagementException so every failure carries the same exception type.
                result.add(new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(),
                        new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown)));
            }
        }

        Map<Type, JacSvcService> typeJacSvcServices = new HashMap<>();

        // The service table is read only when at least one per-service flag was requested, which
        // saves a device read otherwise.
        if (!svcTableProperties.isEmpty()) {
            List<JacSvcService> jacSvcServices = (List) deviceSession.getAttribute(deviceLocator, "jacSvcService").getValue();
            if (jacSvcServices != null) {
                for (JacSvcService jacSvcService : jacSvcServices) {
                    Type type = jacSvcService.getType();
                    // Only the first row of each type is kept. If the table lists COPY (enabled)
                    // and then COPY (disabled), the copy flag reports enabled.
                    if (!typeJacSvcServices.containsKey(type)) {
                        typeJacSvcServices.put(type, jacSvcService);
                    }
                }
            }
        }

        JacSvcService jacSvcService;

        for (IProperty<?> svcTableProperty : svcTableProperties) {
            // Reset on each pass so a flag with no matching row falls to the failure branch
            // instead of reusing the previous property's row.
            jacSvcService = null;
            if (svcTableProperty.equals(IJobAccountingProperties.COPY_JAC_ENABLED)) {
                jacSvcService = typeJacSvcServices.get(JacSvcService.Type.COPY);
            } else if (svcTableProperty.equals(IJobAccountingProperties.FAX_JAC_ENABLED)) {
                // The fax flag is answered from the FAX_OUT row; no other row type is consulted
                // for fax.
                jacSvcService = typeJacSvcServices.get(JacSvcService.Type.FAX_OUT);
            } else if (svcTableProperty.equals(IJobAccountingProperties.PRINT_JAC_ENABLED)) {
                jacSvcService = typeJacSvcServices.get(JacSvcService.Type.PRINT);
            } else if (svcTableProperty.equals(IJobAccountingProperties.SCAN_JAC_ENABLED)) {
                jacSvcService = typeJacSvcServices.get(JacSvcService.Type.SCAN);
            }

            if (jacSvcService != null) {
                // A fresh property is built under the requested id, carrying the row's
                // job-accounting setting converted to an EnabledEnum.
                result.add(new Result<ResultEnum, IProperty<?>>(new PropertyImpl(svcTableProperty.getId())
                        .createPropertyWithValue(EnabledEnumAdapter.convertToEnabledEnum(jacSvcService.getEnableJobAccounting())),
                        ResultEnum.Ok, getId(), getProviderId()));
            } else {
                // A missing row still yields an entry: Failed, with the value NotSupported
                // attached, so each requested table flag gets exactly one result.
                result.add(new Result<ResultEnum, IProperty<?>>(new PropertyImpl(svcTableProperty.getId())
                        .createPropertyWithValue(EnabledEnum.NotSupported), ResultEnum.Failed, getId(), getProviderId(),
                        new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown)));
            }
        }

        return result;
    }

    @Override
    public Set<IProperty<?>> getSupportedProperties() {
        return SUPPORTED_PROPERTIES;
    }

    @Override
    public String getAlgorithm() {
        return "SOP API";
    }

    /**
     * Used with getProviderId to tag every Result that collect produces.
     */
    @Override
    public String getId() {
        return JacDeviceDataCollectionService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceDataCollectionSpiService.class.getName();
    }
}
