/*
 * Keeps an in-memory map of running firmware installation scenarios, keyed by task and scenario
 * id, and mirrors each scenario's lifecycle into per-device history rows through the history
 * repository. Registering a scenario adds it to the map and writes one WAITING row per device.
 * Scenario-wide and per-device updates look the scenario up in the map, ask it for progress and
 * detail text, map the code to a state, and write the result to history. When a device update
 * carries a completed code and no device of its scenario is left unfinished, the scenario is
 * unregistered: it is removed from the map and its uncompleted rows are closed. Task progress and
 * task result are derived only from sums and counts over history rows, and updates for a scenario
 * that was never registered are logged and dropped.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.DeviceFirmwareInstallationHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.FirmwareInstallationParams;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.FirmwareManagementCodeHelper;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareHistoryRepository;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DownloadCenterModelInfo;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.DeviceDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;

import org.apache.log4j.Logger;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The registry for running scenarios. The purpose of the registry is to manage
 * all scenarios running on the server.
 */
public class FirmwareInstallationRegistry implements IFirmwareInstallationRegistry {
                  
    private static final Logger logger = Logger.getLogger(FirmwareInstallationRegistry.class);

    /**
     * Only registered scenarios are found here; a scenario written by
     * registerAlreadyFailedScenario never enters this map. The map is concurrent, so puts, gets
     * and removes need no extra locking, but it is not part of any database transaction.
     */
    private final Map<ScenarioMarker, FirmwareInstallationScenario> scenariosExecuted = new ConcurrentHashMap<ScenarioMarker, FirmwareInstallationScenario>();

    private final IFirmwareHistoryRepository firmwareHistoryRepository;

    /**
     * Used only to resolve a code's message code id to a registered message code, whose serialized
     * form is stored in history rows.
     */
    private final IRemoteUiPortalServiceExtension messageCodeService;

    /**
     * Gives updateDeviceProgress programmatic transactions, so each of its steps commits on its
     * own instead of running in one annotation-driven transaction.
     */
    private final TransactionTemplate transactionTemplate;

    public FirmwareInstallationRegistry(IFirmwareHistoryRepository firmwareHistoryRepository,
            IRemoteUiPortalServiceExtension messageCodeService,
            PlatformTransactionManager transactionManager) {

        this.firmwareHistoryRepository = firmwareHistoryRepository;
        this.messageCodeService = messageCodeService;
        this.transactionTemplate = new TransactionTemplate(transactionManager);
    }

    @Override
    @Transactional
    public void registerScenario(FirmwareInstallationScenario scenario) {
        // The map entry is made before the history rows are written, and it is not rolled back if
        // writing them fails.
        this.scenariosExecuted.put(new ScenarioMarker(scenario), scenario);
        instanceFirmwareInstallationHistory(scenario);
    }

    @Override
    @Transactional
    public void unregisterScenario(FirmwareInstallationScenario scenario) {
        // The map entry is removed first, then the still-open rows are closed with the last code
        // stored on the scenario; that code is null if no update ever recorded one.
        this.scenariosExecuted.remove(new ScenarioMarker(scenario));
        checkAndCloseUncompletedHistory(scenario.getTaskId(), scenario.getScenarioId(), scenario.getScenarioResultCode());
    }

    @Override
    public FirmwareInstallationScenario getFirmwareInstallationScenario(Long taskId,
            Long scenarioId) {
        // Returns null when no scenario with these ids is registered, which callers treat as
        // "ignore this update".
        return this.scenariosExecuted.get(new ScenarioMarker(taskId, scenarioId));
    }

    /**
     * Closes the scenario's open history at progress 100 with the current time. A non-null code
     * closes it as FAILED; a null code is replaced by UnknownUncompletedResult and the state
     * becomes UNKNOWN.
     */
    private void checkAndCloseUncompletedHistory(Long taskId, Long scenarioId,
            FirmwareManagementCode code) {

        // Runtime failures are only logged, so unregistering still returns normally after the map
        // entry is gone even if history cannot be closed.
        try {
            ActionStateEnum completedState = ActionStateEnum.FAILED;

            if (code == null)
            {
                code = FirmwareManagementCode.UnknownUncompletedResult;
                completedState = ActionStateEnum.UNKNOWN;
            }
            // The two trailing nulls fill the progress-detail and max-detail arguments, which
            // updateScenarioProgress passes in the same positions.
            this.firmwareHistoryRepository.updateUncompletedFirmwareScenarioInstallationHistory(
                    taskId,
                    scenarioId,
                    completedState,
                    100,
                    Calendar.getInstance(),
                    calculateMessageCodeString(code),
                    code.getErrorCodeDescription(), null, null);
        } catch (RuntimeException e) {
            logger.error("Error closing installation history", e);
        }
    }

