/*
 * Checks how ProfileSettings reads the request map sent by the web UI, and how
 * ProfilesWebControllerService.calculateOrderList turns those settings into a listing order. The
 * map values arrive in mixed types, such as an Integer profile id, a String start and an Object
 * array of columns. They are expected to come out as a Long, ints and a list. Without a sort, even
 * from a null map, the order is violation time descending; with sort and dir given, that field is
 * used in the requested direction.
 */
package com.samsung.solution.app.devicemgtext.central.web.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.DeviceProfile;
import com.samsung.solution.app.devicemgtext.central.web.profiles.model.ProfileSettings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.listing.ListingOrder;

import org.junit.Test;

/**
 * Job "device profiles", device states list: the settings the web UI sends and the order they
 * give the listing.
 */
public class ProfileSettingsListingTest {

    @Test
    public void settingsAreReadFromTheUiMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("profileId", Integer.valueOf(12));
        map.put("state", "Violated");
        map.put("columns", new Object[] {"SystemPowerSaveTimeout", "DeviceIpAddress"});
        // start arrives as the string "20" and limit as an Integer, yet both are read as the int
        // values 20 and 10.
        map.put("start", "20");
        map.put("limit", Integer.valueOf(10));

        ProfileSettings settings = ProfileSettings.createFromMap(map);

        assertEquals(Long.valueOf(12L), settings.getProfileId());
        assertEquals("Violated", settings.getState());
        assertEquals(Arrays.asList("SystemPowerSaveTimeout", "DeviceIpAddress"), settings.getColumns());
        assertEquals(20, settings.getStart());
        assertEquals(10, settings.getLimit());

        // The copy constructor must give an independent object, so changing the copy's state
        // leaves the original at Violated.
        ProfileSettings copy = new ProfileSettings(settings);
        copy.setState("Ok");
        assertEquals("Violated", settings.getState());
    }

    @Test
    public void defaultOrderIsNewestViolationFirst() {
        // A null map is accepted and yields defaults, so the order falls back to a single entry.
        List<ListingOrder> order = ProfilesWebControllerService.calculateOrderList(ProfileSettings.createFromMap(null));

        assertEquals(1, order.size());
        assertEquals(DeviceProfile.ViolationTimeProperty.getId(), order.get(0).getPropertyName());
        assertFalse(order.get(0).isAscending());
    }

    @Test
    public void requestedSortIsUsed() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sort", "DeviceHostName");
        // "ASC" becomes ascending, and the sort name passes through unchanged as the property
        // name.
        map.put("dir", "ASC");

        List<ListingOrder> order = ProfilesWebControllerService.calculateOrderList(ProfileSettings.createFromMap(map));

        assertEquals("DeviceHostName", order.get(0).getPropertyName());
        assertTrue(order.get(0).isAscending());
    }
}
