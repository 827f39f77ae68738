/*
 * Base class for handlers that report whether some kind of device is present. Each subclass
 * supplies one OID, and getValue scans a device-type column for an entry whose value equals that
 * OID.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.attributes.DeviceTypeInstalled;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public abstract class InstalledHandler implements Handler {

    private static final OID TYPE_OID = new OID("1.3.6.1.2.1.25.3.2.1.2");

    public abstract OID getVariableBindingValue();

    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        // This is the default when nothing matches, including when the map is empty.
        DeviceTypeInstalled result = DeviceTypeInstalled.NotInstalled;

        for (Map.Entry<OID, Variable> variableBinding : variables.entrySet()) {
            if (variableBinding.getKey().startsWith(TYPE_OID) &&
                    variableBinding.getValue().equals(getVariableBindingValue())
                    ) {
                result = DeviceTypeInstalled.Installed;
                break;
            }
        }
        return result;
    }
}