      /**
       * Returns null for a null code or an unregistered message code id, so history rows may carry
       * a null message code; otherwise the serialized bytes are decoded with the platform default
       * charset.
       */
      private String calculateMessageCodeString(FirmwareManagementCode code) {
        if (code == null) {
            return null;
        }
        IMessageCode messageCode = messageCodeService.getRegisteredMessageCode(code
                .getMessageCodeId());
        if (messageCode == null) {
            return null;
        }
        return new String(messageCode.serialize(), Charset.defaultCharset());
    }

    /**
     * Builds one row per device at state WAITING and progress 0, then saves all rows in a single
     * repository call. A local repository entry takes precedence over download-center info. With
     * neither, a warning is logged, the file id is empty, and the file name and location stay
     * unset.
     */
    private void instanceFirmwareInstallationHistory(FirmwareInstallationScenario scenario) {

        Collection<DeviceDto> devices = scenario.getDevices();
        Long scenarioId = scenario.getScenarioId();
        Long taskId = scenario.getTaskId();
        String remoteSiteId = scenario.getRemoteSiteId();
        String userId = scenario.getUserId();
        String firmwareFileName = scenario.getFirmwareFileName();
        IRepositoryEntry localRepositoryEntry = scenario.getLocalRepositoryEntry();
        DownloadCenterModelInfo remoteRepositoryInfo = scenario.getRemoteRepositoryInfo();

        Collection<DeviceFirmwareInstallationHistory> historyItems = new HashSet<DeviceFirmwareInstallationHistory>();

        // The same serialized WaitForStart code is used for every device, so it is resolved once
        // before the loop.
        String messageCodeSerialized = calculateMessageCodeString(FirmwareManagementCode.WaitForStart);

        for (DeviceDto device : devices) {
            DeviceFirmwareInstallationHistory deviceHistory = new DeviceFirmwareInstallationHistory();
            deviceHistory.setState(ActionStateEnum.WAITING);
            deviceHistory.setProgress(0l);// starting from 0
            deviceHistory.setScenarioId(scenarioId);
            deviceHistory.setTaskResourceId(taskId);
            deviceHistory.setUserId(userId);
            deviceHistory.setCurrentStateDescription(FirmwareManagementCode.WaitForStart
                    .getErrorCodeDescription());
            deviceHistory.setCurrentStateMessageCode(messageCodeSerialized);
            deviceHistory.setRemoteSiteId(remoteSiteId);
            deviceHistory.setDeviceResourceId(device.getDeviceId());
            deviceHistory.setDeviceIpAddress(device.getHostName());
            deviceHistory.setDeviceSerialNumber(device.getSerialNumber());
            // The device's current versions become the "before" values; updateInitialHistory may
            // later overwrite them with values read from the live device.
            deviceHistory.setBeforeEngineVersion(device.getEngineFirmwareVersion());
            deviceHistory.setBeforeNicVersion(device.getNicFirmwareVersion());
            deviceHistory.setBeforeSystemVersion(device.getSystemFirmwareVersion());

            if (localRepositoryEntry != null) {
                deviceHistory.setRepositoryFileId(localRepositoryEntry.getName());
                deviceHistory.setFileName(firmwareFileName);
                deviceHistory.setFirmwareRepositoryLocation(FirmwareInstallationParams.FirmwareRepositoryLocation.LocalRepository);
            } else if (remoteRepositoryInfo != null) {
                deviceHistory.setRepositoryFileId(remoteRepositoryInfo.getModelName());
                deviceHistory.setFileName(remoteRepositoryInfo.getFirmwareFileName());
                deviceHistory.setFirmwareRepositoryLocation(FirmwareInstallationParams.FirmwareRepositoryLocation.SamsungDownloadCenter);
            } else {
                logger.warn(this.toString() + " Firmware file not specified.");
                deviceHistory.setRepositoryFileId("");
            }

            historyItems.add(deviceHistory);
            logger.debug(this.toString() + " instantiated " + deviceHistory);
        }

        this.firmwareHistoryRepository.instanceFirmwareInstallationHistory(historyItems);
        logger.info("Created firmware installation history details for taskId=" + taskId
                + " scenarioId=" + scenarioId);
    }

