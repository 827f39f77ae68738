package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * This class represents the list of SNMP versions
 */
public enum SnmpVersion {
    /*
     *    Version 1
     *     */
    Version1,

    /*
     *    Version 2
     *     */
    Version2,

    /*
     *    Version 3
     *     */
    Version3
}
