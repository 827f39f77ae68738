package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt;

import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.scheduler.CompletedTaskStateEnum;

/***
 * The firmware installation registry services
 */
public interface IFirmwareInstallationRegistry {

    /***
     * Register the firmware installation scenario
     *
     * @param scenario
     */
    void registerScenario(FirmwareInstallationScenario scenario);

    /***
     * Unregister the firmware installation scenario and delete all device devices from it
     *
     * @param scenario
     */
    void unregisterScenario(FirmwareInstallationScenario scenario);

    /**
     * The query to obtain the firmware installation scenario bu id of the task and scenario
     *
     * @param taskId the task id
     * @param scenarioId the scenario id
     *
     * @return the firmware installation scenario
     */
    FirmwareInstallationScenario getFirmwareInstallationScenario(final Long taskId, final Long scenarioId);

    /**
     * Register the scenario that is already failed
     *
     * @param scenario the firmware installation scenario
     * @param firmwareManagementCode the firmware management code
     */
    void registerAlreadyFailedScenario(final FirmwareInstallationScenario scenario,
                                       final FirmwareManagementCode firmwareManagementCode);

    /**
     * Get the installation scenario progress
     *
     * @param taskId the task id
     *
     * @return progress
     */
    int getProgress(final Long taskId);

    /**
     * Gets the taks's completed status
     *
     * @param taskId the task id
     *
     * @return state or null if task is still on progress
     */
    CompletedTaskStateEnum getResultTaskState(final Long taskId);

    /***
     * Updates the scenario device progress information
     *
     * @param taskId the task id
     * @param scenarioId the scenario id
     * @param code the firmware code
     *
     */
    void updateScenarioProgress(final Long taskId,
                                final Long scenarioId,
                                final FirmwareManagementCode code);

    /***
     * Updates the scenario device progress information
     *
     * @param id the task id
     * @param deviceId the device id
     * @param code the firmware management code
     * @param currentProgress current progress
     * @param maxProgress max progress
     *
     */
    void updateScenarioProgress(final Long id,
                                final Long deviceId,
                                final FirmwareManagementCode code,
                                final Long currentProgress,
                                final Long maxProgress);

    /***
     * Update the current device progress information
     *
     * @param taskId the task id
     * @param scenarioId the scenario id
     * @param deviceId the device id
     * @param code the firmware management code
     * @param scenarioProgress the current progress
     * @param scenarioMaxProgress the maximum progress
     * @param systemFirmwareVersion the system firmware version
     * @param engineFirmwareVersion the engine firmware version
     * @param nicFirmwareVersion the NIC firmware version
     *
     */
    void updateDeviceProgress(final Long taskId,
                              final Long scenarioId,
                              final Long deviceId,
                              final FirmwareManagementCode code,
                              final Long scenarioProgress,
                              final Long scenarioMaxProgress,
                              final String systemFirmwareVersion,
                              final String engineFirmwareVersion,
                              final String nicFirmwareVersion);

    /***
     * Update the firmware management history in registry
     *
     * @param taskId the task id
     * @param device the device
     *
     */
    void updateInitialHistory(final Long taskId, final IDevice device);
}
