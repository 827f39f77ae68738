/*
 * Checks the static factories of ProfileProcessingAction, which set an action kind and the fields
 * that kind carries. The profile-assigned and property-changed cases share VERIFY and differ in
 * whether a profile id or a property id and value is set. VERIFY_MULTIPLE keeps the changed values
 * as a map detached from the caller's. DELETE carries a managed domain id, and UNASSIGN carries a
 * device id; the tests check which of these are set and which stay null.
 */
package com.samsung.solution.app.devicemgtext.central.business.profiles.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Job "device profiles": the events the profile listener receives become queued actions that
 * carry what the processor needs for each kind of work.
 */
public class ProfileProcessingActionTest {

    @Test
    public void verifyActionsCarryProfileOrChangedProperty() {
        Calendar time = Calendar.getInstance();
        // The leading 5 is not asserted here; the profile id 8 and the time are.
        ProfileProcessingAction assigned = ProfileProcessingAction.instanceVerifyDeviceAction(5L, 8L, time);
        assertEquals(ProfileProcessingAction.Action.VERIFY, assigned.getAction());
        assertEquals(Long.valueOf(8L), assigned.getProfileId());
        assertEquals(time, assigned.getTime());

        ProfileProcessingAction changed = ProfileProcessingAction.instanceVerifyPropertyAction(5L, "SystemPowerSaveTimeout", 30, time);
        assertEquals(ProfileProcessingAction.Action.VERIFY, changed.getAction());
        // A property change names no profile, so the profile id stays null.
        assertNull(changed.getProfileId());
        assertEquals("SystemPowerSaveTimeout", changed.getPropertyId());
        assertEquals(30, changed.getPropertyValue());
    }

    @Test
    public void multipleChangesAreKeptAsAFixedMap() {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("a", 1);
        // The time may be null, and the caller's map is changed after the action is built.
        ProfileProcessingAction action = ProfileProcessingAction.instanceVerifyPropertiesAction(5L, values, null);
        values.put("b", 2);

        assertEquals(ProfileProcessingAction.Action.VERIFY_MULTIPLE, action.getAction());
        // Only "a" had been put when the action was built, so size 1 shows the action holds its
        // own map rather than the caller's, which now has two entries.
        assertEquals(1, ((Map<?, ?>) action.getPropertyValue()).size());
    }

    @Test
    public void deleteAndUnassignCarryDomainOrDevice() {
        // DELETE puts its first argument, 3, in the managed domain id and sets no device id.
        ProfileProcessingAction delete = ProfileProcessingAction.instanceDeleteProfileAction(3L, null);
        assertEquals(ProfileProcessingAction.Action.DELETE, delete.getAction());
        assertEquals(Long.valueOf(3L), delete.getManagedDomainId());
        assertNull(delete.getDeviceId());

        // UNASSIGN puts its first argument, 9, in the device id.
        ProfileProcessingAction unassign = ProfileProcessingAction.instanceUnassignDeviceFromAllProfilesAction(9L, null);
        assertEquals(ProfileProcessingAction.Action.UNASSIGN, unassign.getAction());
        assertEquals(Long.valueOf(9L), unassign.getDeviceId());
    }
}
