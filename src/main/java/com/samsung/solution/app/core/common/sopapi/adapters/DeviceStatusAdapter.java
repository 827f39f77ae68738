/*
 * Converts the device status in both directions between the host DeviceStatusEnum and the
 * device-side DeviceStatus, pairing Down, Running, Testing, Unknown and Warning with their
 * counterparts. Each direction passes null through and throws an UnsupportedProperty
 * DeviceManagementException for a value of the wrong class or an unmapped constant.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.DeviceStatus;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceProperties.DeviceStatusEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class DeviceStatusAdapter extends SimpleSopapiAdapter<DeviceStatusEnum, DeviceStatus> {

    public DeviceStatusAdapter(IProperty<DeviceStatusEnum> hostProperty,
        String sopapiAttributeName) {

        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Host to device conversion. Example: Warning returns WARNING; the device settings argument is
     * not consulted.
     */
    @Override
    protected DeviceStatus getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        
        // A null host value returns null without any check of its type.
        if (unithruValue != null) {
            if (unithruValue instanceof DeviceStatusEnum) {
                DeviceStatusEnum realValue = (DeviceStatusEnum)unithruValue;
                switch (realValue) {
                case Down :
                    return DeviceStatus.DOWN;
                case Running :
                    return DeviceStatus.RUNNING;
                case Testing :
                    return DeviceStatus.TESTING;
                case Unknown :
                    return DeviceStatus.UNKNOWN;
                case Warning :
                    return DeviceStatus.WARNING;
                // Reached only for a DeviceStatusEnum constant without a case above; the message
                // carries that constant.
                default :
                    throw new DeviceManagementException(null,
                        DeviceManagementExceptionCode.UnsupportedProperty,
                        "Unknown value: " + realValue);
                }
            }else {
                // The message names the destination address and the actual class, which helps
                // trace which property was wired to the wrong type.
                throw new DeviceManagementException(null,
                    DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
            }
        }
        return null;
    }

    /**
     * Device to host conversion, the mirror of the method above, so a value converted one way and
     * back is unchanged.
     */
    @Override
    protected DeviceStatusEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {

        if (sopapiValue != null) {
            if (sopapiValue instanceof DeviceStatus) {
                DeviceStatus realValue = (DeviceStatus)sopapiValue;
                switch (realValue) {
                case DOWN :
                    return DeviceStatusEnum.Down;
                case RUNNING :
                    return DeviceStatusEnum.Running;
                case TESTING :
                    return DeviceStatusEnum.Testing;
                case UNKNOWN :
                    return DeviceStatusEnum.Unknown;
                case WARNING :
                    return DeviceStatusEnum.Warning;
                default :
                    throw new DeviceManagementException(null,
                        DeviceManagementExceptionCode.UnsupportedProperty,
                        "Unknown value: " + realValue);
                }
            }else {
                // Same wrong-class error as the opposite direction, built from the device value's
                // class.
                throw new DeviceManagementException(null,
                    DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        }
        return null;
    }
}
