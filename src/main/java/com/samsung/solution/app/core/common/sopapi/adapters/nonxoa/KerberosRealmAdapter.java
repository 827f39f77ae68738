/*
 * Binds one host string property to the realm field of one entry in the device's kerberosServers
 * table, selected by a fixed index. A read picks the entry at that index and converts its realm
 * through the inherited StringAdapter conversion. A write sets the realm on that same entry inside
 * the host list. A non-List value, an index outside the list, or an entry that is not a
 * KerberosServer is turned into DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.KerberosServer;
import com.samsung.solution.app.core.common.sopapi.adapters.StringAdapter;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class KerberosRealmAdapter extends StringAdapter {

    /**
     * Zero-based index of the entry; it must be below the list size at call time or List.get
     * throws.
     */
    private final int backupNumber;

    public KerberosRealmAdapter(IProperty<String> hostProperty, int backupNumber) {
        // Fetches the whole kerberosServers table from the device; backupNumber picks the entry
        // later.
        super(hostProperty, "kerberosServers");
        this.backupNumber = backupNumber;
    }

    /**
     * For backupNumber 1 this returns "kerberosServers[1].realm".
     */
    @Override
    public String getDestinationAddress() {
        return "kerberosServers[" + backupNumber + "].realm";
    }

    @Override
    public IProperty<String> getXoaPropertyWithValue(
            Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {
        // A null value fails instanceof as well and is reported as not a table.
        if (sopapiValue instanceof List) {
            final List table = (List) sopapiValue;
            // Any IndexOutOfBoundsException inside this block, including one from the conversion,
            // is rewrapped with the size message. With backupNumber 2 and a two-entry list, get(2)
            // throws here.
            try {
                final Object line = table.get(backupNumber);
                if (line instanceof KerberosServer) {
                    return getHostProperty()
                            .createPropertyWithValue(
                                    getXoaPropertyValue(device, ((KerberosServer)line)
                                            .getRealm()));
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
        // Sets the realm on the selected entry in place and returns the same list, leaving the
        // other entries and fields unchanged.
        if (hostObject instanceof List) {
            final List table = (List) hostObject;
            try {
                final Object line = table.get(backupNumber);
                if (line instanceof KerberosServer) {
                    ((KerberosServer)line).setRealm(getSopApiPropertyValue(device, unithruValue));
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
