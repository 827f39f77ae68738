/*
 * Copies an SLP message type from a property onto a StorableDeviceExt, acting only when the value
 * is an IDeviceNetworkProperties.SlpMessageTypeEnum.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;

import net.xoaframework.devicemanagement.properties.IDeviceNetworkProperties;
import net.xoaframework.ext.types.IProperty;

public class ScmHrNetworkSLPMessageTypeSetter implements ISetter<StorableDeviceExt> {
    @Override
    public void set(StorableDeviceExt device, IProperty<?> property) {
        // A null or differently typed value fails instanceof, so nothing is written and no error
        // is raised.
        if (property.getValue() instanceof IDeviceNetworkProperties.SlpMessageTypeEnum) {
            device.setNetworkSlpMessageType((IDeviceNetworkProperties.SlpMessageTypeEnum) property.getValue());
        }
    }
}
