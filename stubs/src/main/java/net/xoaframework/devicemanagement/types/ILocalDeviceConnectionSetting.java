/* Stand-in for the platform API type net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.types;

import net.xoaframework.ext.types.IConnectionSetting;

/** Settings to reach a locally attached device through the Windows host it is attached to. */
public interface ILocalDeviceConnectionSetting extends IConnectionSetting {

    String getSerialNumber();

    String getWindowsAccountUserName();

    String getWindowsAccountPassword();
}
