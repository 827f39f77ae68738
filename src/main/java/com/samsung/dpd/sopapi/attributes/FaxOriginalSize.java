package com.samsung.dpd.sopapi.attributes;

import java.io.Serializable;

// Original sizes for fax scanning; LEF/SEF give the feed edge (long or short)
    public enum FaxOriginalSize implements Serializable {
        /**
         * Both edge-specific and plain size names exist, e.g. a4LEF, a4SEF and a4; keep order if
         * ordinal is used.
         */
        notSupported,
        auto,
        a3,
        a4LEF,
        a4SEF,
        a5LEF,
        a5SEF,
        b4,
        b5JisLEF,
        b5JisSEF, 
        letterSEF,
        letterLEF,
        legalSEF,
        ledger,
        statementSEF,
        statementLEF,
        folioSEF,
        executiveSEF,
        executiveLEF,
        a4,
        a5,
        b5Jis,
        letter,
        legal,
        excutive,
        folio,
        statement;
}
