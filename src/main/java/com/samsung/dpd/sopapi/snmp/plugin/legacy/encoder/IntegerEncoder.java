/*
 * Converts INTEGER and Unsigned32 SNMP values to a Java int and wraps an Integer back into an
 * Integer32.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class IntegerEncoder implements Encoder {
    @Override
    public Object encode(Variable variable) {
        if (variable == null || (variable.getSyntax() != SMIConstants.SYNTAX_INTEGER && variable.getSyntax() != SMIConstants.SYNTAX_UNSIGNED_INTEGER32))
            return null;
        return variable.toInt();
    }

    @Override
    public Variable decode(Object value) {
        // The value must be an Integer; a null unboxes to a NullPointerException.
        return new Integer32((Integer)value);
    }
}
