/*
 * Supplies ScanToUsbAbstractAdapter with a fixed two-way table that pairs the four ColorModeEnum
 * constants (Color, Gray, Auto, Mono) with the matching SOP API ColorMode constants, and passes it
 * along with the host property and attribute name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters.ColorModeEnum;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToUsbDefaultScanColorAdapter extends ScanToUsbAbstractAdapter<ColorModeEnum, ColorMode>{
    private static final BidiMap XOA_TO_SOP_MAPPING;

    static {
        // Built once at class load and shared by every instance; a constant missing here has no
        // entry in either direction.
        XOA_TO_SOP_MAPPING = new TreeBidiMap();
        XOA_TO_SOP_MAPPING.put(ColorModeEnum.Color, ColorMode.COLOR);
        XOA_TO_SOP_MAPPING.put(ColorModeEnum.Gray, ColorMode.GRAY);
        XOA_TO_SOP_MAPPING.put(ColorModeEnum.Auto, ColorMode.AUTO);
        XOA_TO_SOP_MAPPING.put(ColorModeEnum.Mono, ColorMode.MONO);
    }

    public ScanToUsbDefaultScanColorAdapter(IProperty<ColorModeEnum> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }
}
