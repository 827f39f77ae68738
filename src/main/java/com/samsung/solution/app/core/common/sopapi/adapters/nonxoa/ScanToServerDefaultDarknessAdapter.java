/*
 * Translates the darkness scan default between a host property and a named SOP API attribute by
 * giving the superclass a one-to-one table of darkness values. The table is filled once during
 * class initialization, before any constructor can use it. Every adapter made with the
 * two-argument constructor shares it, while the three-argument constructor lets a caller pass its
 * own table.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter for {@link ScanDefault.Darkness}
 */
public class ScanToServerDefaultDarknessAdapter extends ScanToServerAbstractAdapter<ScanDefault.Darkness, ScanDefault.Darkness> {

    /**
     * Both sides hold the same enum type, so each entry maps a value to itself and the inverse
     * view mirrors the forward one. TreeBidiMap sorts both by natural order, not by the order of
     * the puts below.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING;

    static {

        XOA_TO_SOP_MAPPING = new TreeBidiMap();

        XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.NOT_SUPPORTED, ScanDefault.Darkness.NOT_SUPPORTED);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.LIGHT_PLUS_1, ScanDefault.Darkness.LIGHT_PLUS_1);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.LIGHT_PLUS_2, ScanDefault.Darkness.LIGHT_PLUS_2);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.LIGHT_PLUS_3, ScanDefault.Darkness.LIGHT_PLUS_3);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.LIGHT_PLUS_4, ScanDefault.Darkness.LIGHT_PLUS_4);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.LIGHT_PLUS_5, ScanDefault.Darkness.LIGHT_PLUS_5);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.NORMAL, ScanDefault.Darkness.NORMAL);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.DARK_PLUS_1, ScanDefault.Darkness.DARK_PLUS_1);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.DARK_PLUS_2, ScanDefault.Darkness.DARK_PLUS_2);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.DARK_PLUS_3, ScanDefault.Darkness.DARK_PLUS_3);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.DARK_PLUS_4, ScanDefault.Darkness.DARK_PLUS_4);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Darkness.DARK_PLUS_5, ScanDefault.Darkness.DARK_PLUS_5);
    }


    public ScanToServerDefaultDarknessAdapter(IProperty<ScanDefault.Darkness> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

    /**
     * A supplied table should pair each value with one key, since BidiMap.put removes an earlier
     * pair when its value is put again.
     */
    public ScanToServerDefaultDarknessAdapter(IProperty<ScanDefault.Darkness> property, String sopapiPropertyName,
                                              BidiMap xoaToSopApiMapping) {
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }

}
