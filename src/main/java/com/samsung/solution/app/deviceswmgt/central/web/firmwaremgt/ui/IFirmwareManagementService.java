package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DownloadCenterModelInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.FirmwareSettingsDto;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareVersionDto;

import java.util.List;
import java.util.Map;

import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * IFirmwareManagementService.java
 *
 * This interface is used to provide firmware management services, such as update firmware , delete firmware,
 * modify firmware
 */
public interface IFirmwareManagementService
{
    /**
     * Get all firmware repository information
     * @return
     */
    public ListWithTotal<FirmwareRepositoryInfo> getFirmwareRepositoryInfo(StoreRequest storeRequest)
        throws FirmwareManagementException;

    /**
     * Get all ids of firmware in repository under the current condition
     * @param storeRequest
     * @return
     */
    public List<Long> getSelectAllFirmwareRepositoryInfo(StoreRequest storeRequest)
        throws FirmwareManagementException;

    /**
     * Delete firmware files from repository and record
     * @param ids
     * @return
     * @throws FirmwareManagementException
     */
    public boolean deleteFirmwareFile(List<Object> ids)
        throws FirmwareManagementException;

    /**
     * Update firmware information
     * @param firmwareInfo
     * @return
     * @throws FirmwareManagementException
     */
    public boolean modifyFirmwareFile(Object firmwareInfo)
        throws FirmwareManagementException;

    /**
     * get firmware file detail information
     * @param ids
     * @return
     */
    public List<FirmwareRepositoryInfo> getFirmwareFileDetail(List<Object> ids);

    /**
     * Returns the firmware settings held for the given managed domain id.
     */
    public FirmwareSettingsDto getFirmwareSettings(Long managedDomainId);

    /**
     * Can fail with a scheduler TaskManagerException rather than FirmwareManagementException, so
     * callers must handle both kinds.
     */
    public void updateFirmwareSettings(FirmwareSettingsDto dto) throws TaskManagerException;

    public void startSynchronizationTask() throws TaskManagerException;

    /**
     * The map carries query parameters as loosely typed keys and values; the result lists firmware
     * versions per device.
     */
    public List<FirmwareVersionDto> getDeviceFirwareDetails(Map<Object, Object> params) throws FirmwareManagementException;

    /**
     * Paged listing from the download center, with the total count kept alongside the page.
     */
    public ListWithTotal<DownloadCenterModelInfo> getSamsungDownloadCenterFirmwares(StoreRequest storeRequest) throws FirmwareManagementException;

    /**
     * Returns only the download center ids matching the request, for "select all" use.
     */
    public List<String> getSamsungDownloadCenterFirmwareIds(StoreRequest storeRequest) throws FirmwareManagementException;
}
