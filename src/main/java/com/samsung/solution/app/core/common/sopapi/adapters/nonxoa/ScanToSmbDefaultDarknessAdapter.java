/*
 * Adapter for the scan-to-SMB darkness default. Its static map pairs each of twelve
 * ScanDefault.Darkness constants with itself: LIGHT_PLUS_5 through NORMAL to DARK_PLUS_5, plus
 * NOT_SUPPORTED. That map goes to ScanToSmbAbstractAdapter together with the host property and the
 * sopapi name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToSmbDefaultDarknessAdapter extends ScanToSmbAbstractAdapter<ScanDefault.Darkness, ScanDefault.Darkness> {

    /**
     * The host and sopapi types are the same enum, so every entry maps a constant to itself.
     * Because TreeBidiMap holds each value once, an inverse lookup returns exactly one key. A
     * Darkness constant that is not put here has no entry in either direction.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();
    static {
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

    public ScanToSmbDefaultDarknessAdapter(final IProperty<ScanDefault.Darkness> hostProperty, final String sopapiAttributeName){
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }
    
    /**
     * Takes a caller-supplied mapping in place of the static one and passes it on unchanged.
     */
    public ScanToSmbDefaultDarknessAdapter(final IProperty<ScanDefault.Darkness> property,
            final String sopapiPropertyName, final BidiMap xoaToSopApiMapping) {
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }
}
