/*
 * Toner-save levels: NotSupported, Off, or five-percent steps from FivePercent to ThirtyPercent.
 */
package com.samsung.dpd.sopapi.attributes;

public enum EcoTonerSaveLevel
{
       NotSupported,

       Off,

       FivePercent,
       TenPercent,
       FifteenPercent,
       TwentyPercent,
       TwentyFivePercent,
       ThirtyPercent;
}
