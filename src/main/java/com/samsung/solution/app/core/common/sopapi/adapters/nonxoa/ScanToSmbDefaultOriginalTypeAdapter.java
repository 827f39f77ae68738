/*
 * Adapter for the scan-to-SMB original-type default. It pairs six host
 * ScanDefault.OriginalTypeEnum constants with sopapi OriginalType constants and passes that map,
 * the host property and the sopapi name to ScanToSmbAbstractAdapter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType;

import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.bidimap.TreeBidiMap;
import org.apache.commons.collections.BidiMap;

public class ScanToSmbDefaultOriginalTypeAdapter extends ScanToSmbAbstractAdapter<ScanDefault.OriginalTypeEnum, OriginalType> {

    /**
     * This is the only mapping the adapter uses, since just the two-argument constructor exists.
     * Unlike the darkness and size maps, it has no not-supported entry.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();
    static {
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Color, OriginalType.COLOR);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Gray, OriginalType.GRAY);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.LineArt, OriginalType.LINE_ART);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Text, OriginalType.TEXT);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Photo, OriginalType.PHOTO);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.TextAndPhoto, OriginalType.TEXT_AND_PHOTO);
    }

    public ScanToSmbDefaultOriginalTypeAdapter(final IProperty<ScanDefault.OriginalTypeEnum> hostProperty, final String sopapiAttributeName){
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }
}
