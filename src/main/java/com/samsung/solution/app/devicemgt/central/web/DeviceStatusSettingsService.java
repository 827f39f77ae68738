/*
 * Loads and saves device status settings for a managed domain, wrapping repository data in a DTO
 * on load and splitting the DTO between the repository and the device manager on save. The
 * injected trouble-level services are never called: only whether the list is empty matters, and
 * that decides whether the DTO reports trouble settings as enabled.
 */
package com.samsung.solution.app.devicemgt.central.web;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceStatusSettingsRepository;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceTroubleLevelService;

import java.util.List;

/**
 * Implementation of {@link IDeviceStatusSettingsService}
 */
public class DeviceStatusSettingsService implements IDeviceStatusSettingsService {
    private final IDeviceStatusSettingsRepository settingsRepository;
    private final List<IDeviceTroubleLevelService> deviceTroubleServices;
    private final IDeviceManager deviceManager;

    public DeviceStatusSettingsService(IDeviceStatusSettingsRepository settingsRepository,
                                       IDeviceManager deviceManager,
                final List<IDeviceTroubleLevelService> deviceTroubleServices) {
        this.settingsRepository = settingsRepository;
        this.deviceManager = deviceManager;
        this.deviceTroubleServices = deviceTroubleServices;
    }

    @Override
    public DeviceStatusSettingsDto loadSettings(Long managedDomainResourceId) {
        DeviceStatusSettingsDto result = new DeviceStatusSettingsDto(settingsRepository.loadSettings(managedDomainResourceId));
        // An empty list, for example when no trouble-level service is registered, gives false, so
        // the DTO reports trouble settings as disabled.
        result.setEnableTroubleSettings(!this.deviceTroubleServices.isEmpty());

        return result;
    }

    @Override
    public void saveSettings(DeviceStatusSettingsDto settings) {
        this.settingsRepository.saveSettings(settings.getDeviceStatusSettings());
        // The new-device period goes to the device manager separately, using the domain id and day
        // count from the same DTO. If the repository save throws, this update does not run.
        deviceManager.updateNewDevicePeriodSettings(settings.getManagedDomainResourceId(), settings.getNewStatusDays());
    }
}
