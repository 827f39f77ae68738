/*
 * Tests StorableDevice's derived fields: the unique key built from the serial number and MAC
 * address, and the zero-padded sortable form of the IP address. The tests read these fields right
 * after setting their source values, so the setters must refresh them.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;

import org.junit.Test;

/**
 * A stored device is identified by its serial number and MAC address, and its IP address sorts in
 * numeric order.
 */
public class StorableDeviceTest {

    @Test
    public void uniqueKeyIgnoresCaseAndMacSeparators() {
        // A lower-case serial with a trailing space and a mixed-case MAC with colons give the same
        // key as the trimmed, upper-case, separator-free forms.
        assertEquals(StorableDevice.generateUniqueKey("zd1234", "00:15:99:AB:cd:01"),
                StorableDevice.generateUniqueKey("ZD1234 ", "001599abCD01"));
        assertNotEquals(StorableDevice.generateUniqueKey("ZD1234", "001599ABCD01"),
                StorableDevice.generateUniqueKey("ZD1235", "001599ABCD01"));
    }

    @Test
    public void settingSerialAndMacRenewsTheKeyAndIpTheSortableAddress() {
        StorableDevice device = new StorableDevice();
        device.setDeviceSerialNumber("ZD1234");
        // Dash separators are dropped just like colons.
        device.setDeviceMacAddress("00-15-99-ab-cd-01");
        device.setDeviceIpAddress("10.0.12.3");

        assertEquals(StorableDevice.generateUniqueKey("ZD1234", "001599ABCD01"), device.getUniqueId());
        assertEquals("010.000.012.003", device.getSortableIpAddress());
        assertEquals("10.0.12.3", device.getPropertyValue(IDeviceProperties.IpAddress));
    }

    @Test
    public void sortableAddressKeepsNonIpv4Text() {
        // Text that is not a dotted IPv4 address, such as a host name or an IPv6 address, comes
        // back unchanged.
        assertEquals("printer.example", StorableDevice.toSortableIpAddress("printer.example"));
        assertEquals("fe80::1", StorableDevice.toSortableIpAddress("fe80::1"));
    }
}
