package com.samsung.solution.app.jacs.common.business.device.permissions;

/**
 * Reply of a delete-users task; success defaults to false, so an unset reply reads as failed.
 */
public class JacStateDeleteUserFromDeviceTaskReply {

    private boolean success;

    /**
     * Explains a failure; it stays null unless set.
     */
    private String reason;

    /**
     * Raw device response text.
     */
    private String jacResponse;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Callers that fail must set reason themselves; the flag alone carries no explanation.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getJacResponse() {
        return jacResponse;
    }

    public void setJacResponse(String jacResponse) {
        this.jacResponse = jacResponse;
    }

    @Override
    public String toString() {
        // Leaves out jacResponse, so printing a reply never shows the device's raw response text.
        return getClass().getSimpleName() + "[success=" + success + ", reason=" + reason + "]";
    }
}
