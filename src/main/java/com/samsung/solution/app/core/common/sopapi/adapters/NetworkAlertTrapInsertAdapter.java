/*
 * Reads the SOPAPI "trapServers" list and checks whether the local host's address appears in it,
 * in order to report whether this host should add or remove itself as a trap receiver. The read
 * direction returns Remove when a TrapServer entry has exactly that address and returns Add
 * otherwise. The write direction produces no SOPAPI value.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.TrapServer;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;

/**
 * Return Remove action when the local address is already among the "trapServers",
 * otherwise Add action.
 *
 */
public class NetworkAlertTrapInsertAdapter extends SimpleSopapiAdapter<IDevicePropertiesExtended.AlertTrapEnum, Object> {

    /**
     * Tied to a fixed property and the "trapServers" attribute, so the constructor takes no
     * arguments.
     */
    public NetworkAlertTrapInsertAdapter() {
        super(IDevicePropertiesExtended.NetworkAlertTrapInsert, "trapServers");
    }

    @Override
    protected IDevicePropertiesExtended.AlertTrapEnum getXoaPropertyValue(Collection<IConnectionSetting> device,
            Object sopapiValue) throws DeviceManagementException {
        String localIp = null;
        try {
            // The address is resolved again on every read. Its text form is compared with each
            // server address by exact string equality, so a differently written form of the same
            // address would not match.
            localIp = InetAddress.getLocalHost().getHostAddress();
            // Find out if our IP address is present in the trap list
            if (sopapiValue instanceof List) {
                List<Object> sopapiValueList = (List<Object>) sopapiValue;
                for (Object sopApiValueTrap : sopapiValueList) {
                    // List entries that are not TrapServer objects are skipped instead of
                    // rejected.
                    if (sopApiValueTrap instanceof TrapServer) {
                        TrapServer sopApiTrapServer = (TrapServer) sopApiValueTrap;
                        if (localIp.equals(sopApiTrapServer.getAddress())) {
                            // Our IP is already in the trap list, remove
                            return IDevicePropertiesExtended.AlertTrapEnum.Remove;
                        }
                    }
                }
            } else {
                // A null value is not a List either, so a missing trap list also ends up here
                // instead of producing Add.
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Unknown value classes");
            }
        } catch (UnknownHostException e) {
            // Only the fixed message is passed on; the UnknownHostException is not attached as the
            // cause.
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Cannot find localhost");
        }

        // Our IP is not in the trap list, add
        return IDevicePropertiesExtended.AlertTrapEnum.Add;
    }

    @Override
    protected Object getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
            throws DeviceManagementException {
        // Returns null whatever the input, so writing this property yields no SOPAPI value.
        return null;
    }

}
