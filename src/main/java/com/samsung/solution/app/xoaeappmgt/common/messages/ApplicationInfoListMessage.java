package com.samsung.solution.app.xoaeappmgt.common.messages;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Site to central: the applications of a device, or, when the device could not be asked, the
 * error (the name of an {@link ApplicationInfoMessage.ErrorCode}) and no applications.
 */
public class ApplicationInfoListMessage extends AbstractMessage {

    private static final long serialVersionUID = -2809335466105427738L;

    /**
     * Starts empty, so an error reply carries an empty list, not null.
     */
    private List<ApplicationInfoMessage> applications = new ArrayList<ApplicationInfoMessage>();
    /**
     * Null when the device answered. Otherwise it holds an ErrorCode name.
     */
    private String errorInfo;

    public List<ApplicationInfoMessage> getApplications() {
        return applications;
    }

    public void setApplications(List<ApplicationInfoMessage> applications) {
        this.applications = applications;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public String toString() {
        // Logs only the number of applications, not each application.
        return super.toString() + " ApplicationInfoListMessage [applications=" + applications.size() + ", errorInfo="
                + errorInfo + "]";
    }
}
