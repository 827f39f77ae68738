/*
 * Edge-erase settings: DISABLE, NOT_SUPPORTED, AUTO, enhance and erase levels, border and
 * hole-punch erasing.
 */
package com.samsung.dpd.sopapi.attributes;

public enum CopierEnableEdgeErase
{
    DISABLE,
    NOT_SUPPORTED,
    AUTO,
    ENHANCE_1,
    ENHANCE_2,
    ERASE_1,
    ERASE_2,
    ERASE_3,
    ERASE_4,
    ERASE_BORDER,
    ERASE_HOLE_PUNCH;
}
