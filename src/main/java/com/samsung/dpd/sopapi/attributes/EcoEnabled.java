package com.samsung.dpd.sopapi.attributes;

/**
 * Eco mode state. ADMIN_FORCED is distinct from a plain ENABLE.
 */
public enum EcoEnabled {
     DISABLE,
     ENABLE,
     NOT_SUPPORTED,
     ADMIN_FORCED;
}
