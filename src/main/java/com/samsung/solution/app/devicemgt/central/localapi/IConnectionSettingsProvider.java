package com.samsung.solution.app.devicemgt.central.localapi;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

import java.util.Collection;

import net.xoaframework.ext.types.IConnectionSetting;

/**
 * Supplies connection settings of a device beyond the ones stored with it (for example the
 * settings of another protocol kept by an extension).
 */
public interface IConnectionSettingsProvider {

    /** @return the additional settings of the device, or null when there are none. */
    Collection<IConnectionSetting> getConnectionSettings(StorableDevice device);
}
