/*
 * Declares the storage and status steps for user-permission operations. It saves the parameter
 * record, the operation, its user-id rows and its device permissions. It also reads an operation
 * back by task and device, applies status messages to task details or failed devices, lists a
 * device's history for a detail view, and closes out failed tasks. Only
 * saveJacUserOperationParameters and saveJacUserOperation return a Long; the other saves return
 * nothing.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonUserPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Collection;
import java.util.List;

public interface IJACUserPermissionInfoProcessor {

    Long saveJacUserOperationParameters(IJacUserOperationParameters jacOperationParameters) throws JacException;

    Long saveJacUserOperation(IJacUserOperation operation) throws JacException;

    void saveJacUserOperationUserId(IJacOperationParametersUserIds operationParametersUserIds) throws JacException;

    void saveJacUserOperationDevicePermissions(IJacUserOperationDevicePermissions devicePermissions) throws JacException;

    IJacUserOperation getDeviceUserOperationDetails(Long taskId, Long deviceId);

    /**
     * Takes the same message and task type as the failed-device handler below; the two differ only
     * in which outcome they process.
     */
    void processUserPermissionOperationTaskDetails(CommonUserPermissionStatusMessage message, JacTaskTypeEnum taskType) throws JacException;

    void processUserPermissionOperationFailedDevice(CommonUserPermissionStatusMessage message, JacTaskTypeEnum taskType) throws JacException;

    List<IJacStateDeviceOperationDetail> getUserHistoryForDetailView(Long deviceId) throws JacException;

    /**
     * A single errorCode is given for the whole collection of devices. Unlike most other methods
     * here, it declares no JacException.
     */
    void finalizeFailedTask(Long taskId, Collection<Long> deviceIds, JacTaskTypeEnum taskType, String errorCode);
}
