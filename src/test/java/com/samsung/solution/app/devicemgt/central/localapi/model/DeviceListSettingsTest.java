/*
 * Tests DeviceListSettings.createFromMap, which reads a map of loosely typed values into typed
 * fields. One test fills each key with a differently typed value; the other passes an empty map to
 * see the defaults.
 */
package com.samsung.solution.app.devicemgt.central.localapi.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The device list settings are read from the map the UI sends, whatever number and list types it
 * uses.
 */
public class DeviceListSettingsTest {

    @Test
    public void readsNumbersListsAndFlagsOfAnyType() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageSize", Integer.valueOf(25));
        // Numbers may arrive as text: "3" reads as page number 3.
        map.put("pageNumber", "3");
        // A Double 7.0 reads as the long group id 7.
        map.put("deviceGroupId", Double.valueOf(7));
        map.put("sortFieldName", "deviceName");
        // The text "true" counts as true.
        map.put("sortFieldDescending", "true");
        map.put("updateSelection", Boolean.TRUE);
        // The null entry is dropped, so two ids remain, and the text "2" reads as 2L.
        map.put("deviceIds", new Object[] { Integer.valueOf(1), "2", null });
        // A List is accepted where the other keys use arrays.
        map.put("managedDomainResourceIds", Arrays.asList(Long.valueOf(5)));
        map.put("columns", new Object[] { "DeviceName", "DeviceIpAddress" });
        map.put("deviceTagFilterId", Integer.valueOf(9));

        DeviceListSettings settings = DeviceListSettings.createFromMap(map);

        assertEquals(25, settings.getPageSize());
        assertEquals(3, settings.getPageNumber());
        assertEquals(7L, settings.getDeviceGroupId());
        assertEquals("deviceName", settings.getSortFieldName());
        assertTrue(settings.isSortFieldDescending());
        assertEquals(Boolean.TRUE, settings.getUpdateSelection());
        assertEquals(2, settings.getDeviceIds().size());
        assertEquals(2L, settings.getDeviceIds().get(1).longValue());
        assertEquals(5L, settings.getManagedDomainResourceIds().get(0).longValue());
        assertEquals(Arrays.asList("DeviceName", "DeviceIpAddress"), settings.getColumns());
        assertEquals(Long.valueOf(9), settings.getDeviceTagFilterId());
    }

    @Test
    public void missingEntriesStayUnset() {
        DeviceListSettings settings = DeviceListSettings.createFromMap(new HashMap<String, Object>());

        // Missing numbers fall to 0 and missing flags to false, while the boxed updateSelection
        // and the lists stay null.
        assertEquals(0, settings.getPageSize());
        assertEquals(0L, settings.getDeviceGroupId());
        assertFalse(settings.isShowDevicesFromSubgroups());
        assertNull(settings.getUpdateSelection());
        assertNull(settings.getDeviceIds());
        assertNull(settings.getColumns());
    }
}
