/*
 * Translates the color mode setting between a host property typed by
 * IDeviceConfigurationParameters.ColorModeEnum and the ScanDefault.ColorMode values of a named SOP
 * API attribute. It uses a static four-pair table built once and handed to the superclass by the
 * sole constructor.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter for {@link IDeviceConfigurationParameters.ColorModeEnum}
 */
public class ScanToServerDefaultScanColorAdapter extends ScanToServerAbstractAdapter<IDeviceConfigurationParameters.ColorModeEnum, ScanDefault.ColorMode> {

    /**
     * The table is one-to-one: Mono maps to MONO and the inverse view maps MONO back to Mono. A
     * repeated value would evict its earlier key.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING;

    static {

        XOA_TO_SOP_MAPPING = new TreeBidiMap();

        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Color, ScanDefault.ColorMode.COLOR);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Gray, ScanDefault.ColorMode.GRAY);
        // Auto is paired directly with AUTO, so it is carried through like the fixed modes.
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Auto, ScanDefault.ColorMode.AUTO);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Mono, ScanDefault.ColorMode.MONO);
    }


    public ScanToServerDefaultScanColorAdapter(IProperty<IDeviceConfigurationParameters.ColorModeEnum> hostProperty,
                                               String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

}
