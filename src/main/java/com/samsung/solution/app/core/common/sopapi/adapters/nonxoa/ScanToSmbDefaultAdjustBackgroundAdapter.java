/*
 * Adapter for the scan-to-SMB erase-background default. It pairs each ScanDefault.EraseBackground
 * constant with the same constant on the sopapi side, and it takes the support check and index
 * rules from ScanToSmbAbstractAdapter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToSmbDefaultAdjustBackgroundAdapter extends
        ScanToSmbAbstractAdapter<ScanDefault.EraseBackground, ScanDefault.EraseBackground> {

    /**
     * Shared by every instance built with the two-argument constructor. TreeBidiMap keeps keys and
     * values unique, sorts them in enum order and rejects null, so lookups work in both
     * directions.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static {
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.DISABLE, ScanDefault.EraseBackground.DISABLE);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.NOT_SUPPORTED, ScanDefault.EraseBackground.NOT_SUPPORTED);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.AUTO, ScanDefault.EraseBackground.AUTO);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.LEVEL_1, ScanDefault.EraseBackground.LEVEL_1);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.LEVEL_2, ScanDefault.EraseBackground.LEVEL_2);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.LEVEL_3, ScanDefault.EraseBackground.LEVEL_3);
    }

    public ScanToSmbDefaultAdjustBackgroundAdapter(final IProperty<ScanDefault.EraseBackground> hostProperty, final String sopapiAttributeName){
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }
    
    /**
     * Lets a caller replace the static identity mapping with its own map, which is passed on
     * unchanged.
     */
    public ScanToSmbDefaultAdjustBackgroundAdapter(final IProperty<ScanDefault.EraseBackground> property,
            final String sopapiPropertyName, final BidiMap xoaToSopApiMapping) {
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }
}
