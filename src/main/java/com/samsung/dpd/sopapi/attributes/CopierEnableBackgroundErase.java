/*
 * Background-erase settings: DISABLE, NOT_SUPPORTED, AUTO, four erase levels and three enhance
 * levels.
 */
package com.samsung.dpd.sopapi.attributes;

public enum CopierEnableBackgroundErase {

    DISABLE,
    NOT_SUPPORTED,
    AUTO,
    ERASE_LEVEL_1,
    ERASE_LEVEL_2,
    ERASE_LEVEL_3,
    ERASE_LEVEL_4,
    ENHANCE_LEVEL_1,
    ENHANCE_LEVEL_2,
    ENHANCE_LEVEL_3;
}
