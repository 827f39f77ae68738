/*
 * Persists an enable-file-storage property for a device with no stored settings. It checks that
 * FileStorageDeviceUpdater adds exactly one settings record carrying the device's resource id. The
 * manager proxy returns null for every call, which the updater meets as missing settings, and
 * captures each add argument; the device proxy answers only getResourceId.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.device;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IDeviceFileStorageMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.device.DeviceFileStorageMgtSettings;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;

import org.junit.Test;

public class FileStorageDeviceUpdaterTest {

    @Test
    public void newSettingsBelongToTheDevice() throws Exception {
        // Collects every argument passed to add, in call order.
        final List<DeviceFileStorageMgtSettings> added = new ArrayList<DeviceFileStorageMgtSettings>();
        IDeviceFileStorageMgtSettingsManager manager = (IDeviceFileStorageMgtSettingsManager) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] { IDeviceFileStorageMgtSettingsManager.class },
                (p, m, a) -> {
                    if ("add".equals(m.getName())) {
                        // The cast throws ClassCastException if add is ever called with another
                        // type.
                        added.add((DeviceFileStorageMgtSettings) a[0]);
                    }
                    // getSettingsById: nothing stored for the device yet
                    return null;
                });
        // getResourceId returns 7, and every other IDevice call returns null.
        IDevice device = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IDevice.class },
                (p, m, a) -> "getResourceId".equals(m.getName()) ? Long.valueOf(7L) : null);
        // The property value is the first EnabledEnum constant; the test checks only that a record
        // is added, not which value it holds.
        IProperty<?> enable = IDeviceServiceProperties.EnableDeviceFileStorage.createPropertyWithValue(EnabledEnum.values()[0]);

        // The second collaborator is null, so this persist path must run without it.
        new FileStorageDeviceUpdater(manager, null).persist(device, Collections.<IProperty<?>>singletonList(enable));

        assertEquals(1, added.size());
        // The new record must carry the device's id 7.
        assertEquals(Long.valueOf(7L), added.get(0).getResourceId());
    }
}
