/*
 * Tests the static DevicePropertiesPersistenceService.apply, which copies one property value onto
 * a StorableDevice and answers whether it took it. Each test starts from a new device and checks
 * the device's getters after the calls.
 */
package com.samsung.solution.app.devicemgt.central.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.types.PropertyImpl;

import org.junit.Test;

/** Which collected properties go into the device's own row, and how. */
public class DevicePropertiesPersistenceServiceTest {

    @Test
    public void standardPropertiesAreTakenIntoTheDeviceRow() {
        StorableDevice device = new StorableDevice();
        // apply answers true for each property that has a value and maps to a device field.
        assertTrue(DevicePropertiesPersistenceService.apply(device, IDeviceProperties.PagesPrinted.createPropertyWithValue(1234L)));
        assertTrue(DevicePropertiesPersistenceService.apply(device,
                IDeviceProperties.Status.createPropertyWithValue(IDeviceProperties.DeviceStatusEnum.Warning)));
        assertTrue(DevicePropertiesPersistenceService.apply(device, IDeviceProperties.IpAddress.createPropertyWithValue("10.1.2.30")));
        assertEquals(Long.valueOf(1234L), device.getDevicePagesPrinted());
        assertEquals(IDeviceProperties.DeviceStatusEnum.Warning, device.getDeviceStatus());
        assertEquals("10.1.2.30", device.getDeviceIpAddress());
        // the address is also kept in its sortable form
        assertEquals("010.001.002.030", device.getSortableIpAddress());
    }

    @Test
    public void serialNumberAndMacAddressRenewTheUniqueKey() {
        StorableDevice device = new StorableDevice();
        DevicePropertiesPersistenceService.apply(device, IDeviceProperties.SerialNumber.createPropertyWithValue("sn-1"));
        DevicePropertiesPersistenceService.apply(device, IDeviceProperties.MacAddress.createPropertyWithValue("00:15:99:0a:0b:0c"));
        // Two separate apply calls each refresh the key, so after both the key equals
        // generateUniqueKey of the pair.
        assertEquals(StorableDevice.generateUniqueKey("sn-1", "00:15:99:0a:0b:0c"), device.getUniqueId());
        // Worked value: the serial is upper-cased to SN-1, and the MAC loses its colons and is
        // upper-cased. The two parts are joined by an underscore.
        assertEquals("SN-1_0015990A0B0C", device.getUniqueId());
    }

    @Test
    public void otherPartsPropertiesAndMissingValuesAreLeftAlone() {
        StorableDevice device = new StorableDevice();
        device.setDeviceModelName("Laser 3750");
        // A property id outside the device row's set is refused with false.
        assertFalse(DevicePropertiesPersistenceService.apply(device, new PropertyImpl<String>("DeviceTonerLevels").createPropertyWithValue("40%")));
        // The descriptor itself carries no value, so it is refused too and the stored model name
        // stays.
        assertFalse(DevicePropertiesPersistenceService.apply(device, IDeviceProperties.ModelName));
        assertEquals("Laser 3750", device.getDeviceModelName());
        assertNull(device.getDevicePagesPrinted());
    }
}
