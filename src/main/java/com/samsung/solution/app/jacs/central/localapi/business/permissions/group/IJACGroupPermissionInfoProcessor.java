package com.samsung.solution.app.jacs.central.localapi.business.permissions.group;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonGroupPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Collection;
import java.util.List;

/**
 * Persists group permission operations and processes their status messages.
 */
public interface IJACGroupPermissionInfoProcessor {

    /**
     * Save all jac group operation parameters
     *
     * @param jacGroupOperationParameters
     */
    Long saveJacGroupOperationParameters(IJacGroupOperationParameters jacGroupOperationParameters) throws JacException;

    /**
     * Save group operation id details
     *
     * @param jacGroupOperation
     */
    Long saveJacGroupOperation(IJacGroupOperation jacGroupOperation) throws JacException;

    /**
     * Save jac group operation parameter group ids
     *
     * @param operationParametersGroupIds
     */
    void saveJacGroupOperationGroupId(IJacOperationParametersGroupIds operationParametersGroupIds) throws JacException;


    /**
     * Stores the per-group permission values of one operation, linked to its parameters row by
     * operationParameterId.
     */
    void saveJacGroupOperationDevicePermissions(IJacGroupOperationDevicePermissions operationDevicePermissions) throws JacException;

    /**
     * Returns the group operation history entries for one device.
     */
    List<IJacStateDeviceOperationDetail> getGroupHistoryForDetailView(Long deviceId) throws JacException;

    /**
     * Processes the group permission operation task
     *
     * @param statusMessage
     * @throws JacException
     */
    void processGroupPermissionOperationTaskDetails(CommonGroupPermissionStatusMessage statusMessage, JacTaskTypeEnum taskType) throws JacException;

    /**
     * Processes the group permission operation failed devices
     *
     * @param statusMessage
     * @throws JacException
     */
    void processGroupPermissionOperationFailedDevice(CommonGroupPermissionStatusMessage statusMessage, JacTaskTypeEnum taskType) throws JacException;

    /**
     * gets the group details for selected device and task
     *
     * @param taskId
     * @param deviceId
     */
    IJacGroupOperation getDeviceGroupOperationDetails(Long taskId, Long deviceId);



    /**
     * Marks every listed device of the task as failed for the given task type, recording the
     * reason. No checked exception is declared.
     */
    void finalizeFailedTask(final Long taskId, final Collection<Long> deviceIds, final JacTaskTypeEnum taskType, final String reason);
}
