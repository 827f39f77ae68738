/*
 * Finds a subnet mask through three lookups. The first interface row whose type column holds 6 or
 * 7 gives an interface number. The address-table row whose interface column equals that number
 * gives an address suffix. The mask column at that suffix is returned as text if it is an
 * IpAddress. The result is null if any step fails.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class SubnetMaskHandler implements Handler {

    private static final OID typeOid = new OID("1.3.6.1.2.1.2.2.1.3");
    private static final OID indexOid = new OID("1.3.6.1.2.1.4.20.1.2");

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        Integer index = null;
        for (Map.Entry<OID,Variable> variableBinding : variables.entrySet()) {
            if (variableBinding.getKey().startsWith(typeOid) &&
                    (variableBinding.getValue().equals(new Integer32(6)) || variableBinding.getValue().equals(new Integer32(7)))) {
                // The +1 skips the dot after the prefix so the rest parses as an int, e.g. key
                // 1.3.6.1.2.1.2.2.1.3.2 gives 2.
                index = Integer.parseInt(variableBinding.getKey().toString().substring(typeOid.toString().length()+ 1));
                break;
            }
        }

        if (index != null) {
            String ipIndex = null;
            for (Map.Entry<OID,Variable> variableBinding : variables.entrySet()) {
                if (variableBinding.getKey().startsWith(indexOid) &&
                        variableBinding.getValue().equals(new Integer32(index))) {
                    // Unlike the interface number, this keeps the leading dot and may span several
                    // sub-identifiers, e.g. ".10.0.0.5", so it can be appended to the mask column
                    // by concatenation.
                    ipIndex = variableBinding.getKey().toString().substring(indexOid.toString().length());
                    break;
                }
            }
            if (ipIndex != null) {
                OID valueOid = new OID("1.3.6.1.2.1.4.20.1.3" + ipIndex);
                if (variables.containsKey(valueOid)) {
                    Variable variable = variables.get(valueOid);
                    // A value of any other syntax at this OID gives null rather than a string.
                    if (variable.getSyntax() == SMIConstants.SYNTAX_IPADDRESS) {
                        return variable.toString();
                    }
                    return null;
                }
            }
        }
        return null;
    }

}
