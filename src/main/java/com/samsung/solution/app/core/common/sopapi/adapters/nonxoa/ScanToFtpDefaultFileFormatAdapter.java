/*
 * Adapts a host file-format property to the scanToFtp indexed default settings.
 * ScanToFtpAbstractAdapter picks the entry from the device's scanToFtpScanDefaultIndex minus one,
 * and rejects devices whose scanToFtpEnable is missing, not supported or not installed. This class
 * supplies the table between FileFormatEnum and SOPAPI ScanDefault.FileFormat.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToFtpDefaultFileFormatAdapter
    extends ScanToFtpAbstractAdapter<IDeviceConfigurationParameters.FileFormatEnum, ScanDefault.FileFormat>
{

    /**
     * Filled once at class initialisation and shared by every instance.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static
    {
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.MultiPageTiff, ScanDefault.FileFormat.MULTI_PAGE_TIFF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.SinglePageTiff, ScanDefault.FileFormat.SINGLE_PAGE_TIFF);
        // Pdf, MultiPagePdf and SinglePagePdf each need their own SOPAPI constant, since a value
        // already present would displace the earlier pair in a bidirectional map.
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Pdf, ScanDefault.FileFormat.PDF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.MultiPagePdf, ScanDefault.FileFormat.MULTI_PAGE_PDF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.SinglePagePdf, ScanDefault.FileFormat.SINGLE_PAGE_PDF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Jpeg, ScanDefault.FileFormat.JPEG);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Xps, ScanDefault.FileFormat.XPS);

    }

    public ScanToFtpDefaultFileFormatAdapter(IProperty<IDeviceConfigurationParameters.FileFormatEnum> hostProperty,
        String sopapiAttributeName)
    {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

}
