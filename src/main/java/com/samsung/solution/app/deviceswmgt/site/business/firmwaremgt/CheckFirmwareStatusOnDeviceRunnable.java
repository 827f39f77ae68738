/*
 * Polls a set of devices over SNMP until each one's firmware update has finished, failed or run
 * past its deadline, and publishes the latest batch of per-device progress for another thread to
 * collect. fillFirmwareInitialVersions stores baseline versions on a DeviceDto, submitDeviceDto
 * registers the device with a deadline, and notifyDeviceFirmwareSentFailed counts a device that
 * will not be registered. run() calls checkDevicesStatus every progressTimeout milliseconds.
 * Devices reporting an update state are judged by that state, and the rest by whether their
 * versions changed before the deadline. Each finished device lowers requiredCount, the loop stops
 * at zero, and callers read results through pollLatestStatus and isRunning.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.core.common.sopapi.DeviceLocatorFactory;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.DeviceDto;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationContext;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationProgressDto;
import com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt.model.FirmwareInstallationState;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.commons.lang.ObjectUtils;
import org.apache.log4j.Logger;

/**
 * Periodically checks the firmware installation status of submitted devices.
 */
public class CheckFirmwareStatusOnDeviceRunnable implements Runnable {
    private final static Logger logger = Logger.getLogger(CheckFirmwareStatusOnDeviceRunnable.class);
    private static final String FIRMWARE_VERSION_ENGINE = "firmwareVersionEngine";
    private static final String FIRMWARE_VERSION_OS = "firmwareVersionOs";
    private static final String FIRMWARE_VERSION_NIC = "firmwareVersionNic";
    private static final String FW_STATE_ATTRIBUTE_NAME = "scmHrSystemFWUpdateCommonState";
    /**
     * checkDevicesStatus and fillFirmwareInitialVersions read the returned attributes by position
     * in this order: 0 engine, 1 NIC, 2 OS (stored as the system version), 3 update state.
     */
    private static final String[] ATTRIBUTE_NAMES = {
            FIRMWARE_VERSION_ENGINE,
            FIRMWARE_VERSION_NIC,
            FIRMWARE_VERSION_OS,
            FW_STATE_ATTRIBUTE_NAME
    };

    /**
     * Devices whose firmware status is still being checked.
     */
    private final Collection<DeviceDto> devices = new CopyOnWriteArraySet<DeviceDto>();
    /**
     * Per-device deadline in epoch milliseconds, written by submitDeviceDto and read by the
     * polling loop.
     */
    private final Map<DeviceDto, Long> timeoutDates = new HashMap<DeviceDto, Long>();
    private final DeviceSession session;
    /**
     * Devices not yet accounted for. It starts at the constructor's deviceCount and drops once per
     * finished device or failed send, so run() exits only after every expected device is counted.
     */
    private final AtomicInteger requiredCount;
    /**
     * Hands results from the polling thread to pollLatestStatus. Each poll replaces the value, so
     * an uncollected batch is overwritten; null means nothing new.
     */
    private final AtomicReference<Collection<FirmwareInstallationProgressDto>> latestProgress;
    private final int firmwareWaitTimeout;
    /**
     * The wait timeout in milliseconds, used as the maximum progress level.
     */
    private final long firmwareWaitTimeoutMilliseconds;
    /**
     * Pause between polls in milliseconds, passed directly to Thread.sleep.
     */
    private final long progressTimeout;
    private final Long taskId;
    private final Long scenarioId;
    /**
     * Cleared in run()'s finally block, so it turns false both on normal completion and on
     * interruption.
     */
    private volatile boolean running = true;

    /**
     * Creates a runnable object.
     *
     * @param taskId                        the task id to which the scenario belongs
     * @param scenarioId                    a scenario ID
     * @param session                       a session to device manager
     * @param firmwareInstallationContext   a firmware installation context
     * @param deviceCount                   total count of devices which firmware will be installed
     */
    public CheckFirmwareStatusOnDeviceRunnable(Long taskId, Long scenarioId, DeviceSession session,
                                               FirmwareInstallationContext firmwareInstallationContext, int deviceCount) {
        this.taskId = taskId;
        this.scenarioId = scenarioId;
        this.session = session;
        this.requiredCount = new AtomicInteger(deviceCount);
        this.latestProgress = new AtomicReference<Collection<FirmwareInstallationProgressDto>>(null);

        this.firmwareWaitTimeout = firmwareInstallationContext.getWaitForUpdatedTimeoutMinutes();
        this.progressTimeout = firmwareInstallationContext.getProgressUpdateTimeout();
        // Example: a 10-minute wait gives 10 * 60 * 1000 = 600000 ms.
        this.firmwareWaitTimeoutMilliseconds = firmwareWaitTimeout * 60 * 1000;
    }

