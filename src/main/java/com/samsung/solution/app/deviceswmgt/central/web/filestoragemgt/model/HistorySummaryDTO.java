/*
 * A serializable summary row of one task run on a device, carried to the UI. It has plain getters
 * and setters with no checks.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One file storage task run on a device, as the device summary shows it: when, by whom, the kind
 * of action and how many actions failed and succeeded.
 */
public class HistorySummaryDTO implements Serializable {

    private static final long serialVersionUID = -1811795906330770571L;

    private String taskName;
    private Date startTime;
    private String userId;
    private String info;
    /**
     * failed and succeed are Strings, not numbers, so counts arrive already formatted and nothing
     * here adds them up or checks them.
     */
    private String failed;
    private String succeed;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * The Date is returned by reference, not copied.
     */
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getFailed() {
        return failed;
    }

    public void setFailed(String failed) {
        this.failed = failed;
    }

    public String getSucceed() {
        return succeed;
    }

    public void setSucceed(String succeed) {
        this.succeed = succeed;
    }

    @Override
    public String toString() {
        // Leaves userId out of the text.
        return "HistorySummaryDTO [taskName=" + taskName + ", startTime=" + startTime + ", info=" + info
                + ", failed=" + failed + ", succeed=" + succeed + "]";
    }
}
