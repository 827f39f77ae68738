/*
 * Converts the service colour-mode setting between the host-side
 * IDeviceServiceProperties.ColorModeEnum and the SOP API Service.ColorMode, in both directions.
 * Each of the two overrides returns null for null input, checks the runtime class before casting,
 * and maps Color, Gray and Mono to COLOR, GRAY and MONO or back. Other classes or unmapped
 * constants raise DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Service;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * The host enum is the first type argument and the SOP API enum is the second, matching what
 * getXoaPropertyValue and getSopApiPropertyValue return.
 */
public class ServiceColorModeAdapter extends SimpleSopapiAdapter<IDeviceServiceProperties.ColorModeEnum, Service.ColorMode> {

    /**
     * Delegates the host property, attribute name and bean field name unchanged to the base class.
     */
    public ServiceColorModeAdapter(IProperty<IDeviceServiceProperties.ColorModeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Host-to-SOP-API direction, for example Gray to GRAY. Only three colour modes are handled, so
     * the switch is the full list of accepted values.
     */
    @Override
    protected Service.ColorMode getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if(unithruValue!=null)  {
            // Guards the cast because the input is an Object; a mismatched class is reported with
            // the destination address and the class actually received.
            if(unithruValue instanceof IDeviceServiceProperties.ColorModeEnum) {
                IDeviceServiceProperties.ColorModeEnum realValue = (IDeviceServiceProperties.ColorModeEnum) unithruValue;

                switch(realValue) {
                case Color:
                    return Service.ColorMode.COLOR;
                case Gray:
                    return Service.ColorMode.GRAY;
                case Mono:
                    return Service.ColorMode.MONO;
                // Any colour mode other than the three above fails here rather than being passed
                // on unmapped.
                default:
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                } 
            }
            else
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
        } else
            return null;


    }

    /**
     * Reverses the three cases one to one, so MONO gives Mono, and converting Mono back gives
     * MONO.
     */
    @Override
    protected IDeviceServiceProperties.ColorModeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if(sopapiValue!=null)  {
            if(sopapiValue instanceof  Service.ColorMode) {
                Service.ColorMode realValue = (Service.ColorMode) sopapiValue;

                switch(realValue) {
                case COLOR:
                    return IDeviceServiceProperties.ColorModeEnum.Color;
                case GRAY:
                    return IDeviceServiceProperties.ColorModeEnum.Gray;
                case MONO:
                    return IDeviceServiceProperties.ColorModeEnum.Mono;
                default:
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                } 
            }
            else
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
        } else
            return null;


    }

}