    @Override
    public void run() {
        try {
            // With deviceCount 0 the loop body never runs and the runnable finishes at once.
            while (requiredCount.get() > 0) {
                latestProgress.set(checkDevicesStatus());
                // The sleep comes after the check, so the first poll happens immediately.
                Thread.sleep(progressTimeout);
            }
        } catch (InterruptedException e) {
            // Interruption is the cancellation path. The whole task is reported as one Cancelled
            // entry with no device ID, replacing any pending batch.
            latestProgress.set(createProgressDtos(FirmwareManagementCode.Cancelled));
        } finally {
            running = false;
        }
    }

    /**
     * Builds a single task-wide entry that carries no device ID.
     */
    private Collection<FirmwareInstallationProgressDto> createProgressDtos
            (FirmwareManagementCode code) {
        FirmwareInstallationProgressDto progressDto = new FirmwareInstallationProgressDto();
        progressDto.setFirmwareManagementCode(code);
        progressDto.setTaskId(taskId);
        progressDto.setScenarioId(scenarioId);

        return Collections.singleton(progressDto);
    }

    /**
     * Progress entry for one device. The version fields hold the versions read on this poll, or
     * null where the state reports none.
     */
    private FirmwareInstallationProgressDto createProgressDto(FirmwareManagementCode code,
                                                              Long deviceId,
                                                              String engineFirmwareVersion,
                                                              String nicFirmwareVersion,
                                                              String systemFirmwareVersion) {
        FirmwareInstallationProgressDto progressDto = new FirmwareInstallationProgressDto();
        progressDto.setFirmwareManagementCode(code);
        progressDto.setTaskId(taskId);
        progressDto.setScenarioId(scenarioId);
        progressDto.setDeviceId(deviceId);
        progressDto.setAfterEngineVersion(engineFirmwareVersion);
        progressDto.setAfterNicVersion(nicFirmwareVersion);
        progressDto.setAfterSytemVersion(systemFirmwareVersion);
        return progressDto;
    }

    /**
     * The progress argument is the remaining time. Subtracting it from the total gives the elapsed
     * time, clamped at 0. Example: with a total of 600000 ms and 450000 ms remaining, the current
     * level is 150000 of a max of 600000.
     */
    private FirmwareInstallationProgressDto createProgressDto(FirmwareManagementCode code, Long deviceId,
                                                              Long progress) {
        FirmwareInstallationProgressDto progressDto = new FirmwareInstallationProgressDto();
        progressDto.setFirmwareManagementCode(code);
        progressDto.setTaskId(taskId);
        progressDto.setScenarioId(scenarioId);
        progressDto.setDeviceId(deviceId);
        progressDto.setCurrentLevel(Math.max(firmwareWaitTimeoutMilliseconds - progress, 0L));
        progressDto.setMaxLevel(firmwareWaitTimeoutMilliseconds);
        return progressDto;
    }

