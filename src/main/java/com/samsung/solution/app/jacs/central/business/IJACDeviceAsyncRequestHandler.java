package com.samsung.solution.app.jacs.central.business;

import com.samsung.solution.app.jacs.common.business.device.IJACAsyncOperationStatusMessage;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

/**
 * Provides functionality to send a message responses to the task.
 */
public interface IJACDeviceAsyncRequestHandler<T extends IJACAsyncOperationStatusMessage> {

    /**
     * Called by the dispatcher per device response. A thrown JacException is only logged, and the
     * response still counts as received.
     */
    void onSuccess(T response) throws JacException;

    void onFailure(T response) throws JacException;
}
