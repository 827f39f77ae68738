/*
 * Passes OBJECT IDENTIFIER variables through unchanged in both directions and returns null for
 * other syntaxes.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class ObjectIdentifierEncoder implements Encoder {
    @Override
    public Object encode(Variable variable) {
        if (variable.getSyntax() == SMIConstants.SYNTAX_OBJECT_IDENTIFIER)
            return variable;
        return null;
    }

    @Override
    public Variable decode(Object value) {
        // The cast requires the value to already be a Variable.
        return (Variable)value;
    }
}
