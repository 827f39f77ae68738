/*
 * Common contract for turning the received SNMP bindings, keyed by OID, into the value of one
 * property described by a PropertyInfo.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public interface Handler {

    /**
     *
     * @param deviceIndex - null if not applicable
     */
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex);
}
