/*
 * Ways of obscuring hidden information; NOT_SUPPORTED sits at ordinal 2, not 0.
 */
package com.samsung.dpd.sopapi.attributes;

public enum SecurityInformationHidingObscure {
    CHAR_OF_INFORMATION,
    FIXED_COUNT_EXCEPT_FIRST_CHAR,
    NOT_SUPPORTED,
    FIXED_COUNT
}
