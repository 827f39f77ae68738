/*
 * Builds a fixed bidirectional table that pairs each of ten ScanDefault.EnableEdgeErase constants
 * with itself. Either constructor passes a table to ScanToSendAbstractAdapter together with the
 * host property and the SOP API attribute name. The first uses this built-in table and the second
 * uses one the caller supplies.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToSendDefaultEnableEraseAdapter extends
        ScanToSendAbstractAdapter<ScanDefault.EnableEdgeErase, ScanDefault.EnableEdgeErase> {

    /**
     * This table is static, so it is shared by every instance built through the two-argument
     * constructor.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING;
    
    static {
        XOA_TO_SOP_MAPPING = new TreeBidiMap();
        
        // A BidiMap put drops any earlier pair that shares the new key or value. Each constant
        // must therefore appear exactly once on each side, or one of the ten pairs is silently
        // lost.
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

    public ScanToSendDefaultEnableEraseAdapter(
            IProperty<ScanDefault.EnableEdgeErase> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

    /**
     * Uses a caller-supplied mapping instead of the static table; no entries from the built-in
     * table are added to it.
     */
    public ScanToSendDefaultEnableEraseAdapter(IProperty<ScanDefault.EnableEdgeErase> property,
            String sopapiPropertyName, BidiMap xoaToSopApiMapping) {
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }
}
