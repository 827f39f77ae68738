package com.samsung.dpd.sopapi.snmp.adapter;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;

/**
 * Interface for shared params between snmp v1,v2,v3
 */

public interface SnmpProtocolAttributesProvider {
    /**
     * A fresh PDU is returned on each call, so callers can fill it without sharing state.
     */
    @NotNull
    PDU getPdu();
    /**
     * The Snmp argument is not used by the shown implementations.
     */
    Target getReadTarget(Snmp snmp);
    Target getWriteTarget(Snmp snmp);
}
