/*
 * Converts the resolution default of a host property, typed by the framework's
 * ScanDefault.ResolutionEnum, to the Resolution values of a named SOP API attribute. A static
 * table of six one-to-one pairs is built at class initialization. The only constructor gives that
 * table to the superclass, so all instances share it.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter for {@link net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum}
 */
public class ScanToServerDefaultResolutionAdapter extends
        ScanToServerAbstractAdapter<ScanDefault.ResolutionEnum, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution> {

    /**
     * Entries are sorted by the natural order of each side rather than by these puts. The inverse
     * view serves conversion from attribute value to host value.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING;

    static {

        XOA_TO_SOP_MAPPING = new TreeBidiMap();

        // Each host constant pairs with the attribute constant spelling out the same figure, for
        // example Dpix300 with THREE_HUNDRED_DPI and back. A resolution missing from either list
        // has no pair.
        XOA_TO_SOP_MAPPING
                .put(ScanDefault.ResolutionEnum.Dpix100, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.ONE_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING
                .put(ScanDefault.ResolutionEnum.Dpix200, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWO_HUNDREDS_DPI);
        XOA_TO_SOP_MAPPING
                .put(ScanDefault.ResolutionEnum.Dpix300, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.THREE_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING
                .put(ScanDefault.ResolutionEnum.Dpix400, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.FOUR_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING
                .put(ScanDefault.ResolutionEnum.Dpix600, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.SIX_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING
                .put(ScanDefault.ResolutionEnum.Dpix1200, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWELVE_HUNDRED_DPI);
    }


    public ScanToServerDefaultResolutionAdapter(IProperty<ScanDefault.ResolutionEnum> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

}
