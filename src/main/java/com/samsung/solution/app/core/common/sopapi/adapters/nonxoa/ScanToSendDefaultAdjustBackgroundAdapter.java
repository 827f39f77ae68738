/*
 * Adapts a host erase-background property to the scan-to-send default settings.
 * ScanToSendAbstractAdapter picks the entry from scan2Send's scanDefaultIndex and skips any
 * support check. Source and target share the ScanDefault.EraseBackground type, so the default
 * table maps each listed constant to itself.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Scan To Send default AdjustBackground adapter.
 * 
 */
public class ScanToSendDefaultAdjustBackgroundAdapter
    extends ScanToSendAbstractAdapter<ScanDefault.EraseBackground, ScanDefault.EraseBackground>
{

    /**
     * Filled once at class initialisation and used only by the two-argument constructor.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static
    {
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.DISABLE, ScanDefault.EraseBackground.DISABLE);
        // NOT_SUPPORTED is carried as an ordinary value, so it passes through unchanged like the
        // levels.
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.NOT_SUPPORTED, ScanDefault.EraseBackground.NOT_SUPPORTED);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.AUTO, ScanDefault.EraseBackground.AUTO);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.LEVEL_1, ScanDefault.EraseBackground.LEVEL_1);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.LEVEL_2, ScanDefault.EraseBackground.LEVEL_2);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.LEVEL_3, ScanDefault.EraseBackground.LEVEL_3);
    }

    public ScanToSendDefaultAdjustBackgroundAdapter(IProperty<ScanDefault.EraseBackground> hostProperty, String sopapiAttributeName)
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
    public ScanToSendDefaultAdjustBackgroundAdapter(IProperty<ScanDefault.EraseBackground> property, String sopapiPropertyName,
        BidiMap xoaToSopApiMapping)
    {
        // Hands the caller's table upward instead of XOA_TO_SOP_MAPPING, letting a caller supply a
        // different set of pairs.
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }

}
