/*
 * Binds one host integer property to the firstAlternativePort field of a single entry in the
 * device's kerberosServers table, picked by a fixed index. A read takes the whole table, selects
 * the entry at that index and converts its port with the inherited IntegerAdapter conversion. A
 * write sets the port on that same entry inside the host list. If the value is not a List, the
 * index is out of range, or the entry is not a KerberosServer, the call throws
 * DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.KerberosServer;
import com.samsung.solution.app.core.common.sopapi.adapters.IntegerAdapter;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class KerberosFirstAlterPortAdapter extends IntegerAdapter {

    /**
     * Zero-based index into the kerberosServers list, used directly with List.get and in the
     * destination address.
     */
    private final int backupNumber;

    public KerberosFirstAlterPortAdapter(
            IProperty<Integer> hostProperty, int backupNumber) {
        // The attribute fetched from the device is the whole kerberosServers table, not one field;
        // backupNumber narrows it later.
        super(hostProperty, "kerberosServers");
        this.backupNumber = backupNumber;
    }

    /**
     * With backupNumber 1 this returns "kerberosServers[1].firstAlternativePort".
     */
    @Override
    public  String getDestinationAddress() {
        return "kerberosServers[" + backupNumber + "].firstAlternativePort";
    }

    @Override
    public IProperty<Integer> getXoaPropertyWithValue(
            Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {
        // A null value also fails this check and is reported as not a table.
        if (sopapiValue instanceof List) {
            final List table = (List) sopapiValue;
            // The try also covers the conversion call, so an IndexOutOfBoundsException thrown
            // there gets the same size message. For example, with backupNumber 2 and a two-entry
            // list, get(2) throws and the caller sees "The returned value size incorrect".
            try {
                final Object line = table.get(backupNumber);
                if (line instanceof KerberosServer) {
                    return getHostProperty()
                            .createPropertyWithValue(
                                    getXoaPropertyValue(device, ((KerberosServer)line)
                                            .getFirstAlternativePort()));
                } else {
                    throw new DeviceManagementException(null,
                            DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "The returned value element isn't SvcService");
                }
            } catch (IndexOutOfBoundsException e) {
                throw new DeviceManagementException(
                        null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "The returned value size incorrect", e);
            }
        } else {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "The returned value isn't table");
        }
    }

    @Override
    public Object fillHostObjectWithNewSopApiValue(
            Collection<IConnectionSetting> device, Object hostObject,
            Object unithruValue) throws DeviceManagementException {
        // Writes in place: the entry object inside the given list is changed and the same list is
        // returned. Other entries, and the other fields of this entry, keep their values.
        if (hostObject instanceof List) {
            final List table = (List) hostObject;
            try {
                final Object line = table.get(backupNumber);
                if (line instanceof KerberosServer) {
                    ((KerberosServer)line).setFirstAlternativePort(getSopApiPropertyValue(device, unithruValue));
                } else {
                    throw new DeviceManagementException(null,
                            DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "The returned value element isn't SvcService");
                }
            } catch (IndexOutOfBoundsException e) {
                throw new DeviceManagementException(
                        null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "The returned value size incorrect", e);
            }
        } else {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "The host value isn't table");
        }
        return hostObject;
    }
}
