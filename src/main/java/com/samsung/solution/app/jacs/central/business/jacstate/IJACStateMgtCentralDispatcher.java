package com.samsung.solution.app.jacs.central.business.jacstate;

import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskStatusResultMessage;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Map;

/**
 * Sends enable and disable JAC requests to devices and processes failed remote JAC state
 * operations.
 */
public interface IJACStateMgtCentralDispatcher {
    /**
     * The map keys are JAC device ids and its values are access codes, as built by the task.
     */
    void enableJacOnDevices(JACStateManagementTask task, Map<Long, String> deviceMap);

    void disableJacOnDevices(JACStateManagementTask task, Map<Long, String> deviceMap);

    /**
     * Process the request failure on jac state remote operation.
     *
     * @param commonJacStateTaskStatusResultMessage Standard mesg for enable/disable success and failure
     * @throws JacException JacException
     */
    void onJacStateOperationFailedDevice(CommonJacStateTaskStatusResultMessage commonJacStateTaskStatusResultMessage) throws JacException;

}
