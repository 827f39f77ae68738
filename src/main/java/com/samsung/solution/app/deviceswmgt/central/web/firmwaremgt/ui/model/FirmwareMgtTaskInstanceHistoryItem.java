/*
 * Extends a task history item with two counters, found and not-found devices. It is built by
 * handing an existing item to the parent constructor and storing the counts beside it; either
 * count may be null and can be reset later through the setters.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

public class FirmwareMgtTaskInstanceHistoryItem extends TaskInstanceHistoryItem {
    private Integer foundDevices;
    private Integer notFoundDevices;
    
    public FirmwareMgtTaskInstanceHistoryItem(TaskInstanceHistoryItem taskHistoryItem,
        Integer foundDevices,
        Integer notFoundDevices) {
        super(taskHistoryItem);
        this.foundDevices = foundDevices;
        this.notFoundDevices = notFoundDevices;
    }

    public Integer getFoundDevices() {
        return foundDevices;
    }

    public void setFoundDevices(Integer foundDevices) {
        this.foundDevices = foundDevices;
    }

    public Integer getNotFoundDevices() {
        return notFoundDevices;
    }

    public void setNotFoundDevices(Integer notFoundDevices) {
        this.notFoundDevices = notFoundDevices;
    }

    /**
     * Both overrides only delegate to the parent, so nothing in this class adds the two counters
     * to equality or hashing.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