    /**
     * Writes final FAILED rows at progress 100 without adding the scenario to the map, so any
     * later progress update for it is logged and ignored. The error code is dereferenced for each
     * device, so it must be non-null whenever there are devices.
     */
    @Override
    @Transactional
    public void registerAlreadyFailedScenario(FirmwareInstallationScenario scenario,
            FirmwareManagementCode firmwareErrorCode) {

        String messageCodeSerialized = calculateMessageCodeString(firmwareErrorCode);
        // One timestamp is taken before the loop, so every device row gets the same start date.
        Calendar executionDate = Calendar.getInstance();

        Collection<DeviceDto> devices = scenario.getDevices();
        Long scenarioId = scenario.getScenarioId();
        Long taskId = scenario.getTaskId();
        String remoteSiteId = scenario.getRemoteSiteId();
        String userId = scenario.getUserId();

        Collection<DeviceFirmwareInstallationHistory> historyItems = new HashSet<DeviceFirmwareInstallationHistory>();

        for (DeviceDto device : devices) {
            DeviceFirmwareInstallationHistory deviceHistory = new DeviceFirmwareInstallationHistory();
            deviceHistory.setState(ActionStateEnum.FAILED);
            deviceHistory.setProgress(100l); // completed
            deviceHistory.setScenarioId(scenarioId);
            deviceHistory.setTaskResourceId(taskId);
            deviceHistory.setStartDate(executionDate);
            deviceHistory.setUserId(userId);
            deviceHistory.setCurrentStateDescription(firmwareErrorCode.getErrorCodeDescription());
            deviceHistory.setCurrentStateMessageCode(messageCodeSerialized);
            deviceHistory.setDeviceResourceId(device.getDeviceId());
            deviceHistory.setDeviceIpAddress(device.getHostName());
            deviceHistory.setDeviceSerialNumber(device.getSerialNumber());
            deviceHistory.setBeforeEngineVersion(device.getEngineFirmwareVersion());
            deviceHistory.setBeforeNicVersion(device.getNicFirmwareVersion());
            deviceHistory.setBeforeSystemVersion(device.getSystemFirmwareVersion());
            deviceHistory.setRemoteSiteId(remoteSiteId);
            // No file information is recorded for an already failed scenario, only an empty file
            // id.
            deviceHistory.setRepositoryFileId("");

            historyItems.add(deviceHistory);
            logger.debug(this.toString() + " instantiated " + deviceHistory);
        }

        this.firmwareHistoryRepository.instanceFirmwareInstallationHistory(historyItems);
        logger.info("Created failed firmware installation history details for taskId=" + taskId
                + " scenarioId=" + scenarioId);
    }

    @Override
    @Transactional
    public void updateInitialHistory(Long taskId, IDevice device) {
        // The row for this task and device is changed in place with no explicit save call here. It
        // must exist, because it is dereferenced straight away.
        DeviceFirmwareInstallationHistory history = firmwareHistoryRepository
                .getFirmwareInstallationHistory(taskId, device.getResourceId());

        history.setBeforeEngineVersion(device
                .getPropertyValue(IDeviceProperties.EngineFirmwareVersion));
        history.setBeforeNicVersion(device
                .getPropertyValue(IDeviceProperties.NicFirmwareVersion));
        history.setBeforeSystemVersion(device
                .getPropertyValue(IDeviceProperties.OsFirmwareVersion));
        history.setDeviceSerialNumber(device.getPropertyValue(IDeviceProperties.SerialNumber));
    }

