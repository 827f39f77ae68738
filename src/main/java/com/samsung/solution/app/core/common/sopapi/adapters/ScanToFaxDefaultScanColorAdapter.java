package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.ScanDefault;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters.ColorModeEnum;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter which provides access for the default scan color read/write
 * operation for MFP with ScanToFax destination.
 */
public class ScanToFaxDefaultScanColorAdapter  extends
        ScanToFaxAbstractAdapter<ColorModeEnum, ScanDefault.ColorMode> {

    /**
     * Static table shared by all instances; it maps the four colour modes one-to-one.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static {
        XOA_TO_SOP_MAPPING.put(ColorModeEnum.Color,
                ScanDefault.ColorMode.COLOR);
        XOA_TO_SOP_MAPPING.put(ColorModeEnum.Gray,
                ScanDefault.ColorMode.GRAY);
        // Auto is mapped here, unlike ScannerColorModeAdapter, which rejects any mode other than
        // Color, Gray and Mono.
        XOA_TO_SOP_MAPPING.put(ColorModeEnum.Auto,
                ScanDefault.ColorMode.AUTO);
        XOA_TO_SOP_MAPPING.put(ColorModeEnum.Mono,
                ScanDefault.ColorMode.MONO);
    }

    /**
     * @param hostProperty XoA property instance
     * @param attributeName target SOP API property name
     */
    public ScanToFaxDefaultScanColorAdapter(IProperty<ColorModeEnum> hostProperty,
            String attributeName) {
        super(hostProperty, attributeName, XOA_TO_SOP_MAPPING);
    }
}
