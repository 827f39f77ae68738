/*
 * Converts the scan-to-fax default original size between the XoA enum and the SOP API
 * ScanDefault.OriginalSize. It uses a fixed table covering the plain, Lef and Sef variants as well
 * as Auto, MixedSize and NotSupported, and passes that table to ScanToFaxAbstractAdapter. A second
 * constructor lets a caller supply its own table instead.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import net.xoaframework.devicemanagement.properties.types.ScanDefault.OriginalSize;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.TreeBidiMap;

/**
 * Adapter which provides access for the default original size read/write
 * operation for MFP with ScanToFax destination.
 */
public class ScanToFaxDefaultOriginalSizeAdapter  extends
        ScanToFaxAbstractAdapter<OriginalSize, com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize> {

    /**
     * This table is shared by every instance built with the two-argument constructor. TreeBidiMap
     * drops an older pair when a key or value repeats, so each size is listed exactly once on each
     * side so that lookups work in both directions.
     */
    private static final BidiMap XOA_TO_SOP_MAPPING = new TreeBidiMap();

    static {
        // The SOP API type is written out in full because the simple name OriginalSize already
        // refers to the imported XoA enum.
        XOA_TO_SOP_MAPPING.put(OriginalSize.A3,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A3);
        XOA_TO_SOP_MAPPING.put(OriginalSize.A4,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4);
        // Each orientation variant is its own pair, so A4, A4Lef and A4Sef convert independently
        // rather than collapsing to one size.
        XOA_TO_SOP_MAPPING.put(OriginalSize.A4Lef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4_LEF);
        XOA_TO_SOP_MAPPING.put(OriginalSize.A4Sef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A4_SEF);
        XOA_TO_SOP_MAPPING.put(OriginalSize.A5,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5);
        XOA_TO_SOP_MAPPING.put(OriginalSize.A5Lef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5_LEF);
        XOA_TO_SOP_MAPPING.put(OriginalSize.A5Sef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.A5_SEF);
        // Auto and MixedSize are ordinary entries, so they round-trip like the fixed sizes.
        XOA_TO_SOP_MAPPING.put(OriginalSize.Auto,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.AUTO);
        XOA_TO_SOP_MAPPING.put(OriginalSize.B4,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B4);
        XOA_TO_SOP_MAPPING.put(OriginalSize.B5Jis,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS);
        XOA_TO_SOP_MAPPING.put(OriginalSize.B5JisLef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS_LEF);
        XOA_TO_SOP_MAPPING.put(OriginalSize.B5JisSef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.B5_JIS_SEF);
        XOA_TO_SOP_MAPPING.put(OriginalSize.Exectutive,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE);
        XOA_TO_SOP_MAPPING.put(OriginalSize.ExecutiveLef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE_LEF);
        XOA_TO_SOP_MAPPING.put(OriginalSize.ExecutiveSef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.EXECUTIVE_SEF);
        XOA_TO_SOP_MAPPING.put(OriginalSize.Folio,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.FOLIO);
        XOA_TO_SOP_MAPPING.put(OriginalSize.FolioSef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.FOLIO_SEF);
        XOA_TO_SOP_MAPPING.put(OriginalSize.Ledger,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEDGER);
        XOA_TO_SOP_MAPPING.put(OriginalSize.Legal,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEGAL);
        XOA_TO_SOP_MAPPING.put(OriginalSize.LegalSef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LEGAL_SEF);
        XOA_TO_SOP_MAPPING.put(OriginalSize.Letter,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER);
        XOA_TO_SOP_MAPPING.put(OriginalSize.LetterLef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER_LEF);
        XOA_TO_SOP_MAPPING.put(OriginalSize.LetterSef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.LETTER_SEF);
        XOA_TO_SOP_MAPPING.put(OriginalSize.MixedSize,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.MIXED_SIZE);
        // NotSupported is paired like any other constant, so it converts in both directions
        // instead of failing a lookup.
        XOA_TO_SOP_MAPPING.put(OriginalSize.NotSupported,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.NOT_SUPPORTED);
        XOA_TO_SOP_MAPPING.put(OriginalSize.Statement,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT);
        XOA_TO_SOP_MAPPING.put(OriginalSize.StatementLef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT_LEF);
        XOA_TO_SOP_MAPPING.put(OriginalSize.StatementSef,
                com.samsung.dpd.sopapi.attributes.ScanDefault.OriginalSize.STATEMENT_SEF);
    }

    /**
     * @param beanFieldName name of the SOP API property
     * @param hostProperty XoA property instance
     */
    public ScanToFaxDefaultOriginalSizeAdapter(IProperty<OriginalSize> hostProperty,
            String beanFieldName) {
        // Uses the shared static table.
        super(hostProperty, beanFieldName, XOA_TO_SOP_MAPPING);
    }

    /**
     * This overload takes a caller-supplied table. Both generic parameters stay fixed as
     * OriginalSize, so the table's keys and values should be the XoA and SOP API OriginalSize
     * constants.
     */
    public ScanToFaxDefaultOriginalSizeAdapter(IProperty<OriginalSize> hostProperty,
                                               String beanFieldName,
                                               BidiMap xoaToSopApiMapping) {
        // The supplied table replaces the static one for this instance only.
        super(hostProperty, beanFieldName, xoaToSopApiMapping);
    }
}
