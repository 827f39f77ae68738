/*
 * Finds the first interface row whose type column holds 6 or 7. It then reads the address column
 * for the same row suffix and formats each byte as two uppercase hex digits joined by colons, e.g.
 * bytes 0x00 0x1A 0xFF become "00:1A:FF". It returns null when no such row exists or the address
 * is empty.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class HwAddressHandler implements Handler {

    private static final OID typeOid = new OID("1.3.6.1.2.1.2.2.1.3");

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        String index = null;
        for (Map.Entry<OID,Variable> variableBinding : variables.entrySet()) {
            if (variableBinding.getKey().startsWith(typeOid) &&
                    (variableBinding.getValue().equals(new Integer32(6)) || variableBinding.getValue().equals(new Integer32(7)))) {
                // Keeps the leading dot, e.g. key 1.3.6.1.2.1.2.2.1.3.2 yields ".2", so plain
                // concatenation below forms the address OID.
                index = variableBinding.getKey().toString().substring(typeOid.toString().length());
                break;
            }
        }

        if (index != null) {
            OID valueOid = new OID("1.3.6.1.2.1.2.2.1.6" + index);
            OctetString variable = (OctetString)variables.get(valueOid);
            byte[] bytes = variable.getValue();
            if (bytes.length != 0) {
                StringBuffer result = new StringBuffer();
                for (byte b : bytes) {
                    result.append(String.format("%02X",b)).append(':');
                }
                return result.substring(0, result.length()-1);
            } else {
                return null;
            }
        }
        return null;
    }
}
