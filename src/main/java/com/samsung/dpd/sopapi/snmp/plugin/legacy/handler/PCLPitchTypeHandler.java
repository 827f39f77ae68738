/*
 * Reports which Java class the value at the fixed OID read by PCLPitchHandler represents:
 * String.class for an octet string and Integer.class for an integer.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class PCLPitchTypeHandler implements Handler {

    private static final OID PITCH_OID = new OID("1.3.6.1.4.1.236.11.5.11.53.61.4.1.4.0");

    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        for (Map.Entry<OID, Variable> variableBinding : variables.entrySet()) {
            if (variableBinding.getKey().equals(PITCH_OID)) {
                Variable value = variableBinding.getValue();
                if (value instanceof OctetString) {
                    return String.class;
                } else if (value instanceof Integer32) {
                    return Integer.class;
                }
            }
        }
        // Null when the OID is absent or its value is neither type, so callers must handle the
        // no-type case.
        return null;
    }
}
