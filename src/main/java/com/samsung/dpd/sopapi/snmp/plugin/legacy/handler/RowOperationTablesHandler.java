/*
 * Builds one RowOperationTable for each distinct OID suffix found below the property's first OID.
 * Suffixes go into a TreeSet, so rows come out in OID order and duplicates merge. Each row is
 * named from a fixed map of known suffixes, or else by the suffix text. Its enabled flag comes
 * from the Integer32 at the main OID plus that suffix.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.RowOperationTable;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class RowOperationTablesHandler implements Handler {

    /**
     * Keyed by the full suffix OID; a suffix must equal an entry exactly to get its name.
     */
    private static final Map<OID, String> TABLE_MAP = new HashMap<OID, String>();

    static {
        TABLE_MAP.put(new OID("1.3.6.1.4.1.236.11.5.11.81.31.1.2"), "ldapServers");
        TABLE_MAP.put(new OID("1.3.6.1.4.1.236.11.5.11.53.51.18.3"), "snmpCommunity");
        TABLE_MAP.put(new OID("1.3.6.1.4.1.236.11.5.11.53.51.18.2"), "trapServers");
        TABLE_MAP.put(new OID("1.3.6.1.4.1.236.11.5.11.53.51.19.2"), "scmHrNetworkNTPServerTable");
        TABLE_MAP.put(new OID("1.3.6.1.4.1.236.11.5.11.81.32.12.2"), "scmSvcSecuritySMBAuthServerTable");
        TABLE_MAP.put(new OID("1.3.6.1.4.1.236.11.5.11.81.32.11.2"), "kerberosServers");
    }

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        OID mainOid = propertyInfo.getOids().get(0).getOid();

        Set<OID> suffixes = new TreeSet<OID>();
        for (OID oid : variables.keySet()) {
            if (oid.startsWith(mainOid)) {
                StringBuffer stringBuffer = new StringBuffer();
                // Copies the sub-identifiers after the main OID into dotted text, e.g. main a.b
                // and key a.b.3.1 give "3.1".
                for (int i = mainOid.size(); i < oid.size(); i++) {
                    stringBuffer.append(oid.get(i)).append(".");
                }
                if (stringBuffer.length() > 0) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                // A binding at exactly the main OID leaves no suffix and is skipped.
                if (stringBuffer.length() > 0)
                    suffixes.add(new OID(stringBuffer.toString()));
            }
        }

        List<RowOperationTable> result = new ArrayList<RowOperationTable>();
        for (OID suffix : suffixes) {
            RowOperationTable rowOperationTable = new RowOperationTable();
            String tableName = TABLE_MAP.get(suffix);
            if (tableName != null) {
                rowOperationTable.setTable(tableName);
            } else {
                rowOperationTable.setTable(suffix.toString());
            }
            // Clone first because append changes the OID in place; the shared main OID must stay
            // intact for the next row.
            OID oid = (OID) mainOid.clone();
            oid.append(suffix);
            // Every suffix came from a key under the main OID, so this rebuilds that key.
            if (variables.containsKey(oid)) {
                Variable variable = variables.get(oid);
                if (variable != null && variable.getSyntax() == SMIConstants.SYNTAX_INTEGER32) {
                    Integer32 intValue = (Integer32) variable;
                    // Values other than 1 and 2, or a non-integer value, leave enabled unset.
                    if (intValue.getValue() == 1) {
                        rowOperationTable.setEnabled(Enabled.DISABLE);
                    } else if (intValue.getValue() == 2) {
                        rowOperationTable.setEnabled(Enabled.ENABLE);
                    }
                }
            }
            result.add(rowOperationTable);
        }
        return result;
    }
}
