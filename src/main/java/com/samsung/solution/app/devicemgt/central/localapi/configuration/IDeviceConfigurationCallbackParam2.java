package com.samsung.solution.app.devicemgt.central.localapi.configuration;

import java.util.Collection;

import net.xoaframework.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.xoaframework.ext.types.IProperty;

/**
 * Parameters of a configuration task in which each device may get its own property values.
 */
public interface IDeviceConfigurationCallbackParam2 extends IDeviceServiceTypeCallBackParam {

    /** @return the properties, with values, set on the device; empty when the device is not part of the task. */
    Collection<IProperty<?>> getProperties(Long deviceId);
}
