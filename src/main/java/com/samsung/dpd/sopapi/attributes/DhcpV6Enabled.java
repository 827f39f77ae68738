package com.samsung.dpd.sopapi.attributes;

/**
 * DHCPv6 states. NOT_INSTALLED is kept separate from NOT_SUPPORTED, and the router may enable it.
 */
public enum DhcpV6Enabled {
    DISABLE,
    ENABLE,
    NOT_SUPPORTED,
    NOT_INSTALLED,
    ENABLE_BY_ROUTER;

}
