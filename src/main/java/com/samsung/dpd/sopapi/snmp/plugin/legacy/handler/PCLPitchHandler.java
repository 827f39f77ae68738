/*
 * Returns the value found at one fixed OID as a string, whether the device sent it as an octet
 * string or as an integer.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.nio.charset.Charset;
import java.util.Map;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class PCLPitchHandler implements Handler {

    private static final OID PITCH_OID = new OID("1.3.6.1.4.1.236.11.5.11.53.61.4.1.4.0");

    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        for (Map.Entry<OID, Variable> variableBinding : variables.entrySet()) {
            // Only an exact key match counts; a value of any other type is skipped and the scan
            // continues.
            if (variableBinding.getKey().equals(PITCH_OID)) {
                Variable value = variableBinding.getValue();
                if (value instanceof OctetString) {
                    // The bytes are decoded with the platform default charset, so the same bytes
                    // can give different text on different machines.
                    return new String(((OctetString) value).getValue(), Charset.defaultCharset());
                } else if (value instanceof Integer32) {
                    // For example, an Integer32 holding 10 yields "10".
                    return String.valueOf(((Integer32) value).getValue());
                }
            }
        }
        // Null when the OID is absent or holds another variable type.
        return null;
    }
}
