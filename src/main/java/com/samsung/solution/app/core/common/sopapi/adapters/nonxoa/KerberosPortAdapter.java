/*
 * Binds one host integer property to the port field of one entry in the device's kerberosServers
 * table, chosen by a fixed index. A read picks the entry at that index and converts its port
 * through the inherited IntegerAdapter conversion. A write sets the port on that entry inside the
 * host list and returns the list. A non-List value, an index outside the list, or an entry that is
 * not a KerberosServer results in DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.KerberosServer;
import com.samsung.solution.app.core.common.sopapi.adapters.IntegerAdapter;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class KerberosPortAdapter extends IntegerAdapter {

    /**
     * Zero-based index of the server entry, used both for List.get and for the destination
     * address.
     */
    private final int backupNumber;

    public KerberosPortAdapter(IProperty<Integer> hostProperty,
            int backupNumber) {
        // The device attribute read is the whole kerberosServers table; this adapter selects its
        // entry afterwards.
        super(hostProperty, "kerberosServers");
        this.backupNumber = backupNumber;
    }

    /**
     * With backupNumber 2 this gives "kerberosServers[2].port".
     */
    @Override
    public  String getDestinationAddress() {
        return "kerberosServers[" + backupNumber + "].port";
    }

    @Override
    public IProperty<Integer> getXoaPropertyWithValue(
            Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {
        // Null, or any non-List value, takes the else branch and throws.
        if (sopapiValue instanceof List) {
            final List table = (List) sopapiValue;
            // The try wraps both List.get and the conversion, so an IndexOutOfBoundsException from
            // either becomes a DeviceManagementException. For example, with backupNumber 1 and a
            // one-entry list, get(1) throws and the caller sees "The returned value size
            // incorrect".
            try {
                final Object line = table.get(backupNumber);
                if (line instanceof KerberosServer) {
                    return getHostProperty()
                            .createPropertyWithValue(
                                    getXoaPropertyValue(device, ((KerberosServer)line)
                                            .getPort()));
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
        // Changes the port of the selected entry in place and returns the same list; other entries
        // and other fields are left as they were.
        if (hostObject instanceof List) {
            final List table = (List) hostObject;
            try {
                final Object line = table.get(backupNumber);
                if (line instanceof KerberosServer) {
                    ((KerberosServer)line).setPort(getSopApiPropertyValue(device, unithruValue));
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
