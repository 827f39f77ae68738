package com.samsung.solution.app.xoaeappmgt.common.messages;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;

/**
 * Central to site: activate the licence of an application on the device with the licence serial
 * number (LSN) and, when the user supplied one, the activation key. The message id is the id of the
 * activate action record.
 */
public class ApplicationActivateMessage extends HttpDeviceIntendedMessage {

    /**
     * Java serialization checks this value, so sender and receiver must use the same one.
     */
    private static final long serialVersionUID = 5497130942286118741L;

    private String applicationId;
    private String lsn;
    /**
     * Null when the user supplied no activation key.
     */
    private String activationKey;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getLsn() {
        return lsn;
    }

    public void setLsn(String lsn) {
        this.lsn = lsn;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }

    @Override
    public String toString() {
        // the key and LSN are not written to logs
        return super.toString() + " ApplicationActivateMessage [applicationId=" + applicationId + "]";
    }
}
