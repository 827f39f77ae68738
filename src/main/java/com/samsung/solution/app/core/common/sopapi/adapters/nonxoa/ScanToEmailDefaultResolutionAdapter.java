/*
 * Adapts a host scan-resolution property to a ScanToEmail default attribute, translating between
 * the XOA ResolutionEnum and the SOPAPI Resolution enum through a fixed two-way table handed to
 * ScanToEmailAbstractAdapter. Both enums sit in classes named ScanDefault, so the SOPAPI one is
 * written fully qualified.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Resolution to ScanToEmail.default
 * 
 */

public class ScanToEmailDefaultResolutionAdapter
    extends ScanToEmailAbstractAdapter<ScanDefault.ResolutionEnum, com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution>
{

    /**
     * Shared by all instances and filled in the static block below, which runs after this
     * initialiser because static initialisers execute in textual order.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static
    {

        XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix100,
            com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.ONE_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix200,
            com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWO_HUNDREDS_DPI);
        // A host value of Dpix300 maps forward to THREE_HUNDRED_DPI, and a reverse lookup of
        // THREE_HUNDRED_DPI yields Dpix300.
        XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix300,
            com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.THREE_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix400,
            com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.FOUR_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix600,
            com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.SIX_HUNDRED_DPI);
        XOA_TO_SOP_MAPPING.put(ScanDefault.ResolutionEnum.Dpix1200,
            com.samsung.dpd.sopapi.attributes.ScanDefault.Resolution.TWELVE_HUNDRED_DPI);

    }

    public ScanToEmailDefaultResolutionAdapter(IProperty<ScanDefault.ResolutionEnum> hostProperty, String sopapiAttributeName)
    {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }
}
