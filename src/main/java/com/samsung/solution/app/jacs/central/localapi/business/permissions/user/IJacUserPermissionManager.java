/*
 * Declares the user-permission operations on devices. Writes assign, modify and delete user
 * permissions, import permission maps and retry a task's failed devices. Reads return history,
 * access rights, operations, task details, user ids and parameters. Assignment takes lists of
 * devices and users plus a schedule, while modify and delete act on one device. Import comes in
 * two overloads, the second also taking a managed domain id.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user;

import com.samsung.solution.app.jacs.central.localapi.business.schedule.JacSchedule;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;

public interface IJacUserPermissionManager {

    /**
     * Assign user permission
     *
     * @throws AbstractBaseException
     */
    void assignUserPermissionsForDeviceRunnable(List<? extends Number> deviceIds, List<? extends Number> userIds, IJacUserPermissionTaskDto permissionTaskDto, JacSchedule schedule) throws AbstractBaseException;

    /**
     * Modify user permission
     *
     * @throws AbstractBaseException
     */
    void modifyUsersPermissionForDeviceRunnable(Number deviceId, List<? extends Number> userIds, IJacUserPermissionTaskDto permissionTaskDto) throws AbstractBaseException;

    /**
     * Delete users from device
     *
     * @throws AbstractBaseException
     */
    void deleteUsersForDeviceRunnable(Number deviceId, List<? extends Number> userIds) throws AbstractBaseException;

    List<IJacUserPermissionHistory> getJacUserPermissionHistory(Long taskId) throws JacException;

    List<IJacUserAccessRights> getUserPermissionForDevice(Long deviceId) throws JacException;

    void deleteDevicesHistoryTaskSchedule(Long taskId) throws JacException;

    /**
     * Only the failed devices of the given task are retried.
     */
    void retryFailedResults(Long taskId, List<Long> failedResults) throws AbstractBaseException;

    /**
     * The outer map is keyed by a Long, and each inner map pairs a permission kind with its string
     * value. This is the same shape the group create factory reads.
     */
    void importUserPermissions(List<? extends Number> deviceIds, Map<Long, Map<JacPermissionsProperties, String>> permissions) throws AbstractBaseException;

    IJacUserOperation getDeviceUserOperationDetails(Long taskId, Long deviceId);

    IJacUserDeviceOperationTaskdetails getUserOperationTaskDetails(Long operationId) throws JacException;

    /**
     * Returns List<?>, so callers must cast the elements themselves.
     */
    List<?> getJacOperationUserIds(Long parametersId) throws JacException;

    IJacUserOperationParameters getJacDeviceOperationParamentes(Long parametersId) throws JacException;

    /**
     * Same as the two-argument import but with a managed domain id also supplied.
     */
    void importUserPermissions(List<? extends Number> deviceIds, Map<Long, Map<JacPermissionsProperties, String>> permissions, Long managedDomainId) throws AbstractBaseException;

}
