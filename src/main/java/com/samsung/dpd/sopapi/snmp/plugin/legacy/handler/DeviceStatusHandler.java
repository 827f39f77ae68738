/*
 * Finds the device-table row whose type value equals the printer type OID 1.3.6.1.2.1.25.3.1.5 and
 * takes that row's index. It then maps the integer in the status column for that index to a
 * DeviceStatus constant. It yields null when there is no printer row, no Integer32 status, or a
 * value outside 1 to 5.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.attributes.DeviceStatus;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;
import java.util.Set;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public class DeviceStatusHandler implements Handler {

    private static final OID deviceTypeOid = new OID("1.3.6.1.2.1.25.3.2.1.2");

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        Set<OID> oids = variables.keySet();
        // -1 means no printer row was seen; the loop does not stop, so if several rows are
        // printers the last one iterated wins.
        int index = -1;
        for (OID oid : oids) {
            if (oid.startsWith(deviceTypeOid)) {
                Variable variable = variables.get(oid);
                if (variable != null && variable instanceof OID) {
                    OID value = (OID)variable;
                    if (value.equals(new OID("1.3.6.1.2.1.25.3.1.5"))) {
                        // The last sub-identifier of the type key is the row index, e.g. key
                        // 1.3.6.1.2.1.25.3.2.1.2.1 gives 1.
                        index = oid.last();
                    }
                }
            }
        }
        if (index != -1) {
            // Status column for the same row, e.g. index 1 gives 1.3.6.1.2.1.25.3.2.1.5.1.
            Variable variable = variables.get(new OID("1.3.6.1.2.1.25.3.2.1.5." + index));
            if (variable != null && variable instanceof Integer32) {
                Integer32 value = (Integer32)variable;
                // Values other than 1 to 5 fall through to the null return.
                switch (value.getValue()) {
                    case 1:
                        return DeviceStatus.UNKNOWN;
                    case 2:
                        return DeviceStatus.RUNNING;
                    case 3:
                        return DeviceStatus.WARNING;
                    case 4:
                        return DeviceStatus.TESTING;
                    case 5:
                        return DeviceStatus.DOWN;
                }
            }
        }
        return null;
    }

}
