package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.DeviceFirmwareInstallationHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.ActionInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.DeviceFirmwareInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.DeviceInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.FirmwareMgtTaskInstanceHistoryItem;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;

import java.util.Collection;
import java.util.List;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * IFirmwareTaskService.java
 *
 * This interface is used to provide task management services, such as update firmware to devices, query the
 * firmware update history.
 */
public interface IFirmwareTaskService
{
    /**
     * Get selected all firmware update history record ids of selected task
     * @param request
     * @return
     * @throws FirmwareManagementException
     */
    public List<Long> getSelectAllFirmwareHistoryByTaskId(StoreRequest request)
        throws FirmwareManagementException;

    /**
     * Get all device firmware update history for the specified device.
     * @param request
     * @return
     * @throws FirmwareManagementException
     */
    public ListWithTotal<DeviceFirmwareInstallationHistory> getFirmwareHistoryForDevice(StoreRequest request)
        throws FirmwareManagementException;

    /**
     * Get all device firmware update history for the specified task.
     * @param request
     * @return
     * @throws FirmwareManagementException
     */
    public ListWithTotal<DeviceFirmwareInstallationHistory> getFirmwareHistoryByTaskId(StoreRequest request)
        throws FirmwareManagementException;

    /**
     * Get firmware task list
     * @param scheduleId
     * @return
     * @throws FirmwareManagementException
     */
    public Collection<FirmwareMgtTaskInstanceHistoryItem> loadFirmwareTasks(Long scheduleId) throws FirmwareManagementException;

    /**
     * Get the task instance detail information
     * @param taskInstanceId
     * @return
     */
    public FirmwareMgtTaskInstanceHistoryItem updateTaskInstance(Long taskInstanceId)
        throws FirmwareManagementException;

    /**
     * Ids may be any Number type, so callers can pass Integer or Long lists without converting
     * them first.
     */
    public List<DeviceInfo> getDeviceModelsAndIpAddresses(List<? extends Number> ids)
        throws FirmwareManagementException;

    /**
     * Schedule firmware task
     * @param actionInfoList
     * @param schedule
     * @return - a message
     * @throws FirmwareManagementException
     */
    public String scheduleFirmwareTask(List<ActionInfo> actionInfoList, Object schedule)
        throws FirmwareManagementException;

    /**
     * Retry selected task
     * @param scheduleResourceId
     * @param recordIds
     * @return
     */
    public Long retrySelectedTask(Long scheduleResourceId, List<? extends Number> recordIds)
        throws FirmwareManagementException;

    /**
     * Retry all failed task
     * @param scheduleResourceId
     * @param taskResourceId
     * @return
     */
    public Long retryAllFailedTask(Long scheduleResourceId, Long taskResourceId)
        throws FirmwareManagementException;

    /**
     * validate the task name is duplicated or not
     * @param managedDomainId
     * @param taskName
     * @return
     * @throws FirmwareManagementException
     */
    public boolean validateTaskName(Long managedDomainId, String taskName)
        throws FirmwareManagementException;

    /**
     * get default firmware task name
     * @param managedDomainId
     * @return
     */
    public String getDefaultFirmwareTaskName(Long managedDomainId);

    /**
     * get alternative task name if task name is duplicated
     * @param managedDomainId
     * @param taskName
     * @return
     */
    public String getAlternativeFirmwareTaskName(Long managedDomainId, String taskName);

    /**
     * Get selected all firmware update history record ids of selected device
     * @param request
     * @return
     * @throws FirmwareManagementException
     */
    public List<Long> getSelectAllFirmwareHistoryByDevice(StoreRequest request)
            throws FirmwareManagementException;


    /**
     * A short form of the device history, keyed only by device id with no paging request.
     */
    public List<DeviceFirmwareInstallationHistory> getShortFirmwareHistoryForDevice(Long deviceId)
            throws FirmwareManagementException;

    /**
     * Basic firmware details for one device, identified through the store request.
     */
    public DeviceFirmwareInfo getDeviceFirmwareBasicInfo(StoreRequest request)
            throws FirmwareManagementException;
}
