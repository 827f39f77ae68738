/*
 * Decodes an OCTET STRING as US-ASCII text after dropping its first two bytes, turning NUL
 * characters into spaces; null or non-string variables yield null.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import java.io.UnsupportedEncodingException;

import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class HpStringEncoder implements Encoder {
    @Override
    public Object encode(Variable variable) {
        if (variable == null || variable.getSyntax() != SMIConstants.SYNTAX_OCTET_STRING)
            return null;
        OctetString info = (OctetString)variable;
        try {
            // The first two bytes are skipped, so a value shorter than two bytes has no text.
            if (info.length() < 2)
                return "";
            // For the bytes 0x00 0x05 'A' 'B' the length is 4, so two bytes from offset 2 give
            // "AB".
            String result = new String(info.getValue(), 2, info.length() - 2, "US-ASCII");
            return result.replace('\0', ' ');
        } catch (UnsupportedEncodingException ignored) {
            // US-ASCII is a charset every Java platform must support, so this branch is not
            // expected to run.
            return info.toString();
        }
    }

    @Override
    public Variable decode(Object value) {
        throw new IllegalStateException("Not implemented");
    }
}
