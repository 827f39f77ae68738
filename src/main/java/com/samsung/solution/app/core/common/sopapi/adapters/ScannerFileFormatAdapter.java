/*
 * Converts the scan file-format setting between the host-side IDeviceScanProperties.FileFormatEnum
 * and the SOP API Scanner.FileFormat, in both directions, through two overrides of
 * SimpleSopapiAdapter hooks. Each direction passes null through as null, casts a value of the
 * expected enum class, and maps it case by case. A value of any other class, or a constant with no
 * case, raises DeviceManagementException with code UnsupportedProperty. The class holds no state
 * of its own, so the two conversions can be called in any order.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Scanner;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceScanProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * The host enum is the first type argument and the SOP API enum is the second, matching the return
 * types of getXoaPropertyValue and getSopApiPropertyValue.
 */
public class ScannerFileFormatAdapter extends SimpleSopapiAdapter<IDeviceScanProperties.FileFormatEnum, Scanner.FileFormat> {

    /**
     * Hands the host property, SOP API attribute name and bean field name straight to the base
     * constructor.
     */
    public ScannerFileFormatAdapter(IProperty<IDeviceScanProperties.FileFormatEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Maps the host value to the SOP API value, for example MultiPageTiff to MULTI_PAGE_TIFF. The
     * device settings are not consulted here.
     */
    @Override
    protected Scanner.FileFormat getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if(unithruValue!=null)  {
            // The parameter is typed Object, so this check guards the cast below; any other class
            // fails with a message naming the destination address and the actual class.
            if(unithruValue instanceof  IDeviceScanProperties.FileFormatEnum) {
                IDeviceScanProperties.FileFormatEnum realValue = (IDeviceScanProperties.FileFormatEnum) unithruValue;

                switch(realValue) {
                case Jpeg:
                    return Scanner.FileFormat.JPEG;
                case MultiPageTiff:
                    return Scanner.FileFormat.MULTI_PAGE_TIFF;
                case Pdf:
                    return Scanner.FileFormat.PDF;
                case SinglePageTiff:
                    return Scanner.FileFormat.SINGLE_PAGE_TIFF;
                // Reached by any host constant not listed above, so a new constant fails with
                // "Unknown value" until it is given a case here.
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
     * Inverts each case of getSopApiPropertyValue one to one, so PDF gives Pdf, and converting Pdf
     * back gives PDF again.
     */
    @Override
    protected IDeviceScanProperties.FileFormatEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if(sopapiValue!=null)  {
            if(sopapiValue instanceof  Scanner.FileFormat) {
                Scanner.FileFormat realValue = (Scanner.FileFormat) sopapiValue;

                switch(realValue) {
                case JPEG:
                    return IDeviceScanProperties.FileFormatEnum.Jpeg;
                case MULTI_PAGE_TIFF:
                    return IDeviceScanProperties.FileFormatEnum.MultiPageTiff;
                case PDF:
                    return IDeviceScanProperties.FileFormatEnum.Pdf;
                case SINGLE_PAGE_TIFF:
                    return IDeviceScanProperties.FileFormatEnum.SinglePageTiff;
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
