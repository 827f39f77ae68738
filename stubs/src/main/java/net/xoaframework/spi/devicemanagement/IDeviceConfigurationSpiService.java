/* Stand-in for the platform API type net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.devicemanagement;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.ext.types.Result;

/**
 * A part that writes device properties: the device management asks every registered service to
 * configure the properties it handles on a device reached through the given connection settings.
 */
public interface IDeviceConfigurationSpiService extends IServiceType {

    /**
     * @param deviceConnectionSettings how to reach the device
     * @param properties the properties (with their new values) to write
     * @return one result per property: Ok, or Failed with the reason
     */
    Collection<Result<Result.ResultEnum, IProperty<?>>> configure(Collection<IConnectionSetting> deviceConnectionSettings,
            Collection<IProperty<?>> properties) throws DeviceManagementException;
}
