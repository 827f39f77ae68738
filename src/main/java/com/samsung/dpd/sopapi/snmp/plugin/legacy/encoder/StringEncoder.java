/*
 * Converts an OCTET STRING to a UTF-8 Java string with NUL characters turned into spaces, and
 * turns any object's string form back into UTF-8 bytes.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class StringEncoder implements Encoder {
	private static final Logger logger=Logger.getLogger(StringEncoder.class);
	@Override
	public Object encode(Variable variable) {
		if (variable==null || variable.getSyntax()!=SMIConstants.SYNTAX_OCTET_STRING)
			return null;
		OctetString info=(OctetString)variable;
		try {
			// Malformed UTF-8 bytes become replacement characters rather than raising an error.
			String result=new String(info.getValue(),"UTF8");
			// Replace NUL characters with spaces
			return result.replace('\0',' ');
		}
		catch (UnsupportedEncodingException ignored) {
			// UTF-8 is always available in Java, so the fallbacks in both methods are not expected
			// to run.
			return info.toString();
		}
	}

    @Override
    public Variable decode(Object value) {
        try {
            // toString accepts any object, so decoding the number 42 gives the two bytes of "42".
            return new OctetString(value.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            logger.error(e.getMessage(), e);
            return new OctetString((String)value);
        }
    }
}
