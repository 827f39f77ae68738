/*
 * Carries a start, stop or uninstall request for one application from the central to a site.
 * LifecycleApplicationRunnableAction reads the operation and passes the application id to the
 * matching eraClient call. The registration ids are carried with the request but are not used by
 * that action.
 */
package com.samsung.solution.app.xoaeappmgt.common.messages;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;

/**
 * Central to site: start, stop or uninstall an application installed on the device. The message
 * id is the id of the action record.
 */
public class ApplicationLifecycleMessage extends HttpDeviceIntendedMessage {

    private static final long serialVersionUID = -6021458338719040263L;

    /** What to do with the application. */
    public static enum Operation {
        /**
         * LifecycleApplicationRunnableAction has one case for each constant. A constant added here
         * without a matching case there reaches its default branch, and the action is reported as
         * failed.
         */
        START, STOP, UNINSTALL
    }

    /**
     * Null is allowed by the setter. The action then fails with "No operation given" before it
     * contacts the device.
     */
    private Operation operation;
    private String applicationId;
    private String applicationVersion;
    private String appRegId;
    private String vendorRegId;

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getAppRegId() {
        return appRegId;
    }

    public void setAppRegId(String appRegId) {
        this.appRegId = appRegId;
    }

    public String getVendorRegId() {
        return vendorRegId;
    }

    public void setVendorRegId(String vendorRegId) {
        this.vendorRegId = vendorRegId;
    }

    @Override
    public String toString() {
        // The registration ids are not in this text, only the operation, the application id and
        // the version.
        return super.toString() + " ApplicationLifecycleMessage [operation=" + operation + ", applicationId="
                + applicationId + ", version=" + applicationVersion + "]";
    }
}
