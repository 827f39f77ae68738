/*
 * Translates between the XOA device-configuration FileFormatEnum and the SOP API FileFormat
 * through a static bidirectional table of seven pairs. The table is passed to
 * ScanToSendAbstractAdapter along with the host property and attribute name. There is only one
 * constructor, so this adapter always uses the built-in table.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.devicemanagement.properties.types.IDeviceConfigurationParameters;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToSendDefaultFileFormatAdapter
    extends ScanToSendAbstractAdapter<IDeviceConfigurationParameters.FileFormatEnum, ScanDefault.FileFormat> {

    private static final BidiMap XOA_TO_SOP_MAPPING;

    static {
        // Keys and values are compared separately, so mixing two enum types in one TreeBidiMap
        // works.
        XOA_TO_SOP_MAPPING = new TreeBidiMap();

        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.MultiPageTiff,
                ScanDefault.FileFormat.MULTI_PAGE_TIFF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.SinglePageTiff,
                ScanDefault.FileFormat.SINGLE_PAGE_TIFF);
        // Pdf, MultiPagePdf and SinglePagePdf each need a distinct SOP value. Mapping two keys to
        // one value would make the later put remove the earlier pair.
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Pdf, ScanDefault.FileFormat.PDF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.MultiPagePdf,
                ScanDefault.FileFormat.MULTI_PAGE_PDF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.SinglePagePdf,
                ScanDefault.FileFormat.SINGLE_PAGE_PDF);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Jpeg, ScanDefault.FileFormat.JPEG);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.FileFormatEnum.Xps, ScanDefault.FileFormat.XPS);
    }

    /**
     * A file format missing from the seven pairs has no counterpart in the table.
     */
    public ScanToSendDefaultFileFormatAdapter(IProperty<IDeviceConfigurationParameters.FileFormatEnum> hostProperty,
            String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }
}
