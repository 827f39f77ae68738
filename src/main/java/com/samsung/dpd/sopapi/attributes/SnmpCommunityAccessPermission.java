/*
 * Lists the seven access levels an SNMP community can hold.
 */
package com.samsung.dpd.sopapi.attributes;

public enum SnmpCommunityAccessPermission {
    NONE,
    READ_ONLY,
    READ_WRITE,
    READ_CREATE,
    TRAP,
    INFORM,
    WRITE_ONLY
}
