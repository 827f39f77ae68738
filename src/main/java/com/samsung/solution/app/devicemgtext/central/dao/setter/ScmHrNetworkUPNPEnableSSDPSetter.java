/*
 * Copies an SSDP enable flag from a property onto a StorableDeviceExt, acting only when the
 * property's value is an EnabledEnum.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

public class ScmHrNetworkUPNPEnableSSDPSetter implements ISetter<StorableDeviceExt> {
    @Override
    public void set(StorableDeviceExt device, IProperty<?> property) {
        // A null or differently typed value fails this check, so the device keeps its current
        // flag.
        if (property.getValue() instanceof EnabledEnum) {
            device.setNetworkSsdpEnable((EnabledEnum) property.getValue());
        }
    }
}
