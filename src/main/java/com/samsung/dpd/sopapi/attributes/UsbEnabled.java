/*
 * Eight USB state constants; ordinals follow declaration order, with Supported last.
 */
package com.samsung.dpd.sopapi.attributes;

public enum UsbEnabled {
    NotSupported,
    NotInstalled,
    Disable,
    Enable,

    EnableUsingUsbMemoryMedia,
    EnableIgnoringUsbMemoryMedia,

    Unknown,
    Supported
}
