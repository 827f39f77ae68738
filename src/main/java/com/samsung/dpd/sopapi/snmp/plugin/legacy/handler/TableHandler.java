/*
 * Turns the table below the property's first OID into a list of row beans, one for each distinct
 * row id. A row id is the key part left after the main OID, a column part and, when deviceIndex is
 * given, a device-index part; ids are collected in OID order. Each row is a cglib proxy of the
 * table class backed by its own BeanInterceptor. Fields are filled from main OID plus field index
 * plus row id, and references then follow an integer field into another table. The interceptor's
 * changed properties are cleared only after all filling.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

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
import org.snmp4j.smi.Variable;

public class TableHandler implements Handler {

    @Override
    public Object getValue(PropertyInfo propertyInfo, Map<OID, Variable> variables, Integer deviceIndex) {
        OID mainOid = propertyInfo.getOids().get(0).getOid();

        Set<OID> suffixes = new TreeSet<OID>();
        // Parts skipped before the row id, e.g. main m with key m.3.1 gives row id "1" without a
        // device index, and m.3.5.1 gives "1" with one.
        int extraSize = deviceIndex == null? 1: 2;
        for (OID oid : variables.keySet()) {
            if (oid.startsWith(mainOid)) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = mainOid.size() + extraSize; i < oid.size(); i++) {
                    stringBuffer.append(oid.get(i)).append(".");
                }
                if (stringBuffer.length() > 0) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }
                // Keys no longer than the main OID plus the skipped parts give no row id and are
                // ignored.
                if (stringBuffer.length() > 0)
                    suffixes.add(new OID(stringBuffer.toString()));
            }
        }

        List<Object> result = new ArrayList<Object>();
        try {
            for (OID suffix : suffixes) {
                // A fresh interceptor for each row, given its row id before any property is set.
                BeanInterceptor interceptor = new BeanInterceptor(propertyInfo);
                Object row = Enhancer.create(propertyInfo.getTableClass(), interceptor);

                interceptor.setRowId(suffix.toString());
                for (PropertyInfo.Field f : propertyInfo.getFields()) {
                    OID oid = (OID) mainOid.clone();
                    String fieldIndex;
                    // Every "index" in the field index is replaced by the device index, e.g.
                    // "3.index" with device 5 gives "3.5"; such a field throws when no device
                    // index is passed.
                    if (f.getIndex().contains("index")) {
                        if (deviceIndex == null) {
                            throw new IllegalArgumentException("TableHandler.getValue() error: property " + propertyInfo.getName() + " field " + f.getName() + " requires deviceIndex but it is null");
                        }
                        fieldIndex = f.getIndex().replace("index", deviceIndex.toString());
                    } else
                        fieldIndex = f.getIndex();
                    // Field OID is main OID plus field index plus row id; append with a String
                    // adds its dotted sub-identifiers.
                    oid.append(fieldIndex);
                    oid.append(suffix);
                    if (variables.containsKey(oid)) {
                        Object value = f.getEncoder().encode(variables.get(oid));
                        // A null encoding leaves the property at whatever the row already holds.
                        if (value != null)
                            PropertyUtils.setSimpleProperty(row, f.getName(), value);
                    }
                }

                for (PropertyInfo.Reference reference : propertyInfo.getReferences()) {
                    // References run after the fields because they read the already-set ref
                    // property, which must hold an Integer or the cast fails.
                    Integer refField = (Integer) PropertyUtils.getSimpleProperty(row, reference.getRef());
                    if (refField != null) {
                        // Target OID is reference OID, then value, then 1, then the ref number,
                        // e.g. oid r, value 2 and ref 7 give r.2.1.7.
                        OID oid = (OID) reference.getOid().clone();
                        oid.append(reference.getValue());
                        oid.append(1);
                        oid.append(refField);
                        if (variables.containsKey(oid)) {
                            Object value = reference.getEncoder().encode(variables.get(oid));
                            if (value != null)
                                PropertyUtils.setSimpleProperty(row, reference.getName(), value);
                        }
                    }
                }
                // Cleared after all fields and references are set, so the changed-property record
                // the caller sees starts empty.
                interceptor.clearChangedProperties();
                result.add(row);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        return result;
    }
}
