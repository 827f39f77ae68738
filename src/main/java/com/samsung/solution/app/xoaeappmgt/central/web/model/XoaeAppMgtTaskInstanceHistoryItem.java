/*
 * Extends a task history item with five per-state device counts: waiting, in progress, stopped,
 * succeeded and failed. It is built by copying an existing base item through the superclass copy
 * constructor and adding the counts; equality and hashing stay those of the base item.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

public class XoaeAppMgtTaskInstanceHistoryItem extends TaskInstanceHistoryItem {
    private Integer waitingDevices;
    private Integer inProgressDevices;
    private Integer stoppedDevices;
    private Integer succeedDevices;
    private Integer failedDevices;

    /**
     * Takes each count as a nullable Integer and stores it unchanged; no check is made that the
     * five counts add up to any device total.
     */
    public XoaeAppMgtTaskInstanceHistoryItem(TaskInstanceHistoryItem other, Integer waitingDevices, Integer inProgressDevices, Integer stoppedDevices, Integer succeedDevices, Integer failedDevices) {
        super(other);
        this.failedDevices = failedDevices;
        this.inProgressDevices = inProgressDevices;
        this.stoppedDevices = stoppedDevices;
        this.succeedDevices = succeedDevices;
        this.waitingDevices = waitingDevices;
    }

    public Integer getWaitingDevices() {
        return waitingDevices;
    }

    public void setWaitingDevices(Integer waitingDevices) {
        this.waitingDevices = waitingDevices;
    }

    public Integer getInProgressDevices() {
        return inProgressDevices;
    }

    public void setInProgressDevices(Integer inProgressDevices) {
        this.inProgressDevices = inProgressDevices;
    }

    public Integer getStoppedDevices() {
        return stoppedDevices;
    }

    public void setStoppedDevices(Integer stoppedDevices) {
        this.stoppedDevices = stoppedDevices;
    }

    public Integer getSucceedDevices() {
        return succeedDevices;
    }

    public void setSucceedDevices(Integer succeedDevices) {
        this.succeedDevices = succeedDevices;
    }

    public Integer getFailedDevices() {
        return failedDevices;
    }

    public void setFailedDevices(Integer failedDevices) {
        this.failedDevices = failedDevices;
    }

    /**
     * Delegates to the base item, so the five counts play no part in the hash.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Two items that differ only in their device counts still compare equal, since only the base
     * item's equality is used.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

}
