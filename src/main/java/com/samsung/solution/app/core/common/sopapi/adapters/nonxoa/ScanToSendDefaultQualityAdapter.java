/*
 * Pairs each of four ScanDefault.Quality constants with itself in a static bidirectional table.
 * Either constructor hands a table to ScanToSendAbstractAdapter with the host property and the SOP
 * API attribute name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToSendDefaultQualityAdapter extends
        ScanToSendAbstractAdapter<ScanDefault.Quality, ScanDefault.Quality> {

    private static final BidiMap XOA_TO_SOP_MAPPING;
    
    static {
        XOA_TO_SOP_MAPPING = new TreeBidiMap();
        
        // Both sides use the same enum type, so BEST maps to BEST in either direction.
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.NOT_SUPPORTED, ScanDefault.Quality.NOT_SUPPORTED);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.BEST, ScanDefault.Quality.BEST);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.NORMAL, ScanDefault.Quality.NORMAL);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.DRAFT, ScanDefault.Quality.DRAFT);
    }

    public ScanToSendDefaultQualityAdapter(
            IProperty<ScanDefault.Quality> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

    /**
     * Replaces the built-in table with one supplied by the caller.
     */
    public ScanToSendDefaultQualityAdapter(IProperty<ScanDefault.Quality> property,
            String sopapiPropertyName, BidiMap xoaToSopApiMapping) {
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }

}
