/*
 * Adapts a writable table of SMB authentication server entries whose item type is the same SOP API
 * class on both sides, so conversion builds a new object rather than translating fields.
 * updateDeviceValue merges a requested entry into the device entry, checkDeviceValueUnchanged
 * compares the two, and setDefaultValues clears a device entry's domain. The superclass decides
 * when each of these is called. Every method except setDefaultValues passes its arguments through
 * castToSmbServerAuth, so a null or foreign argument fails the same way in each.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.SmbServerAuth;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.WritebleTablesSopapiAdapter;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter for mapping list of {@link SmbServerAuth} to {@link SmbServerAuth}
 */
public class SmbAuthServersAdapter extends WritebleTablesSopapiAdapter<SmbServerAuth, SmbServerAuth> {

    public SmbAuthServersAdapter(IProperty<List<SmbServerAuth>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * instanceof is false for null, so a null argument also throws IllegalArgumentException here
     * rather than a DeviceManagementException.
     */
    private SmbServerAuth castToSmbServerAuth(Object value) {
        if (value instanceof SmbServerAuth) {
            return (SmbServerAuth) value;
        } else {
            throw new IllegalArgumentException("value must be of " + SmbServerAuth.class.getName() + " type");
        }
    }

    @Override
    public void updateDeviceValue(Object valueToBeStored, Object valueOnDevice) throws DeviceManagementException {
        SmbServerAuth toBeStored = castToSmbServerAuth(valueToBeStored);
        SmbServerAuth onDevice = castToSmbServerAuth(valueOnDevice);

        // Only fields that are set in the request and differ from the device entry are written. A
        // null field leaves the device value as it is; for example, a request with only the port
        // set changes only the port.
        if (toBeStored.getUri() != null && !toBeStored.getUri().equals(onDevice.getUri())) {
            onDevice.setUri(toBeStored.getUri());
        }

        if (toBeStored.getPort() != null && !toBeStored.getPort().equals(onDevice.getPort())) {
            onDevice.setPort(toBeStored.getPort());
        }

        if (toBeStored.getDomain() != null && !toBeStored.getDomain().equals(onDevice.getDomain())) {
            onDevice.setDomain(toBeStored.getDomain());
        }

        if (toBeStored.getAlternativeUri() != null && !toBeStored.getAlternativeUri().equals(onDevice.getAlternativeUri())) {
            onDevice.setAlternativeUri(toBeStored.getAlternativeUri());
        }

        if (toBeStored.getAlternativePort() != null && !toBeStored.getAlternativePort().equals(onDevice.getAlternativePort())) {
            onDevice.setAlternativePort(toBeStored.getAlternativePort());
        }

    }

    @Override
    public boolean checkDeviceValueUnchanged(Object valueToBeStored, Object valueOnDevice) throws DeviceManagementException {
        SmbServerAuth toBeStored = castToSmbServerAuth(valueToBeStored);
        SmbServerAuth onDevice = castToSmbServerAuth(valueOnDevice);

        // Both arguments have already passed the cast, so the result comes from
        // SmbServerAuth.equals applied to the whole entry.
        return (toBeStored != null) ? toBeStored.equals(onDevice) : false;
    }

    @Override
    protected SmbServerAuth getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
        // Builds a new SmbServerAuth through its copy constructor instead of returning the
        // argument itself; the SOP API direction below does the same.
        return new SmbServerAuth(castToSmbServerAuth(tableItem));
    }

    @Override
    protected SmbServerAuth getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
        return new SmbServerAuth(castToSmbServerAuth(tableItem));
    }

    @Override
    public void setDefaultValues(Object valueOnDevice) throws DeviceManagementException {
        if (valueOnDevice instanceof SmbServerAuth) {
            SmbServerAuth smbServerAuth = (SmbServerAuth) valueOnDevice;
            // A null domain is left null; only a domain that has a value is replaced, and no other
            // field is reset.
            if (smbServerAuth.getDomain() != null) {
                // Reset a set domain to an empty value
                smbServerAuth.setDomain("");
            }
        } else {
            // Unlike castToSmbServerAuth, this path reports a wrong type as a
            // DeviceManagementException.
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value classes");
        }
    }

    @Override
    public String getMibTableName() {
        return "scmSvcSecuritySMBAuthServerTable";
    }

}
