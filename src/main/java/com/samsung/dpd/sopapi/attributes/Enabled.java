package com.samsung.dpd.sopapi.attributes;

/**
 * On/off state of a device feature as the device reports it; NOT_INSTALLED when the optional hardware is absent.
 */
public enum Enabled {
    /**
     * A null field in a bean is separate from all four of these values.
     */
    ENABLE,
    DISABLE,
    NOT_SUPPORTED,
    NOT_INSTALLED;
}
