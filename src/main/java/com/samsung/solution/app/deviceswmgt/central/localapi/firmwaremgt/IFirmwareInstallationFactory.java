package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt;

import net.xoaframework.spi.scheduler.ITaskFactorySpiService;

/**
 * Task factory of the firmware installation task.
 */
public interface IFirmwareInstallationFactory extends ITaskFactorySpiService<FirmwareInstallationParams> {

    /**
     * Fills the application id, task type, factory provider/service ids, binary value and user id
     * that scheduling the task needs.
     */
    void fillFirmwareInstallationParamsRequiredData(FirmwareInstallationParams params);
}
