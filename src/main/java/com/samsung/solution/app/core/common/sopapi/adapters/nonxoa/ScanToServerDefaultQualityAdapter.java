/*
 * Links the scan quality default of a host property with a named SOP API attribute through a
 * four-entry identity table, built once in the static initializer and passed to the superclass.
 * The two-argument constructor uses that shared table, and the other takes one from the caller.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter for {@link ScanDefault.Quality}
 */
public class ScanToServerDefaultQualityAdapter extends ScanToServerAbstractAdapter<ScanDefault.Quality, ScanDefault.Quality> {

    private static final BidiMap XOA_TO_SOP_MAPPING;

    static {

        XOA_TO_SOP_MAPPING = new TreeBidiMap();

        // The same constant sits on both sides, so DRAFT maps to DRAFT in either direction.
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.NOT_SUPPORTED, ScanDefault.Quality.NOT_SUPPORTED);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.BEST, ScanDefault.Quality.BEST);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.NORMAL, ScanDefault.Quality.NORMAL);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.DRAFT, ScanDefault.Quality.DRAFT);
    }


    public ScanToServerDefaultQualityAdapter(IProperty<ScanDefault.Quality> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

    /**
     * Replacement table for callers that need a different or narrower set of quality values.
     */
    public ScanToServerDefaultQualityAdapter(IProperty<ScanDefault.Quality> property, String sopapiPropertyName,
                                             BidiMap xoaToSopApiMapping) {
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }

}
