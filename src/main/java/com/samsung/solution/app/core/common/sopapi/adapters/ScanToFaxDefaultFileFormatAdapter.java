/*
 * Converts the scan-to-fax default file format between the XoA enum and the SOP API
 * ScanDefault.FileFormat through one fixed bidirectional table. The table is handed to
 * ScanToFaxAbstractAdapter, which adds the index checks and index computation.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters.FileFormatEnum;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter which provides access for the default file format read/write
 * operation for MFP with ScanToFax destination.
 */
public class ScanToFaxDefaultFileFormatAdapter extends ScanToFaxAbstractAdapter<FileFormatEnum, FileFormat> {
    
    /**
     * This table is static, so every instance shares it. TreeBidiMap keeps pairs one-to-one in
     * both directions, and putting an existing key or value replaces the older pair, so each
     * format must appear once on each side.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();
    
    static {
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.MultiPageTiff, FileFormat.MULTI_PAGE_TIFF);
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.SinglePageTiff, FileFormat.SINGLE_PAGE_TIFF);
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.Pdf, FileFormat.PDF);
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.MultiPagePdf, FileFormat.MULTI_PAGE_PDF);
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.SinglePagePdf, FileFormat.SINGLE_PAGE_PDF);
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.Jpeg, FileFormat.JPEG);
        XOA_TO_SOP_MAPPING.put(FileFormatEnum.Xps, FileFormat.XPS);
    }

    /**
     * @param hostProperty XoA property instance
     * @param attributeName target SOP API attribute name
     */
    public ScanToFaxDefaultFileFormatAdapter(IProperty<FileFormatEnum> hostProperty, String attributeName) {
        // Only the host property and attribute name differ between instances; the mapping is
        // always the static table.
        super(hostProperty, attributeName, XOA_TO_SOP_MAPPING);
    }
}
