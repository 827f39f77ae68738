/*
 * Copies an SLP registration lifetime from a property onto a StorableDeviceExt when the value is
 * an Integer.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;

import net.xoaframework.ext.types.IProperty;

public class ScmHrNetworkSLPRegistrationLifetimeSetter implements ISetter<StorableDeviceExt> {
    @Override
    public void set(StorableDeviceExt device, IProperty<?> property) {
        // A null or non-Integer value is skipped without error, leaving the stored lifetime
        // unchanged.
        if (property.getValue() instanceof Integer) {
            device.setNetworkSlpRegistrationLifetime((Integer) property.getValue());
        }
    }
}
