/*
 * Converts between the XOA ScanDefault.OriginalTypeEnum and the SOP API OriginalType using a
 * static bidirectional table of six pairs. The table is passed to ScanToSendAbstractAdapter with
 * the host property and attribute name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * The SOP-side type is written fully qualified because the imported simple name ScanDefault
 * already refers to the XOA class.
 */
public class ScanToSendDefaultOriginalTypeAdapter
        extends
        ScanToSendAbstractAdapter<ScanDefault.OriginalTypeEnum, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType> {

    private static final BidiMap XOA_TO_SOP_MAPPING;

    static {
        // Filled once at class load. Keys are XOA constants and values are SOP constants, so a
        // reverse lookup of TEXT_AND_PHOTO yields TextAndPhoto.
        XOA_TO_SOP_MAPPING = new TreeBidiMap();

        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Color,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.COLOR);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Gray,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.GRAY);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.LineArt,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.LINE_ART);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Text,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Photo,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.PHOTO);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.TextAndPhoto,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT_AND_PHOTO);
    }

    /**
     * Takes no mapping argument, so every instance shares the table above.
     */
    public ScanToSendDefaultOriginalTypeAdapter(
            IProperty<ScanDefault.OriginalTypeEnum> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

}
