/*
 * Holds one shared property key, typed for a local device connection setting, which callers use to
 * store and read that setting by name.
 */
package com.samsung.solution.app.devicemgt.common.localapi;

import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public interface ICommonLocalDiscoveryConnectionSettings {

    public static final IProperty<ILocalDeviceConnectionSetting> ConnectionSetting = new
             PropertyImpl<ILocalDeviceConnectionSetting>("LocalDiscoveryConnectionSetting");

}
