/* Stand-in for the platform API type net.xoaframework.spi.devicemanagement.IDeviceResourcePersistenceSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.devicemanagement;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IServiceType;

/**
 * A part that stores device properties it owns (foreign resources): after a device's properties
 * were collected or changed, the device management hands them to every registered service.
 */
public interface IDeviceResourcePersistenceSpiService extends IServiceType {

    /**
     * @param device the device the properties belong to
     * @param properties the collected or changed properties; a service keeps those it handles
     * @return true when the properties were stored
     */
    boolean persist(IDevice device, Collection<IProperty<?>> properties) throws DeviceManagementException;
}
