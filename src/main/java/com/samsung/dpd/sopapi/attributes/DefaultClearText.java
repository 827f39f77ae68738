package com.samsung.dpd.sopapi.attributes;

/**
 * Clear-text level choice for devices that support it.
 */
public enum DefaultClearText
{
    notSupported,
    minimum,
    medium,
    maximum;
}
