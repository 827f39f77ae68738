/* Stand-in for the platform API type net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.devicemanagement;

import java.util.Collection;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.ext.types.Result;

/**
 * A part that reads device properties: the device management asks the services whose supported
 * properties match a request to collect them from a device reached through the given connection
 * settings.
 */
public interface IDeviceDataCollectionSpiService extends IServiceType {

    /**
     * @param deviceConnectionSettings how to reach the device
     * @param properties the properties to read
     * @return one result per property: Ok with the value read, or Failed with the reason
     */
    Collection<Result<Result.ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings,
            Collection<IProperty<?>> properties) throws DeviceManagementException;

    /** @return the properties this service can collect */
    Set<IProperty<?>> getSupportedProperties();
}
