package com.samsung.solution.app.jacs.central.localapi.business.permissions.group;

import com.samsung.solution.app.jacs.central.localapi.business.schedule.JacSchedule;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;

/**
 * Group permission changes on devices. Device and group ids are accepted as any Number type.
 */
public interface IJacGroupPermissionManager {

    /**
     * Assigns Group Permission for the given device
     *
     * @param deviceIds list of Devices
     * @param groupIds   list of GroupIds
     * @param taskDto
     * @throws AbstractBaseException
     */
    void assignGroupPermissionsForDeviceRunnable(List<? extends Number> deviceIds, List<? extends Number> groupIds, IJacGroupPermissionTaskDto taskDto, JacSchedule scheduleModel) throws AbstractBaseException;



    /**
     * Modifies the selected groups details for the given device
     *
     * @param deviceId
     * @param groupIds
     * @param taskDto
     * @throws AbstractBaseException
     */
    void modifyGroupsPermissionForDeviceRunnable(Long deviceId, List<? extends Number> groupIds, IJacGroupPermissionTaskDto taskDto) throws AbstractBaseException;


    /**
     * Deletes the selected groups details for the given device
     *
     * @param deviceId
     * @param groupIds
     * @throws AbstractBaseException
     */
    void deleteGroupsForDeviceRunnable(Number deviceId, List<? extends Number> groupIds) throws AbstractBaseException;

    /**
     * Gets the group permission history for the given task
     */
    List<IJacGroupPermissionHistory> getJacGroupPermissionForDevice(Long taskId) throws JacException;


    /**
     * Deletes the JAC Fleet Management Task History information for selected task
     *
     * @param taskId taskId to delete the device task details
     * @throws JacException if exception occurs while deleting the data
     */
    void deleteDevicesHistoryTaskSchedule(Long taskId) throws JacException;

    /**
     * fetching group permissions for the given device
     *
     * @param deviceId
     */
    List<IJacGroupAccessRights> getGroupPermissionForDevice(Long deviceId) throws JacException;

    /**
     * Retry the failed Group Schedule Details Operation for given task
     *
     * @param taskId    task Id from History
     * @param deviceIds failed device Ids from the History Task
     */
    void retryFailedResults(Long taskId, List<Long> deviceIds) throws AbstractBaseException;

    /**
     * Imports group permissions
     * @param deviceIds
     * @param permissions
     * @throws AbstractBaseException
     */
    void importGroupPermissions(List<? extends Number> deviceIds, Map<Long, Map<JacPermissionsProperties, String>> permissions) throws AbstractBaseException;

    /**
     * Same as the two-argument import but with a managed domain id also supplied.
     */
    void importGroupPermissions(List<? extends Number> deviceIds, Map<Long, Map<JacPermissionsProperties, String>> permissions, Long managedDomainId) throws AbstractBaseException;


    /**
     * returns jac group operation details for given deviceId and taskId
     *
     * @param taskId
     * @param deviceId
     */
    IJacGroupOperation getDeviceGroupOperationDetails(Long taskId, Long deviceId);


    /**
     * returns jac Group operation task details for given operationId
     *
     * @param operationId operationId
     * @return taskdetails information
     */
    IJacGroupDeviceOperationTaskdetails getGroupOperationTaskDetails(Long operationId) throws JacException;


    /**
     * retrieves the jac group operation ids
     * @param parametersId
     * @throws JacException
     */
    List<?> getJacOperationGroupIds(Long parametersId) throws JacException;

    /***
     * retrieves the group parameters details
     * @param parametersId
     * @throws JacException
     */
    IJacGroupOperationParameters getJacDeviceOperationParamentes(Long parametersId) throws JacException;
}
