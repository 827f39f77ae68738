/*
 * Reports extended memory as installed when any device-type column entry equals this OID, using
 * the scan in InstalledHandler.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import org.snmp4j.smi.OID;

public class ExtendedMemoryInstalledHandler extends InstalledHandler {

    private static final OID EXTENDED_MEMORY_OID = new OID("1.3.6.1.2.1.25.3.1.20");

    @Override
    public OID getVariableBindingValue() {
        return EXTENDED_MEMORY_OID;
    }
}
