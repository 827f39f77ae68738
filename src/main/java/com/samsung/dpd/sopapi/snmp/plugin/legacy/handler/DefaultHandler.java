/*
 * For each OID configured on the property, taken in order, collects the received bindings under
 * that OID whose value is not SNMP null. It encodes the one with the lowest OID using that OID's
 * encoder and returns it, or null when no configured OID has a usable binding.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class DefaultHandler implements Handler  {

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        for (PropertyInfo.Variable oid : propertyInfo.getOids()) {

            List<OID> relatedOids = new ArrayList<OID>();
            for (Map.Entry<OID,Variable> snmpVarBind : variables.entrySet()) {
                if (snmpVarBind.getKey().startsWith(oid.getOid()) && snmpVarBind.getValue().getSyntax() != SMIConstants.SYNTAX_NULL)
                    relatedOids.add(snmpVarBind.getKey());
            }
            if (!relatedOids.isEmpty()) {
                // Sorting makes the pick independent of map iteration order: of x.2 and x.1, x.1
                // is encoded.
                Collections.sort(relatedOids);
                return oid.getEncoder().encode(variables.get(relatedOids.get(0)));
            }
        }
        return null;
    }
}
