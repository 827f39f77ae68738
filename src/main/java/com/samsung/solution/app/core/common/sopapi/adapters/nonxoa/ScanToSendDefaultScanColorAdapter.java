/*
 * Maps the four XOA ColorModeEnum values onto the SOP API ColorMode values in a static
 * bidirectional table. The table is passed to ScanToSendAbstractAdapter with the host property and
 * attribute name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.devicemanagement.properties.types.IDeviceConfigurationParameters;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToSendDefaultScanColorAdapter extends
        ScanToSendAbstractAdapter<IDeviceConfigurationParameters.ColorModeEnum, ScanDefault.ColorMode> {

    private static final BidiMap XOA_TO_SOP_MAPPING;
    
    static {
        // TreeBidiMap keeps both directions sorted, so a SOP-to-XOA lookup such as MONO to Mono
        // works as well as the forward lookup.
        XOA_TO_SOP_MAPPING = new TreeBidiMap();
        
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Color, ScanDefault.ColorMode.COLOR);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Gray, ScanDefault.ColorMode.GRAY);
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Auto, ScanDefault.ColorMode.AUTO);
        // Each key and each value is unique. A repeated value would remove the earlier pair.
        XOA_TO_SOP_MAPPING.put(IDeviceConfigurationParameters.ColorModeEnum.Mono, ScanDefault.ColorMode.MONO);
    }

    public ScanToSendDefaultScanColorAdapter(
            IProperty<IDeviceConfigurationParameters.ColorModeEnum> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }
}
