/*
 * Maps the original-type scan default of a host property, typed by the framework's
 * ScanDefault.OriginalTypeEnum, to the OriginalType values of a named SOP API attribute. Six pairs
 * are placed once in a static bidirectional table. The single constructor hands that shared table
 * to the superclass together with the property and attribute name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter for {@link net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalTypeEnum}
 */
public class ScanToServerDefaultOriginalTypeAdapter extends
        ScanToServerAbstractAdapter<ScanDefault.OriginalTypeEnum, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType> {

    /**
     * The table is one-to-one in both directions: Text goes to TEXT and TEXT comes back to Text.
     * The attribute type is fully qualified because its simple name clashes with the imported
     * framework ScanDefault.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING;

    static {

        XOA_TO_SOP_MAPPING = new TreeBidiMap();

        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Color, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.COLOR);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Gray, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.GRAY);
        XOA_TO_SOP_MAPPING
                .put(ScanDefault.OriginalTypeEnum.LineArt, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.LINE_ART);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Text, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Photo, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.PHOTO);
        // TextAndPhoto is its own pair, distinct from Text and Photo; sharing a value with either
        // would drop that earlier pair.
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.TextAndPhoto,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT_AND_PHOTO);
    }

    public ScanToServerDefaultOriginalTypeAdapter(IProperty<ScanDefault.OriginalTypeEnum> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

}
