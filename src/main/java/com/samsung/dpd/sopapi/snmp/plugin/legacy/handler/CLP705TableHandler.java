/*
 * Builds a list of marker-supply row beans from a flat map of OID to value. It first collects the
 * distinct row suffixes under one table prefix. For each suffix it creates a cglib proxy of the
 * property's table class, fills each configured field from its column OID through that field's
 * encoder, and resolves reference fields through further OIDs. It then overrides the level of a
 * yellow supply from a fixed OID. Bean reflection failures are rethrown wrapped in
 * RuntimeException.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.attributes.MarkerSupplies;
import com.samsung.dpd.sopapi.snmp.BeanInterceptor;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.sf.cglib.proxy.Enhancer;

import org.apache.commons.beanutils.PropertyUtils;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class CLP705TableHandler implements Handler {

    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        final OID mainOid = new OID("1.3.6.1.2.1.43.11.1.1");
        // TreeSet keeps the suffixes in OID order and drops duplicates, because every column of
        // the same row yields the same suffix.
        Set<OID> suffixes = new TreeSet<OID>();

        // Skips the column number, and the device index as well when one is given. For example,
        // key prefix.8.1.2 yields suffix 1.2 without a device index and 2 with one.
        int extraSize = deviceIndex == null ? 1 : 2;
        for (OID oid : variables.keySet()) {
            if (oid.startsWith(mainOid)) {
                final StringBuffer stringBuffer = new StringBuffer();
                for (int i = mainOid.size() + extraSize; i < oid.size(); i++) {
                    stringBuffer.append(oid.get(i)).append(".");
                }
                // Removes the trailing dot. A key with nothing beyond the skipped parts leaves the
                // buffer empty, so no suffix is added.
                if (stringBuffer.length() > 0) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                if (stringBuffer.length() > 0) {
                    suffixes.add(new OID(stringBuffer.toString()));
                }
            }
        }
        List result = new ArrayList();
        try {
            for (OID suffix : suffixes) {
                // Each row gets its own interceptor, which is bound to the row id set just below.
                BeanInterceptor interceptor = new BeanInterceptor(propertyInfo);
                Object row = Enhancer.create(propertyInfo.getTableClass(), interceptor);

                interceptor.setRowId(suffix.toString());

                for (PropertyInfo.Field f : propertyInfo.getFields()) {
                    if (f.getName().equals("markerSuppliesMaxCapacity")) {
                        // Max capacity is always set to 100, whatever the device reports.
                        PropertyUtils.setSimpleProperty(row, f.getName(), 100);
                    } else if (f.getName().equals("markerSuppliesLevel")) {
                        OID oid = new OID("1.3.6.1.4.1.367.3.2.1.2.24.1.1.5");
                        // Only the last suffix component is appended to this column OID. For
                        // example, suffix 1.3 reads ...24.1.1.5.3, while a one-component suffix is
                        // appended as it is.
                        if (suffix.size() > 1) {
                            oid.append(suffix.get(suffix.size() - 1));
                        } else {
                            oid.append(suffix);
                        }
                        if (variables.containsKey(oid)) {
                            Object value = f.getEncoder().encode(variables.get(oid));
                            if (value != null) {
                                PropertyUtils.setSimpleProperty(row, f.getName(), value);
                            }
                        }
                    } else {
                        // The prefix is cloned because append mutates the OID in place; appending
                        // to mainOid itself would corrupt the prefix for every later field and
                        // row.
                        OID oid = (OID) mainOid.clone();
                        String fieldIndex = f.getIndex();
                        // The lookup key is prefix, then field index, then the optional device
                        // index, then the row suffix. For example, index 9, device 1 and suffix 2
                        // give 1.3.6.1.2.1.43.11.1.1.9.1.2.
                        oid.append(fieldIndex);
                        if (deviceIndex != null) {
                            oid.append(deviceIndex.intValue());
                        }
                        oid.append(suffix);
                        if (variables.containsKey(oid)) {
                            Object value = f.getEncoder().encode(variables.get(oid));
                            if (value != null) {
                                PropertyUtils.setSimpleProperty(row, f.getName(), value);
                            }
                        }
                    }
                }
                // References run after the field loop, because each one reads a field that the
                // loop has already set on the row.
                for (PropertyInfo.Reference reference : propertyInfo.getReferences()) {
                    // The referenced property must hold an Integer; if it is null, that reference
                    // is skipped.
                    Integer refField = (Integer) PropertyUtils.getSimpleProperty(row, reference.getRef());
                    if (refField != null) {
                        // The key is the reference OID, then the reference value, then 1, then the
                        // referenced field value. For example, base B with value 4 and field 3
                        // gives B.4.1.3.
                        OID oid = (OID) reference.getOid().clone();
                        oid.append(reference.getValue().intValue());
                        oid.append(1);
                        oid.append(refField.intValue());
                        if (variables.containsKey(oid)) {
                            Object value = reference.getEncoder().encode(variables.get(oid));
                            if (value != null) {
                                PropertyUtils.setSimpleProperty(row, reference.getName(), value);
                            }
                        }
                    }
                }

                // handle special case of markerSuppliesLevel for the yellow toner only
                MarkerSupplies markerSupplies = (MarkerSupplies) row;
                // A color that was not filled in is treated as not yellow.
                if ("yellow".equals(markerSupplies.getColor())) {
                    //Printer=Samsung CLP-705, 1.IANA OID= 1.3.6.1.4.1.367.3.2.1.2.24.1.1.5.2, get level value just like getBulkRequest
                    //Note: If the value is a negative integer, it indicates the total remaining supply is unknown.
                    OID oid = new OID("1.3.6.1.4.1.367.3.2.1.2.24.1.1.5.2");
                    if (variables.containsKey(oid)) {
                        Variable var = variables.get(oid);
                        if (var != null && (var.getSyntax() == SMIConstants.SYNTAX_INTEGER || var.getSyntax() == SMIConstants.SYNTAX_GAUGE32)) {
                            // Overwrites any level set in the field loop, and only for INTEGER or
                            // GAUGE32 syntax; other syntaxes leave the earlier value in place.
                            markerSupplies.setMarkerSuppliesLevel(var.toInt());
                        }
                    }
                }

                // Resets the interceptor's record of changed properties after filling, before the
                // row is added.
                interceptor.clearChangedProperties();
                result.add(row);
            }
            // Returns an empty list, not null, when no key falls under the prefix.
            return result;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
