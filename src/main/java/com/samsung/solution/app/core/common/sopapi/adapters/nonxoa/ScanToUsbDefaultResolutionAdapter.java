/*
 * Supplies ScanToUsbAbstractAdapter with a fixed two-way table that pairs each device-management
 * ResolutionEnum constant with its SOP API Resolution constant, six pairs from 100 to 1200 dpi.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution;

import net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToUsbDefaultResolutionAdapter extends ScanToUsbAbstractAdapter<ResolutionEnum, Resolution> {
    private static final BidiMap XOA_TO_SOP_MAPPING;
    static {
        // A TreeBidiMap indexes both keys and values, so lookups work in either direction, and
        // each value belongs to only one key; enum constants can serve as keys and values because
        // they are Comparable.
        XOA_TO_SOP_MAPPING = new TreeBidiMap();
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix100, Resolution.ONE_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix200, Resolution.TWO_HUNDREDS_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix300, Resolution.THREE_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix400, Resolution.FOUR_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix600, Resolution.SIX_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix1200, Resolution.TWELVE_HUNDRED_DPI);
    }

    public ScanToUsbDefaultResolutionAdapter(IProperty<ResolutionEnum> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }
}
