/*
 * Staple choices: none, or one or two staples at left, right or top.
 */
package com.samsung.dpd.sopapi.attributes;

public enum CopierOutputStaple
{
    NotSupported,
    Disable,
    OneStapleLeft,
    OneStapleRight,
    OneStapleTop,
    TwoStapleLeft,
    TwoStapleRight,
    TwoStapleTop;
}
