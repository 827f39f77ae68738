/* Stand-in for the platform API type net.xoaframework.devicemanagement.types.IDeviceServiceTypeCallBackParam (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.types;

import java.io.Serializable;
import java.util.Collection;

import net.xoaframework.ext.types.IProperty;

/** What a device task (data collection, configuration) works on: the devices and the properties. */
public interface IDeviceServiceTypeCallBackParam extends Serializable {

    /** @return the resource ids of the devices of the task. */
    Collection<Long> getDeviceResourceIds();

    /** @return the properties the task collects or sets. */
    Collection<IProperty<?>> getProperties();
}
