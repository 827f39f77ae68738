/*
 * Original document sizes for copying, plus auto, mixedSize and notSupported. The first group
 * gives sizes with LEF or SEF suffixes and the second gives bare size names.
 */
package com.samsung.dpd.sopapi.attributes;

import java.io.Serializable;

public enum CopierOriginalSize implements Serializable {
    notSupported,
    auto,
    mixedSize,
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
