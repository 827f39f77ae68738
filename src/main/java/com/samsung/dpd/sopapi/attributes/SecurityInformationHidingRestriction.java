/*
 * Scopes for information hiding; NOT_SUPPORTED sits at ordinal 2, not 0.
 */
package com.samsung.dpd.sopapi.attributes;

public enum SecurityInformationHidingRestriction {
    ALL,
    NON_SECURE_ONLY,
    NOT_SUPPORTED,
    USER_OWN_ONLY
}
