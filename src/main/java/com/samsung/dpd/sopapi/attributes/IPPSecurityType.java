package com.samsung.dpd.sopapi.attributes;

/**
 * Enum representing the IPP security type.
 */
public enum IPPSecurityType {
    /**
     * Constant names are lowercase; renaming them changes name() and valueOf() results.
     */
    none, ssl3, tls
}
