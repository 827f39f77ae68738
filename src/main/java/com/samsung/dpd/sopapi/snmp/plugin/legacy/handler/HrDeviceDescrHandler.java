/*
 * Finds the first device-type column entry whose value equals a fixed type OID and takes that
 * row's index. It then returns the string held in a description column at the same index, decoded
 * as UTF-8 with NUL characters turned into spaces.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class HrDeviceDescrHandler implements Handler {

    private static final OID TYPE_OID = new OID("1.3.6.1.2.1.25.3.2.1.2");
    private static final OID PRINTER_TYPE_OID = new OID("1.3.6.1.2.1.25.3.1.5");

    public Object getValue(final PropertyInfo propertyInfo, final Map<OID, Variable> variables, Integer deviceIndex) {
        // Find the device entry whose type is a printer
        String index = null;
        for (Map.Entry<OID, Variable> variableBinding : variables.entrySet()) {
            if (variableBinding.getKey().startsWith(TYPE_OID) &&
                    variableBinding.getValue().equals(PRINTER_TYPE_OID)
                    ) {
                // The index keeps its leading dot. For example, key TYPE_OID.1 gives ".1", and the
                // lookup key becomes 1.3.6.1.2.1.25.3.2.1.3.1.
                index = variableBinding.getKey().toString().substring(TYPE_OID.toString().length());
                break;
            }
        }

        if (index != null) {
            // Look up the description of that device
            OID valueOid = new OID("1.3.6.1.2.1.25.3.2.1.3" + index);
            Variable var = variables.get(valueOid);
            // Any other syntax, or an absent key, yields null.
            if (var != null && var.getSyntax() == SMIConstants.SYNTAX_OCTET_STRING) {
                OctetString variable = (OctetString) var;
                try {
                    // Turning NULs into spaces keeps padded values printable. For example,
                    // "abc\0\0" becomes "abc  ".
                    return new String(variable.getValue(), "UTF8").replace('\0', ' ');
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
