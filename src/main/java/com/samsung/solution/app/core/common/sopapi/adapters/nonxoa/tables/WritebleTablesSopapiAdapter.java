/*
 * Abstract base for table adapters whose rows can be written back to the device. It adds update,
 * compare, default-value and MIB-name hooks on top of TableSopapiAdapter, and a shared helper that
 * compares a host flag with a device flag.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.solution.app.core.common.sopapi.adapters.TableSopapiAdapter;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

/**
 * Base class for tables that can be written
 */
public abstract class WritebleTablesSopapiAdapter<X, S> extends TableSopapiAdapter<X, S> {
    public WritebleTablesSopapiAdapter(IProperty<List<X>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    public abstract void updateDeviceValue(Object valueToBeStoredObject, Object valueOnDeviceObject) throws DeviceManagementException;

    public abstract boolean checkDeviceValueUnchanged(Object valueToBeStoredObject, Object valueOnDeviceObject) throws DeviceManagementException;

    /**
     * Maps Disable, Enable and NotSupported to DISABLE, ENABLE and NOT_SUPPORTED and tests for
     * identity. A null host value matches only a null device value, and any other EnabledEnum
     * constant never matches. For example, NotSupported against NOT_SUPPORTED returns true.
     */
    protected boolean compareEnabled(EnabledEnum toBeStored, com.samsung.dpd.sopapi.attributes.Enabled onDevice) {
        if (toBeStored == null) {
            return onDevice == null;
        }

        if (toBeStored == EnabledEnum.Disable) {
            return onDevice == com.samsung.dpd.sopapi.attributes.Enabled.DISABLE;
        } else if (toBeStored == EnabledEnum.Enable) {
            return onDevice == com.samsung.dpd.sopapi.attributes.Enabled.ENABLE;
        } else if (toBeStored == EnabledEnum.NotSupported) {
            return onDevice == com.samsung.dpd.sopapi.attributes.Enabled.NOT_SUPPORTED;
        }
        return false;
    }

    public abstract void setDefaultValues(Object valueOnDevice) throws DeviceManagementException;

    public abstract String getMibTableName();
}
