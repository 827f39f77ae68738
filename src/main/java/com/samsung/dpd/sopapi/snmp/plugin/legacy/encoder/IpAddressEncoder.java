/*
 * Converts an SNMP IpAddress to its text form and parses such text back into an IpAddress; null or
 * other syntaxes encode to null.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.encoder;

import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class IpAddressEncoder implements Encoder {
	@Override
	public Object encode(Variable variable) {
		if (variable==null || variable.getSyntax()!=SMIConstants.SYNTAX_IPADDRESS)
			return null;
		IpAddress ipAddressValue=(IpAddress)variable;
		return ipAddressValue.toString();
	}

    @Override
    public Variable decode(Object value) {
        // The value must be a String, or the cast throws ClassCastException.
        return new IpAddress((String)value);
    }
}
