/*
 * Reports the disk as installed when a device-type column entry equals this OID, using the shared
 * InstalledHandler scan.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import org.snmp4j.smi.OID;

public class HddInstalledHandler extends InstalledHandler {


    private static final OID HDD_OID = new OID("1.3.6.1.2.1.25.3.1.6");

    @Override
    public OID getVariableBindingValue() {
        return HDD_OID;
    }
}
