/*
 * Adapts the scan-to-fax default quality. Here XoA and the SOP API use the same
 * ScanDefault.Quality enum, so the table maps each constant to itself. The one-argument
 * constructor fixes the attribute name to defaultQuality, and the three-argument one takes the
 * name and table from the caller.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter which provides access for "defaultQuality" read/write
 * operation for MFP with ScanToFax destination.
 */

public class ScanToFaxDefaultQualityAdapter extends ScanToFaxAbstractAdapter<ScanDefault.Quality, ScanDefault.Quality> {
    
    /**
     * Static table shared by every instance built with the one-argument constructor.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    // identity mapping listing the values present in ScanDefault explicitly
    static {
        // NOT_SUPPORTED is included so that it converts through the table like the real quality
        // levels.
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.NOT_SUPPORTED, ScanDefault.Quality.NOT_SUPPORTED);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.BEST, ScanDefault.Quality.BEST);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.NORMAL, ScanDefault.Quality.NORMAL);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.DRAFT, ScanDefault.Quality.DRAFT);
    }

    /**
     * @param hostProperty XoA property instance
     */
    public ScanToFaxDefaultQualityAdapter(IProperty<ScanDefault.Quality> hostProperty) {
        // Attribute name is fixed here, so the caller passes only the host property.
        super(hostProperty, "defaultQuality", XOA_TO_SOP_MAPPING);
    }

    /**
     * For callers that need a different attribute name or table with the same Quality type on both
     * sides.
     */
    public ScanToFaxDefaultQualityAdapter(IProperty<ScanDefault.Quality> hostProperty,
                                          String name,
                                          BidiMap xoaToSopApiMapping) {
        super(hostProperty, name, xoaToSopApiMapping);
    }
}