    @Override
    @Transactional(readOnly = true)
    public int getProgress(Long taskId) {
        // Average progress over all rows of the task, truncated by integer division. Rows at 100,
        // 50 and 0 give 150 / 3 = 50; rows at 100 and 33 give 133 / 2 = 66. A null sum, meaning no
        // rows, gives 0.
        Long actualSum = this.firmwareHistoryRepository.loadSumOfProgresses(taskId);
        if (actualSum == null) {
            return 0;
        }

        Long totalCount = this.firmwareHistoryRepository.loadTaskFirmwareHistoryCount(taskId,
                null, null);
        // A null or zero count also returns 0, so the division below never divides by zero.
        if (totalCount == null || totalCount == 0) {
            return 0;
        }

        return (int) (actualSum / totalCount);
    }

    @Override
    @Transactional(readOnly = true)
    public CompletedTaskStateEnum getResultTaskState(Long taskId) {
        // check if there are any device not finished
        long count = this.firmwareHistoryRepository.loadTaskFirmwareHistoryCount(taskId, null,
                ActionStateEnum.IN_PROGRESS)
                + this.firmwareHistoryRepository.loadTaskFirmwareHistoryCount(taskId, null,
                        ActionStateEnum.WAITING);
        // While any device is still IN_PROGRESS or WAITING, the task has no result yet, so null is returned.
        if (count > 0) {
            return null;
        }

        // Each outcome is counted separately because the checks below compare these counts against
        // the task total.
        long devicesError = this.firmwareHistoryRepository.loadTaskFirmwareHistoryCount(taskId,
                null, ActionStateEnum.FAILED);
        long cancelledCount = this.firmwareHistoryRepository.loadTaskFirmwareHistoryCount(taskId,
                null, ActionStateEnum.STOPPED);
        long unknown = this.firmwareHistoryRepository.loadTaskFirmwareHistoryCount(taskId, null,
                ActionStateEnum.UNKNOWN);

        // No FAILED, STOPPED or UNKNOWN rows means a clean completion, whatever other final states
        // the rows hold.
        if (devicesError + cancelledCount + unknown == 0) {
            return CompletedTaskStateEnum.CompletedNoErrors;
        }

        long total = this.firmwareHistoryRepository.loadTaskFirmwareHistoryCount(taskId, null, null);
        // With 4 rows: 3 FAILED and 1 UNKNOWN give Failed; 4 STOPPED give Cancelled; 2 FAILED, 1
        // UNKNOWN and 1 STOPPED match neither total and give CompletedWithErrors.
        if (total == (devicesError + unknown)) {
            return CompletedTaskStateEnum.Failed;
        } else if (total == cancelledCount) {
            return CompletedTaskStateEnum.Cancelled;
        } else {
            return CompletedTaskStateEnum.CompletedWithErrors;
        }
    }
    
    @Override
    @Transactional
    public void updateScenarioProgress(Long taskId, Long scenarioId,
            final FirmwareManagementCode code) {
        // Passes no step values, so the scenario's calculate methods receive null progress and max
        // progress.
        updateScenarioProgress(taskId, scenarioId, code, null, null);
    }

    @Override
    @Transactional
    public void updateScenarioProgress(Long taskId, Long scenarioId,
            final FirmwareManagementCode code, Long scenarioProgress, Long scenarioMaxProgress) {

        // A fresh exception is logged only to record the caller's stack trace; nothing is written.
        if (code == null) {
            logger.error("Firmware management code is null", new Exception());
            return;
        }

        FirmwareInstallationScenario scenario = getFirmwareInstallationScenario(taskId, scenarioId);
        if (scenario == null) {
            // scenario is not registered
            logger.error("Trying to update not registered scenario. taskId=" + taskId + ", scenarioId"
                    + scenarioId);
            return;
        }

        // Progress and detail text come from the scenario itself, while the state comes from the
        // helper's mapping of the code.
        int progress = scenario.calculateProgress(code, scenarioProgress, scenarioMaxProgress);
        String progressStateDetails = scenario.calculateStateDetails(code, scenarioProgress,
                scenarioMaxProgress);
        String progressStateMaxDetails = scenario.calculateStateMaxDetails(code,
                scenarioMaxProgress);

        ActionStateEnum state = FirmwareManagementCodeHelper
                .getActionStateByManagementCode(code);

        String messageCodeString = calculateMessageCodeString(code);

        // Applies the same state, progress and texts to the scenario's uncompleted rows in one
        // repository call. The code is then stored on the scenario so a later unregister can close
        // with it.
        this.firmwareHistoryRepository.updateUncompletedFirmwareScenarioInstallationHistory(taskId,
                scenarioId, state, progress, Calendar.getInstance(), messageCodeString,
                code.getErrorCodeDescription(), progressStateDetails, progressStateMaxDetails);

        // remember the last result code of the scenario
        scenario.setScenarioResultCode(code);
    }

