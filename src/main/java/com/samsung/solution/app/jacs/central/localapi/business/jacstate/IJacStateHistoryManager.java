package com.samsung.solution.app.jacs.central.localapi.business.jacstate;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJACDeviceOperation;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDeviceOperationTaskDetails;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceHistory;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Date;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;

/**
 * Task history for JAC state operations, keyed by task id and device id.
 */
public interface IJacStateHistoryManager {

    /**
     * Fetches JAC Fleet Management Task History information for selected task
     *
     * @param taskId taskId to get device schedule details
     * @return List<IJacStateDeviceHistory> device operation information for the task
     * @throws JacException if exception occurs while getting the data
     */
    List<IJacStateDeviceHistory> getJacStateHistoryByTaskId(Long taskId) throws JacException;

    /**
     * Deletes the JAC Fleet Management Task History information for selected task
     *
     * @param taskId taskId to delete the device task details
     * @throws JacException if exception occurs while deleting the data
     */
    void deleteDevicesHistoryTaskSchedule(Long taskId) throws JacException;

    /**
     * Retry the failed Schedule Operation for given task
     *
     * @param taskId    task Id from History
     * @param deviceIds failed device Ids from the History Task
     */
    void retryFailedResults(Long taskId, List<Long> deviceIds) throws AbstractBaseException;


    /**
     * updates the existing schedule selected
     *
     * @param taskId           task Id from History
     * @param updatedStartTime new start time of the schedule
     * @param taskName         new name of the schedule
     */
    void updateJACSchedule(Long taskId, Date updatedStartTime, String taskName) throws AbstractBaseException;

    /**
     * Gets information from fleet management tab device details history view screen
     *
     * @param taskId   taskId to get jac operation type after executing
     * @param deviceId deviceId
     * @return IJACDeviceOperation information for the specific selected task
     */
    IJACDeviceOperation getDeviceOperationDetails(Long taskId, Long deviceId) throws JacException;

    /**
     * Unlike the other lookups here, this one is keyed by device operation id alone and declares
     * no checked exception, so failures can only surface unchecked.
     */
    IJacDeviceOperationTaskDetails getDeviceOperationTaskDetails(final Long jacDeviceOperationId);

    String getTaskName();
}
