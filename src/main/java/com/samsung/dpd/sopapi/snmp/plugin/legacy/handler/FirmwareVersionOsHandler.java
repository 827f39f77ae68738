/*
 * Produces the OS firmware version, preferring text parsed from the system description and falling
 * back to a separate version string. getValue decodes OctetString bindings under the two OIDs as
 * UTF-8 and runs the parent's formatOidValue on the description. In the captured text, runs of
 * whitespace are collapsed to single spaces.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.log4j.Logger;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class FirmwareVersionOsHandler extends FirmwareVersionHandler {

    private static final Logger LOGGER = Logger.getLogger(FirmwareVersionOsHandler.class);

    private static final String UTF8 = "UTF-8";


    private static final OID sysDescr = new OID("1.3.6.1.2.1.1.1");
    private static final OID fwVersionOS = new OID("1.3.6.1.4.1.236.11.5.11.53.31.1.7");

    public FirmwareVersionOsHandler() {
        super(FirmwareVersion.OS);
    }

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        String sysDescription = null;
        String firmwareVersionOS = null;

        try {
            // If several bindings fall under the same prefix, the last one iterated wins.
            for (Map.Entry<OID, Variable> entry: variables.entrySet()) {
                if (entry.getKey().startsWith(sysDescr) && entry.getValue() instanceof OctetString) {
                    sysDescription = new String(((OctetString)entry.getValue()).getValue(), UTF8);
                } else if (entry.getKey().startsWith(fwVersionOS) && entry.getValue() instanceof OctetString) {
                    firmwareVersionOS = new String(((OctetString)entry.getValue()).getValue(), UTF8);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Values decoded before the failure are kept, and the code goes on with them.
            LOGGER.error("Cannot load " + UTF8, e);
        }

        String result = null;
        if (sysDescription != null) {
            result = formatOidValue(sysDescription);
        }
        // Falls back to the separate version string, itself possibly null, when there is no
        // description or no pattern matched it.
        if (result == null) {
            return firmwareVersionOS;
        }
        return result;
    }

    @Override
    protected String formatReseivedFromPattern(String value) {
        // E.g. "V1.0\t  2" becomes "V1.0 2".
        return value == null ? null : value.replaceAll("\\s+", " ");
    }
}
