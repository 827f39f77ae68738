/*
 * Adapter for the scan-to-SMB original-size default. Two enums share the simple name ScanDefault
 * here: the imported one is the host-side type, and the sopapi one is always written fully
 * qualified, which is why every put spells out its package. The static map pairs 28 host constants
 * with their sopapi counterparts and reaches ScanToSmbAbstractAdapter through the two-argument
 * constructor, while the three-argument constructor substitutes a caller's map. Support checking
 * and index selection come from the base class.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

public class ScanToSmbDefaultOriginalSizeAdapter extends ScanToSmbAbstractAdapter<ScanDefault.OriginalSize, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize> {

    /**
     * TreeBidiMap needs every key to be comparable with every other key, and the same holds for
     * values. All keys here belong to one enum and all values to another, so ordering follows
     * declaration order. Putting a constant of a different enum on either side would fail with
     * ClassCastException during class initialisation, and a null would be rejected.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();
    static {
        // Host names use camel case and sopapi names use upper case with underscores, so A4Lef
        // maps to A4_LEF, for example. The pairing comes from these explicit puts, not from any
        // name conversion.
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A3, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A3);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A4, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A4Lef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4_LEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A4Sef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4_SEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A5, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A5Lef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5_LEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A5Sef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5_SEF);
        // Auto is a plain entry like the fixed sizes, and nothing in this class treats it
        // specially.
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Auto, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.AUTO);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.B4, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B4);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.B5Jis, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.B5JisLef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS_LEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.B5JisSef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS_SEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Exectutive, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.ExecutiveLef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE_LEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.ExecutiveSef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE_SEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Folio, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.FOLIO);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.FolioSef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.FOLIO_SEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Ledger, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEDGER);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Legal, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEGAL);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.LegalSef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEGAL_SEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Letter, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.LetterLef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER_LEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.LetterSef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER_SEF);
        // MixedSize, like Auto, has no special handling and converts in both directions as an
        // ordinary value.
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.MixedSize, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.MIXED_SIZE);
        // NotSupported is mapped like any other size, so it converts in both directions as an
        // ordinary value.
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.NotSupported, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.NOT_SUPPORTED);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Statement, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.StatementLef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT_LEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.StatementSef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT_SEF);
    }

    public ScanToSmbDefaultOriginalSizeAdapter(final IProperty<ScanDefault.OriginalSize> hostProperty, final String sopapiAttributeName){
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }
    
    /**
     * Passes a caller-supplied BidiMap on unchanged in place of the static one.
     */
    public ScanToSmbDefaultOriginalSizeAdapter(final IProperty<ScanDefault.OriginalSize> property,
            final String sopapiPropertyName, final BidiMap xoaToSopApiMapping) {
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }
}
