/*
 * Converts the service original-type setting between the host-side
 * IDeviceServiceProperties.OriginalTypeEnum and the SOP API Service.OriginalType, in both
 * directions. Each of the two overrides returns null for null input, verifies the runtime class
 * before casting, and maps six constants through a switch. A wrong class or a constant without a
 * case raises DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Service;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * The host enum is the first type argument and the SOP API enum is the second, matching the return
 * types of getXoaPropertyValue and getSopApiPropertyValue.
 */
public class ServiceOriginalTypeAdapter extends SimpleSopapiAdapter<IDeviceServiceProperties.OriginalTypeEnum, Service.OriginalType> {

    /**
     * Forwards the host property, SOP API attribute name and bean field name unchanged to
     * SimpleSopapiAdapter.
     */
    public ServiceOriginalTypeAdapter(IProperty<IDeviceServiceProperties.OriginalTypeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }


    /**
     * Host-to-SOP-API direction over six types: Color, Gray, LineArt, Photo, Text and
     * TextAndPhoto, each to its upper-case counterpart, for example LineArt to LINE_ART.
     */
    @Override
    protected Service.OriginalType getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if(unithruValue!=null)  {
            // The input is typed Object, so this check stands before the cast; a value of any
            // other class is reported with the destination address and its class.
            if(unithruValue instanceof  IDeviceServiceProperties.OriginalTypeEnum) {
                IDeviceServiceProperties.OriginalTypeEnum realValue = (IDeviceServiceProperties.OriginalTypeEnum) unithruValue;

                switch(realValue) {
                case Color:
                    return Service.OriginalType.COLOR;
                case Gray:
                    return Service.OriginalType.GRAY;
                case LineArt:
                    return Service.OriginalType.LINE_ART;
                case Photo:
                    return Service.OriginalType.PHOTO;
                case Text:
                    return Service.OriginalType.TEXT;
                case TextAndPhoto:
                    return Service.OriginalType.TEXT_AND_PHOTO;
                // Any host original type outside the six cases fails here with "Unknown value"
                // instead of being mapped to a default.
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
     * Each SOP API constant maps back to the host constant that produced it, so TEXT_AND_PHOTO
     * gives TextAndPhoto, and converting that back gives TEXT_AND_PHOTO again.
     */
    @Override
    protected IDeviceServiceProperties.OriginalTypeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if(sopapiValue!=null)  {
            if(sopapiValue instanceof  Service.OriginalType) {
                Service.OriginalType realValue = (Service.OriginalType) sopapiValue;

                switch(realValue) {
                case COLOR:
                    return IDeviceServiceProperties.OriginalTypeEnum.Color;
                case GRAY:
                    return IDeviceServiceProperties.OriginalTypeEnum.Gray;
                case LINE_ART:
                    return IDeviceServiceProperties.OriginalTypeEnum.LineArt;
                case PHOTO:
                    return IDeviceServiceProperties.OriginalTypeEnum.Photo;
                case TEXT:
                    return IDeviceServiceProperties.OriginalTypeEnum.Text;
                case TEXT_AND_PHOTO:
                    return IDeviceServiceProperties.OriginalTypeEnum.TextAndPhoto;
                // A SOP API original type with no case is rejected with UnsupportedProperty, in
                // the same way as the other direction.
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