    /**
     * Runs one poll over every registered device and returns their entries, removing devices that
     * reach a final outcome via notifyDeviceCompleted. Returns null when no device is registered,
     * which clears latestProgress.
     */
    private Collection<FirmwareInstallationProgressDto> checkDevicesStatus() {
        // if there are no devices to check then return
        if (devices.isEmpty()) {
            return null;
        }

        // iterate through devices and check if they are done yet
        Set<FirmwareInstallationProgressDto> result = new HashSet<FirmwareInstallationProgressDto>();
        // devices is a CopyOnWriteArraySet, so the loop walks a snapshot. Removals by
        // notifyDeviceCompleted and additions by submitDeviceDto during the loop do not disturb
        // it, and a newly added device is checked on the next poll.
        for (DeviceDto device : devices) {
            try {
                // get current versions of firmware
                DeviceLocator locator = createDeviceLocator(device);
                Attribute[] attributes = session.getAttributes(locator, ATTRIBUTE_NAMES);
                // These casts depend on the attribute order fixed in ATTRIBUTE_NAMES.
                String engineFirmwareVersion = (String) attributes[0].getValue();
                String nicFirmwareVersion = (String) attributes[1].getValue();
                String systemFirmwareVersion = (String) attributes[2].getValue();

                FirmwareInstallationState state = (FirmwareInstallationState)
                        attributes[3].getValue();

                // A null or NOT_SUPPORTED state means the device does not report the update state.
                // Progress is then judged by comparing firmware versions instead.
                if (state != null && !FirmwareInstallationState.NOT_SUPPORTED.equals(state)) {
                    // A reported state decides the outcome without any deadline check. WRITING and
                    // WRITE_DONE are reported without versions and the device stays registered.
                    // DOWNGRADE_RESTRICTION, INVALID_FW, INTERNAL_ERROR, UNKNOWN and SUCCESS are
                    // final and remove the device.
                    switch (state) {
                        case DOWNGRADE_RESTRICTION:
                            result.add(createProgressDto(FirmwareManagementCode.FirmwareDowngradeResrtiction,
                                    device.getDeviceId(),
                                    engineFirmwareVersion, nicFirmwareVersion, systemFirmwareVersion));
                            notifyDeviceCompleted(device);
                            break;
                        case WRITING:
                            result.add(createProgressDto(FirmwareManagementCode.FirmwareUgradingOnDevice,
                                    device.getDeviceId(),
                                    null, null, null));
                            break;
                        case WRITE_DONE:
                            result.add(createProgressDto(FirmwareManagementCode.FirmwareWriteDone,
                                    device.getDeviceId(),
                                    null, null, null));
                            break;
                        case INVALID_FW:
                            result.add(createProgressDto(FirmwareManagementCode.InvalidFirmware,
                                    device.getDeviceId(),
                                    engineFirmwareVersion, nicFirmwareVersion, systemFirmwareVersion));
                            notifyDeviceCompleted(device);
                            break;
                        case INTERNAL_ERROR:
                            result.add(createProgressDto(FirmwareManagementCode.FirmwareDeviceInternalError,
                                    device.getDeviceId(),
                                    engineFirmwareVersion, nicFirmwareVersion, systemFirmwareVersion));
                            notifyDeviceCompleted(device);
                            break;
                        case UNKNOWN:
                            result.add(createProgressDto(FirmwareManagementCode.FirmwareDeviceUnknown,
                                    device.getDeviceId(),
                                    engineFirmwareVersion, nicFirmwareVersion, systemFirmwareVersion));
                            notifyDeviceCompleted(device);
                            break;
                        case SUCCESS:
                            result.add(createProgressDto(FirmwareManagementCode.Completed,
                                    device.getDeviceId(),
                                    engineFirmwareVersion, nicFirmwareVersion, systemFirmwareVersion));
                            notifyDeviceCompleted(device);
                            break;
                        // Any other state adds no entry for this device this round, and the device
                        // is checked again on the next poll.
                        default:
                            // wait for another change
                    }
                } else {
                    // other devices (new algorithm was not found)
                    // check if versions are equal
                    String beforeEngineFirmwareVersion = device.getEngineFirmwareVersion();
                    String beforeNicFirmwareVersion = device.getNicFirmwareVersion();
                    String beforeSystemFirmwareVersion = device.getSystemFirmwareVersion();
                    // The baseline versions come from the DeviceDto, as filled by
                    // fillFirmwareInitialVersions. ObjectUtils.equals treats two nulls as equal,
                    // so a version missing both before and now counts as unchanged.
                    if (ObjectUtils.equals(beforeNicFirmwareVersion, nicFirmwareVersion) &&
                            ObjectUtils.equals(beforeEngineFirmwareVersion, engineFirmwareVersion) &&
                            ObjectUtils.equals(beforeSystemFirmwareVersion, systemFirmwareVersion)) {
                        // if versions are still the same then check for the timeout expiry
                        // and check timeout versus the current time
                        long now = System.currentTimeMillis();
                        Long timeout = timeoutDates.get(device);
                        // A device polled without a deadline gets an Unknown entry but stays
                        // registered, so it is reported the same way on every poll.
                        if (timeout == null) {
                            logger.error("Timeout is missing.");
                            result.add(createProgressDto(FirmwareManagementCode.Unknown, device.getDeviceId(),
                                    engineFirmwareVersion, nicFirmwareVersion, systemFirmwareVersion));
                        } else {
                            // Example: 150000 ms into a 600000 ms wait, 450000 ms remain and the
                            // device is reported as waiting at level 150000 of 600000. At 0 or
                            // below it is reported VersionHaventChanged and dropped.
                            long remainingMillis = timeout - now;
                            if (remainingMillis > 0) {
                                // if actual time is before expiration date then wait
                                result.add(createProgressDto(FirmwareManagementCode.WaitingForFirmwareVersionChanged,
                                        device.getDeviceId(), remainingMillis));
                            } else {
                                // if timeout reached
                                result.add(createProgressDto(FirmwareManagementCode.VersionHaventChanged,
                                        device.getDeviceId(), engineFirmwareVersion, nicFirmwareVersion, systemFirmwareVersion));
                                // forget the device
                                notifyDeviceCompleted(device);
                            }
                        }
                    } else {
                        // if change occurred then succeed
                        result.add(createProgressDto(FirmwareManagementCode.Completed, device.getDeviceId(),
                                engineFirmwareVersion, nicFirmwareVersion, systemFirmwareVersion));
                        // forget the device
                        notifyDeviceCompleted(device);
                    }
                }
            } catch (DeviceManagementException e) {
                // it's normal that firmware upgrade cannot access device because it's off, no error needed
                logger.info("Cannot connect to device (it's not critical, device can be switched off)");
                // An unreachable device adds no entry until its deadline passes; after that it is
                // reported Unknown and dropped. A device with no deadline is kept and retried each
                // poll.
                Long timeout = timeoutDates.get(device);
                if (timeout != null && timeout <= System.currentTimeMillis()) {
                    result.add(createProgressDto(FirmwareManagementCode.Unknown, device.getDeviceId(),
                            null, null, null));
                    notifyDeviceCompleted(device);
                }
            }
        }
        // May be empty when no device produced an entry, unlike the null returned when no device
        // is registered.
        return result;
    }

