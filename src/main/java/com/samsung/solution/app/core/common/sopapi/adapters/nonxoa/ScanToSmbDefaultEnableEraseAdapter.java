/*
 * Adapter for the scan-to-SMB edge-erase default. A static identity map over ten
 * ScanDefault.EnableEdgeErase constants (DISABLE, NOT_SUPPORTED, AUTO, three ENHANCE levels and
 * four ERASE levels) goes to ScanToSmbAbstractAdapter along with the host property and the sopapi
 * name. The base class also supplies the support check and the index.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToSmbDefaultEnableEraseAdapter extends
        ScanToSmbAbstractAdapter<ScanDefault.EnableEdgeErase, ScanDefault.EnableEdgeErase> {

    /**
     * Built once at class load and shared by all instances created through the two-argument
     * constructor. TreeBidiMap orders entries by enum declaration order and rejects null keys or
     * values.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();
    static {
        XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.DISABLE, ScanDefault.EnableEdgeErase.DISABLE);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.NOT_SUPPORTED, ScanDefault.EnableEdgeErase.NOT_SUPPORTED);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.AUTO, ScanDefault.EnableEdgeErase.AUTO);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ENHANCE_1, ScanDefault.EnableEdgeErase.ENHANCE_1);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ENHANCE_2, ScanDefault.EnableEdgeErase.ENHANCE_2);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ENHANCE_3, ScanDefault.EnableEdgeErase.ENHANCE_3);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ERASE_1, ScanDefault.EnableEdgeErase.ERASE_1);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ERASE_2, ScanDefault.EnableEdgeErase.ERASE_2);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ERASE_3, ScanDefault.EnableEdgeErase.ERASE_3);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EnableEdgeErase.ERASE_4, ScanDefault.EnableEdgeErase.ERASE_4);
    }

    public ScanToSmbDefaultEnableEraseAdapter(final IProperty<ScanDefault.EnableEdgeErase> hostProperty, final String sopapiAttributeName){
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }
    
    /**
     * Uses the given mapping instead of the static one, for callers that need a different set of
     * pairs.
     */
    public ScanToSmbDefaultEnableEraseAdapter(final IProperty<ScanDefault.EnableEdgeErase> property,
            final String sopapiPropertyName, final BidiMap xoaToSopApiMapping) {
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }
}
