/*
 * Converts the scanner file format between the device-configuration FileFormatEnum and the SOP API
 * FileFormat enum by overriding the two conversion hooks of SimpleSopapiAdapter, with one explicit
 * switch for each direction over the same seven formats. Both directions return null for a null
 * input. A value of the wrong class or a constant with no case raises DeviceManagementException
 * with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Scanner.FileFormat;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters.FileFormatEnum;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class ScannerFileFormatAdapter extends SimpleSopapiAdapter<FileFormatEnum, FileFormat> {
    public ScannerFileFormatAdapter(IProperty<FileFormatEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Maps a device-side FileFormatEnum to the SOP API FileFormat; for example, MultiPagePdf
     * becomes MULTI_PAGE_PDF. A null input yields null rather than an error, so an unset property
     * stays unset.
     */
    @Override
    protected FileFormat getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof FileFormatEnum) {
                FileFormatEnum realValue = (FileFormatEnum) unithruValue;
                switch (realValue) {
                    case Jpeg:
                        return FileFormat.JPEG;
                    case MultiPageTiff:
                        return FileFormat.MULTI_PAGE_TIFF;
                    case Pdf:
                        return FileFormat.PDF;
                    case SinglePageTiff:
                        return FileFormat.SINGLE_PAGE_TIFF;
                    case MultiPagePdf:
                        return FileFormat.MULTI_PAGE_PDF;
                    case SinglePagePdf:
                        return FileFormat.SINGLE_PAGE_PDF;
                    case Xps:
                        return FileFormat.XPS;
                    default:
                        // Any FileFormatEnum constant without a case above lands here, so a
                        // constant added to the enum without a matching case fails at run time
                        // instead of being dropped.
                        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);

                }
            }
            // Reached only when the value is non-null and not a FileFormatEnum; the message names
            // the destination address and the actual class, which identifies the property.
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
        }
        return null;
    }

    /**
     * Inverse of the method above: it maps each of the seven SOP API FileFormat constants back to
     * the FileFormatEnum constant for the same format. The two switches must be kept in step so
     * that a value survives a round trip.
     */
    @Override
    protected FileFormatEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof FileFormat) {
                FileFormat realValue = (FileFormat) sopapiValue;
                switch (realValue) {
                    case JPEG:
                        return FileFormatEnum.Jpeg;
                    case MULTI_PAGE_TIFF:
                        return FileFormatEnum.MultiPageTiff;
                    case PDF:
                        return FileFormatEnum.Pdf;
                    case SINGLE_PAGE_TIFF:
                        return FileFormatEnum.SinglePageTiff;
                    case MULTI_PAGE_PDF:
                        return FileFormatEnum.MultiPagePdf;
                    case SINGLE_PAGE_PDF:
                        return FileFormatEnum.SinglePagePdf;
                    case XPS:
                        return FileFormatEnum.Xps;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);

                }
            }
            // The same wrong-class rule as the other direction, here for a non-null value that is
            // not a FileFormat.
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
        }
        return null;
    }
}
