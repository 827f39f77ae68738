/*
 * Converts the service file-format setting between the host-side
 * IDeviceServiceProperties.FileFormatEnum and the SOP API Service.FileFormat, in both directions.
 * The two overrides of SimpleSopapiAdapter hooks each pass null through, check the runtime class,
 * and map the four formats JPEG, single-page TIFF, multi-page TIFF and PDF. A wrong class or an
 * unmapped constant raises DeviceManagementException with code UnsupportedProperty. Two
 * constructors are offered, differing only in whether a bean field name is passed on.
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
 * types of the conversion methods.
 */
public class ServiceFileFormatAdapter extends SimpleSopapiAdapter<IDeviceServiceProperties.FileFormatEnum, Service.FileFormat> {

    /**
     * Two-argument form: calls the base constructor that takes no bean field name.
     */
    public ServiceFileFormatAdapter(IProperty<IDeviceServiceProperties.FileFormatEnum> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Three-argument form: also forwards the bean field name to the base constructor.
     */
    public ServiceFileFormatAdapter(IProperty<IDeviceServiceProperties.FileFormatEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }


    /**
     * Maps the host format to the SOP API format, for example SinglePageTiff to SINGLE_PAGE_TIFF
     * and Jpeg to JPEG; a null input returns null.
     */
    @Override
    protected Service.FileFormat getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if(unithruValue!=null)  {
            // Needed because the value is typed Object; another class, including a different
            // FileFormatEnum type, is rejected with its class named in the message.
            if(unithruValue instanceof IDeviceServiceProperties.FileFormatEnum) {
                IDeviceServiceProperties.FileFormatEnum realValue = (IDeviceServiceProperties.FileFormatEnum) unithruValue;

                switch(realValue) {
                case Jpeg:
                    return Service.FileFormat.JPEG;
                case MultiPageTiff:
                    return Service.FileFormat.MULTI_PAGE_TIFF;
                case Pdf:
                    return Service.FileFormat.PDF;
                case SinglePageTiff:
                    return Service.FileFormat.SINGLE_PAGE_TIFF;
                // A host format without a case ends here with "Unknown value", so a new format
                // needs a case added in both methods.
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
     * Reverse of getSopApiPropertyValue, with each of the four SOP API formats mapped back to the
     * host constant that produces it, so MULTI_PAGE_TIFF gives MultiPageTiff.
     */
    @Override
    protected IDeviceServiceProperties.FileFormatEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if(sopapiValue!=null)  {
            if(sopapiValue instanceof  Service.FileFormat) {
                Service.FileFormat realValue = (Service.FileFormat) sopapiValue;

                switch(realValue) {
                case JPEG:
                    return IDeviceServiceProperties.FileFormatEnum.Jpeg;
                case MULTI_PAGE_TIFF:
                    return IDeviceServiceProperties.FileFormatEnum.MultiPageTiff;
                case PDF:
                    return IDeviceServiceProperties.FileFormatEnum.Pdf;
                case SINGLE_PAGE_TIFF:
                    return IDeviceServiceProperties.FileFormatEnum.SinglePageTiff;
                // An unmapped SOP API format raises UnsupportedProperty rather than returning
                // null, so null output always means null input.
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
