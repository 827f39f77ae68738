/*
 * Checks how FirmwareInstallationRegistry turns a task's per-device history into a result state
 * and an overall progress, using an in-memory repository instead of a database. History keeps one
 * state and one progress per device in two parallel lists, and each test fills a fresh one through
 * add. The registry is built on that history alone and asked about task 1. The history answers
 * only through a row count, optionally filtered by state, and a sum of the progresses. Every other
 * repository method throws, so a test fails at once if the registry reaches one of them.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.DeviceFirmwareInstallationHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareHistoryRepository;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import net.xoaframework.scheduler.CompletedTaskStateEnum;

import org.junit.Test;

/**
 * The result and progress of a firmware task come from the history of its devices: no result while a device is in
 * progress, failed only when every device failed, cancelled only when every device was stopped; the progress is the
 * average of the devices' progress.
 */
public class FirmwareInstallationRegistryTest {

    /** The history rows of one task: a state and a progress per device. */
    private static final class History implements IFirmwareHistoryRepository {
        /**
         * Parallel to progresses: the state and the progress at the same index belong to one
         * device, and add appends to both so they stay aligned.
         */
        final List<ActionStateEnum> states = new ArrayList<ActionStateEnum>();
        final List<Integer> progresses = new ArrayList<Integer>();

        History add(ActionStateEnum state, int progress) {
            states.add(state);
            progresses.add(progress);
            return this;
        }

        /**
         * Counts the rows whose state equals the filter, or every row when the filter is null;
         * taskId and search are ignored, so any task id sees the same rows.
         */
        public Long loadTaskFirmwareHistoryCount(Long taskId, String search, ActionStateEnum filter) {
            long count = 0;
            for (ActionStateEnum state : states) {
                if (filter == null || filter == state) {
                    count++;
                }
            }
            return count;
        }

        public Long loadSumOfProgresses(Long taskId) {
            // An empty history gives null rather than 0; noHistoryMeansNoProgress still expects a
            // progress of 0, so the registry must cope with a null sum.
            if (progresses.isEmpty()) {
                return null;
            }
            long sum = 0;
            for (Integer progress : progresses) {
                // The sum is a long, so a large number of rows at 100 each cannot overflow an int.
                sum += progress;
            }
            return sum;
        }

        public void instanceFirmwareInstallationHistory(Collection<DeviceFirmwareInstallationHistory> historyItems) {
            // This and the following methods throw UnsupportedOperationException, which fails any
            // test whose path calls them.
            throw new UnsupportedOperationException();
        }

        public List<DeviceFirmwareInstallationHistory> loadDeviceFirmwareHistory(Long deviceId, String search,
                ActionStateEnum filter, String sort, boolean isAscending, int start, int limit) {
            throw new UnsupportedOperationException();
        }

        public Long loadDeviceFirmwareHistoryCount(Long deviceId, String search, ActionStateEnum actionStateFilter) {
            throw new UnsupportedOperationException();
        }

        public List<Long> loadDeviceFirmwareHistoryIds(Long deviceId, String search, ActionStateEnum actionStateFilter) {
            throw new UnsupportedOperationException();
        }

        public Long loadUnfinishedScenarioHistoryCount(Long taskId, Long scenarioId) {
            throw new UnsupportedOperationException();
        }

        public DeviceFirmwareInstallationHistory getFirmwareInstallationHistory(Long taskId, Long deviceId) {
            throw new UnsupportedOperationException();
        }

        public List<DeviceFirmwareInstallationHistory> loadFirmwareHistory(Collection<Long> ids) {
            throw new UnsupportedOperationException();
        }

        public List<DeviceFirmwareInstallationHistory> loadTaskFirmwareHistory(Long taskId, String search,
                ActionStateEnum filter, String sort, boolean ascending, int start, int limit) {
            throw new UnsupportedOperationException();
        }

        public List<Long> loadTaskFirmwareHistoryIds(Long taskId, String search, ActionStateEnum actionStateFilter) {
            throw new UnsupportedOperationException();
        }

        public void updateUncompletedFirmwareScenarioInstallationHistory(Long taskId, Long scenarioId,
                ActionStateEnum state, int progress, Calendar executionDate, String currentStateMessageCode,
                String currentStateDescription, String progressStateDetails, String progressTotalDetails) {
            throw new UnsupportedOperationException();
        }
    }

    private static FirmwareInstallationRegistry registry(History history) {
        // Null is passed for the other two constructor arguments, so these tests cover only what
        // the registry derives from the history.
        return new FirmwareInstallationRegistry(history, null, null);
    }

    @Test
    public void noResultWhileADeviceIsInProgress() {
        History history = new History().add(ActionStateEnum.SUCCEED, 100).add(ActionStateEnum.IN_PROGRESS, 40);
        // One device is still IN_PROGRESS, so no result state is reported even though the other
        // device succeeded.
        assertNull(registry(history).getResultTaskState(1L));
        // The progress is the sum over the count: (100 + 40) / 2 = 70.
        assertEquals(70, registry(history).getProgress(1L));
    }

    @Test
    public void resultFollowsTheDevicesStates() {
        assertEquals(CompletedTaskStateEnum.CompletedNoErrors, registry(new History()
                .add(ActionStateEnum.SUCCEED, 100).add(ActionStateEnum.SUCCEED, 100)).getResultTaskState(1L));
        // UNKNOWN is grouped with FAILED here: a FAILED row plus an UNKNOWN row, with no success,
        // still gives Failed.
        assertEquals(CompletedTaskStateEnum.Failed, registry(new History()
                .add(ActionStateEnum.FAILED, 100).add(ActionStateEnum.UNKNOWN, 100)).getResultTaskState(1L));
        // The result is Cancelled whatever the progress of the stopped rows (10 and 0).
        assertEquals(CompletedTaskStateEnum.Cancelled, registry(new History()
                .add(ActionStateEnum.STOPPED, 10).add(ActionStateEnum.STOPPED, 0)).getResultTaskState(1L));
        // A mix of failure, stop and success is not all-failed and not all-stopped, so the result
        // is CompletedWithErrors.
        assertEquals(CompletedTaskStateEnum.CompletedWithErrors, registry(new History()
                .add(ActionStateEnum.FAILED, 100).add(ActionStateEnum.STOPPED, 50).add(ActionStateEnum.SUCCEED, 100))
                .getResultTaskState(1L));
    }

    @Test
    public void noHistoryMeansNoProgress() {
        // With no rows the sum is null and the count is 0, yet the progress comes out as 0 and
        // nothing is divided by zero.
        assertEquals(0, registry(new History()).getProgress(1L));
    }
}
