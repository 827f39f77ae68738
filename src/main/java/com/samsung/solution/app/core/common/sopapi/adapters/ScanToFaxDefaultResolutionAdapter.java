/*
 * Converts the scan-to-fax default resolution between the XoA ResolutionEnum and the SOP API
 * ScanDefault.Resolution. It uses a fixed table that pairs each dots-per-inch value with the SOP
 * API constant for the same value, and passes that table to ScanToFaxAbstractAdapter for the index
 * handling.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import net.xoaframework.devicemanagement.properties.types.ScanDefault.ResolutionEnum;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter which provides access for the default resolution read/write
 * operation for MFP with ScanToFax destination.
 */
public class ScanToFaxDefaultResolutionAdapter extends
        ScanToFaxAbstractAdapter<ResolutionEnum, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution> {

    /**
     * Static one-to-one table shared by every instance; a repeated key or value would replace the
     * earlier pair.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static {
        // Pairs match by number: Dpix100 with ONE_HUNDRED_DPI, through Dpix1200 with
        // TWELVE_HUNDRED_DPI, six pairs in all.
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix100,
                com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.ONE_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix200,
                com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWO_HUNDREDS_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix300,
                com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.THREE_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix400,
                com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.FOUR_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix600,
                com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.SIX_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ResolutionEnum.Dpix1200,
                com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWELVE_HUNDRED_DPI);
    }

    /**
     * @param beanFieldName name of the SOP API property
     * @param hostProperty XoA property instance
     */
    public ScanToFaxDefaultResolutionAdapter(IProperty<ResolutionEnum> hostProperty,
            String beanFieldName) {
        // Every instance uses the same static table; only the host property and bean field name
        // vary.
        super(hostProperty, beanFieldName, XOA_TO_SOP_MAPPING);
    }
}
