/*
 * Formats the bytes of an OCTET STRING as colon-separated uppercase hex pairs; null or non-string
 * variables yield null.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class MacAddressEncoder implements Encoder {
    @Override
    public Object encode(Variable variable) {
        if (variable == null || variable.getSyntax() != SMIConstants.SYNTAX_OCTET_STRING)
            return null;
        OctetString info = (OctetString)variable;
        byte[] bytes = info.getValue();
        if (bytes.length == 0)
            return "";
        StringBuffer result = new StringBuffer();
        for (byte b : bytes) {
            // Each byte becomes two hex digits and a colon, so bytes 0x00 0x1A give "00:1A:".
            result.append(String.format("%02X", b));
            result.append(':');
        }
        // Drops the trailing colon, which the empty check above guarantees is there.
        return result.substring(0, result.length() - 1);
    }

    @Override
    public Variable decode(Object value) {
        throw new IllegalStateException("Not implemented");
    }
}
