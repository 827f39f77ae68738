package com.samsung.solution.app.xoaeappmgt.common.messages;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;

/**
 * Central to site: report the applications installed on the device (all of them, or only the one
 * with the given application id). Answered with an {@link ApplicationInfoListMessage}.
 */
public class ApplicationInfoRequestMessage extends HttpDeviceIntendedMessage {

    /**
     * Java serialization checks this value, so sender and receiver must use the same one.
     */
    private static final long serialVersionUID = 4725186619360377714L;

    /** vendorRegId_appRegId of the application asked for; null asks for all applications. */
    private String applicationId;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public String toString() {
        // The application id prints as "null" when all applications are asked for.
        return super.toString() + " ApplicationInfoRequestMessage [applicationId=" + applicationId + "]";
    }
}
