package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType;

import net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter which provides access for the default original type read/write
 * operation for MFP with ScanToFax destination.
 */
public class ScanToFaxDefaultOriginalTypeAdapter extends ScanToFaxAbstractAdapter<OriginalTypeEnum, OriginalType> {
    
    /**
     * Static table filled once at class load and shared by all instances; keys and values must
     * stay one-to-one.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static {
        XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.Color, OriginalType.COLOR);
        XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.Gray, OriginalType.GRAY);
        // LineArt, Text, Photo and TextAndPhoto are listed next to Color and Gray, so both the
        // colour and the content kind of original go through this one mapping.
        XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.LineArt, OriginalType.LINE_ART);
        XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.Text, OriginalType.TEXT);
        XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.Photo, OriginalType.PHOTO);
        XOA_TO_SOP_MAPPING.put(OriginalTypeEnum.TextAndPhoto, OriginalType.TEXT_AND_PHOTO);
    }

    /**
     * @param hostProperty XoA property instance
     * @param attributeName target SOP API property name
     */
    public ScanToFaxDefaultOriginalTypeAdapter(IProperty<OriginalTypeEnum> hostProperty, String attributeName) {
        super(hostProperty, attributeName, XOA_TO_SOP_MAPPING);
    }
}
