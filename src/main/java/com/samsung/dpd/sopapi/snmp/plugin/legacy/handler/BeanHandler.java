/*
 * Builds a bean for a table row from SNMP values. A cglib proxy of the property's table class is
 * created with a BeanInterceptor as its callback. Each configured field then reads the variable at
 * the base OID plus the field index, encodes it with that field's encoder and sets it on the bean.
 * After all fields are set, the interceptor's changed-property record is cleared.
 */
package com.samsung.dpd.sopapi.snmp.plugin.legacy.handler;

import com.samsung.dpd.sopapi.snmp.BeanInterceptor;
import com.samsung.dpd.sopapi.snmp.plugin.legacy.PropertyInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import net.sf.cglib.proxy.Enhancer;

import org.apache.commons.beanutils.PropertyUtils;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public class BeanHandler implements Handler {
    @Override
    public Object getValue(PropertyInfo propertyInfo,Map<OID,Variable> variables,Integer deviceIndex) {
        try {
            // Create proxy object to manage the fields
            Enhancer e = new Enhancer();
            e.setSuperclass(propertyInfo.getTableClass());
            BeanInterceptor interceptor = new BeanInterceptor(propertyInfo);
            e.setCallback(interceptor);
            // The bean is a generated subclass, so the table class must be non-final and have a
            // no-argument constructor.
            Object result=e.create();

            for (PropertyInfo.Field field : propertyInfo.getFields()) {
                String fieldIndex;
                // An index containing "index" is a template, and every occurrence is replaced:
                // with deviceIndex 2, "index.1" becomes "2.1".
                if (field.getIndex().contains("index")) {
                    if (deviceIndex == null)
                        throw new IllegalArgumentException("BeanHandler.getValue() error: property "+propertyInfo.getName()+" field "+field.getName()+" requires deviceIndex but it is null");
                    fieldIndex = field.getIndex().replace("index",deviceIndex.toString());
                }
                else
                    fieldIndex = field.getIndex();
                // Only the first configured OID is used as the base, so base 1.3.6.1.2 with index
                // "3.2" gives 1.3.6.1.2.3.2.
                OID oid=new OID(propertyInfo.getOids().get(0).getOid()+"."+fieldIndex);
                if (variables.containsKey(oid)) {
                    Object value = field.getEncoder().encode(variables.get(oid));
                    // A null encoding leaves the property at its default instead of setting null.
                    if (value != null)
                        PropertyUtils.setSimpleProperty(result,field.getName(),value);
                }
            }

            // Runs after the field loop, so whatever the interceptor recorded while the fields
            // were set is cleared before the bean is returned.
            interceptor.clearChangedProperties();
            return result;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }
}
