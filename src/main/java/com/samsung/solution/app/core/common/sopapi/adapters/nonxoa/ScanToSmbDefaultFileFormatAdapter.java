/*
 * Adapter for the scan-to-SMB file-format default, the one adapter here whose host and sopapi
 * enums differ. IDeviceConfigurationParameters.FileFormatEnum constants on the host side are
 * paired with ScanDefault.FileFormat constants. Only the two-argument constructor exists, so every
 * instance uses the static map.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToSmbDefaultFileFormatAdapter extends
        ScanToSmbAbstractAdapter<IDeviceConfigurationParameters.FileFormatEnum, ScanDefault.FileFormat> {

    /**
     * Holds seven pairs. TreeBidiMap keeps both sides unique, so each FileFormat value converts
     * back to exactly one host constant; for example, Pdf maps to PDF and back.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();
    static {
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.MultiPageTiff, ScanDefault.FileFormat.MULTI_PAGE_TIFF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.SinglePageTiff, ScanDefault.FileFormat.SINGLE_PAGE_TIFF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Pdf, ScanDefault.FileFormat.PDF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.MultiPagePdf, ScanDefault.FileFormat.MULTI_PAGE_PDF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.SinglePagePdf, ScanDefault.FileFormat.SINGLE_PAGE_PDF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Jpeg, ScanDefault.FileFormat.JPEG);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Xps, ScanDefault.FileFormat.XPS);
    }

    public ScanToSmbDefaultFileFormatAdapter(final IProperty<IDeviceConfigurationParameters.FileFormatEnum> hostProperty, final String sopapiAttributeName){
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }
}
