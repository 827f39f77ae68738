package com.samsung.solution.app.jacs.central.localapi.business.jacstate;

import com.samsung.solution.app.jacs.central.localapi.business.JACPropertiesEnum;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJACDeviceOperation;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.listing.ListingException;

/**
 * Interface providing set of task specific operations
 */
public interface IJacStateMgtInfoProcessor {

    /**
     * saves the task information of device provided
     *
     * @param storedMap Map to save information
     * @param taskId    task Id
     * @param taskType  task type
     */
    void savePreJacStateTaskInfo(Map<JACPropertiesEnum, Object> storedMap, Long taskId, JacTaskTypeEnum taskType) throws JacException;

    /**
     * get's information from fleet management tab device details history view screen
     *
     * @param deviceId deviceId
     * @param taskId   taskId to get jac operation type after executing
     * @return IJACDeviceOperation information for the specific selected task
     */
    IJACDeviceOperation getDeviceOperationDetails(Long deviceId, Long taskId) throws JacException;

    /**
     * @param coreDeviceId id of the device in MD to which jac is being applied
     * @return the id of the next device to which the jac functionality is to be applied
     */
    long getNextJacId(long coreDeviceId) throws ListingException;

    /**
     * gets a list of JAC operations for given device
     *
     * @param deviceId
     */
    List<IJacStateDeviceOperationDetail> getJACDeviceOperationListForDevice(Long deviceId) throws JacException;

    /**
     * Finalize tasks when they fail earlier than expected
     * All targeted devices fail.
     *
     * @param taskId
     * @param deviceIds
     * @param reason
     */
    void finalizeFailedTask(final Long taskId, final Collection<Long> deviceIds, final String reason);
}
