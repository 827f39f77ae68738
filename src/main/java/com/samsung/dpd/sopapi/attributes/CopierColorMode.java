/*
 * Copier color-mode choices, from MONO and COLOR to specialised modes like COLOR_REMOVAL, plus
 * NOT_SUPPORTED.
 */
package com.samsung.dpd.sopapi.attributes;

public enum CopierColorMode {
    MONO,
    COLOR,
    NOT_SUPPORTED,
    AUTO,
    FULL_COLOR,
    SINGLE_COLOR,
    TWIN_COLOR,
    COLOR_TONE,
    APPOINTED_COLOR,
    COLOR_REMOVAL,
    COLOR_REPLACEMENT,
    BACKGROUND_COLOR;
}
