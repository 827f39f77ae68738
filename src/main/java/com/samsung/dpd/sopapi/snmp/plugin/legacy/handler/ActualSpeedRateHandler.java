/*
 * Finds the first entry in one table column whose value is 6 or 7, and takes the OID suffix after
 * that column as the row index. It then returns the Gauge32 value found at the same index in a
 * second column.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public class ActualSpeedRateHandler implements Handler {

    private static final OID TYPE_OID = new OID("1.3.6.1.2.1.2.2.1.3");

    public Object getValue(final PropertyInfo propertyInfo, final Map<OID, Variable> variables, Integer deviceIndex) {
        // Find the interface whose type is 6 or 7 (CSMA/CD)
        String index = null;
        for (Map.Entry<OID, Variable> variableBinding : variables.entrySet()) {
            if (variableBinding.getKey().startsWith(TYPE_OID) &&
                    (variableBinding.getValue().equals(new Integer32(6)) || variableBinding.getValue().equals(new Integer32(7)))
                    ) {
                // The suffix keeps its leading dot. For example, key 1.3.6.1.2.1.2.2.1.3.2 yields
                // ".2", so the concatenation below forms 1.3.6.1.2.1.2.2.1.5.2.
                index = variableBinding.getKey().toString().substring(TYPE_OID.toString().length());
                // When several rows match, the map's iteration order decides which one is used.
                break;
            }
        }

        if (index != null) {

            // Look up the speed of that interface
            OID valueOid = new OID("1.3.6.1.2.1.2.2.1.5" + index);
            // The cast succeeds only if that column holds a Gauge32; an absent key leaves null,
            // and null is returned.
            Gauge32 value = (Gauge32) variables.get(valueOid);
            if (value != null) {
                // The unsigned 32-bit value comes back as a long.
                return value.getValue();
            }
        }
        return null;
    }


}
