/*
 * Returns Boolean.TRUE as soon as any binding under the property's first OID holds an Integer32
 * equal to 3 or 4. Otherwise it returns Boolean.FALSE, so a missing or non-integer value also
 * gives false, never null.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class DuplexSupportedHandler implements Handler {


    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {

        for (Map.Entry<OID, Variable> snmpVarBind : variables.entrySet()) {
            if (snmpVarBind.getKey().startsWith(propertyInfo.getOids().get(0).getOid()) && snmpVarBind.getValue().getSyntax() == SMIConstants.SYNTAX_INTEGER32) {
                if (snmpVarBind.getValue().toInt() == 3 || snmpVarBind.getValue().toInt() == 4) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

}
