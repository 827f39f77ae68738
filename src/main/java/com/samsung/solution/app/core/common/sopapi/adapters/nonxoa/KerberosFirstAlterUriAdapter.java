/*
 * Binds one host string property to the firstAlternativeUri field of one entry in the device's
 * kerberosServers table, picked by a fixed index. A read selects the entry at that index and
 * converts its URI with the inherited StringAdapter conversion. A write sets the URI on the same
 * entry inside the host list and returns that list. A value that is not a List, an out-of-range
 * index, or an entry that is not a KerberosServer each raises DeviceManagementException with code
 * UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.KerberosServer;
import com.samsung.solution.app.core.common.sopapi.adapters.StringAdapter;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class KerberosFirstAlterUriAdapter extends StringAdapter {

    /**
     * Zero-based position of the entry in kerberosServers; a negative value or one at or beyond
     * the list size makes List.get throw.
     */
    private final int backupNumber;

    public KerberosFirstAlterUriAdapter(IProperty<String> hostProperty,
            int backupNumber) {
        // Requests the whole kerberosServers attribute from the device; this adapter then picks
        // out one entry itself.
        super(hostProperty, "kerberosServers");
        this.backupNumber = backupNumber;
    }

    /**
     * For backupNumber 0 the address is "kerberosServers[0].firstAlternativeUri".
     */
    @Override
    public String getDestinationAddress() {
        return "kerberosServers[" + backupNumber + "].firstAlternativeUri";
    }

    @Override
    public IProperty<String> getXoaPropertyWithValue(
            Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {
        // A null value fails this instanceof test too, so it ends in the not-a-table exception.
        if (sopapiValue instanceof List) {
            final List table = (List) sopapiValue;
            // The catch also covers getXoaPropertyValue, so any IndexOutOfBoundsException raised
            // while converting is reported as a size problem. With backupNumber 3 and a
            // three-entry list, get(3) throws and is rewrapped with the original as cause.
            try {
                final Object line = table.get(backupNumber);
                if (line instanceof KerberosServer) {
                    return getHostProperty()
                            .createPropertyWithValue(
                                    getXoaPropertyValue(device, ((KerberosServer)line)
                                            .getFirstAlternativeUri()));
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
        // The entry is changed in place and the same list object is returned, so only
        // firstAlternativeUri of that one entry differs afterwards.
        if (hostObject instanceof List) {
            final List table = (List) hostObject;
            try {
                final Object line = table.get(backupNumber);
                if (line instanceof KerberosServer) {
                    ((KerberosServer)line).setFirstAlternativeUri(getSopApiPropertyValue(device, unithruValue));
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
