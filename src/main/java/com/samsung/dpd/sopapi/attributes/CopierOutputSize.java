/*
 * Copy scaling choices: ORIGINAL, conversions between named paper sizes, fixed ratios from
 * ONE_FOURTH to FOUR_TIMES, AUTOFIT, or CUSTOM.
 */
package com.samsung.dpd.sopapi.attributes;

public enum CopierOutputSize {
    ORIGINAL,
    LEGAL_TO_LETTER,
    LEGAL_TO_A4,
    A4_TO_A5,
    A4_TO_LETTER,
    EXECUTIVE_TO_LETTER,
    A5_TO_A4,
    ONE_FOURTH,
    HALF,
    ONE_AND_HALF,
    TWO_TIMES,
    FOUR_TIMES,
    AUTOFIT,

    A3_TO_A5,
    A3_TO_B5,
    A3_TO_LETTER,
    A3_TO_A4,
    B4_TO_A4,
    B4_TO_LETTER,
    B4_TO_A3,
    A4_TO_B4,
    LETTER_TO_B4,
    A4_TO_A3,
    LETTER_TO_A3,
    A5_TO_A3,

    CUSTOM

}
