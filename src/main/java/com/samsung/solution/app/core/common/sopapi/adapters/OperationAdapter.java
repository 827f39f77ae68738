/*
 * Maps a device operation state between the sopapi Actions.Operation enum and the XOA
 * OperationEnum, one constant to one constant in each direction. getXoaPropertyValue converts a
 * value read through sopapi into the XOA form, and getSopApiPropertyValue does the reverse. Both
 * return null for a null value. Both throw DeviceManagementException with code UnsupportedProperty
 * when the value has the wrong class or a constant that has no case.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Actions.Operation;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceActions.OperationEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class OperationAdapter extends SimpleSopapiAdapter<OperationEnum, Operation> {

    public OperationAdapter(IProperty<OperationEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * The device settings are not used; only the class and constant of sopapiValue decide the
     * result, so IN_PROGRESS gives InProgress.
     */
    @Override
    public OperationEnum getXoaPropertyValue(final Collection<IConnectionSetting> device, final Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Operation) {
                Operation realValue = (Operation) sopapiValue;
                switch (realValue) {
                    case IDLE:
                        return OperationEnum.Idle;
                    case IN_PROGRESS:
                        return OperationEnum.InProgress;
                    case NOT_SUPPORTED:
                        return OperationEnum.NotSupported;
                    case OTHER:
                        return OperationEnum.Other;
                    case START_NOW:
                        return OperationEnum.StartNow;
                    case UNKNOWN:
                        return OperationEnum.Unknown;
                    // Reached only by a constant without a case above; it is reported as an error
                    // rather than mapped to a guess.
                    default:
                        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // The message names the destination address and the actual class, so a mismatch
                // between the attribute and this adapter can be traced.
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        }
        return null;
    }

    /**
     * Reverse mapping used when writing: StartNow becomes START_NOW, and likewise for all six
     * constants, so converting back gives the same XOA constant.
     */
    @Override
    protected Operation getSopApiPropertyValue(final Collection<IConnectionSetting> device, final Object unithruValue)
            throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof OperationEnum) {
                OperationEnum realValue = (OperationEnum) unithruValue;
                switch (realValue) {
                    case Idle:
                        return Operation.IDLE;
                    case InProgress:
                        return Operation.IN_PROGRESS;
                    case NotSupported:
                        return Operation.NOT_SUPPORTED;
                    case Other:
                        return Operation.OTHER;
                    case StartNow:
                        return Operation.START_NOW;
                    case Unknown:
                        return Operation.UNKNOWN;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // Raises the same wrong-class failure as the read direction, with the XOA value's
                // class in the message.
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
            }
        }
        return null;
    }
}
