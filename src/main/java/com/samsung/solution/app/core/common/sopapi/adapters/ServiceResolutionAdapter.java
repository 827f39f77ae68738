/*
 * Translates a resolution value between the XOA device-properties enum and the SOP API attribute
 * enum, in both directions, as a SimpleSopapiAdapter subclass. getSopApiPropertyValue converts a
 * device-side value into the SOP API form, and getXoaPropertyValue does the reverse. The two
 * switches mirror each other, so each of the six resolutions round-trips to itself. Both methods
 * pass null through as null. Both reject a value of any other class with an UnsupportedProperty
 * DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Service;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter for mapping {@link IDeviceServiceProperties.ResolutionEnum} to {@link Service.Resolution}.
 *
 */
public class ServiceResolutionAdapter extends SimpleSopapiAdapter<IDeviceServiceProperties.ResolutionEnum, Service.Resolution> {

    /**
     * The host property, attribute name and bean field name go unchanged to the superclass; this
     * class keeps no state of its own.
     */
    public ServiceResolutionAdapter(IProperty<IDeviceServiceProperties.ResolutionEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Maps one device-side resolution to its SOP API constant; for example, Dpix300 becomes
     * THREE_HUNDRED_DPI. The device settings collection is not consulted.
     */
    @Override
    protected Service.Resolution getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        // A null value means the property has no value, so it falls through to return null instead
        // of raising an error.
        if (unithruValue != null) {
            if (unithruValue instanceof IDeviceServiceProperties.ResolutionEnum) {
                IDeviceServiceProperties.ResolutionEnum realValue = (IDeviceServiceProperties.ResolutionEnum) unithruValue;
                switch (realValue) {
                    case Dpix100:
                        return Service.Resolution.ONE_HUNDRED_DPI;
                    case Dpix200:
                        return Service.Resolution.TWO_HUNDREDS_DPI;
                    case Dpix300:
                        return Service.Resolution.THREE_HUNDRED_DPI;
                    case Dpix400:
                        return Service.Resolution.FOUR_HUNDRED_DPI;
                    case Dpix600:
                        return Service.Resolution.SIX_HUNDRED_DPI;
                    case Dpix1200:
                        return Service.Resolution.TWELVE_HUNDRED_DPI;
                    default:
                        // Any ResolutionEnum constant not listed above lands here, so a resolution
                        // added to that enum without a matching case becomes a runtime
                        // UnsupportedProperty error.
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                }
            } else {
                // The message carries the destination address supplied by the superclass and the
                // actual runtime class, which helps locate a mismatched value type.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
            }
        }

        return null;
    }

    /**
     * Inverse of getSopApiPropertyValue. Keep the two switches in step so that, for example,
     * TWELVE_HUNDRED_DPI maps back to Dpix1200 and a round trip returns the starting value.
     */
    @Override
    protected IDeviceServiceProperties.ResolutionEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Service.Resolution) {
                Service.Resolution realValue = (Service.Resolution) sopapiValue;
                switch (realValue) {
                    case ONE_HUNDRED_DPI:
                        return IDeviceServiceProperties.ResolutionEnum.Dpix100;
                    case TWO_HUNDREDS_DPI:
                        return IDeviceServiceProperties.ResolutionEnum.Dpix200;
                    case THREE_HUNDRED_DPI:
                        return IDeviceServiceProperties.ResolutionEnum.Dpix300;
                    case FOUR_HUNDRED_DPI:
                        return IDeviceServiceProperties.ResolutionEnum.Dpix400;
                    case SIX_HUNDRED_DPI:
                        return IDeviceServiceProperties.ResolutionEnum.Dpix600;
                    case TWELVE_HUNDRED_DPI:
                        return IDeviceServiceProperties.ResolutionEnum.Dpix1200;
                    default:
                        // A SOP API resolution without a case aborts the conversion with
                        // UnsupportedProperty instead of being dropped.
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                }
            } else {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        }

        return null;
    }

}
