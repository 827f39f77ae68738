/*
 * Six date layouts: three day, month and year orders, each with dash or slash separators.
 */
package com.samsung.dpd.sopapi.attributes;

public enum SystemTimeDateFormatEnum {
    MM_DASH_DD_DASH_YY,
    YY_DASH_MM_DASH_DD,
    DD_DASH_MM_DASH_YY,
    MM_SLASH_DD_SLASH_YY,
    YY_SLASH_MM_SLASH_DD,
    DD_SLASH_MM_SLASH_YY
}
