/*
 * Reads INTEGER, Counter32 and Unsigned32 values as a Java long, and writes a Long back as a
 * Counter32.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class LongEncoder implements Encoder {
    @Override
    public Object encode(Variable variable) {
        if (variable == null || (variable.getSyntax() != SMIConstants.SYNTAX_INTEGER && variable.getSyntax() != SMIConstants.SYNTAX_COUNTER32 && variable.getSyntax() != SMIConstants.SYNTAX_UNSIGNED_INTEGER32))
            return null;
        // A long keeps unsigned 32-bit values above 2147483647 positive.
        return variable.toLong();
    }

    @Override
    public Variable decode(Object value) {
        // Decoding always yields a Counter32, whatever syntax the value was read from.
        return new Counter32((Long)value);
    }
}
