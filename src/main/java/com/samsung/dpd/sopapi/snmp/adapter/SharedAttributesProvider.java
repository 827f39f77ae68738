package com.samsung.dpd.sopapi.snmp.adapter;

/**
 * Provides attributes shared between snmp v1, v2 and v3
 */

public interface SharedAttributesProvider {
    /**
     * Value is passed unchanged as the target timeout by both attribute providers, so all protocol
     * versions share it.
     */
    int getTimeout();
    void setTimeout(int timeout);
}
