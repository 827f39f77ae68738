package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.Variable;

/**
 * Converts between an SNMP variable and the Java value an attribute bean holds.
 */
public interface Encoder {

    /**
     * SNMP variable to Java value; null when the variable is absent or of an unexpected syntax.
     */
    Object encode(Variable variable);

    /**
     * Java value to the SNMP variable written to the device.
     */
    Variable decode(Object value);
}
