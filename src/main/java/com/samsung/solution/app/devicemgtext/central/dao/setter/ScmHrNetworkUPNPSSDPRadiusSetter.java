/*
 * Copies a UPnP SSDP radius from a property onto a StorableDeviceExt when the value is an Integer.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;

import net.xoaframework.ext.types.IProperty;

public class ScmHrNetworkUPNPSSDPRadiusSetter implements ISetter<StorableDeviceExt> {
    @Override
    public void set(StorableDeviceExt device, IProperty<?> property) {
        // A null or non-Integer value is ignored silently, leaving the stored radius unchanged.
        if (property.getValue() instanceof Integer) {
            device.setNetworkUpnpSsdpRadius((Integer) property.getValue());
        }
    }
}
