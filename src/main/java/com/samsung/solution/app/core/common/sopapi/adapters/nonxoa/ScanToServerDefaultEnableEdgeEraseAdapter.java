/*
 * Pairs the edge-erase scan default of a host property with a named SOP API attribute through a
 * fixed table of ten identity entries passed to the superclass. The static initializer fills the
 * table once, before either constructor can run, and every adapter built with the two-argument
 * constructor shares it. The three-argument constructor takes a caller's table instead.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter for {@link ScanDefault.EnableEdgeErase}
 */
public class ScanToServerDefaultEnableEdgeEraseAdapter extends ScanToServerAbstractAdapter<ScanDefault.EnableEdgeErase, ScanDefault.EnableEdgeErase> {

    /**
     * Keys and values are the same constants, so the inverse view equals the forward one.
     * Iteration follows natural order, not the order of the puts.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING;

    static {

        XOA_TO_SOP_MAPPING = new TreeBidiMap();

        // Each value must appear once: putting a second key for an existing value would remove the
        // earlier pair to keep the inverse unique.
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


    public ScanToServerDefaultEnableEdgeEraseAdapter(IProperty<ScanDefault.EnableEdgeErase> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

    /**
     * Lets a caller supply a different mapping, for example a subset of these values, in place of
     * the shared table.
     */
    public ScanToServerDefaultEnableEdgeEraseAdapter(IProperty<ScanDefault.EnableEdgeErase> property, String sopapiPropertyName,
                                                     BidiMap xoaToSopApiMapping) {
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }

}
