/*
 * Tests DeviceAlertRecorder against an in-memory alert repository, one record call per alert-table
 * snapshot, checking which DeviceAlert rows are added, kept or removed. The test reads the shared
 * Alerts list directly by index. It seeds a trap row at index 0, so the device's own row lands at
 * index 1. The four record calls must run in this order, because each one checks the rows the
 * previous call left.
 */
package com.samsung.solution.app.devicemgt.central.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IAlertRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.AlertSource;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceAlert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IAlert;

import org.junit.Test;

/** The device's alerts follow its alert table; alerts from traps stay. */
public class DeviceAlertRecorderTest {

    /** Alerts kept in memory. */
    private static final class Alerts implements IAlertRepository {
        /**
         * Backing list; the test seeds and reads it directly, without going through the repository
         * methods.
         */
        final List<DeviceAlert> rows = new ArrayList<DeviceAlert>();

        public List<DeviceAlert> getDeviceAlerts(Long deviceId) {
            // Returns a copy of every row whatever the id, so deletes made through delete() do not
            // disturb a loop over the returned list.
            return new ArrayList<DeviceAlert>(rows);
        }

        public void delete(DeviceAlert alert) {
            // List.remove matches by equals and removes only the first equal row.
            rows.remove(alert);
        }

        public void save(DeviceAlert alert) {
            rows.add(alert);
        }
    }

    /**
     * Builds an IAlert stub whose code, group and text come from the arguments; severity is always
     * Critical and getAlertCode always null, so only getPrtAlertCode carries the number.
     */
    private static IAlert alert(final int code, final IAlert.GroupEnum group, final String text) {
        return new IAlert() {
            public CodeEnum getAlertCode() {
                return null;
            }

            @Override
            public Integer getPrtAlertCode() {
                return code;
            }

            @Override
            public GroupEnum getAlertGroup() {
                return group;
            }

            @Override
            public SeverityLevelEnum getAlertSeverityLevel() {
                return SeverityLevelEnum.Critical;
            }

            @Override
            public String getAlertDescription() {
                return text;
            }
        };
    }

    @Test
    public void theAlertsFollowTheAlertTable() {
        Alerts alerts = new Alerts();
        DeviceAlert trap = new DeviceAlert();
        trap.setAlertSource(AlertSource.TRAP);
        // Seeded straight into the list as a TRAP-source row, which every later call must leave in
        // place.
        alerts.rows.add(trap);
        StorableDevice device = new StorableDevice();
        device.setResourceId(4L);
        DeviceAlertRecorder recorder = new DeviceAlertRecorder(alerts);

        // First snapshot: record answers true because a row was added, and that row follows the
        // trap row at index 1.
        assertTrue(recorder.record(device, Arrays.asList(alert(3, IAlert.GroupEnum.Cover, "Cover open"))));
        DeviceAlert cover = alerts.rows.get(1);
        assertEquals(Integer.valueOf(3), cover.getAlertCode());
        assertEquals("Cover", cover.getAlertGroup());
        assertEquals("Critical", cover.getAlertSeverityLevel());
        assertEquals(AlertSource.DEVICE, cover.getAlertSource());
        // Kept by reference so that assertSame can prove the repeated report left the stored
        // Calendar object untouched.
        Calendar firstSeen = cover.getAlertTime();

        // reported again: nothing changes, the alert keeps the time it was first seen
        assertFalse(recorder.record(device, Arrays.asList(alert(3, IAlert.GroupEnum.Cover, "Cover open"))));
        assertSame(firstSeen, alerts.rows.get(1).getAlertTime());

        // the cover alert is gone, a jam came: the jam replaces it; the trap alert stays
        assertTrue(recorder.record(device, Arrays.asList(alert(8, IAlert.GroupEnum.MediaPath, "Paper jam"))));
        // Two rows, the trap and the jam: the cover row was deleted rather than kept beside the
        // new one.
        assertEquals(2, alerts.rows.size());
        assertSame(trap, alerts.rows.get(0));
        assertEquals(Integer.valueOf(8), alerts.rows.get(1).getAlertCode());

        // no alerts in the table: the device's alerts are cleared
        assertTrue(recorder.record(device, new ArrayList<IAlert>()));
        // An empty snapshot removes every DEVICE row and still reports a change with true.
        assertEquals(Arrays.asList(trap), alerts.rows);
    }
}