    /**
     * Removal and decrement happen together, so requiredCount keeps matching the devices still
     * pending plus those not yet submitted.
     */
    private void notifyDeviceCompleted(DeviceDto device) {
        devices.remove(device);
        requiredCount.decrementAndGet();
    }

    /**
     * Submits once DeviceDto with a firmware file. It is used to
     * check the firmware update status.
     *
     * @param device a device
     */
    public void submitDeviceDto(DeviceDto device) {
        //add firmware timeout
        Calendar timeoutDate = Calendar.getInstance();
        // The deadline is fixed at submission: now plus firmwareWaitTimeout minutes, in epoch
        // milliseconds.
        timeoutDate.add(Calendar.MINUTE, firmwareWaitTimeout);
        timeoutDates.put(device, timeoutDate.getTimeInMillis());
        // The deadline is stored before the device joins the set, so in this order the loop does
        // not meet the device without a deadline.
        devices.add(device);
    }

    /**
     * Notifies about a failed device firmware sent.
     */
    public void notifyDeviceFirmwareSentFailed() {
        // Counts a device that will never be submitted, so run() does not wait for it.
        requiredCount.decrementAndGet();
    }


    /**
     * Returns the latest status and clears it.
     *
     * @return a progress dto collection
     */
    public Collection<FirmwareInstallationProgressDto> pollLatestStatus() {
        // getAndSet hands each batch to one caller only; a second call before the next poll
        // returns null.
        return latestProgress.getAndSet(null);
    }

    /**
     * False once run() has left its loop, whether all devices finished or the thread was
     * interrupted.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Reads the current versions as the baseline that checkDevicesStatus compares against, and
     * sets the new-algorithm flag by the same state rule. checkDevicesStatus re-reads the state on
     * each poll rather than using this flag. A DeviceManagementException from the read propagates
     * to the caller.
     */
    public void fillFirmwareInitialVersions(DeviceDto device) throws DeviceManagementException {
        DeviceLocator locator = createDeviceLocator(device);
        Attribute[] attribute = session.getAttributes(locator, ATTRIBUTE_NAMES);
        device.setEngineFirmwareVersion((String) attribute[0].getValue());
        device.setNicFirmwareVersion((String) attribute[1].getValue());
        device.setSystemFirmwareVersion((String) attribute[2].getValue());
        FirmwareInstallationState state = (FirmwareInstallationState) attribute[3].getValue();
        device.setNewAlgorithmSupported(state != null && !FirmwareInstallationState.NOT_SUPPORTED.equals(state));
    }

    /**
     * SNMPv3 settings take precedence over v2; with neither set the method returns null.
     */
    private DeviceLocatorNetwork createDeviceLocator(DeviceDto deviceDto) {
        if (deviceDto.getSnmpV3Setting() != null) {
            return DeviceLocatorFactory.createSnmpV3DeviceLocator(deviceDto.getSnmpV3Setting());
        } else if (deviceDto.getSnmpV2Setting() != null) {
            return DeviceLocatorFactory.createSnmpV12DeviceLocator(deviceDto.getSnmpV2Setting());
        }
        return null;
    }
}
