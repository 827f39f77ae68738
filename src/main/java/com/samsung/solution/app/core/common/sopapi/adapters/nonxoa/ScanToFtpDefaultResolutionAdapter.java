/*
 * Adapts a host scan-resolution property to the scanToFtp indexed default settings, with pairs
 * mirroring the ScanToEmail resolution table. ScanToFtpAbstractAdapter supplies the index, taken
 * from the device's one-based scanToFtpScanDefaultIndex, and the check that scan to FTP is
 * available.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToFtpDefaultResolutionAdapter
    extends ScanToFtpAbstractAdapter<ScanDefault.ResolutionEnum, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution>
{

    /**
     * Held separately from the ScanToEmail table but with identical pairs, so a change to one does
     * not reach the other.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static
    {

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
        // Dpix1200 pairs with TWELVE_HUNDRED_DPI; resolutions other than these six have no entry.
        XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix1200,
            com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWELVE_HUNDRED_DPI);

    }

    public ScanToFtpDefaultResolutionAdapter(IProperty<ScanDefault.ResolutionEnum> hostProperty, String sopapiAttributeName)
    {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }
}
