/*
 * Auto-continue wait choices: zeroSecond, thirtySeconds, or notSupported.
 */
package com.samsung.dpd.sopapi.attributes;

public enum AutoContinueWaitingTime
{
    zeroSecond,
    thirtySeconds,
    notSupported;
}
