/*
 * Copies an IP filtering enable flag from a property onto a StorableDeviceExt, but only when the
 * property's value is an EnabledEnum.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

public class ScmHrNetworkIPx4FilteringEnableSetter implements ISetter<StorableDeviceExt> {
    @Override
    public void set(StorableDeviceExt device, IProperty<?> property) {
        // Any other value type, including null, fails this check, so the device keeps its current
        // setting.
        if (property.getValue() instanceof EnabledEnum) {
            device.setNetworkIpFilteringEnable((EnabledEnum) property.getValue());
        }
    }
}
