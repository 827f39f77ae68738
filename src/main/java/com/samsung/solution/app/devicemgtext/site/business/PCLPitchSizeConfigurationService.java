/*
 * Writes one requested value to a device, choosing the target attribute from what the device
 * reports for a separate type attribute. configure looks for a property whose id matches the pitch
 * property, marks it failed up front, reads the type attribute, and writes the value either as an
 * integer or as text to one of two attributes. Only a successful first set result turns that mark
 * into ok. Properties with any other id get no entry in the results.
 */
package com.samsung.solution.app.devicemgtext.site.business;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class PCLPitchSizeConfigurationService implements IDeviceConfigurationSpiService {

    private static final Logger logger = Logger.getLogger(PCLPitchSizeConfigurationService.class);

    /**
     * Read before each write; its value decides which of the two pitch attributes receives the
     * requested value.
     */
    private static final String PCL_PITCH_TYPE_PROPERTY = "scmHrPrinterPCLPitchType";

    private DeviceSession deviceSession;

    public PCLPitchSizeConfigurationService(DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }


    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> configure(final Collection<IConnectionSetting> deviceConnectionSettings,
                                                                         final Collection<IProperty<?>> properties) throws DeviceManagementException {
        // A null or empty collection returns an empty list without touching the device or the
        // result holder.
        if (CollectionUtils.isEmpty(properties)) {
            return Collections.emptyList();
        }
        PropertyResultHolder result = PropertyResultHolder.create(getId(), getProviderId());

        String propertyID = IStorableDeviceExtProperties.ScmHrPrinterPCLPitchProperty.getId();
        for (IProperty<?> property : properties) {
            if (propertyID.equals(property.getId())) {
                // By default it should be failed
                result.failed(property, new DeviceManagementException(
                    DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "SNMP error"));

                // A locator is built per matching property, and its result is not checked before
                // the read below.
                DeviceLocator deviceLocator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);

                Object rawPitchValueType;
                //first let's check the scmHrPrinterPCLPitchType value
                try {
                    Attribute attribute = deviceSession.getAttribute(deviceLocator, PCL_PITCH_TYPE_PROPERTY);
                    rawPitchValueType = attribute.getValue();
                } catch (Exception e) {
                    logger.error("Failed to get" + property.getId() + " property actual value");
                    continue;
                }
                Object value = property.getValue();
                List<SetOperationResult> results;
                // The attribute value is compared with the class objects Integer.class and
                // String.class, so the type attribute is expected to hold a Class; anything else
                // takes the unknown-type branch.
                if (Integer.class.equals(rawPitchValueType)) {
                    Integer intValue;

                    if (value instanceof Integer) {
                        intValue = (Integer) value;
                    } else if (value instanceof String) {
                        // Integer.parseInt throws NumberFormatException for non-numeric text,
                        // which is not caught here and leaves configure.
                        intValue = Integer.parseInt((String) value);
                    }
                    else {
                        logger.debug("Failed to set pitch size with value of invalid type");
                        continue;
                    }
                    results = deviceSession.setAttributes(deviceLocator,
                            Collections.singletonList(new SetOperationValue("scmHrPrinterPCLPitchInteger",
                                    intValue)));
                }
                else if (String.class.equals(rawPitchValueType)) {
                    // Any value type is accepted on this path, because it is converted with
                    // toString.
                    results = deviceSession.setAttributes(deviceLocator,
                            Collections.singletonList(new SetOperationValue("scmHrPrinterPCLPitchString",
                                    value.toString())));
                }
                else {
                    logger.debug("Failed to set pitch size property with unknown type");
                    continue;
                }
                // A null or empty result list leaves the failure mark and moves on to the next
                // property.
                if (CollectionUtils.isEmpty(results)) {
                    continue;
                }
                // Only the first set result is checked, since exactly one value is sent.
                SetOperationResult operationResult = results.get(0);
                if (operationResult.isSuccess()) {
                    result.ok(property);
                }
                // Returns once the first matching property has been written, so any later property
                // with the same id is not handled.
                return result.getResults();
            }
        }
        return result.getResults();
    }

    @Override
    public String getAlgorithm() {
        return "SOP API";
    }

    @Override
    public String getId() {
        return PCLPitchSizeConfigurationService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceConfigurationSpiService.class.getName();
    }
}
