/*
 * Carries the outcome of a test mail as a flag and a text. testSettings builds it with true and a
 * text naming the recipients, and a failed send there is thrown as NotificationException rather
 * than returned with false.
 */
package com.samsung.solution.app.base.central.localapi.notification.email;

import java.io.Serializable;

/**
 * Outcome of sending a test mail: whether it was sent and, if not, why.
 */
public class EMAILNotificationTestResult implements Serializable {

    private static final long serialVersionUID = -7207458651606154412L;

    private boolean success;

    private String message;

    public EMAILNotificationTestResult() {
    }

    public EMAILNotificationTestResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "EMAILNotificationTestResult [success=" + success + ", message=" + message + "]";
    }
}
