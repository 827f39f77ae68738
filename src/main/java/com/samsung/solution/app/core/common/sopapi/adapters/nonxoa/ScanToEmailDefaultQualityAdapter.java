/*
 * Adapts a host scan-quality property to a ScanToEmail default attribute named by the caller,
 * passing a two-way enum table up to ScanToEmailAbstractAdapter. Both sides share the
 * ScanDefault.Quality type, so each listed constant maps to itself.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Quality to ScanToEmail.default
 * 
 */
public class ScanToEmailDefaultQualityAdapter extends ScanToEmailAbstractAdapter<ScanDefault.Quality, ScanDefault.Quality>
{

    /**
     * Filled once when the class is initialised and shared by every instance built with the
     * two-argument constructor; TreeBidiMap keeps values unique as well as keys.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static
    {
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.NOT_SUPPORTED, ScanDefault.Quality.NOT_SUPPORTED);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.BEST, ScanDefault.Quality.BEST);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.NORMAL, ScanDefault.Quality.NORMAL);
        XOA_TO_SOP_MAPPING.put(ScanDefault.Quality.DRAFT, ScanDefault.Quality.DRAFT);
    }

    public ScanToEmailDefaultQualityAdapter(IProperty<ScanDefault.Quality> hostProperty, String sopapiAttributeName)
    {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

    /**
     * Generic constructor.
     * 
     * @param property
     *            the XOA property
     * @param sopapiPropertyName
     *            the sopapi property to adapt
     * @param xoaToSopApiMapping
     *            the BidiMap between xoa enum and sopapi enum
     */
    public ScanToEmailDefaultQualityAdapter(IProperty<ScanDefault.Quality> property, String sopapiPropertyName,
        BidiMap xoaToSopApiMapping)
    {
        // Uses the caller's table in place of XOA_TO_SOP_MAPPING.
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }

}
