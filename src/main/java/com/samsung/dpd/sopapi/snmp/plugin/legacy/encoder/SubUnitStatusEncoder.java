/*
 * Turns an integer SNMP variable into a SubUnitStatus value using its low three bits; the reverse
 * direction, decode, throws.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import com.samsung.dpd.sopapi.attributes.SubUnitStatus;

import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class SubUnitStatusEncoder implements Encoder {

    @Override
    public Object encode(Variable var) {
        if (var != null && var.getSyntax() == SMIConstants.SYNTAX_INTEGER) {
            // Masking maps any integer into 0..7. For example, 12 (binary 1100) gives 4, which is
            // AVAILABLE_AND_ACTIVE.
            final int status = var.toInt() & 0x7; // only the low three bits carry the status
            // Code 7 has no case and yields null, as do a null variable and any non-integer
            // syntax.
            switch (status) {
                case 0:
                    return SubUnitStatus.AVAILABLE_AND_IDLE;
                case 1:
                    return SubUnitStatus.UNAVAILABLE_AND_ONREQUEST;
                case 2:
                    return SubUnitStatus.AVAILABLE_AND_STANDBY;
                case 3:
                    return SubUnitStatus.UNAVAILABLE_BECAUSE_BROKEN;
                case 4:
                    return SubUnitStatus.AVAILABLE_AND_ACTIVE;
                case 5:
                    return SubUnitStatus.UNKNOWN;
                case 6:
                    return SubUnitStatus.AVAILABLE_AND_BUSY;
            }
        }
        return null;
    }

    public Variable decode(Object value) {
        throw new IllegalStateException("Not implemented");
    }
}
