/*
 * Turns an SNMP variable into the raw byte array of an OCTET STRING value, and returns null for a
 * null variable or any other syntax.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class BinaryEncoder implements Encoder {
    @Override
    public Object encode(Variable variable) {
        if (variable == null)
            return null;
        // The syntax check guards the cast below, so a value of another type yields null instead
        // of a ClassCastException.
        if (variable.getSyntax() == SMIConstants.SYNTAX_OCTET_STRING) {
            OctetString octetStringVariable = (OctetString)variable;
            return octetStringVariable.getValue();
        }
        return null;
    }

    @Override
    public Variable decode(Object value) {
        throw new IllegalStateException("Not implemented");
    }
}
