/*
 * Converts between XOA ScanDefault.ResolutionEnum values and SOP API Resolution values through a
 * static bidirectional table of six dpi steps. The table is given to ScanToSendAbstractAdapter
 * together with the host property and attribute name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * The SOP type is fully qualified because the simple name ScanDefault already refers to the
 * imported XOA class.
 */
public class ScanToSendDefaultResolutionAdapter
    extends ScanToSendAbstractAdapter<ScanDefault.ResolutionEnum, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution> {

    private static final BidiMap XOA_TO_SOP_MAPPING;

    static {
        XOA_TO_SOP_MAPPING = new TreeBidiMap();

        // For example, Dpix300 converts to THREE_HUNDRED_DPI, and THREE_HUNDRED_DPI converts back
        // to Dpix300. A resolution outside these six steps has no pair in the table.
        XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix100,
                com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.ONE_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix200,
                com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWO_HUNDREDS_DPI);
        XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix300,
                com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.THREE_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix400,
                com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.FOUR_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix600,
                com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.SIX_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix1200,
                com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWELVE_HUNDRED_DPI);
    }

    /**
     * Only this constructor exists, so the mapping cannot be replaced from outside.
     */
    public ScanToSendDefaultResolutionAdapter(
            IProperty<ScanDefault.ResolutionEnum> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

}
