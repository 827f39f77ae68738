/*
 * Pairs each of six ScanDefault.EraseBackground constants with itself in a static table and hands
 * it to ScanToServerAbstractAdapter. That superclass registers a "service" subsidiary. It throws
 * UnsupportedProperty when the service's scan-to-server flag is null, NOT_SUPPORTED or
 * NOT_INSTALLED. It also turns the service's 1-based scan default index into a zero-based one: 3
 * becomes 2, while 0 gives -1 and throws.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.ScanDefault;

import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToServerDefaultAdjustBackgroundAdapter extends
        ScanToServerAbstractAdapter<ScanDefault.EraseBackground, ScanDefault.EraseBackground> {

    private static final BidiMap XOA_TO_SOP_MAPPING;
    
    static {
        // TreeBidiMap needs Comparable, non-null keys and values. Enum constants satisfy this.
        XOA_TO_SOP_MAPPING = new TreeBidiMap();
        
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.DISABLE, ScanDefault.EraseBackground.DISABLE);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.NOT_SUPPORTED, ScanDefault.EraseBackground.NOT_SUPPORTED);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.AUTO, ScanDefault.EraseBackground.AUTO);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.LEVEL_1, ScanDefault.EraseBackground.LEVEL_1);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.LEVEL_2, ScanDefault.EraseBackground.LEVEL_2);
        XOA_TO_SOP_MAPPING.put(ScanDefault.EraseBackground.LEVEL_3, ScanDefault.EraseBackground.LEVEL_3);
    }

    public ScanToServerDefaultAdjustBackgroundAdapter(
            IProperty<ScanDefault.EraseBackground> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

    /**
     * Lets a caller supply its own mapping. The service subsidiary and the index rules from the
     * superclass still apply.
     */
    public ScanToServerDefaultAdjustBackgroundAdapter(IProperty<ScanDefault.EraseBackground> property,
            String sopapiPropertyName, BidiMap xoaToSopApiMapping) {
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }

}
