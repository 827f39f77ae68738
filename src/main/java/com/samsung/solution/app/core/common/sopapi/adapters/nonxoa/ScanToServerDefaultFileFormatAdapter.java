/*
 * Converts the file format setting between a host property typed by
 * IDeviceConfigurationParameters.FileFormatEnum and the ScanDefault.FileFormat values of a named
 * SOP API attribute. A static one-to-one table of seven pairs, built once at class initialization,
 * is handed to the superclass by the only constructor, so every instance shares it.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter for {@link IDeviceConfigurationParameters.FileFormatEnum}
 */
public class ScanToServerDefaultFileFormatAdapter extends ScanToServerAbstractAdapter<IDeviceConfigurationParameters.FileFormatEnum, ScanDefault.FileFormat> {

    /**
     * Forward lookup turns MultiPageTiff into MULTI_PAGE_TIFF, and the inverse view turns
     * MULTI_PAGE_TIFF back into MultiPageTiff.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING;

    static {

        XOA_TO_SOP_MAPPING = new TreeBidiMap();

        XOA_TO_SOP_MAPPING
                .put(IDeviceConfigurationParameters.FileFormatEnum.MultiPageTiff, ScanDefault.FileFormat.MULTI_PAGE_TIFF);
        XOA_TO_SOP_MAPPING
                .put(IDeviceConfigurationParameters.FileFormatEnum.SinglePageTiff, ScanDefault.FileFormat.SINGLE_PAGE_TIFF);
        // Pdf, MultiPagePdf and SinglePagePdf stay three separate pairs; mapping two of them to
        // one attribute value would leave only the later pair in the table.
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Pdf, ScanDefault.FileFormat.PDF);
        XOA_TO_SOP_MAPPING
                .put(IDeviceConfigurationParameters.FileFormatEnum.MultiPagePdf, ScanDefault.FileFormat.MULTI_PAGE_PDF);
        XOA_TO_SOP_MAPPING
                .put(IDeviceConfigurationParameters.FileFormatEnum.SinglePagePdf, ScanDefault.FileFormat.SINGLE_PAGE_PDF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Jpeg, ScanDefault.FileFormat.JPEG);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Xps, ScanDefault.FileFormat.XPS);
    }


    /**
     * No overload accepts another table here, so the shared seven-entry mapping is always used.
     */
    public ScanToServerDefaultFileFormatAdapter(IProperty<IDeviceConfigurationParameters.FileFormatEnum> hostProperty,
                                                String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

}
