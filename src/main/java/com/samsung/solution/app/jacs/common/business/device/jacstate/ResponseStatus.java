package com.samsung.solution.app.jacs.common.business.device.jacstate;

/**
 * Outcome of a JAC state operation sent to the devices.
 */
public enum ResponseStatus {
    /**
     * Only two outcomes; there is no value for pending or partial results.
     */
    SUCCESS,
    FAILED
}
