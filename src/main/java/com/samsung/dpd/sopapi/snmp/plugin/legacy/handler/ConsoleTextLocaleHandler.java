/*
 * Reads a localization index from one column and uses it to find a charset code in another column.
 * It then maps that code to a name through CharsetMib.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.CharsetMib;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.Map;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public class ConsoleTextLocaleHandler implements Handler {

    private static final OID CONSOLE_LOCALIZATION = new OID("1.3.6.1.2.1.43.5.1.1.10.1");

    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        String charsetname = null;
        Integer32 localization = null;
        // The loop keeps the last matching entry, so when there are several matches the map's
        // iteration order decides which is used.
        for (Map.Entry<OID, Variable> entry : variables.entrySet()) {
            if (entry.getKey().startsWith(CONSOLE_LOCALIZATION)) {
                localization = (Integer32) entry.getValue();
            }
        }
        if (localization != null) {
            // For example, a localization value of 3 reads key 1.3.6.1.2.1.43.7.1.1.4.1.3.
            String charsetOid = "1.3.6.1.2.1.43.7.1.1.4.1." + localization.getValue();
            Integer32 charsetCode = (Integer32) variables.get(new OID(charsetOid));
            // A null from either lookup leaves the result null.
            if (charsetCode != null) {
                charsetname = CharsetMib.get(charsetCode.getValue());
            }
        }
        return charsetname;
    }


}
