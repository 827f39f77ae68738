/*
 * Hole-punch choices: NotSupported, Disable, or two, three or four holes at left, right or top.
 */
package com.samsung.dpd.sopapi.attributes;

public enum CopierOutputPunch
{
    NotSupported,
    Disable,
    TwoHoleLeft,
    TwoHoleRight,
    TwoHoleTop,
    ThreeHoleLeft,
    ThreeHoleRight,
    ThreeHoleTop,
    FourHoleLeft,
    FourHoleRight,
    FourHoleTop;
}
