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
     * @param orgUnitId
     * @return
     * @throws FirmwareManagementException
     */
    public Collection<FirmwareMgtTaskInstanceHistoryItem> loadFirmwareTasks(Long orgUnitId) throws FirmwareManagementException;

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
     * @param data
     * @param details
     * @return - a message
     * @throws FirmwareManagementException
     */
    public String scheduleFirmwareTask(List<ActionInfo> data, Object details)
        throws FirmwareManagementException;

    /**
     * Retry selected task
     * @param orgUnitId
     * @param recordIds
     * @return
     */
    public Long retrySelectedTask(Long orgUnitId, List<? extends Number> recordIds)
        throws FirmwareManagementException;

    /**
     * Retry all failed task
     * @param orgUnitId
     * @param filterNo
     * @return
     */
    public Long retryAllFailedTask(Long orgUnitId, Long filterNo)
        throws FirmwareManagementException;

    /**
     * validate the task name is duplicated or not
     * @param orgId
     * @param taskName
     * @return
     * @throws FirmwareManagementException
     */
    public boolean validateTaskName(Long orgId, String taskName)
        throws FirmwareManagementException;

    /**
     * get default firmware task name
     * @param orgId
     * @return
     */
    public String getDefaultFirmwareTaskName(Long orgId);

    /**
     * get alternative task name if task name is duplicated
     * @param orgId
     * @param taskName
     * @return
     */
    public String getAlternativeFirmwareTaskName(Long orgId, String taskName);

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
