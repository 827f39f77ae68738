/*
 * Adapts a host original-type property to the scanToFtp indexed default settings, translating XOA
 * OriginalTypeEnum to and from the SOPAPI OriginalType through a fixed two-way table. Index
 * selection and the support check come from ScanToFtpAbstractAdapter. The SOPAPI type is fully
 * qualified because both enums are nested in classes named ScanDefault.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToFtpDefaultOriginalTypeAdapter
    extends ScanToFtpAbstractAdapter<ScanDefault.OriginalTypeEnum, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType>
{

    /**
     * Shared by all instances; populated by the static block below when the class is first
     * initialised.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static
    {
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Color,
            com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.COLOR);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Gray,
            com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.GRAY);
        // LineArt pairs with LINE_ART, and the reverse lookup returns LineArt.
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.LineArt,
            com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.LINE_ART);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Text, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.Photo, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.PHOTO);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalTypeEnum.TextAndPhoto,
            com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalType.TEXT_AND_PHOTO);
    }

    public ScanToFtpDefaultOriginalTypeAdapter(IProperty<ScanDefault.OriginalTypeEnum> hostProperty, String sopapiAttributeName)
    {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }
}
