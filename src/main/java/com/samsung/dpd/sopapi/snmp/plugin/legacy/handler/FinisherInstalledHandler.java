/*
 * Reports the finisher as installed when any device-type column entry equals this OID, using the
 * InstalledHandler scan.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import org.snmp4j.smi.OID;

public class FinisherInstalledHandler extends InstalledHandler {

    private static final OID FINISHER_OID = new OID("1.3.6.1.4.1.236.11.5.11.53.3.30");

    @Override
    public OID getVariableBindingValue() {
        return FINISHER_OID;
    }
}
