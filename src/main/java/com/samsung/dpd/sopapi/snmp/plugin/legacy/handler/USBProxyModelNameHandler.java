/*
 * Reads the first OID configured for the property, looks it up in the map, and returns its value
 * as text when it is an OctetString. Each failure is logged as a warning and yields null.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

/**
 * Handles USB printer's model name encoded by SNMP proxy device
 */
public class USBProxyModelNameHandler implements Handler {
    private static final Logger logger =
        Logger.getLogger(USBProxyModelNameHandler.class.getName());

    public Object getValue(final PropertyInfo propertyInfo, final Map<OID, Variable> variables,
            Integer deviceIndex) {

        List<PropertyInfo.Variable> oids = propertyInfo.getOids();

        if (oids.isEmpty()) {
            logger.warn("Failed to get OIDs from property info");
            return null;
        }
        else if (1 < oids.size()) {
            // Processing continues with the first OID, so the order in the property configuration
            // decides which one is used.
            logger.warn("Failed to get unique OID from property info, any will be used");
        }

        OID oid = oids.get(0).getOid();
        Variable variable = variables.get(oid);

        if (null == variable) {
            logger.warn("Failed to get any value for \"" + oid + "\" OID");
            return null;
        }

        // Any other variable type, even one holding readable text, is rejected with null.
        if (!(variable instanceof OctetString)) {
            logger.warn("Failed to get OctetString value from \"" +
                    variable + "\" variable");
            return null;
        }

        // snmp4j's OctetString.toString renders non-printable content as hex rather than as text.
        return variable.toString();
    }
}
