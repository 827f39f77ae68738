/*
 * Pairs each of twelve ScanDefault.Darkness constants with itself in a static bidirectional table.
 * It hands that table, with a host property and a SOP API attribute name, to
 * ScanToSendAbstractAdapter. Because both sides use the same enum type, a lookup in either
 * direction returns its input unchanged for every listed level.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToSendDefaultDarknessAdapter extends
        ScanToSendAbstractAdapter<ScanDefault.Darkness, ScanDefault.Darkness> {

    /**
     * The two-argument constructor passes this one table to every adapter it builds. The static
     * block fills it once, before any constructor can run.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING;
    
    static {
        // TreeBidiMap sorts keys and values by natural order and rejects nulls. Enum constants are
        // Comparable, so they qualify.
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

    public ScanToSendDefaultDarknessAdapter(
            IProperty<ScanDefault.Darkness> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

    /**
     * Lets a caller supply a different table, for example one with fewer levels, in place of the
     * built-in one. The given map goes straight to the superclass.
     */
    public ScanToSendDefaultDarknessAdapter(IProperty<ScanDefault.Darkness> property,
            String sopapiPropertyName, BidiMap xoaToSopApiMapping) {
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }

}
