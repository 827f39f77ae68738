/*
 * Converts the scan original-type setting between the host-side
 * IDeviceScanProperties.OriginalTypeEnum and the SOP API Scanner.OriginalType, in both directions.
 * getSopApiPropertyValue handles the host-to-SOP-API direction and getXoaPropertyValue the
 * reverse, each as an override of a SimpleSopapiAdapter hook. Both pass null through as null and
 * check the runtime class before casting. Both throw DeviceManagementException with code
 * UnsupportedProperty for a wrong class or for a constant that has no case.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Scanner;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceScanProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Type arguments give the host enum first and the SOP API enum second; the seven constants
 * handled, Magazine included, must match between the two switches for round trips to hold.
 */
public class ScannerOriginalTypeAdapter extends SimpleSopapiAdapter<IDeviceScanProperties.OriginalTypeEnum, Scanner.OriginalType> {

    /**
     * Stores nothing itself; the host property, attribute name and bean field name all go to the
     * base constructor.
     */
    public ScannerOriginalTypeAdapter(IProperty<IDeviceScanProperties.OriginalTypeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Maps the host value to the SOP API value by name, for example TextAndPhoto to TEXT_AND_PHOTO
     * and LineArt to LINE_ART; a null input returns null rather than a default type.
     */
    @Override
    protected Scanner.OriginalType getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if(unithruValue!=null)  {
            // The check is needed because the value arrives as Object. A value of another enum
            // class, even one with the same constant names, takes the else branch and is rejected.
            if(unithruValue instanceof IDeviceScanProperties.OriginalTypeEnum) {
                IDeviceScanProperties.OriginalTypeEnum realValue = (IDeviceScanProperties.OriginalTypeEnum) unithruValue;

                switch(realValue) {
                case Color:
                    return Scanner.OriginalType.COLOR;
                case Gray:
                    return Scanner.OriginalType.GRAY;
                case Magazine:
                    return Scanner.OriginalType.MAGAZINE;
                case LineArt:
                    return Scanner.OriginalType.LINE_ART;
                case Text:
                    return Scanner.OriginalType.TEXT;
                case Photo:
                    return Scanner.OriginalType.PHOTO;
                case TextAndPhoto:
                    return Scanner.OriginalType.TEXT_AND_PHOTO;
                // Any constant without a case lands here, so extending the host enum needs a
                // matching case or conversion throws "Unknown value".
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
     * Mirror of getSopApiPropertyValue: each of the seven SOP API constants maps back to the host
     * constant it came from, so MAGAZINE to Magazine and back to MAGAZINE gives the same value.
     */
    @Override
    protected IDeviceScanProperties.OriginalTypeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if(sopapiValue!=null)  {
            if(sopapiValue instanceof  Scanner.OriginalType) {
                Scanner.OriginalType realValue = (Scanner.OriginalType) sopapiValue;

                switch(realValue) {
                case COLOR:
                    return IDeviceScanProperties.OriginalTypeEnum.Color;
                case GRAY:
                    return IDeviceScanProperties.OriginalTypeEnum.Gray;
                case MAGAZINE:
                    return IDeviceScanProperties.OriginalTypeEnum.Magazine;
                case LINE_ART:
                    return IDeviceScanProperties.OriginalTypeEnum.LineArt;
                case TEXT:
                    return IDeviceScanProperties.OriginalTypeEnum.Text;
                case PHOTO:
                    return IDeviceScanProperties.OriginalTypeEnum.Photo;
                case TEXT_AND_PHOTO:
                    return IDeviceScanProperties.OriginalTypeEnum.TextAndPhoto;
                // Same rule for the SOP API side: a constant without a case raises
                // UnsupportedProperty instead of returning null.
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
