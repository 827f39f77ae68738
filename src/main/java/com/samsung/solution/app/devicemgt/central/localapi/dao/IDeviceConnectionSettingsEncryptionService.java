/*
 * Declares the same operation in two directions, each in a single form and a collection form that
 * return new setting objects or a list. The two device forms return nothing, so their result
 * reaches the caller only through the StorableDevice passed in.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import java.util.Collection;
import java.util.List;
import net.xoaframework.ext.types.IConnectionSetting;

/**
 * Operations of the device connection settings encryption service.
 */
public interface IDeviceConnectionSettingsEncryptionService {

    IConnectionSetting encryptDeviceConnectionSettings(IConnectionSetting connectionSettings);

    IConnectionSetting decryptDeviceConnectionSettings(IConnectionSetting connectionSettings);

    List<IConnectionSetting> encryptDeviceConnectionSettings(Collection<IConnectionSetting> connectionSettings);

    List<IConnectionSetting> decryptDeviceConnectionSettings(Collection<IConnectionSetting> connectionSettings);

    void encryptConnectionSettingsAndSetToDevice(StorableDevice device);

    void decryptConnectionSettingsAndSetToDevice(StorableDevice device);
}
