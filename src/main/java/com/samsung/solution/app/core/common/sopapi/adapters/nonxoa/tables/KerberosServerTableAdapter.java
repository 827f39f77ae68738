/*
 * Adapts a writable table of Kerberos server entries between a host property and a SOP API
 * attribute, where both sides use the same KerberosServer bean type. All copying is done by
 * reflection through Apache Commons BeanUtils. getUntithruPropertyTableItem and
 * getSopApiPropertyTableItem build fresh beans with copyAllProperties. updateDeviceValue merges a
 * pending entry into the device entry through copyNonNullAndNotEqualProperties, which hands each
 * property to copyPropertyIfNotNullAndNotEqual. checkDeviceValueUnchanged relies on
 * KerberosServer.equals, and setDefaultValues clears the realm; these last three reject anything
 * that isn't a KerberosServer with an UnsupportedProperty DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

import com.samsung.dpd.sopapi.attributes.KerberosServer;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.PropertyUtilsBean;

/**
 * Both type arguments are KerberosServer, so converting a table item in either direction is a
 * plain bean copy rather than a field-by-field mapping.
 */
public class KerberosServerTableAdapter
    extends
    WritebleTablesSopapiAdapter<KerberosServer, KerberosServer> {

    /**
     * Passes the host property and SOP API attribute name straight to the superclass; this class
     * keeps no state of its own.
     */
    public KerberosServerTableAdapter(IProperty<List<KerberosServer>> hostProperty,
        String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Copies every writable property of the source object that is not null and differs from the
     * target's value onto the target object.
     */
    public static Object copyNonNullAndNotEqualProperties(Object fromValue, Object toValue)
            throws DeviceManagementException {
        // A new PropertyUtilsBean per call means descriptor lookups are cached only for the length
        // of this one merge.
        PropertyUtilsBean propUtils = new PropertyUtilsBean();
        PropertyDescriptor[] propertyDescriptors = propUtils.getPropertyDescriptors(fromValue);
        // Descriptors come from the source bean; a null array is reported as an error instead of
        // silently copying nothing.
        if (propertyDescriptors != null) {
            for (PropertyDescriptor propertyDescriptor : propertyDescriptors) {
                // Only properties the source can also write are considered, which skips read-only
                // ones such as the class property.
                if (propertyDescriptor.getWriteMethod() != null) {
                    copyPropertyIfNotNullAndNotEqual(propUtils, propertyDescriptor, fromValue,
                        toValue);
                }
            }
        } else {
            throw new DeviceManagementException(null, UnsupportedProperty,
                "Cannot get property descriptors for " + fromValue);
        }
        // The target is updated in place and the same instance is returned.
        return toValue;
    }

    @Override
    public void updateDeviceValue(Object valueToBeStoredObject, Object valueOnDeviceObject)
            throws DeviceManagementException {
        if ((valueToBeStoredObject instanceof KerberosServer)
            && (valueOnDeviceObject instanceof KerberosServer)) {
            KerberosServer valueToBeStored = (KerberosServer) valueToBeStoredObject;
            KerberosServer valueOnDevice = (KerberosServer) valueOnDeviceObject;
            // Merge rule: pending realm "A" over device realm "B" overwrites it with "A", while a
            // pending null realm leaves "B" in place.
            copyNonNullAndNotEqualProperties(valueToBeStored, valueOnDevice);
        } else {
            throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value classes");
        }
    }

    /**
     * Sets property on target object if exists on source object, not null and not equal on source
     * and target
     */
    private static void copyPropertyIfNotNullAndNotEqual(PropertyUtilsBean propUtils,
            PropertyDescriptor propertyDescriptor, Object fromValue, Object toValue)
            throws DeviceManagementException {
        // A source property without a getter is skipped silently rather than reported.
        Method readMethod = propertyDescriptor.getReadMethod();
        if (readMethod != null) {
            try {
                // Null source values end the step here, so they never erase a value already on the
                // target.
                Object fromPropValue = readMethod.invoke(fromValue, (Object[]) null);
                if (fromPropValue != null) {
                    // The target descriptor is looked up by name, so the target may be a different
                    // bean class as long as the names match; a missing descriptor, getter or
                    // setter on the target is an error rather than a skip.
                    PropertyDescriptor targetProp =
                        propUtils.getPropertyDescriptor(toValue, propertyDescriptor.getName());
                    if (targetProp == null) {
                        throw new DeviceManagementException(null, UnsupportedProperty,
                            "Cannot get property descriptor for " + propertyDescriptor.getName());
                    }
                    Method readMethodHostObject = targetProp.getReadMethod();
                    if (readMethodHostObject == null) {
                        throw new DeviceManagementException(null, UnsupportedProperty,
                            "Cannot get read method for " + targetProp.getName());
                    }
                    Object toPropValue = readMethodHostObject.invoke(toValue, (Object[]) null);
                    // Uses the source value's equals, so a target value that is already equal is
                    // left untouched and its setter is never invoked.
                    if (!fromPropValue.equals(toPropValue)) {
                        Method writeMethod = targetProp.getWriteMethod();
                        if (writeMethod == null) {
                            throw new DeviceManagementException(null, UnsupportedProperty,
                                "Cannot get write method for " + targetProp.getName());
                        }
                        writeMethod.invoke(toValue, fromPropValue);
                    }
                }
            } catch (IllegalAccessException e) {
                // All three reflection failures map to the same UnsupportedProperty error, keeping
                // the original exception as the cause.
                throw new DeviceManagementException(null, UnsupportedProperty,
                    "Cannot set property " + propertyDescriptor.getName(), e);
            } catch (InvocationTargetException e) {
                throw new DeviceManagementException(null, UnsupportedProperty,
                    "Cannot set property " + propertyDescriptor.getName(), e);
            } catch (NoSuchMethodException e) {
                throw new DeviceManagementException(null, UnsupportedProperty,
                    "Cannot set property " + propertyDescriptor.getName(), e);
            }
        }
    }


    @Override
    public boolean checkDeviceValueUnchanged(Object valueToBeStoredObject, Object valueOnDeviceObject)
            throws DeviceManagementException {
        boolean result = false;
        if ((valueToBeStoredObject instanceof KerberosServer)
            && (valueOnDeviceObject instanceof KerberosServer)) {
            KerberosServer valueToBeStored = (KerberosServer) valueToBeStoredObject;
            KerberosServer valueOnDevice = (KerberosServer) valueOnDeviceObject;
            // Whole-object equality is used, so unlike the merge in updateDeviceValue, null fields
            // are compared too.
            result = valueToBeStored.equals(valueOnDevice);
        } else {
            throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value classes");
        }
        return result;
    }

    public static void copyAllProperties(Object fromValue, Object toValue)
            throws DeviceManagementException {
        try {
            // PropertyUtils.copyProperties takes the destination first, so the arguments are
            // swapped relative to this method's (from, to) order; values are copied as they are,
            // without type conversion.
            PropertyUtils.copyProperties(toValue, fromValue);
        } catch (IllegalAccessException e) {
            throw new DeviceManagementException(null, UnsupportedProperty, e);
        } catch (InvocationTargetException e) {
            throw new DeviceManagementException(null, UnsupportedProperty, e);
        } catch (NoSuchMethodException e) {
            throw new DeviceManagementException(null, UnsupportedProperty, e);
        }
    }

    @Override
    protected KerberosServer getUntithruPropertyTableItem(Object tableItem)
            throws DeviceManagementException {
        // A new bean is filled from the table item, so the returned entry is never the same
        // instance as the input.
        KerberosServer result = new KerberosServer();
        copyAllProperties(tableItem, result);
        return result;
    }

    @Override
    protected KerberosServer getSopApiPropertyTableItem(Object tableItem)
            throws DeviceManagementException {
        // Same as getUntithruPropertyTableItem, because both sides share the KerberosServer type.
        KerberosServer result = new KerberosServer();
        copyAllProperties(tableItem, result);
        return result;
    }

    @Override
    public void setDefaultValues(Object valueOnDevice) throws DeviceManagementException {
        if (valueOnDevice instanceof KerberosServer) {
            KerberosServer kerberosServer = (KerberosServer) valueOnDevice;
            // Only a realm that is already set is reset to the empty string; a null realm stays
            // null.
            if (kerberosServer.getRealm() != null) {
                kerberosServer.setRealm("");
            }
        } else {
            throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value classes");
        }

    }

    @Override
    public String getMibTableName() {
        // Name of the MIB table this adapter reports.
        return "scmSvcSecurityKerberosServerTable";
    }

}
