package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.device;

import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareVersionDto;

import java.util.List;

import net.xoaframework.spi.devicemanagement.IDeviceResourcePersistenceSpiService;

/**
 * Persists the firmware versions collected from devices (hrSWInstalledTable) and reads them back.
 */
public interface IFirmwareVersionsDao extends IDeviceResourcePersistenceSpiService {

    /**
     * deviceId is the device's resource id; isAcscending chooses ascending or descending order by
     * sortField.
     */
    List<FirmwareVersionDto> loadDeviceFirmwareVersions(long deviceId, String sortField, boolean isAcscending);
}
