/*
 * Applies batches of firmware installation progress reports from a remote site to the installation
 * registry. Null or empty batches are only logged. Each report is logged and routed by its device
 * id: without one it updates the whole scenario's progress with its code and current and maximum
 * levels, and with one it updates that device's progress and also passes the after-install system,
 * engine and NIC versions.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.xoacommunication;

import com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.IFirmwareInstallationRegistry;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationProgressDto;

import java.util.Collection;

import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class FirmwareInstallationProgressHandler implements
		IHandler<Collection<FirmwareInstallationProgressDto>> {

	private static final Logger logger = Logger.getLogger(FirmwareInstallationProgressHandler.class);

	private final IFirmwareInstallationRegistry registry;

	public FirmwareInstallationProgressHandler(IFirmwareInstallationRegistry registry) {
		this.registry = registry;
	}

	@Override
	public void onMessage(IXoaSiteConnectionSetting remoteSite,
			Collection<FirmwareInstallationProgressDto> progressDtos) {
		// CollectionUtils.isEmpty treats null the same as an empty collection, so neither reaches
		// the loop.
		if (CollectionUtils.isEmpty(progressDtos)) {
			logger.warn("Empty progress received.");
			return;
		}

		for (FirmwareInstallationProgressDto progress : progressDtos) {
			logger.info(progress);
			FirmwareManagementCode code = progress.getFirmwareManagementCode();
			Long currentLevel = progress.getCurrentLevel();
			Long maxLevel = progress.getMaxLevel();
			Long taskId = progress.getTaskId();
			Long scenarioId = progress.getScenarioId();
			Long deviceId = progress.getDeviceId();
			String afterEngineVersion = progress.getAfterEngineVersion();
			String afterNicVersion = progress.getAfterNicVersion();
			String afterSytemVersion = progress.getAfterSytemVersion();


			// A null device id marks a scenario-level report, and its version fields are not
			// passed on. For example, a report with no device id, level 3 and maximum 10 updates
			// only the scenario.
			if (deviceId == null) {
				registry.updateScenarioProgress(taskId, scenarioId, code, currentLevel, maxLevel);
			} else {
				registry.updateDeviceProgress(taskId, scenarioId, deviceId, code, currentLevel,
						maxLevel, afterSytemVersion, afterEngineVersion, afterNicVersion);
			}
		}
	}
}