    /**
     * Not annotated as transactional. It runs up to three separate template transactions: update
     * this device's row, count the scenario's unfinished rows, then unregister. Splitting them
     * commits the device update before the count reads it.
     */
    @Override
    public void updateDeviceProgress(Long taskId, final Long scenarioId, final Long deviceId,
            final FirmwareManagementCode code, final Long scenarioProgress,
            final Long scenarioMaxProgress, final String systemFirmwareVersion,
            final String engineFirmwareVersion, final String nicFirmwareVersion) {

        // The lookup happens outside any transaction; for an unknown scenario nothing is written.
        final FirmwareInstallationScenario scenario = getFirmwareInstallationScenario(taskId,
                scenarioId);
        if (scenario == null) {
            // scenario is not registered
            logger.error("Trying to update not registered scenario. taskId=" + taskId + ", scenarioId"
                    + scenarioId);
            return;
        }

        this.transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                // load history from db
                DeviceFirmwareInstallationHistory history = FirmwareInstallationRegistry.this.firmwareHistoryRepository
                        .getFirmwareInstallationHistory(taskId, deviceId);

                // The row is changed in place with no explicit save call, inside the template's
                // transaction.
                history.setProgress(scenario.calculateProgress(code, scenarioProgress,
                        scenarioMaxProgress));
                history.setProgressStateDetails(scenario.calculateStateDetails(code,
                        scenarioProgress, scenarioMaxProgress));
                history.setProgressTotalDetails(scenario.calculateStateMaxDetails(code,
                        scenarioMaxProgress));
                history.setState(FirmwareManagementCodeHelper.getActionStateByManagementCode(code));
                history.setCurrentStateMessageCode(calculateMessageCodeString(code));
                // The start date is reset to now on every device update, not only on the first
                // one.
                history.setStartDate(Calendar.getInstance());
                history.setCurrentStateDescription(code.getErrorCodeDescription());
                // The "after" versions are overwritten on each update with whatever the caller
                // passes, including null.
                history.setAfterEngineVersion(engineFirmwareVersion);
                history.setAfterNicVersion(nicFirmwareVersion);
                history.setAfterSytemVersion(systemFirmwareVersion);
            }
        });

        // A second, separate transaction counts the devices of this scenario still waiting or in
        // progress. It therefore sees the state just committed for this device.
        if (FirmwareManagementCodeHelper.isCompleted(code)) {
            // check if there are remaining devices in this scenario
            Long runningCount = this.transactionTemplate
                    .execute(new TransactionCallback<Long>() {
                        @Override
                        public Long doInTransaction(TransactionStatus status) {
                            // Counts only this scenario's rows, so devices of other scenarios in
                            // the same task do not keep it open.
                            return FirmwareInstallationRegistry.this.firmwareHistoryRepository
                                    .loadUnfinishedScenarioHistoryCount(taskId, scenarioId);
                        }
                    });
            // Once no device of the scenario is left, the scenario gets its result and its run
            // ends; each scenario of the task ends so on its own devices.
            if (runningCount == 0) {
                // no device of the scenario is running anymore
                scenario.setScenarioResultCode(code);
                // The result code is stored just before this call so that closing leftover rows
                // uses this final device code rather than an earlier scenario-wide one. For
                // example, if the last device reports a completed failure code, any rows still
                // open are closed as FAILED with that code.
                this.transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                    @Override
                    protected void doInTransactionWithoutResult(TransactionStatus status) {
                        unregisterScenario(scenario);
                    }
                });
            }
        }

    }
}
