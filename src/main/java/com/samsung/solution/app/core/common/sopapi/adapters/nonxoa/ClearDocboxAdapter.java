/*
 * Converts a docbox-clearing status between the device-side Service.ClearDocbox enum and the
 * host-side ClearDocboxEnum, inside the generic SimpleSopapiAdapter flow. Each direction maps a
 * constant to the constant of the same name in the other enum, so the two enums have to keep the
 * same eight constants for every value to convert. A null input gives null in either direction. A
 * value of the wrong class, or a constant the switch does not list, raises
 * DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Service;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters.ClearDocboxEnum;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class ClearDocboxAdapter extends
        SimpleSopapiAdapter<ClearDocboxEnum, Service.ClearDocbox> {
    /**
     * Passes all three arguments unchanged to SimpleSopapiAdapter; this class keeps no state of
     * its own.
     */
    public ClearDocboxAdapter(
            IProperty<ClearDocboxEnum> hostProperty,
            String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Turns a value read from the device into the host enum. For example,
     * Service.ClearDocbox.IN_PROGRESS becomes ClearDocboxEnum.IN_PROGRESS, but the String
     * "IN_PROGRESS" fails the instanceof test and throws even though its text matches.
     */
    @Override
    protected ClearDocboxEnum getXoaPropertyValue(
            Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Service.ClearDocbox) {
                final Service.ClearDocbox realValue = (Service.ClearDocbox) sopapiValue;
                switch (realValue) {
                    case OTHER:
                        return ClearDocboxEnum.OTHER;
                    case UNKNOWN:
                        return ClearDocboxEnum.UNKNOWN;
                    case NOT_SUPPORTED:
                        return ClearDocboxEnum.NOT_SUPPORTED;
                    case IDLE:
                        return ClearDocboxEnum.IDLE;
                    case IN_PROGRESS:
                        return ClearDocboxEnum.IN_PROGRESS;
                    case CLEAR_GENERAL:
                        return ClearDocboxEnum.CLEAR_GENERAL;
                    case CLEAR_DOCBOX:
                        return ClearDocboxEnum.CLEAR_DOCBOX;
                    case CLEAR_ALL:
                        return ClearDocboxEnum.CLEAR_ALL;
                    // Reached only if Service.ClearDocbox has a constant not listed above; such a
                    // value is reported as an error, not folded into OTHER or UNKNOWN.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            }
            // Wrong class: the message gives the adapter's destination address and the actual
            // class of the value.
            throw new DeviceManagementException(
                    null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress()
                            + "  has incorrect class: "
                            + sopapiValue.getClass());
        }
        // Null means there is no device value and is passed on as null, not treated as an error.
        return null;
    }

    /**
     * The reverse direction turns a host ClearDocboxEnum into the Service.ClearDocbox constant of
     * the same name, e.g. CLEAR_ALL to Service.ClearDocbox.CLEAR_ALL. Null and wrong-class input
     * are handled as in getXoaPropertyValue.
     */
    @Override
    protected Service.ClearDocbox getSopApiPropertyValue(
            Collection<IConnectionSetting> device, Object unithruValue)
            throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof ClearDocboxEnum) {
                final ClearDocboxEnum realValue = (ClearDocboxEnum) unithruValue;
                switch (realValue) {
                    case OTHER:
                        return Service.ClearDocbox.OTHER;
                    case UNKNOWN:
                        return Service.ClearDocbox.UNKNOWN;
                    case NOT_SUPPORTED:
                        return Service.ClearDocbox.NOT_SUPPORTED;
                    case IDLE:
                        return Service.ClearDocbox.IDLE;
                    case IN_PROGRESS:
                        return Service.ClearDocbox.IN_PROGRESS;
                    case CLEAR_GENERAL:
                        return Service.ClearDocbox.CLEAR_GENERAL;
                    case CLEAR_DOCBOX:
                        return Service.ClearDocbox.CLEAR_DOCBOX;
                    case CLEAR_ALL:
                        return Service.ClearDocbox.CLEAR_ALL;
                    // Reached only if ClearDocboxEnum has a constant not listed above.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            }
            // Unlike the read direction, this message names the host property by its id, not by
            // the destination address.
            throw new DeviceManagementException(
                    null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getHostProperty().getId()
                            + "  has incorrect class: "
                            + unithruValue.getClass());
        }
        return null;
    }
}
