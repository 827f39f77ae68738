/*
 * Converts the original-size scan default between a host property typed by the framework's
 * ScanDefault.OriginalSize and the same-named attribute type of the SOP API. Both types are called
 * ScanDefault, so the imported name refers to the framework side and the attribute side is written
 * out with its full package name throughout. A static one-to-one table is filled once at class
 * initialization and passed to the superclass. The two-argument constructor shares that table
 * across instances, while the three-argument one accepts a replacement table.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import net.xoaframework.devicemanagement.properties.types.ScanDefault;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter for {@link net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalSize}
 */
public class ScanToServerDefaultOriginalSizeAdapter extends
        ScanToServerAbstractAdapter<ScanDefault.OriginalSize, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize> {

    /**
     * Keys are host sizes and values are attribute sizes, and the inverse view supplies the
     * reverse direction. TreeBidiMap throws on a null key or value, so every constant put here
     * must be non-null.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING;

    static {

        XOA_TO_SOP_MAPPING = new TreeBidiMap();

        // Names differ only in case and separators, for example A4Lef maps to A4_LEF and back. A
        // constant added to one enum needs a matching put here, or it has no counterpart in the
        // table.
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A3, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A3);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A4, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A4Lef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4_LEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A4Sef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4_SEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A5, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A5Lef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5_LEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.A5Sef, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5_SEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Auto, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.AUTO);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.B4, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B4);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.B5Jis, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.B5JisLef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS_LEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.B5JisSef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS_SEF);
        // The host constant is named Exectutive, unlike ExecutiveLef and ExecutiveSef below, and
        // references to it must use that exact name; it pairs with EXECUTIVE.
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Exectutive,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.ExecutiveLef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE_LEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.ExecutiveSef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE_SEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Folio, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.FOLIO);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.FolioSef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.FOLIO_SEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Ledger, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEDGER);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Legal, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEGAL);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.LegalSef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEGAL_SEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.Letter, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.LetterLef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER_LEF);
        XOA_TO_SOP_MAPPING.put(ScanDefault.OriginalSize.LetterSef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER_SEF);
        XOA_TO_SOP_MAPPING
                .put(ScanDefault.OriginalSize.MixedSize, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.MIXED_SIZE);
        // NotSupported is paired like any size, so it also converts back from NOT_SUPPORTED rather
        // than being filtered out here.
        XOA_TO_SOP_MAPPING
                .put(ScanDefault.OriginalSize.NotSupported, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.NOT_SUPPORTED);
        XOA_TO_SOP_MAPPING
                .put(ScanDefault.OriginalSize.Statement, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT);
        XOA_TO_SOP_MAPPING
                .put(ScanDefault.OriginalSize.StatementLef,
                        com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT_LEF);
        XOA_TO_SOP_MAPPING
                .put(ScanDefault.OriginalSize.StatementSef,
                        com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT_SEF);
    }


    public ScanToServerDefaultOriginalSizeAdapter(IProperty<ScanDefault.OriginalSize> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName, XOA_TO_SOP_MAPPING);
    }

    /**
     * A caller-supplied table replaces the default; if it has fewer entries, the sizes left out
     * have no counterpart in either direction.
     */
    public ScanToServerDefaultOriginalSizeAdapter(IProperty<ScanDefault.OriginalSize> property, String sopapiPropertyName,
                                                  BidiMap xoaToSopApiMapping) {
        super(property, sopapiPropertyName, xoaToSopApiMapping);
    }

}
